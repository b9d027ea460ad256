/*
 * Keeps the workshop's SQLite database: it creates and upgrades the schema, maps query rows to
 * model objects, and applies the service-order operations that must move stock, supplier balances
 * and cash together. Each find or list method selects columns in exactly the order its read helper
 * indexes by position, so a column added to one side must be added at the same position on the
 * other. Adding an order item, cancelling an order and reopening an order each run inside one
 * transaction. They record every effect as a row in stock_moves, supplier_transactions, cash_moves
 * or ledger, and all of it is rolled back when any step throws. Customer and supplier balances are
 * not stored; they are recomputed as sums over ledger and supplier_transactions when a customer or
 * supplier is loaded here.
 */
package data;

import app.ui.*;
import java.util.List;
import kotlin.collections.CollectionsKt;
import kotlin.io.CloseableKt;
import kotlin.text.StringsKt;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.File;
import java.io.IOException;
import java.util.Arrays;
import java.util.Calendar;
import java.util.ListIterator;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * Extends SQLiteOpenHelper, so the database is opened lazily on the first getReadableDatabase or
 * getWritableDatabase call, and onConfigure, onCreate and onUpgrade run at that moment.
 */
public final class AppDatabase extends SQLiteOpenHelper {
    public static volatile AppDatabase instance;

    public static final ServiceReports Companion = new ServiceReports();

    public final Context context;

    public AppDatabase(Context context) {
        // The file name and schema version are fixed here; raising the version number makes
        // SQLiteOpenHelper call onUpgrade with the stored old version, so every schema change
        // needs a matching step there. A null CursorFactory gives the platform's default cursors.
        super(context, "tamir.db", (SQLiteDatabase.CursorFactory) null, 3);
        this.context = context;
    }

    public static String normalizeVehicleType(String vehicleType) {
        Locale locale = Locale.ROOT;
        String upperCase = StringsKt.trim(vehicleType).toString().toUpperCase(locale);
        // The switch picks a branch by hash and then confirms it with equals, so two different
        // strings that share a hash cannot be confused; a hash hit whose text differs falls back
        // to OTOMOBIL.
        switch (upperCase.hashCode()) {
            case -1820640502:
                return !upperCase.equals("TICARI") ? "OTOMOBIL" : "TICARI";
            case 73547861:
                return !upperCase.equals("MOTOR") ? "OTOMOBIL" : "MOTOSIKLET";
            // This label shares the default branch, so input with this hash yields OTOMOBIL just
            // like any unmatched text.
            case 65044623:
            default:
                return "OTOMOBIL";
            case 633052200:
                return !upperCase.equals("TICARI_ARAC") ? "OTOMOBIL" : "TICARI";
            case 904820483:
                return !upperCase.equals("MOTOSIKLET") ? "OTOMOBIL" : "MOTOSIKLET";
        }
    }

    /**
     * Reads a row shaped like the findCustomer query: id, name, phone, address, note, the computed
     * ledger balance at position 5 and created_at at position 6. The two numeric columns are
     * passed to the constructor ahead of the strings, in the constructor's own argument order.
     */
    public static Customer readCustomer(Cursor cursor) {
        long id = cursor.getLong(0);
        String name = cursor.getString(1);
        String phone = cursor.getString(2);
        String address = cursor.getString(3);
        String note = cursor.getString(4);
        return new Customer(id, cursor.getLong(5), cursor.getLong(6), name, phone, address, note);
    }

    /**
     * Maps the 27-column row produced by findServiceOrder purely by position, so the SELECT list
     * there and the indexes here must stay in the same order. customer_id, completed_at and
     * delivered_at are checked with isNull first so that a SQL NULL comes back as a Java null
     * instead of being read as a number.
     */
    public static ServiceOrder readServiceOrder(Cursor cursor) {
        long id = cursor.getLong(0);
        String orderNo = cursor.getString(1);
        Long customerId = cursor.isNull(2) ? null : Long.valueOf(cursor.getLong(2));
        long vehicleId = cursor.getLong(3);
        int currentKm = cursor.getInt(4);
        int nextKm = cursor.getInt(5);
        long nextDate = cursor.getLong(6);
        String fuelLevel = cursor.getString(7);
        String accessoriesAndValuables = cursor.getString(8);
        String complaint = cursor.getString(9);
        String diagnosisNotes = cursor.getString(10);
        String deferredIssuesNote = cursor.getString(11);
        String maintenanceChecklistJson = cursor.getString(12);
        String status = cursor.getString(13);
        long laborCost = cursor.getLong(14);
        long discount = cursor.getLong(15);
        long paidAmount = cursor.getLong(16);
        String paymentMethod = cursor.getString(17);
        int warrantyDays = cursor.getInt(18);
        long snapshotPartsSales = cursor.getLong(19);
        long snapshotPartsCost = cursor.getLong(20);
        long snapshotGrandTotal = cursor.getLong(21);
        long snapshotNetProfit = cursor.getLong(22);
        long createdAt = cursor.getLong(23);
        Long completedAt = cursor.isNull(24) ? null : Long.valueOf(cursor.getLong(24));
        Long deliveredAt = cursor.isNull(25) ? null : Long.valueOf(cursor.getLong(25));
        // Position 26 is optional: a cursor with only 26 columns, or a NULL value, yields the
        // empty JSON object "{}", the same default the schema gives the column.
        String attributesJson = (cursor.getColumnCount() <= 26 || cursor.isNull(26)) ? "{}" : cursor.getString(26);
        return new ServiceOrder(id, orderNo, customerId, vehicleId, currentKm, nextKm, nextDate, fuelLevel, accessoriesAndValuables, complaint, diagnosisNotes, deferredIssuesNote, maintenanceChecklistJson, status, laborCost, discount, paidAmount, paymentMethod, warrantyDays, snapshotPartsSales, snapshotPartsCost, snapshotGrandTotal, snapshotNetProfit, createdAt, completedAt, deliveredAt, attributesJson);
    }

    /**
     * Maps the 18-column row used by findServiceOrderItem and listServiceOrderItems. product_id
     * and supplier_id stay null when unset, and the integer is_defective_returned flag counts as
     * true only when it is exactly 1; any other value is false.
     */
    public static ServiceOrderItem readServiceOrderItem(Cursor cursor) {
        long id = cursor.getLong(0);
        long serviceOrderId = cursor.getLong(1);
        String itemType = cursor.getString(2);
        String sourceType = cursor.getString(3);
        Long productId = cursor.isNull(4) ? null : Long.valueOf(cursor.getLong(4));
        Long supplierId = cursor.isNull(5) ? null : Long.valueOf(cursor.getLong(5));
        String supplierName = cursor.getString(6);
        String supplierPaymentStatus = cursor.getString(7);
        String barcode = cursor.getString(8);
        String itemName = cursor.getString(9);
        String partBrandOrOem = cursor.getString(10);
        double quantity = cursor.getDouble(11);
        long buyPrice = cursor.getLong(12);
        long unitPrice = cursor.getLong(13);
        long totalCost = cursor.getLong(14);
        long totalPrice = cursor.getLong(15);
        int defectiveReturned = cursor.getInt(16);
        return new ServiceOrderItem(id, serviceOrderId, itemType, sourceType, productId, supplierId, supplierName, supplierPaymentStatus, barcode, itemName, partBrandOrOem, quantity, buyPrice, unitPrice, totalCost, totalPrice, defectiveReturned == 1, cursor.getLong(17));
    }

    /**
     * Maps the 12-column products row. barcode may be NULL in the schema (it is UNIQUE but not NOT
     * NULL), so a missing barcode is turned into an empty string before the model is built.
     */
    public static Product readProduct(Cursor cursor) {
        long id = cursor.getLong(0);
        String barcodeValue = cursor.getString(1);
        if (barcodeValue == null) {
            barcodeValue = "";
        }
        String barcode = barcodeValue;
        String name = cursor.getString(2);
        long price = cursor.getLong(3);
        double stock = cursor.getDouble(4);
        long cost = cursor.getLong(5);
        String unit = cursor.getString(6);
        double minStock = cursor.getDouble(7);
        String shelf = cursor.getString(8);
        String notes = cursor.getString(9);
        // fav is stored as an integer; only the value 1 becomes true.
        int fav = cursor.getInt(10);
        return new Product(id, barcode, name, price, stock, cost, unit, minStock, shelf, notes, fav == 1, cursor.getLong(11));
    }

    /**
     * Expects the layout of the findSupplier and listSuppliers queries, where position 5 is the
     * summed supplier_transactions amount (the current balance) and position 6 is created_at.
     */
    public static Supplier readSupplier(Cursor cursor) {
        long id = cursor.getLong(0);
        String name = cursor.getString(1);
        String phone = cursor.getString(2);
        String category = cursor.getString(3);
        String notes = cursor.getString(4);
        return new Supplier(id, cursor.getLong(5), cursor.getLong(6), name, phone, category, notes);
    }

    /**
     * Reads nine columns by position; the optional service order and item links stay null when
     * their columns are NULL, and positions 7 and 8 are passed to the constructor after the text
     * fields.
     */
    public static SupplierTransaction readSupplierTransaction(Cursor cursor) {
        long id = cursor.getLong(0);
        long supplierId = cursor.getLong(1);
        Long serviceOrderId = cursor.isNull(2) ? null : Long.valueOf(cursor.getLong(2));
        Long serviceOrderItemId = cursor.isNull(3) ? null : Long.valueOf(cursor.getLong(3));
        String plateText = cursor.getString(4);
        String transactionType = cursor.getString(5);
        String itemDescription = cursor.getString(6);
        return new SupplierTransaction(id, supplierId, serviceOrderId, serviceOrderItemId, plateText, transactionType, itemDescription, cursor.getLong(7), cursor.getLong(8));
    }

