/*
 * Handles two kinds of selection made on an order's detail screen, each given an integer position
 * into the stored list. The proof-photo branch reads a proof type from a Pair and sets the
 * activity's pending proof type and file. It then launches the activity's gallery launcher with a
 * target URI; if launching throws, it builds the evidence image itself, records it as service
 * media and shows a notice. The item-menu branch reads a label and, by its emoji prefix, sends a
 * parts order over WhatsApp, records a defective return in one database transaction, or asks to
 * confirm a deletion.
 */
package app.ui;

import androidx.appcompat.app.AlertDialog;
import data.AppDatabase;
import a4.AppUtils;
import android.app.Dialog;
import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import com.bradetor.tamirkolay.OrderDetailActivity;
import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import kotlin.Pair;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

/**
 * Callback whose behaviour is chosen by kind. Kind 0 comes from the (List, activity, ServiceOrder)
 * constructor and handles a chosen proof-photo position. Kind 1 comes from the (ArrayList,
 * ServiceOrderItem, activity) constructor and handles a chosen item-menu label. Both branches return
 * Unit.
 */
public final class OrderItemActions implements Function1 {

    /**
     * Picks the branch in invoke; only 0 takes the proof-photo path, so any other value, not just
     * 1, takes the item-menu path.
     */
    public final int kind;

    /**
     * For kind 0, a list of Pairs whose first element is the proof-type String; for kind 1, a list
     * of menu label Strings. Either way it is indexed by the position passed to invoke, and an
     * out-of-range position throws from get.
     */
    public final List items;

    /**
     * Holds a ServiceOrder when kind is 0 and a ServiceOrderItem otherwise; the casts in invoke depend
     * on this pairing being kept.
     */
    public final Object payload;

    /**
     * Owner of the pending-proof fields, the vehicle, the order and the launchers the branches
     * read and write; it is also the context for database access and dialogs.
     */
    public final OrderDetailActivity activity;

    public OrderItemActions(ArrayList items, ServiceOrderItem orderItem, OrderDetailActivity orderDetailActivity) {
        this.kind = 1;
        this.items = items;
        this.payload = orderItem;
        this.activity = orderDetailActivity;
    }

    public OrderItemActions(List list, OrderDetailActivity orderDetailActivity, ServiceOrder serviceOrder) {
        this.kind = 0;
        this.items = list;
        this.activity = orderDetailActivity;
        this.payload = serviceOrder;
    }

