/*
 * Serves three kinds of dialog click with one listener. Kind 0 applies a chosen value to a
 * body-part damage item, kind 1 opens a product picker that fills the part inputs, and kind 2
 * saves a drawn signature as a JPEG file. Each constructor fixes kind and stores its arguments in
 * the six shared Object fields, whose meaning depends on kind; onClick casts them back by the same
 * mapping. Dialogs are reached through Ref holders, so a dialog created after the listener can
 * still be dismissed here.
 */
package app.ui;

import data.AppDatabase;
import a4.AppUtils;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.EditText;

import com.bradetor.tamirkolay.OrderDetailActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.ListIterator;
import java.util.regex.Pattern;

import kotlin.collections.CollectionsKt;
import kotlin.io.CloseableKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

// One click handler shared by three dialogs; kind selects the behaviour.
public final class PartSelectListener implements View.OnClickListener {
    /**
     * Set to 0, 1 or 2 by the constructors; onClick treats every value other than 0 and 1 as the
     * signature case.
     */
    public final int kind;
    /**
     * Kind 0: the Ref that receives the chosen value; kind 1: the AppDatabase; kind 2: the Ref
     * holding the dialog.
     */
    public final Object source;
    /**
     * Kind 0: the chosen value; kind 1: the unit input; kind 2: the title used in the file name.
     */
    public final Object text;
    /**
     * Kind 0: the update callback; kind 1: the quantity input; kind 2: the Activity.
     */
    public final Object target;
    /**
     * Kind 0: the damage item to copy; kind 1: the price input; kind 2: the order description used
     * in the file name.
     */
    public final Object extra;
    /**
     * Kind 0: the EditText whose trimmed text goes into the copy; kind 1: the name input; kind 2:
     * the callback that receives the saved file.
     */
    public final Object input;
    /**
     * Kind 0: the Ref holding the dialog; kind 1: the OrderDetailActivity; kind 2: the
     * SignatureView.
     */
    public final Object owner;

    public PartSelectListener(SignatureView signatureView, Activity activity, String titleText, String orderDescription, kotlin.jvm.internal.Ref.ObjectRef dialogHolder, Function1 onDone) {
        this.kind = 2;
        this.owner = signatureView;
        this.target = activity;
        this.text = titleText;
        this.extra = orderDescription;
        this.source = dialogHolder;
        this.input = onDone;
    }

    public PartSelectListener(AppDatabase database, OrderDetailActivity orderDetailActivity, EditText nameInput, EditText unitInput, EditText quantityInput, EditText priceInput) {
        this.kind = 1;
        this.source = database;
        this.owner = orderDetailActivity;
        this.input = nameInput;
        this.text = unitInput;
        this.target = quantityInput;
        this.extra = priceInput;
    }