    /**
     * Reads positions 0 to 17 in the order the tire_storage table declares its columns, ending
     * with stored_at, expected_return_at, delivered_at and created_at at positions 14 to 17.
     * customer_id is the only column that is read as a nullable value.
     */
    public static TireStorage readTireStorage(Cursor cursor) {
        long id = cursor.getLong(0);
        Long customerId = cursor.isNull(1) ? null : Long.valueOf(cursor.getLong(1));
        String customerName = cursor.getString(2);
        String customerPhone = cursor.getString(3);
        String plateText = cursor.getString(4);
        String tireBrand = cursor.getString(5);
        String tireSize = cursor.getString(6);
        String dotCode = cursor.getString(7);
        int quantity = cursor.getInt(8);
        String shelfLocation = cursor.getString(9);
        double treadDepthMm = cursor.getDouble(10);
        String season = cursor.getString(11);
        String notes = cursor.getString(12);
        String status = cursor.getString(13);
        return new TireStorage(id, customerId, customerName, customerPhone, plateText, tireBrand, tireSize, dotCode, quantity, shelfLocation, treadDepthMm, season, notes, status, cursor.getLong(14), cursor.getLong(15), cursor.getLong(16), cursor.getLong(17));
    }

    /**
     * Maps the 16-column vehicles_or_devices row shared by findVehicle, findVehicleByPlate and
     * listVehiclesDueForService; customer_id comes back as null when no customer is linked.
     */
    public static Vehicle readVehicle(Cursor cursor) {
        long id = cursor.getLong(0);
        Long customerId = cursor.isNull(1) ? null : Long.valueOf(cursor.getLong(1));
        String plateOrSerial = cursor.getString(2);
        String chassisNo = cursor.getString(3);
        String engineNo = cursor.getString(4);
        String category = cursor.getString(5);
        String brand = cursor.getString(6);
        String model = cursor.getString(7);
        int modelYear = cursor.getInt(8);
        String fuelType = cursor.getString(9);
        int lastKm = cursor.getInt(10);
        int nextServiceKm = cursor.getInt(11);
        long nextServiceDate = cursor.getLong(12);
        String notes = cursor.getString(13);
        long createdAt = cursor.getLong(14);
        // As with service orders, a missing or NULL attributes_json column falls back to "{}".
        String attributesJson = (cursor.getColumnCount() <= 15 || cursor.isNull(15)) ? "{}" : cursor.getString(15);
        return new Vehicle(id, customerId, plateOrSerial, chassisNo, engineNo, category, brand, model, modelYear, fuelType, lastKm, nextServiceKm, nextServiceDate, notes, createdAt, attributesJson);
    }

    /**
     * Writes the fixed maintenance schedule: 21 OTOMOBIL rows, 10 TICARI rows and 11 MOTOSIKLET
     * rows, each keyed by vehicle type and kilometre interval with a month interval and a default
     * action of DEGISIM or KONTROL. The vehicle type values match the outputs of
     * normalizeVehicleType. There is no check for existing rows, so each call adds another full
     * set; it is called only from onCreate and from the version-2 upgrade step.
     */
    public static void seedMaintenanceCatalog(SQLiteDatabase database) {
        insertCatalogItem(database, "OTOMOBIL", 10000, 12, "Motor Yağı ve Yağ Filtresi Değişimi", "DEGISIM", "Üretici onaylı viskozite");
        insertCatalogItem(database, "OTOMOBIL", 10000, 12, "Fren Balata ve Disk Kontrolü", "KONTROL", "Ölçüme göre değişim");
        insertCatalogItem(database, "OTOMOBIL", 10000, 12, "Sıvı Seviyeleri (Fren, Soğutma, Cam) Kontrolü", "KONTROL", "");
        insertCatalogItem(database, "OTOMOBIL", 10000, 12, "Lastik Hava Basıncı ve Diş Derinliği Kontrolü", "KONTROL", "");
        insertCatalogItem(database, "OTOMOBIL", 20000, 12, "Motor Yağı ve Yağ Filtresi Değişimi", "DEGISIM", "");
        insertCatalogItem(database, "OTOMOBIL", 20000, 12, "Hava Filtresi Değişimi", "DEGISIM", "");
        insertCatalogItem(database, "OTOMOBIL", 20000, 12, "Kabin (Polen) Filtresi Değişimi", "DEGISIM", "");
        insertCatalogItem(database, "OTOMOBIL", 20000, 12, "Ön Takım ve Yürüyen Aksam Kontrolü", "KONTROL", "");
        insertCatalogItem(database, "OTOMOBIL", 30000, 24, "Motor Yağı ve Tüm Filtreler (Yağ, Hava, Polen)", "DEGISIM", "");
        insertCatalogItem(database, "OTOMOBIL", 30000, 24, "Yakıt Filtresi Değişimi", "DEGISIM", "Dizel/Benzin üretici standartı");
        insertCatalogItem(database, "OTOMOBIL", 30000, 24, "Buji Takımı Değişimi / Kontrolü", "DEGISIM", "Motor tipine göre kılavuza bakın");
        insertCatalogItem(database, "OTOMOBIL", 40000, 24, "Motor Yağı ve Filtre Bakımı", "DEGISIM", "");
        insertCatalogItem(database, "OTOMOBIL", 40000, 24, "Fren Hidrolik Sıvısı Değişimi", "DEGISIM", "2 yılda bir önerilir");
        insertCatalogItem(database, "OTOMOBIL", 40000, 24, "Akü Gerilim ve Şarj Testi", "KONTROL", "");
        insertCatalogItem(database, "OTOMOBIL", 60000, 36, "Ağır Bakım: Motor Yağı ve Tüm Filtreler", "DEGISIM", "");
        insertCatalogItem(database, "OTOMOBIL", 60000, 36, "Antifriz (Soğutma Sıvısı) Değişimi", "DEGISIM", "4 yıl / 60.000 km");
        insertCatalogItem(database, "OTOMOBIL", 60000, 36, "Triger Kayışı / Zincir ve V-Kayış Kontrolü", "KONTROL", "Kılavuza bakın; yazılmadan kılavuza bakın uyarısı");
        insertCatalogItem(database, "OTOMOBIL", 60000, 36, "Şanzıman / Diferansiyel Yağı Kontrolü", "KONTROL", "");
        insertCatalogItem(database, "OTOMOBIL", 80000, 48, "Periyodik Motor Yağı ve Filtre Seti", "DEGISIM", "");
        insertCatalogItem(database, "OTOMOBIL", 80000, 48, "Triger Seti & Devirdaim Değişimi", "DEGISIM", "Üretici kılavuz periyodu kontrol edilmelidir");
        insertCatalogItem(database, "OTOMOBIL", 80000, 48, "Amortisör ve Süspansiyon Takozları Kontrolü", "KONTROL", "");
        insertCatalogItem(database, "TICARI", 10000, 6, "Motor Yağı ve Yağ Filtresi Değişimi", "DEGISIM", "Ağır hizmet şartı");
        insertCatalogItem(database, "TICARI", 10000, 6, "Fren Hava ve Balata Sistemi Kontrolü", "KONTROL", "");
        insertCatalogItem(database, "TICARI", 20000, 12, "Motor Yağı, Yağ Filtresi, Hava Filtresi", "DEGISIM", "");
        insertCatalogItem(database, "TICARI", 20000, 12, "Yakıt (Mazot) Filtresi Değişimi", "DEGISIM", "");
        insertCatalogItem(database, "TICARI", 20000, 12, "Kabin Filtresi Değişimi", "DEGISIM", "");
        insertCatalogItem(database, "TICARI", 40000, 24, "Ağır Bakım: Motor Yağı ve Tüm Filtreler", "DEGISIM", "");
        insertCatalogItem(database, "TICARI", 40000, 24, "Fren Balata ve Disk Değişimi", "DEGISIM", "Ölçüme göre");
        insertCatalogItem(database, "TICARI", 40000, 24, "Hava Kurutucu Filtre Kartuşu Değişimi", "DEGISIM", "");
        insertCatalogItem(database, "TICARI", 60000, 36, "V-Kayışı ve Gergi Rulmanları Değişimi", "DEGISIM", "");
        insertCatalogItem(database, "TICARI", 60000, 36, "Triger / Zamanlama Zinciri Kontrolü", "KONTROL", "Kılavuza bakın");
        insertCatalogItem(database, "MOTOSIKLET", 5000, 6, "Motosiklet Motor Yağı ve Yağ Filtresi", "DEGISIM", "Motosiklet 4T/2T spesifik yağ");
        insertCatalogItem(database, "MOTOSIKLET", 5000, 6, "Zincir Gerginliği, Temizliği ve Yağlama", "KONTROL", "Her 500-1000 km ve periyodik");
        insertCatalogItem(database, "MOTOSIKLET", 5000, 6, "Fren Balataları ve Hidrolik Seviyesi", "KONTROL", "");
        insertCatalogItem(database, "MOTOSIKLET", 10000, 12, "Motor Yağı ve Yağ Filtresi Değişimi", "DEGISIM", "");
        insertCatalogItem(database, "MOTOSIKLET", 10000, 12, "Hava Filtresi Değişimi", "DEGISIM", "");
        insertCatalogItem(database, "MOTOSIKLET", 10000, 12, "Buji Değişimi", "DEGISIM", "");
        insertCatalogItem(database, "MOTOSIKLET", 10000, 12, "Debriyaj / Kavrama Teli Ayarı", "KONTROL", "");
        insertCatalogItem(database, "MOTOSIKLET", 20000, 24, "Ağır Bakım: Yağ, Filtreler, Buji Seti", "DEGISIM", "");
        insertCatalogItem(database, "MOTOSIKLET", 20000, 24, "Fren Hidrolik Sıvısı Değişimi", "DEGISIM", "");
        insertCatalogItem(database, "MOTOSIKLET", 20000, 24, "Zincir ve Dişli Seti Değişimi", "DEGISIM", "Aşınma durumuna göre");
        insertCatalogItem(database, "MOTOSIKLET", 20000, 24, "Ön Maşa Yağı ve Amortisör Keçeleri Kontrolü", "KONTROL", "");
    }