    @Override
    public final Object invoke(Object p) {
        int i = this.kind;
        Unit d = Unit.INSTANCE;
        Object cached = this.payload;
        List itemsFromList = this.items;
        switch (i) {
            case 0: {
                ServiceOrder selectedOrder = (ServiceOrder) cached;
                // The argument must be a boxed Integer position; anything else fails on the cast.
                int position = (Integer) p;
                OrderDetailActivity activity = this.activity;
                String proofType = (String) ((Pair) itemsFromList.get(position)).getFirst();
                // The launcher receives only the URI, so the proof type and the target file are
                // kept on the activity instead.
                activity.pendingProofType = proofType;
                Vehicle vehicle = activity.vehicle;
                // Falls back to the order number when there is no vehicle or its plate/serial is
                // empty. For example, a null vehicle makes the header selectedOrder.orderNo.
                String header = (vehicle == null || vehicle.plateOrSerial.length() == 0) ? selectedOrder.orderNo : vehicle.plateOrSerial;
                Pair photoTarget = LocalizedStrings.createPhotoTarget(activity, header, proofType);
                File file = (File) photoTarget.getFirst();
                Uri uri = (Uri) photoTarget.getSecond();
                activity.pendingProofFile = file;
                try {
                    // Any exception thrown by launch, not only a missing camera app, sends control
                    // to the fallback below.
                    activity.galleryLauncher.launch(uri);
                } catch (Exception launchError) {
                    // The camera could not be opened: stamp the source file directly and store it as order media
                    File mediaDir = new File(activity.getFilesDir(), "medya");
                    // The result of mkdirs is ignored; an existing directory is simply reused.
                    mediaDir.mkdirs();
                    long timestamp = System.currentTimeMillis();
                    // This display date is stamped on the image, saved with the media row and
                    // shown in the notice, always with the US locale.
                    SimpleDateFormat dateFormatter = new SimpleDateFormat("dd.MM.yyyy HH:mm", Locale.US);
                    String dateString = dateFormatter.format(new Date(timestamp));
                    Intrinsics.checkNotNullExpressionValue(dateString, "format(...)");
                    // The file name gets its own second-resolution stamp in the form
                    // proof_<orderId>_<proofType>_<yyyyMMdd_HHmmss>.jpg, using the root locale so
                    // the digits stay ASCII.
                    String timeSuffix = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.ROOT).format(new Date());
                    File storedFile = new File(mediaDir, "proof_" + activity.orderId + "_" + proofType + "_" + timeSuffix + ".jpg");
                    // The source is the pending proof file created above; the output goes into the
                    // app-private medya directory together with the header, the order's currentKm,
                    // the proof type and the display date.
                    LocalizedStrings.buildEvidenceImage(file, storedFile, header, selectedOrder.currentKm, proofType, dateString);
                    AppDatabase db = AppDatabase.Companion.getDatabaseHelper(activity);
                    long orderId = activity.orderId;
                    String path = storedFile.getAbsolutePath();
                    Intrinsics.checkNotNullExpressionValue(path, "getAbsolutePath(...)");
                    // Stores the absolute path of the stamped copy, not the original file, against
                    // the activity's order id.
                    AppDatabase.addServiceMedia(db, orderId, path, proofType, dateString, 32);
                    // Refreshes only after the row is inserted, so the new proof is part of what
                    // the screen reloads.
                    activity.refreshUi();
                    String title = LocalizedStrings.localize("Kanıt Eklendi", "Photo Added");
                    String stage = ServiceReports.stageLabel(proofType);
                    String msg = stage + "\n" + dateString;
                    Intrinsics.checkNotNullParameter(msg, "message");
                    // Skips the notice once the activity is finishing or destroyed; the media row
                    // is already saved either way.
                    if (!activity.isFinishing() && !activity.isDestroyed()) {
                        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(activity);
                        dialogBuilder.setTitle(title);
                        dialogBuilder.setMessage(msg);
                        Dialog dialog = AppUtils.createDialog("Tamam", "OK", dialogBuilder, null);
                        dialog.setOnKeyListener(LocalizedStrings.helper);
                        try {
                            // A failing show is swallowed, so the fallback still returns Unit
                            // after the media is saved.
                            dialog.show();
                        } catch (Exception e2) {
                        }
                    }
                }
                return d;
            }
            default: {
                // The payload must be a ServiceOrderItem here, as set by the item-menu
                // constructor.
                ServiceOrderItem item = (ServiceOrderItem) cached;
                String oemPart = item.itemName;
                int position2 = (Integer) p;
                // The action is chosen by the label's emoji prefix (OrderItemClickListener: 📲 order,
                // ⚠ defective return, 🗑 delete), which is the same in Turkish and English.
                String s = (String) itemsFromList.get(position2);
                boolean isOrderAction = s.startsWith("\ud83d\udcf2");
                OrderDetailActivity activity = this.activity;
                // Stays empty unless the item has a supplier id and that supplier is found with a
                // non-null phone; the empty string is still passed to the WhatsApp sender.
                String supplierString = "";
                if (isOrderAction) {
                    String brand = item.partBrandOrOem;
                    // A brand "X" becomes "[X]"; an empty brand leaves nothing, so the row then
                    // has two spaces before the dash.
                    String brandFragment = brand.length() > 0 ? AppUtils.concat("[", brand, "]") : "";
                    // Rounds to three decimals: a quantity of 2.50049 gives 2500.49, which rounds
                    // to 2500 and yields 2.5, so the row reads "name [X] - 2.5 Adet".
                    double roundedQty = Math.round(item.quantity * 1000.0d) / 1000.0d;
                    String brandedRow = oemPart + " " + brandFragment + " - " + roundedQty + " Adet";
                    Number id = item.supplierId;
                    if (id != null) {
                        long supplierId = id.longValue();
                        AppDatabase appDB = AppDatabase.Companion.getDatabaseHelper(activity);
                        Supplier supplier = appDB.findSupplier(supplierId);
                        String sup = supplier != null ? supplier.phone : null;
                        if (sup != null) {
                            supplierString = sup;
                        }
                    }
                    OrderDetailActivity activityRef = activity;
                    List list = CollectionsKt.listOf(brandedRow);
                    // Sends a single-row parts list built from this item alone.
                    OrderDetailActivity.sendPartsOrderWhatsApp(activityRef, list, supplierString);
                    ServiceOrder currentOrder = activity.order;
                    if (currentOrder != null) {
                        String orderStatus = currentOrder.status;
                        // Offers to move the order to the awaiting-parts pool only when the status
                        // is none of PARCA_BEKLIYOR, TESLIM_EDILDI or IPTAL; with a null order or
                        // any of those statuses the branch just returns Unit.
                        if (!orderStatus.equals("PARCA_BEKLIYOR") && !orderStatus.equals("TESLIM_EDILDI") && !orderStatus.equals("IPTAL")) {
                            ServiceReports.showConfirmDialog(activity, LocalizedStrings.localize("Parça Beklemeye Al", "Hold for Parts"), LocalizedStrings.localize("Araç 'Parça Bekleyenler Havuzu'na alınsın mı?", "Move to Awaiting Parts pool?"), LocalizedStrings.localize("Havuzuna Al", "Move to Pool"), null, new OrderActionTask(activity, 5), 48);
                            return d;
                        }
                    }
                } else if (s.startsWith("\u26a0")) {
                    // Reads the item again inside the transaction instead of trusting the
                    // in-memory copy, so its returned flag and cost come from the database.
                    AppDatabase appDB = AppDatabase.Companion.getDatabaseHelper(activity);
                    long itemId = item.id;
                    long timestamp = System.currentTimeMillis();
                    SQLiteDatabase db = appDB.getWritableDatabase();
                    boolean recorded = false;
                    boolean debtReduced = false;
                    db.beginTransaction();
                    try {
                        ServiceOrderItem orderItem = appDB.findServiceOrderItem(itemId);
                        if (orderItem != null) {
                            long amount = orderItem.totalCost;
                            Long suppId = orderItem.supplierId;
                            // An item already flagged as returned records nothing, so choosing the
                            // action twice never credits the supplier twice.
                            if (!orderItem.isDefectiveReturned) {
                                ServiceOrder order = appDB.findServiceOrder(orderItem.serviceOrderId);
                                if (order != null) {
                                    Vehicle vehicleVal = appDB.findVehicle(order.vehicleId);
                                    String plate = vehicleVal != null ? vehicleVal.plateOrSerial : "";
                                    // The flag update and the optional transaction row below are
                                    // committed together or not at all.
                                    db.execSQL("UPDATE service_order_items SET is_defective_returned = 1 WHERE id = ?", new Long[]{Long.valueOf(itemId)});
                                    // The supplier's debt is reduced only for items bought on account
                                    if (suppId != null && amount > 0) {
                                        ContentValues insertedValues = new ContentValues();
                                        insertedValues.put("supplier_id", suppId);
                                        insertedValues.put("service_order_id", Long.valueOf(order.id));
                                        insertedValues.put("service_order_item_id", Long.valueOf(itemId));
                                        insertedValues.put("plate_text", plate);
                                        insertedValues.put("transaction_type", "ARIZALI_PARCA_IADE");
                                        insertedValues.put("item_description", "Arızalı Parça İade: ".concat(orderItem.itemName));
                                        // Stored as a negative amount: a totalCost of 1500 gives a
                                        // row of -1500 against the supplier.
                                        insertedValues.put("amount", Long.valueOf(-amount));
                                        insertedValues.put("created_at", Long.valueOf(timestamp));
                                        // insertOrThrow throws on failure;
                                        // setTransactionSuccessful is then never reached,
                                        // endTransaction rolls back the flag update too, and the
                                        // exception leaves invoke before the refresh.
                                        db.insertOrThrow("supplier_transactions", null, insertedValues);
                                        debtReduced = true;
                                    }
                                    // Only reached when the item exists, is not yet returned and
                                    // its order is found; in every other case endTransaction rolls
                                    // back.
                                    db.setTransactionSuccessful();
                                    recorded = true;
                                }
                            }
                        }
                    } finally {
                        // Always ends the transaction, committing only when it was marked
                        // successful above.
                        db.endTransaction();
                    }
                    // Runs whether or not anything was recorded, as long as no exception escaped
                    // the transaction.
                    activity.refreshUi();
                    // Nothing recorded (already returned, or the item or order is gone): no message
                    // and no second notification.
                    if (!recorded) {
                        return d;
                    }
                    String supName = item.supplierName;
                    if (supName == null) {
                        supName = "Parçacı";
                    }
                    // The plate in the message comes from the activity's vehicle, not from the
                    // vehicle looked up inside the transaction.
                    Vehicle vehicleVal = activity.vehicle;
                    String plate = vehicleVal != null ? vehicleVal.plateOrSerial : "";
                    long timestamp2 = System.currentTimeMillis();
                    SimpleDateFormat dateFormatter = new SimpleDateFormat("dd.MM.yyyy HH:mm", Locale.US);
                    String dateString = dateFormatter.format(new Date(timestamp2));
                    Intrinsics.checkNotNullExpressionValue(dateString, "format(...)");
                    // The supplier notice is built in Turkish only, whatever language the dialogs
                    // use.
                    StringBuilder sb = new StringBuilder();
                    sb.append("Sayın ");
                    sb.append(supName);
                    sb.append(",\n");
                    sb.append(dateString);
                    sb.append(" tarihinde ");
                    sb.append(plate);
                    sb.append(" plakalı araç için aldığımız \"");
                    sb.append(oemPart);
                    sb.append("\" parçası arızalı çıkmıştır. İade/değişim işleminizi rica ederiz.");
                    String returnMsg = sb.toString();
                    // The debt line shows item.totalCost from the in-memory item, which can differ
                    // from the amount stored inside the transaction if the row changed in the
                    // meantime.
                    String defectiveMessage = debtReduced ? LocalizedStrings.localize("Parçacı borcundan " + LocalizedStrings.formatCurrency(item.totalCost) + " düşüldü.\n\nParçacıya WhatsApp ile iade bildirimi göndermek ister misiniz?", "Debt reduced. Send WhatsApp defect notification?") : LocalizedStrings.localize("Parçacıya WhatsApp ile iade bildirimi göndermek ister misiniz?", "Send WhatsApp defect notification?");
                    // Sending is deferred to the BackgroundTask attached to the confirm button,
                    // which carries the prepared message.
                    ServiceReports.showConfirmDialog(activity, LocalizedStrings.localize("İade Kaydedildi", "Defective Return Recorded"), defectiveMessage, LocalizedStrings.localize("Gönder", "Send"), null, new BackgroundTask(activity, 5, returnMsg), 48);
                } else if (s.startsWith("\ud83d\uddd1")) {
                    String confirmTitle = LocalizedStrings.localize("Kalemi Sil", "Delete Item");
                    // Nothing is deleted here; the deletion itself is left to the BackgroundTask
                    // given to the confirm dialog along with the item.
                    String message = LocalizedStrings.localize(oemPart.concat(" silinsin mi? Stok ve parçacı borcu tersine çevrilecektir."), "Delete item and reverse stock/debt?");
                    ServiceReports.showConfirmDialog(activity, confirmTitle, message, LocalizedStrings.localize("Sil", "Delete"), null, new BackgroundTask(activity, 4, item), 32);
                }
                // A label matching none of the three prefixes falls through here and does nothing.
                return d;
            }
        }
    }
}
