/*
 * Runs one of several jobs chosen by kind, with owner as the screen and payload as the data the
 * job needs. Kind 0 posts a normalized license key with a device code and hands the response to
 * the UI thread. Kind 1 marks a tire record delivered. Kind 2 passes a list and a TextView to
 * OrderDetailActivity.updateInspectionSummary. Kinds 3 and 4 delete a media record or an order
 * item together with their side effects, and kind 5 opens a view link carrying a message. Any
 * other kind fetches a version JSON and posts either the parsed result or an error text to a
 * callback on the UI thread.
 */
package app.ui;

import androidx.appcompat.app.AlertDialog;
import data.AppDatabase;
import android.app.Activity;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;
import android.widget.TextView;

import app.tasks.TaskRunner;

import com.bradetor.tamirkolay.LicenseActivity;
import com.bradetor.tamirkolay.MainActivity;
import com.bradetor.tamirkolay.OrderDetailActivity;

import a4.AppUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Locale;
import java.util.regex.Pattern;

import kotlin.Unit;
import kotlin.io.CloseableKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;
import org.json.JSONObject;

/**
 * One task type serves several jobs chosen by kind. owner and payload are cast to different types
 * in each case, so a wrong pair for a kind fails with ClassCastException when invoke() runs. Kinds 0 to
 * 5 are specific jobs, and any other value runs the update check.
 */
public final class BackgroundTask implements Function0 {
    /**
     * Only 0 to 5 pick a specific job, so any other number, negatives included, means the update
     * check.
     */
    public final int kind;
    /**
     * The meaning of owner and payload depends on kind. For example, kind 3 needs an
     * OrderDetailActivity and a ServiceMedia, while the default branch needs an Activity and an
     * UpdateCheckHandler.
     */
    public final Object owner;
    public final Object payload;

    public BackgroundTask(Object owner, int kind, Object payload) {
        this.kind = kind;
        this.owner = owner;
        this.payload = payload;
    }