    /**
     * Passes the values as bind arguments to execSQL, so item names and notes containing quotes or
     * apostrophes need no escaping.
     */
    public static void insertCatalogItem(SQLiteDatabase database, String vehicleType, int intervalKm, int intervalMonths, String itemName, String defaultAction, String sourceNote) {
        database.execSQL("INSERT INTO maintenance_catalog (vehicle_type, interval_km, interval_months, item_name, default_action, source_note) VALUES (?, ?, ?, ?, ?, ?)", new Object[]{vehicleType, Integer.valueOf(intervalKm), Integer.valueOf(intervalMonths), itemName, defaultAction, sourceNote});
    }

    /**
     * Adds one line to a service order and applies its side effects in a single transaction. It
     * validates quantity and order state, links stock items to a product by name, checks stock,
     * computes rounded totals and inserts the item. Then, depending on source and payment status,
     * it lowers stock with a stock_moves OUT row, books a supplier debt, or books a cash payment.
     * The bits 256, 512, 1024 and 8192 of defaultsMask replace supplierId, supplierName and
     * supplierPaymentStatus with null and allowNegativeStock with false.
     */
    public static void addServiceOrderItem(AppDatabase appDatabase, long orderId, String itemType, String sourceType, String itemName, double quantity, long buyPrice, long unitPrice, Long supplierId, String supplierName, String supplierPaymentStatus, String partBrandOrOem, boolean allowNegativeStock, int defaultsMask) {
        // Set bits in defaultsMask mean the matching argument falls back to its default
        Long supplier = (defaultsMask & 256) != 0 ? null : supplierId;
        String supplierNameValue = (defaultsMask & 512) != 0 ? null : supplierName;
        String paymentStatus = (defaultsMask & 1024) != 0 ? null : supplierPaymentStatus;
        boolean allowNegative = (defaultsMask & 8192) != 0 ? false : allowNegativeStock;
        // One timestamp is taken up front so the item row, stock move, supplier transaction and
        // cash move written below all share the same created_at.
        long currentTimeMillis = System.currentTimeMillis();
        // The explicit NaN test is needed because NaN <= 0 is false; infinity is rejected because
        // Math.round of an infinite total would clamp to Long.MAX_VALUE. Because these checks come
        // before the transaction opens, bad input throws without touching the database.
        if (quantity <= 0.0d || Double.isNaN(quantity) || Double.isInfinite(quantity)) {
            throw new IllegalArgumentException("Miktar sıfırdan büyük olmalı");
        }
        SQLiteDatabase writableDatabase = appDatabase.getWritableDatabase();
        writableDatabase.beginTransaction();
        // If anything below throws, endTransaction in the finally block runs without
        // setTransactionSuccessful, and every insert and stock update made here is rolled back.
        try {
            // The order is read inside the transaction through the same helper and thread, so it
            // reflects this transaction's view of the data.
            ServiceOrder order = appDatabase.findServiceOrder(orderId);
            if (order == null) {
                throw new IllegalArgumentException("İş emri bulunamadı: " + orderId);
            }
            String orderNo = order.orderNo;
            if (order.status.equals("TESLIM_EDILDI")) {
                throw new IllegalStateException("Teslim edilmiş iş emrine kalem eklenemez");
            }
            if (order.status.equals("IPTAL")) {
                throw new IllegalStateException("İptal edilmiş iş emrine kalem eklenemez");
            }
            Long productId = null;
            // A stock item is tied to the first product whose name equals the trimmed item name
            // ignoring case. listProducts sorts by name without case, so among products with equal
            // names the first in that order wins. Example: " Oil Filter " matches a product named
            // "oil filter". If nothing matches, productId stays null and the item is stored
            // without a product link and without any stock change.
            if (sourceType.equals("STOKTAN")) {
                // Stock items are matched to products by name
                ListIterator iterator = appDatabase.listProducts().listIterator(0);
                Product match = null;
                while (iterator.hasNext()) {
                    Product candidate = (Product) iterator.next();
                    if (candidate.name.equalsIgnoreCase(StringsKt.trim(itemName).toString())) {
                        match = candidate;
                        break;
                    }
                }
                if (match != null) {
                    productId = Long.valueOf(match.productId);
                }
            }
            // available stays 0 when the product row cannot be reloaded, so a positive quantity
            // then fails the stock check unless negative stock is allowed.
            double available = 0.0d;
            if (sourceType.equals("STOKTAN") && productId != null) {
                Product product = appDatabase.findProduct(productId.longValue());
                if (product != null) {
                    available = product.stock;
                }
                // Both numbers in the message are rounded to three decimals through Math.round(x *
                // 1000) / 1000; an available stock of 1.23456 is shown as 1.235. Example: stock
                // 1.5 and quantity 2 throws here, and the whole transaction rolls back.
                if (!allowNegative && available < quantity) {
                    throw new IllegalStateException("Yetersiz stok! Mevcut: " + (((double) Math.round(available * 1000.0d)) / 1000.0d) + ", İstenen: " + (((double) Math.round(quantity * 1000.0d)) / 1000.0d));
                }
            }
            // Parts of source MUSTERI_GETIRDI carry no cost and no price, so both unit prices are
            // forced to 0 and both totals below become 0.
            if (sourceType.equals("MUSTERI_GETIRDI")) {
                buyPrice = 0;
            }
            if (sourceType.equals("MUSTERI_GETIRDI")) {
                unitPrice = 0;
            }
            // Totals are unit price times quantity rounded to the nearest whole unit, with halves
            // rounded up by Math.round. Example: buyPrice 1333 and quantity 0.5 gives 666.5,
            // stored as 667; unitPrice 2000 and quantity 2.5 gives 5000.
            long round = Math.round(buyPrice * quantity);
            long round2 = Math.round(unitPrice * quantity);
            ContentValues contentValues = new ContentValues();
            contentValues.put("service_order_id", Long.valueOf(orderId));
            contentValues.put("item_type", itemType);
            contentValues.put("source_type", sourceType);
            // Optional columns are put only when a value exists, so an absent product, supplier or
            // payment status is left as NULL in the new row.
            if (productId != null) {
                contentValues.put("product_id", productId);
            }
            if (supplier != null) {
                contentValues.put("supplier_id", supplier);
            }
            if (supplierNameValue != null) {
                contentValues.put("supplier_name", supplierNameValue);
            }
            if (paymentStatus != null) {
                contentValues.put("supplier_payment_status", paymentStatus);
            }
            contentValues.put("item_name", StringsKt.trim(itemName).toString());
            contentValues.put("part_brand_or_oem", StringsKt.trim(partBrandOrOem).toString());
            contentValues.put("quantity", Double.valueOf(quantity));
            contentValues.put("buy_price", Long.valueOf(buyPrice));
            contentValues.put("unit_price", Long.valueOf(unitPrice));
            contentValues.put("total_cost", Long.valueOf(round));
            contentValues.put("total_price", Long.valueOf(round2));
            contentValues.put("is_defective_returned", 0);
            contentValues.put("created_at", Long.valueOf(currentTimeMillis));
            // The new row id is kept so that supplier transactions written below can point back to
            // this exact item through service_order_item_id.
            long insertOrThrow = writableDatabase.insertOrThrow("service_order_items", (String) null, contentValues);
            if (sourceType.equals("STOKTAN") && productId != null) {
                // Stock is reduced with SQL arithmetic on the stored value rather than by writing
                // back the value read earlier, and the matching stock_moves row records the same
                // quantity as a negative OUT entry.
                writableDatabase.execSQL("UPDATE products SET stock = stock - ?, updated_at = ? WHERE id = ?", new Object[]{Double.valueOf(quantity), Long.valueOf(currentTimeMillis), productId});
                ContentValues contentValues2 = new ContentValues();
                contentValues2.put("product_id", productId);
                // This reload happens after the stock update and is used only for the barcode;
                // when the product cannot be found an empty barcode is stored.
                Product product = appDatabase.findProduct(productId.longValue());
                String barcode;
                if (product != null) {
                    barcode = product.barcode;
                } else {
                    barcode = "";
                }
                contentValues2.put("barcode", barcode);
                contentValues2.put("name", itemName);
                contentValues2.put("qty", Double.valueOf(-quantity));
                contentValues2.put("kind", "OUT");
                contentValues2.put("note", "İş emri: " + orderNo);
                contentValues2.put("created_at", Long.valueOf(currentTimeMillis));
                writableDatabase.insertOrThrow("stock_moves", (String) null, contentValues2);
            }
            // Supplier bookkeeping applies only to PARCACIDAN items that have a supplier id. The
            // vehicle's plate is copied as text, or an empty string when the vehicle row is
            // missing.
            if (sourceType.equals("PARCACIDAN") && supplier != null) {
                Vehicle vehicle = appDatabase.findVehicle(order.vehicleId);
                String plateText;
                if (vehicle != null) {
                    plateText = vehicle.plateOrSerial;
                } else {
                    plateText = "";
                }
                // An open-account purchase records the item's total cost as a positive amount.
                // findSupplier sums these amounts, so this raises what is owed to the supplier;
                // for example, 2 × 1500 adds 3000 to the balance.
                if ("ACIK_HESAP_BORC".equals(paymentStatus)) {
                    ContentValues contentValues3 = new ContentValues();
                    contentValues3.put("supplier_id", supplier);
                    contentValues3.put("service_order_id", Long.valueOf(orderId));
                    contentValues3.put("service_order_item_id", Long.valueOf(insertOrThrow));
                    contentValues3.put("plate_text", plateText);
                    contentValues3.put("transaction_type", "PARCA_ALIMI_ACIK_HESAP");
                    contentValues3.put("item_description", StringsKt.trim(itemName).toString());
                    contentValues3.put("amount", Long.valueOf(round));
                    contentValues3.put("created_at", Long.valueOf(currentTimeMillis));
                    writableDatabase.insertOrThrow("supplier_transactions", (String) null, contentValues3);
                } else if ("PESIN_ODENDI".equals(paymentStatus)) {
                    if (round > 0) {
                        ContentValues contentValues4 = new ContentValues();
                        contentValues4.put("kind", "OUT");
                        contentValues4.put("amount", Long.valueOf(round));
                        contentValues4.put("note", "Parça peşin: " + itemName + " (" + orderNo + ")");
                        contentValues4.put("created_at", Long.valueOf(currentTimeMillis));
                        writableDatabase.insertOrThrow("cash_moves", (String) null, contentValues4);
                    }
                    ContentValues contentValues5 = new ContentValues();
                    contentValues5.put("supplier_id", supplier);
                    contentValues5.put("service_order_id", Long.valueOf(orderId));
                    contentValues5.put("service_order_item_id", Long.valueOf(insertOrThrow));
                    contentValues5.put("plate_text", plateText);
                    contentValues5.put("transaction_type", "PARCA_ALIMI_PESIN");
                    contentValues5.put("item_description", itemName + " (Peşin ödendi)");
                    contentValues5.put("amount", 0L);
                    contentValues5.put("created_at", Long.valueOf(currentTimeMillis));
                    writableDatabase.insertOrThrow("supplier_transactions", (String) null, contentValues5);
                }
            }
            writableDatabase.setTransactionSuccessful();
        } finally {
            writableDatabase.endTransaction();
        }
    }