    public PartSelectListener(kotlin.jvm.internal.Ref.ObjectRef valueHolder, String title, ItemUpdateCallback itemUpdateCallback, BodyPartDamage partItem, EditText editText, kotlin.jvm.internal.Ref.ObjectRef dialogHolder) {
        this.kind = 0;
        this.source = valueHolder;
        this.text = title;
        this.target = itemUpdateCallback;
        this.extra = partItem;
        this.input = editText;
        this.owner = dialogHolder;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // Every Throwable, including checked IO exceptions from writing the signature file, is
        // rethrown unchanged through rethrow, so onClick needs no throws clause.
        try {
            ReaderModeKeyFilter readerModeKeyFilter = LocalizedStrings.helper;
            switch (this.kind) {
                case 0: {
                    kotlin.jvm.internal.Ref.ObjectRef valueHolder = (kotlin.jvm.internal.Ref.ObjectRef) this.source;
                    String value = (String) this.text;
                    ItemUpdateCallback itemUpdateCallback = (ItemUpdateCallback) this.target;
                    BodyPartDamage partItem = (BodyPartDamage) this.extra;
                    EditText editText = (EditText) this.input;
                    kotlin.jvm.internal.Ref.ObjectRef dialogHolder = (kotlin.jvm.internal.Ref.ObjectRef) this.owner;
                    // The holder is updated before the callback runs, so code reading it from the
                    // callback already sees the new value.
                    valueHolder.element = value;
                    itemUpdateCallback.invoke(BodyPartDamage.copy(partItem, value, StringsKt.trim(editText.getText().toString()).toString(), 3));
                    // The holder's element stays null until a dialog is assigned to it; then
                    // nothing is dismissed.
                    Dialog dialog = (AlertDialog) dialogHolder.element;
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                    return;
                }
                case 1: {
                    AppDatabase serviceDatabase = (AppDatabase) this.source;
                    OrderDetailActivity orderDetailActivity = (OrderDetailActivity) this.owner;
                    EditText nameInput = (EditText) this.input;
                    EditText unitInput = (EditText) this.text;
                    EditText quantityInput = (EditText) this.target;
                    EditText priceInput = (EditText) this.extra;
                    List products = serviceDatabase.listProducts();
                    if (!products.isEmpty()) {
                        ArrayList arrayList = new ArrayList(CollectionsKt.collectionSizeOrDefault(products, 10));
                        ListIterator it = products.listIterator(0);
                        while (it.hasNext()) {
                            Product product = (Product) it.next();
                            // Labels follow the product list order, so a picked index maps back to
                            // the same product in OrderItemsTask. Example: name "Oil", stock
                            // 12.34567 and unit "L" give "Oil (12.346 L) - " followed by the
                            // formatted price.
                            arrayList.add(product.name + " (" + ((Math.round(product.stock * 1000.0d) / 1000.0d) + " " + product.unit) + ") - " + LocalizedStrings.formatCurrency(product.price));
                        }
                        ServiceReports.showChoiceDialog(orderDetailActivity, LocalizedStrings.localize("Ürün Seç", "Select Product"), arrayList, new OrderItemsTask(products, nameInput, unitInput, quantityInput, priceInput, 1));
                        return;
                    }
                    String title = LocalizedStrings.localize("Stok Boş", "No Products");
                    String message = LocalizedStrings.localize("Depoda kayıtlı ürün bulunmuyor.", "No products in inventory.");
                    // The alert is skipped when the activity is finishing or destroyed, and a
                    // failing show is swallowed.
                    if (!orderDetailActivity.isFinishing() && !orderDetailActivity.isDestroyed()) {
                        androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(orderDetailActivity);
                        builder.setTitle(title);
                        builder.setMessage(message);
                        Dialog dialog = AppUtils.createDialog("Tamam", "OK", builder, null);
                        dialog.setOnKeyListener(readerModeKeyFilter);
                        try {
                            dialog.show();
                        } catch (Exception unused) {
                        }
                    }
                    return;
                }
                default: {
                    SignatureView signatureView = (SignatureView) this.owner;
                    Activity activity = (Activity) this.target;
                    String titleText = (String) this.text;
                    String orderDescription = (String) this.extra;
                    kotlin.jvm.internal.Ref.ObjectRef dialogHolder = (kotlin.jvm.internal.Ref.ObjectRef) this.source;
                    Function1 callback = (Function1) this.input;
                    // When drawing is false, the warning dialog below is shown and no file is
                    // written.
                    if (signatureView.drawing) {
                        Bitmap bitmap = Bitmap.createBitmap(640, 320, Bitmap.Config.ARGB_8888);
                        Intrinsics.checkNotNullExpressionValue(bitmap, "createBitmap(...)");
                        Canvas canvas = new Canvas(bitmap);
                        // -1 is opaque white as an ARGB int, so the JPEG has a white background
                        // behind the stroke.
                        canvas.drawColor(-1);
                        if (signatureView.getWidth() > 0 && signatureView.getHeight() > 0) {
                            // Maps view coordinates onto the fixed 640 by 320 bitmap; a 1280 by
                            // 640 view scales by 0.5 on both axes. A zero-sized view leaves the
                            // path unscaled.
                            canvas.scale(640.0f / signatureView.getWidth(), 320.0f / signatureView.getHeight());
                        }
                        canvas.drawPath(signatureView.path, signatureView.paint);
                        File filesDir = activity.getFilesDir();
                        File file = new File(filesDir, "medya");
                        file.mkdirs();
                        Pattern pattern = Pattern.compile("[^A-Za-z0-9]");
                        Intrinsics.checkNotNullExpressionValue(pattern, "compile(...)");
                        // Every character outside A-Z, a-z and 0-9 becomes an underscore, so
                        // "Front desk" becomes "Front_desk"; an empty title falls back to "SIG".
                        String safeName = pattern.matcher(titleText).replaceAll("_");
                        Intrinsics.checkNotNullExpressionValue(safeName, "replaceAll(...)");
                        if (safeName.length() == 0) {
                            safeName = "SIG";
                        }
                        // The millisecond timestamp separates repeated signatures for the same
                        // order and title.
                        File file2 = new File(file, "imza_" + orderDescription + "_" + safeName + "_" + System.currentTimeMillis() + ".jpg");
                        FileOutputStream fileOutputStream = new FileOutputStream(file2);
                        try {
                            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, fileOutputStream);
                        } catch (Throwable th) {
                            try {
                                throw th;
                            } catch (Throwable th2) {
                                // On a compress failure the stream is closed with the failure
                                // attached and the original Throwable is rethrown.
                                CloseableKt.closeFinally(fileOutputStream, th);
                                throw th2;
                            }
                        }
                        fileOutputStream.close();
                        // The dialog is dismissed and the callback receives the file only after
                        // the file has been written and closed.
                        Dialog dialog = (AlertDialog) dialogHolder.element;
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                        callback.invoke(file2);
                        return;
                    }
                    String title = LocalizedStrings.localize("Uyarı", "Warning");
                    String message = LocalizedStrings.localize("Lütfen önce kutu içine imzanızı atınız.", "Please sign inside the box first.");
                    if (!activity.isFinishing() && !activity.isDestroyed()) {
                        androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(activity);
                        builder.setTitle(title);
                        builder.setMessage(message);
                        Dialog dialog = AppUtils.createDialog("Tamam", "OK", builder, null);
                        dialog.setOnKeyListener(readerModeKeyFilter);
                        try {
                            dialog.show();
                        } catch (Exception unused2) {
                        }
                    }
                    return;
                }
            }
        } catch (Throwable th) {
            throw rethrow(th);
        }
    }

    /**
     * Throws th unchanged via an unchecked generic cast; callers write throw rethrow(th) so the
     * compiler treats the branch as ending.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable th) throws T {
        throw (T) th;
    }
}