    /**
     * Every case returns Unit.INSTANCE. Results reach the UI only through runOnUiThread or the owner's
     * refresh and reload methods.
     */
    @Override
    public final Object invoke() {
        try {
            switch (kind) {
                case 0:
                    {
                        Activity activity = (LicenseActivity) owner;
                        String key = (String) payload;
                        // JSONObject.put returns the same object, so body and request are one
                        // instance and carry both the d and key entries.
                        JSONObject body = new JSONObject().put("d", ServiceReports.createDeviceCode(activity));
                        // For a typed key " ab 12 cd ", trimming gives "ab 12 cd", uppercasing
                        // gives "AB 12 CD", and removing every whitespace run gives "AB12CD".
                        // Locale.ROOT keeps this independent of the device language; under a
                        // Turkish locale a lowercase i would otherwise become a dotted capital.
                        String upperKey = StringsKt.trim(key).toString().toUpperCase(Locale.ROOT);
                        Pattern pattern = Pattern.compile("\\s+");
                        String normalizedKey = pattern.matcher(upperKey).replaceAll("");
                        JSONObject request = body.put("key", normalizedKey);
                        // The request runs on whatever thread calls invoke. Only the response
                        // string moves to the UI thread, wrapped in a TaskRunner of kind 12.
                        String response = LicenseChecker.postLicenseRequest(activity, "/activate", request);
                        activity.runOnUiThread(new TaskRunner(activity, 12, response));
                        return Unit.INSTANCE;
                    }
                case 1:
                    {
                        MainActivity activity = (MainActivity) owner;
                        TireStorage storage = (TireStorage) payload;
                        // The row is marked delivered before refreshList so the refreshed list no longer
                        // contains it.
                        AppDatabase.markTireDelivered(activity.getDatabase(), storage.id);
                        activity.refreshList();
                        return Unit.INSTANCE;
                    }
                case 2:
                    OrderDetailActivity.updateInspectionSummary((ArrayList) owner, (TextView) payload);
                    return Unit.INSTANCE;
                case 3:
                    {
                        OrderDetailActivity activity = (OrderDetailActivity) owner;
                        String[] args = new String[1];
                        ServiceMedia media = (ServiceMedia) payload;
                        // The file path is read from the database by id instead of from the media
                        // object, so the file removed is the one the stored row points at.
                        SQLiteOpenHelper helper = AppDatabase.Companion.getDatabaseHelper(activity);
                        long mediaId = media.id;
                        SQLiteDatabase readableDatabase = helper.getReadableDatabase();
                        args[0] = String.valueOf(mediaId);
                        Cursor cursor = readableDatabase.rawQuery("SELECT file_path FROM service_media WHERE id = ?",
                                args);
                        String filePath;
                        try {
                            // When no row matches the id, filePath stays null, no file is touched,
                            // the later delete removes zero rows, and the screen still refreshes.
                            if (cursor.moveToFirst()) {
                                filePath = cursor.getString(0);
                            } else {
                                filePath = null;
                            }
                        } catch (Throwable error) {
                            // On failure, the cursor is closed together with the error
                            // before the error propagates. Line 94 handles the success path.
                            try {
                                throw error;
                            } finally {
                                CloseableKt.closeFinally(cursor, error);
                            }
                        }
                        // A null cause closes the cursor normally on the success path.
                        CloseableKt.closeFinally(cursor, null);
                        if (filePath != null) {
                            try {
                                // File.delete reports failure by returning false. That result and
                                // any exception are ignored, so the row is removed even when the
                                // file stays on disk.
                                new File(filePath).delete();
                            } catch (Exception ignored) {}
                        }
                        // This delete runs outside any transaction, after the file step, using the
                        // writable handle from the same helper.
                        helper.getWritableDatabase().delete("service_media", "id = ?",
                                new String[]{String.valueOf(mediaId)});
                        activity.refreshUi();
                        return Unit.INSTANCE;
                    }
                case 4:
                    {
                        OrderDetailActivity activity = (OrderDetailActivity) owner;
                        ServiceOrderItem item = (ServiceOrderItem) payload;
                        // Every write below shares one transaction. The item and its order are
                        // reloaded by id, so the deletion acts on stored values instead of the
                        // payload's copies.
                        AppDatabase database = AppDatabase.Companion.getDatabaseHelper(activity);
                        long itemId = item.id;
                        SQLiteDatabase writableDatabase = database.getWritableDatabase();
                        writableDatabase.beginTransaction();
                        try {
                            ServiceOrderItem stored = database.findServiceOrderItem(itemId);
                            // If the item or its order is no longer stored,
                            // setTransactionSuccessful is never reached. endTransaction then rolls
                            // back an empty transaction and only refreshUi runs.
                            if (stored != null) {
                                long cost = stored.totalCost;
                                String paymentType = stored.supplierPaymentStatus;
                                String name = stored.itemName;
                                double qty = stored.quantity;
                                String source = stored.sourceType;
                                Long productId = stored.productId;
                                ServiceOrder order = database.findServiceOrder(stored.serviceOrderId);
                                if (order != null) {
                                    String orderNo = order.orderNo;
                                    // Items on a delivered order cannot be deleted. The exception
                                    // leaves invoke() and skips refreshUi.
                                    if (Intrinsics.areEqual(order.status, "TESLIM_EDILDI")) {
                                        throw new IllegalStateException("Teslim edilmi\u015f i\u015f emrinden kalem silinemez");
                                    }
                                    // One timestamp is shared by the stock update and by every log
                                    // row written for this deletion.
                                    long currentTimeMillis = System.currentTimeMillis();
                                    // Items taken from stock go back into stock.
                                    if (Intrinsics.areEqual(source, "STOKTAN") && productId != null) {
                                        // For example, an item with quantity 2.5 taken from
                                        // product 7 adds 2.5 back to that product's stock and logs
                                        // an IN move of 2.5 that names the order number.
                                        writableDatabase.execSQL("UPDATE products SET stock = stock + ?, updated_at = ? WHERE id = ?",
                                                new Object[]{Double.valueOf(qty), Long.valueOf(currentTimeMillis), productId});
                                        ContentValues values = new ContentValues();
                                        values.put("product_id", productId);
                                        String barcode = stored.barcode;
                                        // A null barcode is stored as an empty string in the move
                                        // row.
                                        values.put("barcode", barcode == null ? "" : barcode);
                                        values.put("name", name);
                                        values.put("qty", Double.valueOf(qty));
                                        values.put("kind", "IN");
                                        values.put("note", "Kalem silindi iadesi: " + orderNo);
                                        values.put("created_at", Long.valueOf(currentTimeMillis));
                                        writableDatabase.insertOrThrow("stock_moves", null, values);
                                    }
                                    // Parts bought from a supplier undo their supplier debt or cash payment.
                                    if (Intrinsics.areEqual(source, "PARCACIDAN") && stored.supplierId != null) {
                                        // For ACIK_HESAP_BORC only the item's linked
                                        // supplier_transactions rows are deleted and no cash row
                                        // is written.
                                        if (Intrinsics.areEqual(paymentType, "ACIK_HESAP_BORC")) {
                                            writableDatabase.delete("supplier_transactions",
                                                    "service_order_item_id = ?", new String[]{String.valueOf(itemId)});
                                        } else if (Intrinsics.areEqual(paymentType, "PESIN_ODENDI") && cost > 0L) {
                                            ContentValues values = new ContentValues();
                                            values.put("kind", "IN");
                                            values.put("amount", Long.valueOf(cost));
                                            values.put("note",
                                                    "Silinen par\u00e7an\u0131n pe\u015fin iadesi: " + name + " (" + orderNo
                                                    + ")");
                                            values.put("created_at", Long.valueOf(currentTimeMillis));
                                            writableDatabase.insertOrThrow("cash_moves", null, values);
                                            writableDatabase.delete("supplier_transactions",
                                                    "service_order_item_id = ?", new String[]{String.valueOf(itemId)});
                                        }
                                    }
                                    // The item row goes last. If an insertOrThrow fails before it,
                                    // the exception skips setTransactionSuccessful and every
                                    // change made in this transaction is rolled back.
                                    writableDatabase.delete("service_order_items", "id = ?",
                                            new String[]{String.valueOf(itemId)});
                                    writableDatabase.setTransactionSuccessful();
                                }
                            }
                        } finally {
                            // endTransaction commits only when setTransactionSuccessful ran.
                            // Otherwise it rolls back, which includes the delivered-order
                            // exception.
                            writableDatabase.endTransaction();
                        }
                        activity.refreshUi();
                        return Unit.INSTANCE;
                    }
                case 5:
                    {
                        OrderDetailActivity activity = (OrderDetailActivity) owner;
                        String message = (String) payload;
                        Intent intent = new Intent("android.intent.action.VIEW");
                        // Uri.encode percent-escapes the message, so spaces, ampersands and line
                        // breaks stay inside the text parameter.
                        intent.setData(Uri.parse("https://api.whatsapp.com/send?text=" + Uri.encode(message)));
                        try {
                            activity.startActivity(intent);
                        } catch (Exception startError) {
                            String title = LocalizedStrings.localize("Bilgi", "Info");
                            // A dialog must not be attached to a finishing or destroyed activity.
                            // The check skips that case, and any exception from show is also
                            // swallowed.
                            if (!activity.isFinishing() && !activity.isDestroyed()) {
                                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                                builder.setTitle(title);
                                builder.setMessage(message);
                                Dialog dialog = AppUtils.createDialog("Tamam", "OK", builder, null);
                                dialog.setOnKeyListener(LocalizedStrings.helper);
                                try {
                                    dialog.show();
                                } catch (Exception ignored) {}
                            }
                        }
                        return Unit.INSTANCE;
                    }
                default:
                    {
                        Activity activity = (Activity) owner;
                        UpdateCheckHandler handler = (UpdateCheckHandler) payload;
                        // The holders carry the results to the callback. On paths that finish
                        // without an exception, exactly one of them is filled.
                        kotlin.jvm.internal.Ref.ObjectRef updateInfo = new kotlin.jvm.internal.Ref.ObjectRef();
                        kotlin.jvm.internal.Ref.ObjectRef errorMessage = new kotlin.jvm.internal.Ref.ObjectRef();
                        try {
                            a4.xb requestBuilder = new a4.xb();
                            // The current time is appended as the t parameter, so each request URL
                            // differs from the previous one.
                            requestBuilder.g("https://updates.example/software/tamir/guncelleme/version.json?t="
                                    + System.currentTimeMillis());
                            o.v0_2 request = requestBuilder.a();
                            n6.p_2 client = UpdateChecker.client;
                            n6.u_2 response = new r6.h_2(client, request).c();
                            try {
                                int code = response.N;
                                // On this branch the status code goes into errorMessage,
                                // updateInfo stays null and the body is never read.
                                if (!response.d()) {
                                    errorMessage.element = LocalizedStrings.localize("Sunucu yan\u0131t\u0131: " + code, "Server response: " + code);
                                } else {
                                    n6.w_2 responseBody = response.Q;
                                    // A missing body becomes an IOException. The outer catch turns
                                    // it into the connection error text.
                                    if (responseBody == null) {
                                        throw new IOException("Bo\u015f sunucu yan\u0131t\u0131");
                                    }
                                    String json = responseBody.n();
                                    JSONObject object = new JSONObject(json);
                                    // getLong and getString throw JSONException when
                                    // latest_version_code or download_url is absent, which also
                                    // ends in the connection error text. The remaining keys are
                                    // optional: min_version_code defaults to 0 and optString gives
                                    // an empty string.
                                    long latestVersionCode = object.getLong("latest_version_code");
                                    String latestVersion = object.optString("latest_version");
                                    long minVersionCode = object.optLong("min_version_code", 0L);
                                    String downloadUrl = object.getString("download_url");
                                    String sha256 = object.optString("sha256");
                                    // The digest is lowercased with Locale.ROOT, so its letters do
                                    // not vary with the device locale.
                                    String sha256Lower = sha256.toLowerCase(Locale.ROOT);
                                    String changelog = object.optString("changelog");
                                    updateInfo.element = new DeviceInfo(latestVersionCode, latestVersion, minVersionCode,
                                            downloadUrl, sha256Lower, changelog);
                                }
                            } catch (Throwable error) {
                                // On failure the response is closed with the error. Line 235
                                // closes it on success.
                                CloseableKt.closeFinally(response, error);
                                throw error;
                            }
                            // The response is closed normally on the success path, and on the
                            // non-success branch too.
                            response.close();
                        } catch (Exception error) {
                            // Any Exception in this branch ends here, whether it comes from the
                            // request, the JSON or an empty body. When the exception has no
                            // message, the English text reads "Could not connect: null".
                            errorMessage.element = LocalizedStrings.localize(a4.AppUtils.concat("Ba\u011flan\u0131lamad\u0131: ", error.getMessage()),
                                    "Could not connect: " + error.getMessage());
                        }
                        // The callback is posted whatever the outcome, so this branch never lets
                        // an Exception out to the caller.
                        activity.runOnUiThread(new MainThreadCallback(handler, updateInfo, errorMessage, 8));
                        return Unit.INSTANCE;
                    }
            }
        } catch (Throwable undeclared) {
            // Checked exceptions such as JSONException and IOException leave invoke() undeclared.
            throw rethrow(undeclared);
        }
    }

    // Rethrows checked exceptions without declaring them.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so the original throwable is thrown unchanged.
        // The RuntimeException return type only lets callers write throw, and the method never
        // returns.
        throw (T) thrown;
    }
}