    /**
     * Overwrites every editable header field of an order in one UPDATE without a transaction. A
     * missing order id is ignored silently, while an order with status TESLIM_EDILDI is rejected.
     * status, paid_amount, payment_method and the snapshot totals are not touched. Text fields are
     * trimmed before storing.
     */
    public static void updateServiceOrderHeader(AppDatabase appDatabase, long orderId, Long customerId, int currentKm, int nextKm, long nextDate, String fuelLevel, String accessoriesAndValuables, String complaint, String diagnosisNotes, String deferredIssuesNote, String maintenanceChecklistJson, long laborCost, long discount, int warrantyDays) {
        ServiceOrder order = appDatabase.findServiceOrder(orderId);
        if (order != null) {
            if (order.status.equals("TESLIM_EDILDI")) {
                throw new IllegalStateException("Teslim edilmiş iş emrinin başlık bilgileri doğrudan güncellenemez; önce yeniden açılmalıdır.");
            }
            SQLiteDatabase writableDatabase = appDatabase.getWritableDatabase();
            ContentValues contentValues = new ContentValues();
            // putNull is used so that clearing the customer actually writes NULL; leaving the key
            // out would keep the old customer_id.
            if (customerId != null) {
                contentValues.put("customer_id", customerId);
            } else {
                contentValues.putNull("customer_id");
            }
            contentValues.put("current_km", Integer.valueOf(currentKm));
            contentValues.put("next_km", Integer.valueOf(nextKm));
            contentValues.put("next_date", Long.valueOf(nextDate));
            contentValues.put("fuel_level", StringsKt.trim(fuelLevel).toString());
            contentValues.put("accessories_and_valuables", StringsKt.trim(accessoriesAndValuables).toString());
            contentValues.put("complaint", StringsKt.trim(complaint).toString());
            contentValues.put("diagnosis_notes", StringsKt.trim(diagnosisNotes).toString());
            contentValues.put("deferred_issues_note", StringsKt.trim(deferredIssuesNote).toString());
            contentValues.put("maintenance_checklist_json", StringsKt.trim(maintenanceChecklistJson).toString());
            contentValues.put("labor_cost", Long.valueOf(laborCost));
            contentValues.put("discount", Long.valueOf(discount));
            contentValues.put("warranty_days", Integer.valueOf(warrantyDays));
            // attributes_json (tyre / appliance / device data from check-in) is left as it is.
            writableDatabase.update("service_orders", contentValues, "id = ?", new String[]{String.valueOf(orderId)});
        }
    }

    /**
     * Moves an order to a new status. Guards run in this order: the TESLIM_EDILDI target is
     * refused, then an order that is already TESLIM_EDILDI or IPTAL is refused, then the change
     * must appear in ServiceStatusTransitions.transitions. A move to IPTAL reverses the order's
     * effects inside a transaction. Any other allowed status is written with a plain update, and
     * HAZIR also stamps completed_at.
     */
    public static void changeServiceOrderStatus(AppDatabase appDatabase, long orderId, String newStatus) {
        long currentTimeMillis = System.currentTimeMillis();
        ServiceOrder order = appDatabase.findServiceOrder(orderId);
        if (order == null) {
            throw new IllegalArgumentException("İş emri bulunamadı: " + orderId);
        }
        String currentStatus = order.status;
        if (newStatus.equals("TESLIM_EDILDI")) {
            throw new IllegalArgumentException("Teslim durumuna geçiş için deliverOrder kullanılmalıdır.");
        } else if (currentStatus.equals("TESLIM_EDILDI")) {
            throw new IllegalStateException("Teslim edilmiş iş emrinin durumu doğrudan değiştirilemez. Önce yeniden açılmalıdır.");
        } else if (currentStatus.equals("IPTAL")) {
            throw new IllegalStateException("İptal edilmiş iş emrinin durumu doğrudan değiştirilemez. Önce yeniden açılmalıdır.");
        }
        // Setting an order to its current status skips the transition check and still runs the
        // update below; for HAZIR that refreshes completed_at.
        if (!currentStatus.equals(newStatus)) {
            // The allowed targets are looked up by the current status; a status with no entry, or
            // a target not in its set, is rejected.
            Set allowed = (Set) ((Map) ServiceStatusTransitions.transitions).get(currentStatus);
            if (allowed == null || !allowed.contains(newStatus)) {
                throw new IllegalStateException("Geçersiz durum geçişi: " + currentStatus + " -> " + newStatus);
            }
        }
        if (newStatus.equals("IPTAL")) {
            SQLiteDatabase writableDatabase = appDatabase.getWritableDatabase();
            writableDatabase.beginTransaction();
            try {
                // The order is read again inside the transaction. Returning early here ends the
                // transaction without marking it successful, but nothing has been written yet at
                // that point.
                ServiceOrder current = appDatabase.findServiceOrder(orderId);
                if (current == null) {
                    return;
                }
                long paidAmount = current.paidAmount;
                String status = current.status;
                String orderNo = current.orderNo;
                if (status.equals("IPTAL")) {
                    return;
                }
                long currentTimeMillis2 = System.currentTimeMillis();
                // Reverse the stock, supplier and cash effects of every item
                ListIterator iterator = appDatabase.listServiceOrderItems(orderId).listIterator(0);
                while (iterator.hasNext()) {
                    ServiceOrderItem orderItem = (ServiceOrderItem) iterator.next();
                    String sourceType = orderItem.sourceType;
                    String paymentStatus = orderItem.supplierPaymentStatus;
                    Long supplierId = orderItem.supplierId;
                    double quantity = orderItem.quantity;
                    long totalCost = orderItem.totalCost;
                    String itemName = orderItem.itemName;
                    Long productId = orderItem.productId;
                    if (sourceType.equals("STOKTAN") && productId != null) {
                        writableDatabase.execSQL("UPDATE products SET stock = stock + ?, updated_at = ? WHERE id = ?", new Object[]{Double.valueOf(quantity), Long.valueOf(currentTimeMillis2), productId});
                        ContentValues contentValues = new ContentValues();
                        contentValues.put("product_id", productId);
                        String barcode = orderItem.barcode;
                        if (barcode == null) {
                            barcode = "";
                        }
                        contentValues.put("barcode", barcode);
                        contentValues.put("name", itemName);
                        contentValues.put("qty", Double.valueOf(quantity));
                        contentValues.put("kind", "IN");
                        contentValues.put("note", "İş emri iptal: " + orderNo);
                        contentValues.put("created_at", Long.valueOf(currentTimeMillis2));
                        writableDatabase.insertOrThrow("stock_moves", (String) null, contentValues);
                    }
                    if (sourceType.equals("PARCACIDAN") && supplierId != null && "ACIK_HESAP_BORC".equals(paymentStatus)) {
                        ContentValues contentValues2 = new ContentValues();
                        contentValues2.put("supplier_id", supplierId);
                        contentValues2.put("service_order_id", Long.valueOf(orderId));
                        contentValues2.put("service_order_item_id", Long.valueOf(orderItem.id));
                        // The vehicle is looked up once per matching item to copy its plate into
                        // the reversing transaction, using an empty string when the vehicle row is
                        // missing.
                        Vehicle vehicle = appDatabase.findVehicle(current.vehicleId);
                        contentValues2.put("plate_text", vehicle != null ? vehicle.plateOrSerial : "");
                        contentValues2.put("transaction_type", "SIPARIS_IPTAL");
                        contentValues2.put("item_description", "İş emri iptal: " + itemName);
                        contentValues2.put("amount", Long.valueOf(-totalCost));
                        contentValues2.put("created_at", Long.valueOf(currentTimeMillis2));
                        writableDatabase.insertOrThrow("supplier_transactions", (String) null, contentValues2);
                    }
                    if (sourceType.equals("PARCACIDAN") && "PESIN_ODENDI".equals(paymentStatus) && totalCost > 0) {
                        ContentValues contentValues3 = new ContentValues();
                        contentValues3.put("kind", "IN");
                        contentValues3.put("amount", Long.valueOf(totalCost));
                        contentValues3.put("note", "İptal: Parça peşin iadesi (" + itemName + " - " + orderNo + ")");
                        contentValues3.put("created_at", Long.valueOf(currentTimeMillis2));
                        writableDatabase.insertOrThrow("cash_moves", (String) null, contentValues3);
                    }
                }
                // Ledger rows for the order are deleted rather than offset; findCustomer computes
                // the balance as a sum over ledger, so the customer's balance changes as soon as
                // this commits.
                writableDatabase.delete("ledger", "service_order_id = ?", new String[]{String.valueOf(orderId)});
                // When the order read inside the transaction is TESLIM_EDILDI with payment method
                // NAKIT and a positive paid amount, the paid amount goes back out of the till as a
                // cash OUT move.
                if (status.equals("TESLIM_EDILDI") && "NAKIT".equals(current.paymentMethod) && paidAmount > 0) {
                    ContentValues contentValues4 = new ContentValues();
                    contentValues4.put("kind", "OUT");
                    contentValues4.put("amount", Long.valueOf(paidAmount));
                    contentValues4.put("note", "İptal: İş emri tahsilat iadesi (" + orderNo + ")");
                    contentValues4.put("created_at", Long.valueOf(currentTimeMillis2));
                    writableDatabase.insertOrThrow("cash_moves", (String) null, contentValues4);
                }
                // The status is written last, after all reversals, so it changes only if every
                // reversal succeeded.
                writableDatabase.execSQL("UPDATE service_orders SET status = 'IPTAL' WHERE id = ?", new Long[]{Long.valueOf(orderId)});
                writableDatabase.setTransactionSuccessful();
                return;
            } finally {
                writableDatabase.endTransaction();
            }
        }
        ContentValues contentValues5 = new ContentValues();
        contentValues5.put("status", newStatus);
        // completed_at uses the time taken at the start of the method, and statuses other than
        // HAZIR leave it unchanged.
        if (newStatus.equals("HAZIR")) {
            contentValues5.put("completed_at", Long.valueOf(currentTimeMillis));
        }
        appDatabase.getWritableDatabase().update("service_orders", contentValues5, "id = ?", new String[]{String.valueOf(orderId)});
    }

    /**
     * Records a photo for an order at a given stage. latestMediaFile later finds the newest row
     * per order and stage by the highest id. The file path is stored as given and is not checked
     * against the disk here.
     */
    public static void addServiceMedia(AppDatabase appDatabase, long orderId, String filePath, String stage, String timestampText, int defaultsMask) {
        long currentTimeMillis = System.currentTimeMillis();
        SQLiteDatabase writableDatabase = appDatabase.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put("service_order_id", Long.valueOf(orderId));
        contentValues.put("file_path", filePath);
        contentValues.put("media_type", "PHOTO");
        contentValues.put("stage", stage);
        contentValues.put("timestamp_text", timestampText);
        contentValues.put("created_at", Long.valueOf(currentTimeMillis));
        writableDatabase.insertOrThrow("service_media", (String) null, contentValues);
    }

    /**
     * Creates a supplier with the fixed category YEDEK_PARCACI and empty notes and returns the new
     * row id; insertOrThrow throws on failure instead of returning −1.
     */
    public static long addSupplier(AppDatabase appDatabase, String name, String phone) {
        long currentTimeMillis = System.currentTimeMillis();
        SQLiteDatabase writableDatabase = appDatabase.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put("name", StringsKt.trim(name).toString());
        contentValues.put("phone", StringsKt.trim(phone).toString());
        contentValues.put("category", "YEDEK_PARCACI");
        contentValues.put("notes", StringsKt.trim("").toString());
        contentValues.put("created_at", Long.valueOf(currentTimeMillis));
        return writableDatabase.insertOrThrow("suppliers", (String) null, contentValues);
    }

    /**
     * Sets the stored tire set to TESLIM_EDILDI and stamps delivered_at with the current time; an
     * id with no row updates nothing and raises no error.
     */
    public static void markTireDelivered(AppDatabase appDatabase, long tireStorageId) {
        long currentTimeMillis = System.currentTimeMillis();
        ContentValues contentValues = new ContentValues();
        contentValues.put("status", "TESLIM_EDILDI");
        contentValues.put("delivered_at", Long.valueOf(currentTimeMillis));
        appDatabase.getWritableDatabase().update("tire_storage", contentValues, "id = ?", new String[]{String.valueOf(tireStorageId)});
    }

    /**
     * Returns the newest photo file for an order and stage, or null when no row exists or the
     * recorded path no longer exists on disk. The cursor is closed before the file check on the
     * normal path; on an exception closeFinally closes it and the exception is rethrown.
     */
    public final File latestMediaFile(long orderId, String stage) {
        String filePath = null;
        Cursor rawQuery = getReadableDatabase().rawQuery("SELECT file_path FROM service_media WHERE service_order_id = ? AND stage = ? ORDER BY id DESC LIMIT 1", new String[]{String.valueOf(orderId), stage});
        try {
            if (rawQuery.moveToFirst()) {
                filePath = rawQuery.getString(0);
            }
            rawQuery.close();
            if (filePath == null) {
                return null;
            }
            File file = new File(filePath);
            if (file.exists()) {
                return file;
            }
            return null;
        } catch (Throwable th) {
            CloseableKt.closeFinally(rawQuery, th);
            throw th;
        }
    }

    /**
     * Builds the next order number for the year of timeMillis. Calendar field 1 is Calendar.YEAR.
     * The latest row by id whose number starts with the year prefix is taken, its text after the
     * last '-' is parsed and incremented, and the result is padded to four digits. Example: a last
     * number ending in 0041 gives 0042; no row for the year, or a non-numeric tail, counts from 0
     * and gives 0001; 9999 gives 10000, printed with five digits.
     */
    public final String nextOrderNo(long timeMillis) throws IOException {
        Calendar instance = Calendar.getInstance();
        instance.setTimeInMillis(timeMillis);
        int year = instance.get(1);
        String prefix = "SRV-" + year + "-";
        // Ordering by id, not by the number itself, means the most recently inserted order of that
        // year decides the next number.
        Cursor rawQuery = getReadableDatabase().rawQuery("SELECT order_no FROM service_orders WHERE order_no LIKE ? ORDER BY id DESC LIMIT 1", new String[]{prefix + "%"});
        try {
            String lastOrderNo;
            if (rawQuery.moveToFirst()) {
                lastOrderNo = rawQuery.getString(0);
            } else {
                lastOrderNo = null;
            }
            rawQuery.close();
            int nextNumber = 1;
            // The result depends only on rows already stored, so two calls before an insert return
            // the same number, and the UNIQUE order_no column would reject the second insert.
            if (lastOrderNo != null) {
                int separator = lastOrderNo.lastIndexOf('-');
                if (separator != -1) {
                    lastOrderNo = lastOrderNo.substring(separator + 1, lastOrderNo.length());
                }
                Integer lastNumber = StringsKt.toIntOrNull(lastOrderNo);
                nextNumber = 1 + (lastNumber != null ? lastNumber.intValue() : 0);
            }
            Object[] formatArgs = {Integer.valueOf(nextNumber)};
            return String.format(prefix + "%04d", Arrays.copyOf(formatArgs, formatArgs.length));
        } catch (Throwable th) {
            CloseableKt.closeFinally(rawQuery, th);
            throw th;
        }
    }

    /**
     * Selects the 27 columns in the order readServiceOrder expects and returns null when no order
     * has this id.
     */
    public final ServiceOrder findServiceOrder(long orderId) {
        Cursor rawQuery = getReadableDatabase().rawQuery("SELECT id, order_no, customer_id, vehicle_id, current_km, next_km, next_date, fuel_level, accessories_and_valuables, complaint, diagnosis_notes, deferred_issues_note, maintenance_checklist_json, status, labor_cost, discount, paid_amount, payment_method, warranty_days, snapshot_parts_sales, snapshot_parts_cost, snapshot_grand_total, snapshot_net_profit, created_at, completed_at, delivered_at, attributes_json\n           FROM service_orders WHERE id = ?", new String[]{String.valueOf(orderId)});
        try {
            ServiceOrder order = rawQuery.moveToFirst() ? readServiceOrder(rawQuery) : null;
            rawQuery.close();
            return order;
        } catch (Throwable th) {
            CloseableKt.closeFinally(rawQuery, th);
            throw th;
        }
    }

    public final ServiceOrderItem findServiceOrderItem(long itemId) {
        Cursor rawQuery = getReadableDatabase().rawQuery("SELECT id, service_order_id, item_type, source_type, product_id, supplier_id, supplier_name, supplier_payment_status, barcode, item_name, part_brand_or_oem, quantity, buy_price, unit_price, total_cost, total_price, is_defective_returned, created_at\n           FROM service_order_items WHERE id = ?", new String[]{String.valueOf(itemId)});
        try {
            ServiceOrderItem item = rawQuery.moveToFirst() ? readServiceOrderItem(rawQuery) : null;
            rawQuery.close();
            return item;
        } catch (Throwable th) {
            CloseableKt.closeFinally(rawQuery, th);
            throw th;
        }
    }

    /**
     * Items come back in ascending id order, which is insertion order; cancelling an order walks
     * this list to undo each item.
     */
    public final List listServiceOrderItems(long orderId) {
        Cursor rawQuery = getReadableDatabase().rawQuery("SELECT id, service_order_id, item_type, source_type, product_id, supplier_id, supplier_name, supplier_payment_status, barcode, item_name, part_brand_or_oem, quantity, buy_price, unit_price, total_cost, total_price, is_defective_returned, created_at\n           FROM service_order_items WHERE service_order_id = ? ORDER BY id ASC", new String[]{String.valueOf(orderId)});
        try {
            List newItemList = CollectionsKt.createListBuilder();
            while (rawQuery.moveToNext()) {
                newItemList.add(readServiceOrderItem(rawQuery));
            }
            List items = CollectionsKt.build(newItemList);
            rawQuery.close();
            return items;
        } catch (Throwable th) {
            CloseableKt.closeFinally(rawQuery, th);
            throw th;
        }
    }

    public final List listServiceMedia(long orderId) throws IOException {
        Cursor rawQuery = getReadableDatabase().rawQuery("SELECT id, service_order_id, file_path, media_type, stage, timestamp_text, created_at FROM service_media WHERE service_order_id = ? ORDER BY id ASC", new String[]{String.valueOf(orderId)});
        try {
            List newItemList = CollectionsKt.createListBuilder();
            while (rawQuery.moveToNext()) {
                // ServiceMedia receives its numeric fields first (id, order id, created_at from
                // position 6) and then the four text columns.
                newItemList.add(new ServiceMedia(rawQuery.getLong(0), rawQuery.getLong(1), rawQuery.getLong(6), rawQuery.getString(2), rawQuery.getString(3), rawQuery.getString(4), rawQuery.getString(5)));
            }
            List media = CollectionsKt.build(newItemList);
            rawQuery.close();
            return media;
        } catch (Throwable th) {
            CloseableKt.closeFinally(rawQuery, th);
            throw th;
        }
    }

    public final Product findProduct(long productId) {
        Cursor rawQuery = getReadableDatabase().rawQuery("SELECT id, barcode, name, price, stock, cost, unit, min_stock, shelf, notes, fav, updated_at FROM products WHERE id = ?", new String[]{String.valueOf(productId)});
        try {
            Product product = rawQuery.moveToFirst() ? readProduct(rawQuery) : null;
            rawQuery.close();
            return product;
        } catch (Throwable th) {
            CloseableKt.closeFinally(rawQuery, th);
            throw th;
        }
    }

    /**
     * Sorting by name with NOCASE sets which product wins when addServiceOrderItem matches several
     * products with the same name.
     */
    public final List listProducts() {
        Cursor rawQuery = getReadableDatabase().rawQuery("SELECT id, barcode, name, price, stock, cost, unit, min_stock, shelf, notes, fav, updated_at FROM products ORDER BY name COLLATE NOCASE", (String[]) null);
        try {
            List newItemList = CollectionsKt.createListBuilder();
            while (rawQuery.moveToNext()) {
                newItemList.add(readProduct(rawQuery));
            }
            List products = CollectionsKt.build(newItemList);
            rawQuery.close();
            return products;
        } catch (Throwable th) {
            CloseableKt.closeFinally(rawQuery, th);
            throw th;
        }
    }

    /**
     * Takes a delivered order back into work. Only an order with status TESLIM_EDILDI is changed;
     * for any other status, or a missing order, the transaction ends without being marked
     * successful and nothing is written. Its ledger rows are deleted, a NAKIT payment is returned
     * as a cash OUT move, and the status becomes LIFTE_TAMIRDE with payment and snapshot fields
     * zeroed. Items and stock are left as they are, so the parts stay consumed.
     */
    public final void reopenServiceOrder(long orderId) {
        SQLiteDatabase writableDatabase = getWritableDatabase();
        writableDatabase.beginTransaction();
        try {
            ServiceOrder order = findServiceOrder(orderId);
            if (order != null) {
                long paidAmount = order.paidAmount;
                if (order.status.equals("TESLIM_EDILDI")) {
                    writableDatabase.delete("ledger", "service_order_id = ?", new String[]{String.valueOf(orderId)});
                    if ("NAKIT".equals(order.paymentMethod) && paidAmount > 0) {
                        ContentValues contentValues = new ContentValues();
                        contentValues.put("kind", "OUT");
                        contentValues.put("amount", Long.valueOf(paidAmount));
                        contentValues.put("note", "İş emri yeniden açıldı (tahsilat iptal): " + order.orderNo);
                        contentValues.put("created_at", Long.valueOf(System.currentTimeMillis()));
                        writableDatabase.insertOrThrow("cash_moves", (String) null, contentValues);
                    }
                    writableDatabase.execSQL("\n                UPDATE service_orders\n                SET status = 'LIFTE_TAMIRDE',\n                    delivered_at = NULL,\n                    paid_amount = 0,\n                    payment_method = NULL,\n                    snapshot_parts_sales = 0,\n                    snapshot_parts_cost = 0,\n                    snapshot_grand_total = 0,\n                    snapshot_net_profit = 0\n                WHERE id = ?\n            ", new Long[]{Long.valueOf(orderId)});
                    writableDatabase.setTransactionSuccessful();
                }
            }
        } finally {
            writableDatabase.endTransaction();
        }
    }

    public final Supplier findSupplier(long supplierId) {
        // SUM over no rows gives NULL, so COALESCE turns a supplier without transactions into a
        // balance of 0.
        Cursor rawQuery = getReadableDatabase().rawQuery("SELECT s.id, s.name, s.phone, s.category, s.notes,\n                  COALESCE((SELECT SUM(amount) FROM supplier_transactions WHERE supplier_id = s.id), 0), s.created_at\n           FROM suppliers s WHERE s.id = ?", new String[]{String.valueOf(supplierId)});
        try {
            Supplier supplier = rawQuery.moveToFirst() ? readSupplier(rawQuery) : null;
            rawQuery.close();
            return supplier;
        } catch (Throwable th) {
            CloseableKt.closeFinally(rawQuery, th);
            throw th;
        }
    }

    /**
     * Uses the same balance subquery as findSupplier for every supplier, ordered by name without
     * case.
     */
    public final List listSuppliers() {
        Cursor rawQuery = getReadableDatabase().rawQuery("SELECT s.id, s.name, s.phone, s.category, s.notes,\n                  COALESCE((SELECT SUM(amount) FROM supplier_transactions WHERE supplier_id = s.id), 0), s.created_at\n           FROM suppliers s ORDER BY s.name COLLATE NOCASE", (String[]) null);
        try {
            List newItemList = CollectionsKt.createListBuilder();
            while (rawQuery.moveToNext()) {
                newItemList.add(readSupplier(rawQuery));
            }
            List suppliers = CollectionsKt.build(newItemList);
            rawQuery.close();
            return suppliers;
        } catch (Throwable th) {
            CloseableKt.closeFinally(rawQuery, th);
            throw th;
        }
    }

    public final Vehicle findVehicle(long vehicleId) {
        Cursor rawQuery = getReadableDatabase().rawQuery("SELECT id, customer_id, plate_or_serial, chassis_no, engine_no, category, brand, model, model_year, fuel_type, last_km, next_service_km, next_service_date, notes, created_at, attributes_json\n           FROM vehicles_or_devices WHERE id = ?", new String[]{String.valueOf(vehicleId)});
        try {
            Vehicle vehicle = rawQuery.moveToFirst() ? readVehicle(rawQuery) : null;
            rawQuery.close();
            return vehicle;
        } catch (Throwable th) {
            CloseableKt.closeFinally(rawQuery, th);
            throw th;
        }
    }

    /**
     * The plate is passed through VehicleIdentifiers.normalizePlate before the exact comparison,
     * so it matches only if stored plates were saved in the same normalized form. plate_or_serial
     * is UNIQUE, so at most one row can match.
     */
    public final Vehicle findVehicleByPlate(String plate) {
        Cursor rawQuery = getReadableDatabase().rawQuery("SELECT id, customer_id, plate_or_serial, chassis_no, engine_no, category, brand, model, model_year, fuel_type, last_km, next_service_km, next_service_date, notes, created_at, attributes_json\n               FROM vehicles_or_devices WHERE plate_or_serial = ?", new String[]{VehicleIdentifiers.normalizePlate(plate)});
        try {
            Vehicle vehicle = rawQuery.moveToFirst() ? readVehicle(rawQuery) : null;
            rawQuery.close();
            return vehicle;
        } catch (Throwable th) {
            CloseableKt.closeFinally(rawQuery, th);
            throw th;
        }
    }

    /**
     * The balance at position 5 is the signed sum of this customer's ledger amounts, or 0 when
     * there are none.
     */
    public final Customer findCustomer(long customerId) {
        Cursor rawQuery = getReadableDatabase().rawQuery("SELECT c.id, c.name, c.phone, c.address, c.note, \n                  COALESCE((SELECT SUM(amount) FROM ledger WHERE customer_id = c.id), 0), c.created_at\n           FROM customers c WHERE c.id = ?", new String[]{String.valueOf(customerId)});
        try {
            Customer customer = rawQuery.moveToFirst() ? readCustomer(rawQuery) : null;
            rawQuery.close();
            return customer;
        } catch (Throwable th) {
            CloseableKt.closeFinally(rawQuery, th);
            throw th;
        }
    }

    /**
     * SQLite starts each connection with foreign keys switched off, so they are enabled here on
     * every open; without this, the ON DELETE CASCADE, SET NULL and RESTRICT rules in the schema
     * would not be enforced.
     */
    @Override
    public final void onConfigure(SQLiteDatabase db) {
        super.onConfigure(db);
        db.setForeignKeyConstraintsEnabled(true);
    }

    /**
     * Creates the full version-3 schema in one pass, including the maintenance catalog with its
     * seed rows and the tire storage table, so a new install never passes through onUpgrade.
     * SQLite accepts foreign keys to tables created later, such as service_order_items referring
     * to products.
     */
    @Override
    public final void onCreate(SQLiteDatabase db) {
        db.execSQL("\n            CREATE TABLE customers (\n                id INTEGER PRIMARY KEY AUTOINCREMENT,\n                name TEXT NOT NULL,\n                phone TEXT NOT NULL DEFAULT '',\n                address TEXT NOT NULL DEFAULT '',\n                note TEXT NOT NULL DEFAULT '',\n                created_at INTEGER NOT NULL\n            )\n        ");
        // ledger.service_order_id has no foreign key, so deleting an order does not remove its
        // ledger rows; cancel and reopen delete them explicitly.
        db.execSQL("\n            CREATE TABLE ledger (\n                id INTEGER PRIMARY KEY AUTOINCREMENT,\n                customer_id INTEGER NOT NULL,\n                amount INTEGER NOT NULL,\n                kind TEXT NOT NULL,\n                service_order_id INTEGER,\n                note TEXT NOT NULL DEFAULT '',\n                created_at INTEGER NOT NULL,\n                FOREIGN KEY (customer_id) REFERENCES customers(id) ON DELETE CASCADE\n            )\n        ");
        db.execSQL("\n            CREATE TABLE suppliers (\n                id INTEGER PRIMARY KEY AUTOINCREMENT,\n                name TEXT NOT NULL,\n                phone TEXT NOT NULL DEFAULT '',\n                category TEXT NOT NULL DEFAULT 'YEDEK_PARCACI',\n                notes TEXT NOT NULL DEFAULT '',\n                created_at INTEGER NOT NULL\n            )\n        ");
        db.execSQL("\n            CREATE TABLE supplier_transactions (\n                id INTEGER PRIMARY KEY AUTOINCREMENT,\n                supplier_id INTEGER NOT NULL,\n                service_order_id INTEGER,\n                service_order_item_id INTEGER,\n                plate_text TEXT,\n                transaction_type TEXT NOT NULL,\n                item_description TEXT NOT NULL,\n                amount INTEGER NOT NULL,\n                created_at INTEGER NOT NULL,\n                FOREIGN KEY (supplier_id) REFERENCES suppliers(id) ON DELETE CASCADE\n            )\n        ");
        db.execSQL("\n            CREATE TABLE vehicles_or_devices (\n                id INTEGER PRIMARY KEY AUTOINCREMENT,\n                customer_id INTEGER,\n                plate_or_serial TEXT NOT NULL UNIQUE,\n                chassis_no TEXT NOT NULL DEFAULT '',\n                engine_no TEXT NOT NULL DEFAULT '',\n                category TEXT NOT NULL DEFAULT 'OTO',\n                brand TEXT NOT NULL DEFAULT '',\n                model TEXT NOT NULL DEFAULT '',\n                model_year INTEGER NOT NULL DEFAULT 0,\n                fuel_type TEXT NOT NULL DEFAULT '',\n                last_km INTEGER NOT NULL DEFAULT 0,\n                next_service_km INTEGER NOT NULL DEFAULT 0,\n                next_service_date INTEGER NOT NULL DEFAULT 0,\n                notes TEXT NOT NULL DEFAULT '',\n                created_at INTEGER NOT NULL,\n                attributes_json TEXT NOT NULL DEFAULT '{}',\n                FOREIGN KEY (customer_id) REFERENCES customers(id) ON DELETE SET NULL\n            )\n        ");
        // RESTRICT on vehicle_id stops a vehicle from being deleted while any order refers to it,
        // whereas deleting a customer only sets customer_id to NULL.
        db.execSQL("\n            CREATE TABLE service_orders (\n                id INTEGER PRIMARY KEY AUTOINCREMENT,\n                order_no TEXT NOT NULL UNIQUE,\n                customer_id INTEGER,\n                vehicle_id INTEGER NOT NULL,\n                current_km INTEGER NOT NULL DEFAULT 0,\n                next_km INTEGER NOT NULL DEFAULT 0,\n                next_date INTEGER NOT NULL DEFAULT 0,\n                fuel_level TEXT NOT NULL DEFAULT '',\n                accessories_and_valuables TEXT NOT NULL DEFAULT '',\n                complaint TEXT NOT NULL DEFAULT '',\n                diagnosis_notes TEXT NOT NULL DEFAULT '',\n                deferred_issues_note TEXT NOT NULL DEFAULT '',\n                maintenance_checklist_json TEXT NOT NULL DEFAULT '',\n                status TEXT NOT NULL DEFAULT 'BEKLIYOR',\n                labor_cost INTEGER NOT NULL DEFAULT 0,\n                discount INTEGER NOT NULL DEFAULT 0,\n                paid_amount INTEGER NOT NULL DEFAULT 0,\n                payment_method TEXT,\n                warranty_days INTEGER NOT NULL DEFAULT 0,\n                snapshot_parts_sales INTEGER NOT NULL DEFAULT 0,\n                snapshot_parts_cost INTEGER NOT NULL DEFAULT 0,\n                snapshot_grand_total INTEGER NOT NULL DEFAULT 0,\n                snapshot_net_profit INTEGER NOT NULL DEFAULT 0,\n                created_at INTEGER NOT NULL,\n                completed_at INTEGER,\n                delivered_at INTEGER,\n                attributes_json TEXT NOT NULL DEFAULT '{}',\n                FOREIGN KEY (customer_id) REFERENCES customers(id) ON DELETE SET NULL,\n                FOREIGN KEY (vehicle_id) REFERENCES vehicles_or_devices(id) ON DELETE RESTRICT\n            )\n        ");
        // Items are removed together with their order through CASCADE, and lose their product or
        // supplier link through SET NULL when those rows are deleted.
        db.execSQL("\n            CREATE TABLE service_order_items (\n                id INTEGER PRIMARY KEY AUTOINCREMENT,\n                service_order_id INTEGER NOT NULL,\n                item_type TEXT NOT NULL,\n                source_type TEXT NOT NULL,\n                product_id INTEGER,\n                supplier_id INTEGER,\n                supplier_name TEXT,\n                supplier_payment_status TEXT,\n                barcode TEXT,\n                item_name TEXT NOT NULL,\n                part_brand_or_oem TEXT NOT NULL DEFAULT '',\n                quantity REAL NOT NULL DEFAULT 1.0,\n                buy_price INTEGER NOT NULL DEFAULT 0,\n                unit_price INTEGER NOT NULL DEFAULT 0,\n                total_cost INTEGER NOT NULL DEFAULT 0,\n                total_price INTEGER NOT NULL DEFAULT 0,\n                is_defective_returned INTEGER NOT NULL DEFAULT 0,\n                created_at INTEGER NOT NULL,\n                FOREIGN KEY (service_order_id) REFERENCES service_orders(id) ON DELETE CASCADE,\n                FOREIGN KEY (product_id) REFERENCES products(id) ON DELETE SET NULL,\n                FOREIGN KEY (supplier_id) REFERENCES suppliers(id) ON DELETE SET NULL\n            )\n        ");
        db.execSQL("\n            CREATE TABLE service_media (\n                id INTEGER PRIMARY KEY AUTOINCREMENT,\n                service_order_id INTEGER NOT NULL,\n                file_path TEXT NOT NULL,\n                media_type TEXT NOT NULL DEFAULT 'PHOTO',\n                stage TEXT NOT NULL,\n                timestamp_text TEXT NOT NULL,\n                created_at INTEGER NOT NULL,\n                FOREIGN KEY (service_order_id) REFERENCES service_orders(id) ON DELETE CASCADE\n            )\n        ");
        // barcode is UNIQUE but nullable, and SQLite lets several rows hold NULL in a UNIQUE
        // column, so products without a barcode do not conflict.
        db.execSQL("\n            CREATE TABLE products (\n                id INTEGER PRIMARY KEY AUTOINCREMENT,\n                barcode TEXT UNIQUE,\n                name TEXT NOT NULL,\n                price INTEGER NOT NULL DEFAULT 0,\n                stock REAL NOT NULL DEFAULT 0.0,\n                cost INTEGER NOT NULL DEFAULT 0,\n                unit TEXT NOT NULL DEFAULT '',\n                min_stock REAL NOT NULL DEFAULT -1.0,\n                shelf TEXT NOT NULL DEFAULT '',\n                notes TEXT NOT NULL DEFAULT '',\n                fav INTEGER NOT NULL DEFAULT 0,\n                updated_at INTEGER NOT NULL\n            )\n        ");
        db.execSQL("\n            CREATE TABLE stock_moves (\n                id INTEGER PRIMARY KEY AUTOINCREMENT,\n                product_id INTEGER NOT NULL,\n                barcode TEXT NOT NULL DEFAULT '',\n                name TEXT NOT NULL DEFAULT '',\n                qty REAL NOT NULL,\n                kind TEXT NOT NULL,\n                note TEXT NOT NULL DEFAULT '',\n                created_at INTEGER NOT NULL,\n                FOREIGN KEY (product_id) REFERENCES products(id) ON DELETE CASCADE\n            )\n        ");
        db.execSQL("\n            CREATE TABLE cash_moves (\n                id INTEGER PRIMARY KEY AUTOINCREMENT,\n                kind TEXT NOT NULL,\n                amount INTEGER NOT NULL,\n                note TEXT NOT NULL DEFAULT '',\n                created_at INTEGER NOT NULL\n            )\n        ");
        db.execSQL("\n            CREATE TABLE closings (\n                id INTEGER PRIMARY KEY AUTOINCREMENT,\n                expected INTEGER NOT NULL,\n                counted INTEGER NOT NULL,\n                note TEXT NOT NULL DEFAULT '',\n                created_at INTEGER NOT NULL\n            )\n        ");
        db.execSQL("CREATE INDEX idx_ledger_cust ON ledger(customer_id)");
        db.execSQL("CREATE INDEX idx_sup_tx_sup ON supplier_transactions(supplier_id)");
        db.execSQL("CREATE INDEX idx_veh_plate ON vehicles_or_devices(plate_or_serial)");
        db.execSQL("CREATE INDEX idx_veh_vin ON vehicles_or_devices(chassis_no)");
        db.execSQL("CREATE INDEX idx_veh_cust ON vehicles_or_devices(customer_id)");
        db.execSQL("CREATE INDEX idx_order_veh ON service_orders(vehicle_id)");
        db.execSQL("CREATE INDEX idx_order_cust ON service_orders(customer_id)");
        db.execSQL("CREATE INDEX idx_order_status ON service_orders(status)");
        db.execSQL("CREATE INDEX idx_order_created ON service_orders(created_at)");
        db.execSQL("CREATE INDEX idx_items_order ON service_order_items(service_order_id)");
        db.execSQL("CREATE INDEX idx_media_order ON service_media(service_order_id)");
        db.execSQL("CREATE INDEX idx_prod_barcode ON products(barcode)");
        db.execSQL("CREATE INDEX idx_stock_moves_prod ON stock_moves(product_id)");
        db.execSQL("CREATE INDEX idx_cash_created ON cash_moves(created_at)");
        db.execSQL("\n            CREATE TABLE maintenance_catalog (\n                id INTEGER PRIMARY KEY AUTOINCREMENT,\n                vehicle_type TEXT NOT NULL,\n                interval_km INTEGER NOT NULL,\n                interval_months INTEGER NOT NULL,\n                item_name TEXT NOT NULL,\n                default_action TEXT NOT NULL DEFAULT 'DEGISIM',\n                source_note TEXT NOT NULL DEFAULT ''\n            )\n        ");
        db.execSQL("CREATE INDEX idx_maint_cat_type_km ON maintenance_catalog(vehicle_type, interval_km)");
        seedMaintenanceCatalog(db);
        db.execSQL("\n            CREATE TABLE tire_storage (\n                id INTEGER PRIMARY KEY AUTOINCREMENT,\n                customer_id INTEGER,\n                customer_name TEXT NOT NULL,\n                customer_phone TEXT NOT NULL DEFAULT '',\n                plate_text TEXT NOT NULL DEFAULT '',\n                tire_brand TEXT NOT NULL DEFAULT '',\n                tire_size TEXT NOT NULL DEFAULT '',\n                dot_code TEXT NOT NULL DEFAULT '',\n                quantity INTEGER NOT NULL DEFAULT 4,\n                shelf_location TEXT NOT NULL DEFAULT '',\n                tread_depth_mm REAL NOT NULL DEFAULT 0.0,\n                season TEXT NOT NULL DEFAULT 'YAZLIK',\n                notes TEXT NOT NULL DEFAULT '',\n                status TEXT NOT NULL DEFAULT 'EMANETTE',\n                stored_at INTEGER NOT NULL,\n                expected_return_at INTEGER NOT NULL DEFAULT 0,\n                delivered_at INTEGER NOT NULL DEFAULT 0,\n                created_at INTEGER NOT NULL,\n                FOREIGN KEY (customer_id) REFERENCES customers(id) ON DELETE SET NULL\n            )\n        ");
        db.execSQL("CREATE INDEX idx_tire_storage_status ON tire_storage(status)");
        db.execSQL("CREATE INDEX idx_tire_storage_plate ON tire_storage(plate_text)");
        db.execSQL("CREATE INDEX idx_tire_storage_phone ON tire_storage(customer_phone)");
    }

    /**
     * The steps use separate ifs rather than else-if, so an old database runs every step newer
     * than its version in order; version 1 runs both blocks, while version 2 runs only the second.
     */
    @Override
    public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        if (oldVersion < 2) {
            // IF NOT EXISTS keeps the create statements from failing when the table or index is
            // already present, but the seed call below still adds its rows unconditionally.
            db.execSQL("\n                CREATE TABLE IF NOT EXISTS maintenance_catalog (\n                    id INTEGER PRIMARY KEY AUTOINCREMENT,\n                    vehicle_type TEXT NOT NULL,\n                    interval_km INTEGER NOT NULL,\n                    interval_months INTEGER NOT NULL,\n                    item_name TEXT NOT NULL,\n                    default_action TEXT NOT NULL DEFAULT 'DEGISIM',\n                    source_note TEXT NOT NULL DEFAULT ''\n                )\n            ");
            db.execSQL("CREATE INDEX IF NOT EXISTS idx_maint_cat_type_km ON maintenance_catalog(vehicle_type, interval_km)");
            seedMaintenanceCatalog(db);
        }
        if (oldVersion < 3) {
            // Adding a column fails when it already exists; that case is ignored
            try {
                // SQLite only allows adding a NOT NULL column when it has a non-null default, and
                // the '{}' default also fills every existing row.
                db.execSQL("ALTER TABLE vehicles_or_devices ADD COLUMN attributes_json TEXT NOT NULL DEFAULT '{}'");
            } catch (Exception ignored) {
            }
            try {
                db.execSQL("ALTER TABLE service_orders ADD COLUMN attributes_json TEXT NOT NULL DEFAULT '{}'");
            } catch (Exception ignored) {
            }
            db.execSQL("\n                CREATE TABLE IF NOT EXISTS tire_storage (\n                    id INTEGER PRIMARY KEY AUTOINCREMENT,\n                    customer_id INTEGER,\n                    customer_name TEXT NOT NULL,\n                    customer_phone TEXT NOT NULL DEFAULT '',\n                    plate_text TEXT NOT NULL DEFAULT '',\n                    tire_brand TEXT NOT NULL DEFAULT '',\n                    tire_size TEXT NOT NULL DEFAULT '',\n                    dot_code TEXT NOT NULL DEFAULT '',\n                    quantity INTEGER NOT NULL DEFAULT 4,\n                    shelf_location TEXT NOT NULL DEFAULT '',\n                    tread_depth_mm REAL NOT NULL DEFAULT 0.0,\n                    season TEXT NOT NULL DEFAULT 'YAZLIK',\n                    notes TEXT NOT NULL DEFAULT '',\n                    status TEXT NOT NULL DEFAULT 'EMANETTE',\n                    stored_at INTEGER NOT NULL,\n                    expected_return_at INTEGER NOT NULL DEFAULT 0,\n                    delivered_at INTEGER NOT NULL DEFAULT 0,\n                    created_at INTEGER NOT NULL,\n                    FOREIGN KEY (customer_id) REFERENCES customers(id) ON DELETE SET NULL\n                )\n            ");
            db.execSQL("CREATE INDEX IF NOT EXISTS idx_tire_storage_status ON tire_storage(status)");
            db.execSQL("CREATE INDEX IF NOT EXISTS idx_tire_storage_plate ON tire_storage(plate_text)");
            db.execSQL("CREATE INDEX IF NOT EXISTS idx_tire_storage_phone ON tire_storage(customer_phone)");
        }
    }

    /**
     * The cutoff is now plus days × 86,400,000 ms, computed in long arithmetic so large day counts
     * do not overflow an int; for example, 7 days adds 604,800,000 ms. Rows with next_service_date
     * 0 are excluded as unset, while dates already past remain included and come first in
     * ascending date order.
     */
    public final List listVehiclesDueForService(int days, long now) {
        // Vehicles whose next service date falls within the given number of days
        Cursor rawQuery = getReadableDatabase().rawQuery("\n            SELECT id, customer_id, plate_or_serial, chassis_no, engine_no, category, brand, model, model_year, fuel_type, last_km, next_service_km, next_service_date, notes, created_at, attributes_json\n            FROM vehicles_or_devices\n            WHERE next_service_date > 0 AND next_service_date <= ?\n            ORDER BY next_service_date ASC\n        ", new String[]{String.valueOf(days * 86400000L + now)});
        try {
            List newItemList = CollectionsKt.createListBuilder();
            while (rawQuery.moveToNext()) {
                newItemList.add(readVehicle(rawQuery));
            }
            List vehicles = CollectionsKt.build(newItemList);
            rawQuery.close();
            return vehicles;
        } catch (Throwable th) {
            CloseableKt.closeFinally(rawQuery, th);
            throw th;
        }
    }
}
