package app.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.bradetor.tamirkolay.MainActivity;

import compat.BaseActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import kotlin.Pair;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Ref;

/**
 * The app's static facade: language switch and texts, money formatting, the sector mode (auto,
 * tire, appliance, technical service) with its labels, default inspection items, camera targets,
 * stamped proof images and the signature / body-damage dialogs.
 * Uygulamanın statik yardımcıları: dil, para biçimi, sektör modu ve etiketleri, diyaloglar.
 */
public final class LocalizedStrings {
    /** Prefs file and key of the sector code. / Sektör kodu: ayarlar/sektor. */
    private static final String PREFS = "ayarlar";
    private static final String SECTOR_KEY = "sektor";
    /** Android 7.0, the level the app needs; the manifest's minSdkVersion is 16 (finishAffinity, the newest call made before this check). */
    private static final int MIN_SDK = 24;

    /** true: English texts; set by App from the "dil" setting and the phone language. */
    public static boolean englishMode;

    /** Shared key filter for the app's dialogs (reader mode). */
    public static final ReaderModeKeyFilter helper = new ReaderModeKeyFilter();

    /** Where the scan screen hands the scanned code; set before ScanActivity starts. */
    public static Function1<? super String, ?> listener;

    private LocalizedStrings() {
    }

    // ───────────────────────── Dil / Language ─────────────────────────

    public static String localize(String tr, String en) {
        return englishMode ? en : tr;
    }

    // ───────────────────────── Para / Money (kuruş) ─────────────────────────

    /** 123456 → "1.234,56 ₺". */
    public static String formatCurrency(long kurus) {
        String cents = formatCents(kurus);
        int comma = cents.indexOf(',');
        boolean negative = cents.startsWith("-");
        String whole = cents.substring(negative ? 1 : 0, comma);
        StringBuilder grouped = new StringBuilder();
        for (int i = 0; i < whole.length(); i++) {
            if (i > 0 && (whole.length() - i) % 3 == 0) {
                grouped.append('.');
            }
            grouped.append(whole.charAt(i));
        }
        return (negative ? "-" : "") + grouped + cents.substring(comma) + " ₺";
    }

    /** 12345 → "123,45" (no grouping, no symbol; input fields and CSV read it back). */
    public static String formatCents(long kurus) {
        BigDecimal value = BigDecimal.valueOf(kurus).movePointLeft(2).setScale(2, RoundingMode.UNNECESSARY);
        return value.toPlainString().replace('.', ',');
    }

    /**
     * Amount text to kuruş: "1.250,00", "123,45", "230.00", "1.250" and "15" are accepted;
     * spaces, "₺" and "TL" are ignored. null when the text is not a number.
     */
    public static Long parseMoney(String text) {
        if (text == null) {
            return null;
        }
        String s = text.replace("₺", "").replace("TL", "").replace(" ", "").trim();
        if (s.isEmpty()) {
            return null;
        }
        int lastComma = s.lastIndexOf(',');
        int lastDot = s.lastIndexOf('.');
        if (lastComma >= 0 && lastDot >= 0) {
            // Both present: the later one is the decimal mark.
            s = lastComma > lastDot ? s.replace(".", "").replace(',', '.') : s.replace(",", "");
        } else if (lastComma >= 0) {
            s = s.replace(',', '.');
        } else if (lastDot >= 0 && (s.indexOf('.') != lastDot || s.length() - lastDot - 1 == 3)) {
            // Only dots: several dots, or one dot before exactly three digits, group thousands.
            s = s.replace(".", "");
        }
        try {
            return new BigDecimal(s).movePointRight(2).setScale(0, RoundingMode.HALF_UP).longValueExact();
        } catch (NumberFormatException | ArithmeticException e) {
            return null;
        }
    }

    /** The note shown on a part the customer brought (ayarlar/musteri_parca_notu), or its default when none is stored. */
    public static String getCustomerPartNote(Context ctx) {
        String note = ctx.getSharedPreferences(PREFS, 0).getString("musteri_parca_notu", "");
        return note == null || note.length() == 0 ? localize("Müşteri tarafından getirilen parça (garanti kapsamı dışındadır)", "Part provided by customer (outside warranty)") : note;
    }

    // ───────────────────────── Sektör / Sector ─────────────────────────

    /** "OTO" (default), "LASTIK", "BEYAZ_ESYA" or "TEKNIK_SERVIS". */
    public static String getSector(Context ctx) {
        String code = ctx.getSharedPreferences(PREFS, 0).getString(SECTOR_KEY, "OTO");
        return code == null || code.isEmpty() ? "OTO" : code;
    }

    public static void saveSectorCode(Context ctx, String code) {
        ctx.getSharedPreferences(PREFS, 0).edit().putString(SECTOR_KEY, code).apply();
    }

    public static boolean isAutomotive(Context ctx) {
        return getSector(ctx).equals("OTO");
    }

    public static boolean isTireSector(Context ctx) {
        return getSector(ctx).equals("LASTIK");
    }

    public static String getBusinessName(Context ctx) {
        String name = ctx.getSharedPreferences(PREFS, 0).getString("isletme", "");
        return name == null ? "" : name;
    }

    public static int getMaintenanceReminderDays(Context ctx) {
        return ctx.getSharedPreferences(PREFS, 0).getInt("bakim_hatirlatma_gun", 14);
    }

    /** Name of the identifier field: plate, serial number or IMEI. */
    public static String getPlateLabel(Context ctx) {
        switch (getSector(ctx)) {
            case "BEYAZ_ESYA":
                return localize("Seri No", "Serial No");
            case "TEKNIK_SERVIS":
                return localize("IMEI / Seri No", "IMEI / Serial No");
            default:
                return localize("Plaka", "Plate");
        }
    }

    /** Hint of the identifier field. Outside auto mode an empty field gets a generated code. */
    public static String getSamplePlate(Context ctx) {
        switch (getSector(ctx)) {
            case "LASTIK":
                return localize("34 ABC 123 (opsiyonel)", "34 ABC 123 (optional)");
            case "BEYAZ_ESYA":
                return localize("Örn: SN12345678 (boşsa otomatik)", "e.g. SN12345678 (auto if empty)");
            case "TEKNIK_SERVIS":
                return localize("Örn: 356789101234567 (boşsa otomatik)", "e.g. 356789101234567 (auto if empty)");
            default:
                return "34 ABC 123";
        }
    }

    /** Quick complaint chips of the check-in form. */
    public static List<String> getChecklistItems(Context ctx) {
        switch (getSector(ctx)) {
            case "LASTIK":
                return Arrays.asList(
                        localize("Lastik Değişimi", "Tire Change"),
                        localize("Sezonluk Değişim", "Seasonal Swap"),
                        localize("Balans", "Balancing"),
                        localize("Rot Ayarı", "Wheel Alignment"),
                        localize("Patlak Tamiri", "Puncture Repair"),
                        localize("Jant Düzeltme", "Rim Repair"));
            case "BEYAZ_ESYA":
                return Arrays.asList(
                        localize("Çalışmıyor", "Not Working"),
                        localize("Su Kaçırıyor", "Leaking Water"),
                        localize("Aşırı Ses Yapıyor", "Noisy"),
                        localize("Hata Kodu Veriyor", "Shows Error Code"),
                        localize("Soğutmuyor / Isıtmıyor", "Not Cooling / Heating"),
                        localize("Periyodik Bakım", "Periodic Maintenance"));
            case "TEKNIK_SERVIS":
                return Arrays.asList(
                        localize("Ekran Kırık", "Broken Screen"),
                        localize("Şarj Olmuyor", "Not Charging"),
                        localize("Batarya Değişimi", "Battery Replacement"),
                        localize("Açılmıyor", "Won't Turn On"),
                        localize("Sıvı Teması", "Liquid Damage"),
                        localize("Yazılım / Format", "Software / Reset"));
            default:
                return Arrays.asList(
                        localize("Periyodik Bakım", "Periodic Maintenance"),
                        localize("Yağ Değişimi", "Oil Change"),
                        localize("Fren Kontrolü", "Brake Check"),
                        localize("Arıza Lambası Yanıyor", "Check Engine Light"),
                        localize("Ön Takım / Rot Balans", "Suspension / Alignment"),
                        localize("Klima Gazı", "A/C Recharge"),
                        localize("Akü Kontrolü", "Battery Check"));
        }
    }

    /** Workshop title per sector (help screen, messages without a business name). */
    public static String getAppTitle(Context ctx) {
        switch (getSector(ctx)) {
            case "LASTIK":
                return localize("Lastik & Jant Servisi", "Tire & Rim Service");
            case "BEYAZ_ESYA":
                return localize("Beyaz Eşya & Kombi Servisi", "Appliance & HVAC Service");
            case "TEKNIK_SERVIS":
                return localize("Elektronik & Telefon Servisi", "Electronics & Phone Service");
            default:
                return localize("Oto Servis", "Auto Repair");
        }
    }

    /** Label of the home screen's new check-in button (same texts as the check-in title). */
    public static String getNewRecordLabel(Context ctx) {
        switch (getSector(ctx)) {
            case "LASTIK":
                return localize("Yeni Lastik / Jant Kabul", "New Tire / Rim Check-in");
            case "BEYAZ_ESYA":
                return localize("Yeni Beyaz Eşya / Cihaz Kabul", "New Appliance Check-in");
            case "TEKNIK_SERVIS":
                return localize("Yeni Teknik Servis Kaydı", "New Device Check-in");
            default:
                return localize("Yeni Araç Kabul", "New Vehicle Check-in");
        }
    }

    /** Name of the history screen. */
    public static String getHistoryLabel(Context ctx) {
        switch (getSector(ctx)) {
            case "LASTIK":
                return localize("Araç / Lastik Geçmişi", "Vehicle / Tire History");
            case "BEYAZ_ESYA":
                return localize("Cihaz Geçmişi", "Appliance History");
            case "TEKNIK_SERVIS":
                return localize("Cihaz Geçmişi", "Device History");
            default:
                return localize("Araç Geçmişi", "Vehicle History");
        }
    }

    /** Title of the inspection form dialog. */
    public static String getFormTitle(Context ctx) {
        switch (getSector(ctx)) {
            case "LASTIK":
                return localize("Lastik ve Jant Kontrolü", "Tire & Rim Inspection");
            case "BEYAZ_ESYA":
                return localize("Cihaz Kontrol Formu", "Appliance Inspection Form");
            case "TEKNIK_SERVIS":
                return localize("Cihaz Test Formu", "Device Test Form");
            default:
                return localize("Tam Rehberli Araç Kontrolü", "Guided Vehicle Inspection");
        }
    }

    // ───────────────────────── Cihaz / Device ─────────────────────────

    /**
     * true when the Android version is below MIN_SDK: a dialog tells the user and the screen finishes.
     * On a screen of the activity base (home) its buttons close the app or report the device on WhatsApp
     * (DialogActionListener 0 / 1), and dismissing it on home closes the app (OnDismissDispatcher 2).
     */
    public static boolean checkAndroidVersion(Activity act) {
        if (Build.VERSION.SDK_INT >= MIN_SDK) {
            return false;
        }
        try {
            AlertDialog.Builder builder = new AlertDialog.Builder(act)
                    .setTitle(localize("Desteklenmeyen Cihaz", "Unsupported Device"))
                    .setMessage(localize("Bu ekran Android 7.0 veya üstünü gerektirir.", "This screen needs Android 7.0 or newer."));
            if (act instanceof BaseActivity) {
                builder.setNegativeButton(localize("Kapat", "Close"), new DialogActionListener(0, (BaseActivity) act))
                        .setPositiveButton(localize("WhatsApp ile Bildir", "Report on WhatsApp"), new DialogActionListener(1, (BaseActivity) act));
            } else {
                builder.setPositiveButton(localize("Tamam", "OK"), null);
            }
            AlertDialog dialog = builder.create();
            dialog.setOnDismissListener(act instanceof MainActivity ? new OnDismissDispatcher(2, act) : d -> act.finish());
            dialog.show();
        } catch (Exception e) {
            act.finish();
        }
        return true;
    }

    // ───────────────────────── Araç kontrolü / Inspection ─────────────────────────

    /**
     * Default inspection items for the category: OTOMOBIL, TICARI, MOTOSIKLET, BEYAZ_ESYA (appliance), CIHAZ (device)
     * or LASTIK (tyre job); all "UYGUN", empty value and note.
     */
    public static List<InspectionItem> buildDefaultChecks(String vehicleType) {
        String type = vehicleType == null ? "" : vehicleType.trim().toUpperCase(Locale.ROOT);
        List<InspectionItem> items = new ArrayList<>();
        if (type.equals("BEYAZ_ESYA")) {
            addCheck(items, "ENERJI_KABLO", "Enerji ve Kablo", "Power and Cable");
            addCheck(items, "SU_GIRIS_TAHLIYE", "Su Girişi ve Tahliye", "Water Inlet and Drain");
            addCheck(items, "SIZINTI", "Su / Gaz Sızıntısı", "Water / Gas Leaks");
            addCheck(items, "HATA_KODU", "Hata Kodu", "Error Code");
            addCheck(items, "MOTOR_KOMPRESOR", "Motor / Kompresör", "Motor / Compressor");
            addCheck(items, "KAPAK_CONTA", "Kapak ve Conta", "Door and Seal");
            return items;
        }
        if (type.equals("CIHAZ")) {
            addCheck(items, "EKRAN", "Ekran ve Dokunmatik", "Screen and Touch");
            addCheck(items, "BATARYA", "Batarya", "Battery");
            addCheck(items, "SARJ_SOKETI", "Şarj Soketi", "Charging Port");
            addCheck(items, "KAMERALAR", "Kameralar", "Cameras");
            addCheck(items, "HOPARLOR_MIKROFON", "Hoparlör ve Mikrofon", "Speaker and Microphone");
            addCheck(items, "TUSLAR", "Tuşlar", "Buttons");
            addCheck(items, "SIVI_TEMASI", "Sıvı Teması", "Liquid Damage");
            return items;
        }
        if (type.equals("LASTIK")) {
            addCheck(items, "DIS_DERINLIGI", "Diş Derinliği", "Tread Depth");
            addCheck(items, "HAVA_BASINCI", "Hava Basıncı", "Tire Pressure");
            addCheck(items, "LASTIK_YASI", "Lastik Yaşı (DOT)", "Tire Age (DOT)");
            addCheck(items, "JANT", "Jant", "Rim");
            addCheck(items, "BALANS", "Balans", "Balance");
            addCheck(items, "SIBOP", "Sibop", "Valve");
            return items;
        }
        if (type.startsWith("MOTO")) {
            addCheck(items, "MOTOR_YAGI", "Motor Yağı Seviyesi", "Engine Oil Level");
            addCheck(items, "FREN_BALATA", "Fren Balata ve Diskleri", "Brake Pads and Discs");
            addCheck(items, "FREN_HIDROLIGI", "Fren Hidroliği", "Brake Fluid");
            addCheck(items, "LASTIKLER", "Lastik Diş Derinliği ve Basıncı", "Tire Tread and Pressure");
            addCheck(items, "ZINCIR", "Zincir, Dişli ve Gerginlik", "Chain, Sprockets and Tension");
            addCheck(items, "DEBRIYAJ", "Debriyaj ve Gaz Telleri", "Clutch and Throttle Cables");
            addCheck(items, "SUSPANSIYON", "Ön Maşa ve Amortisör", "Forks and Shocks");
            addCheck(items, "AKU", "Akü", "Battery");
            addCheck(items, "FARLAR", "Far ve Sinyaller", "Lights and Signals");
            addCheck(items, "HAVA_FILTRESI", "Hava Filtresi", "Air Filter");
            addCheck(items, "BUJI", "Buji", "Spark Plug");
            return items;
        }
        addCheck(items, "MOTOR_YAGI", "Motor Yağı Seviyesi ve Durumu", "Engine Oil Level and Condition");
        addCheck(items, "SOGUTMA_SIVISI", "Soğutma Sıvısı (Antifriz)", "Coolant (Antifreeze)");
        addCheck(items, "FREN_HIDROLIGI", "Fren Hidroliği", "Brake Fluid");
        addCheck(items, "FREN_BALATA", "Fren Balata ve Diskleri", "Brake Pads and Discs");
        addCheck(items, "LASTIKLER", "Lastik Diş Derinliği ve Basıncı", "Tire Tread and Pressure");
        addCheck(items, "AKU", "Akü", "Battery");
        addCheck(items, "FARLAR", "Far ve Sinyaller", "Lights and Signals");
        addCheck(items, "SILECEKLER", "Silecekler ve Cam Suyu", "Wipers and Washer Fluid");
        addCheck(items, "HAVA_FILTRESI", "Hava Filtresi", "Air Filter");
        addCheck(items, "POLEN_FILTRESI", "Polen Filtresi", "Cabin Filter");
        addCheck(items, "V_KAYISI", "V Kayışı", "Drive Belt");
        addCheck(items, "ON_TAKIM", "Ön Takım ve Süspansiyon", "Steering and Suspension");
        if (type.startsWith("TICARI")) {
            addCheck(items, "YAPRAK_YAY", "Yaprak Yay / Yük Süspansiyonu", "Leaf Springs / Load Suspension");
        }
        addCheck(items, "EGZOZ", "Egzoz Sistemi", "Exhaust System");
        addCheck(items, "SIZINTI", "Yağ / Sıvı Sızıntısı", "Oil / Fluid Leaks");
        return items;
    }

    private static void addCheck(List<InspectionItem> items, String key, String tr, String en) {
        items.add(new InspectionItem(key, localize(tr, en), "UYGUN", "", ""));
    }

    // ───────────────────────── Fotoğraf / Photos ─────────────────────────

    /** A new camera target file under cache/kamera and its FileProvider Uri (authority <package>.files). */
    public static Pair<File, Uri> createPhotoTarget(Activity act, String header, String kind) {
        File dir = new File(act.getCacheDir(), "kamera");
        dir.mkdirs();
        String safe = (header + "_" + kind).replaceAll("[^A-Za-z0-9_-]", "_");
        File file = new File(dir, "cam_" + safe + "_" + System.currentTimeMillis() + ".jpg");
        Uri uri = FileProvider.getUriForFile(act, act.getPackageName() + ".files", file);
        return new Pair<>(file, uri);
    }

    /**
     * Writes src as a JPEG to dst with plate (or order no), km, label and date stamped at the
     * bottom. A missing, empty or unreadable src gives a plain dark image with the same text.
     */
    public static void buildEvidenceImage(File src, File dst, String plateOrOrder, int km, String label, String dateText) {
        Bitmap photo = null;
        if (src != null && src.isFile() && src.length() > 0) {
            BitmapFactory.Options bounds = new BitmapFactory.Options();
            bounds.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(src.getAbsolutePath(), bounds);
            // Large camera photos are decoded at most about 2048 px on the long side.
            int sample = 1;
            while (Math.max(bounds.outWidth, bounds.outHeight) / sample > 2048) {
                sample *= 2;
            }
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inSampleSize = sample;
            photo = BitmapFactory.decodeFile(src.getAbsolutePath(), options);
        }
        Bitmap image;
        if (photo != null) {
            image = photo.copy(Bitmap.Config.ARGB_8888, true);
            photo.recycle();
        } else {
            image = Bitmap.createBitmap(1280, 960, Bitmap.Config.ARGB_8888);
            image.eraseColor(Color.rgb(30, 41, 59));
        }

        List<String> lines = new ArrayList<>();
        lines.add(plateOrOrder);
        if (km > 0) {
            lines.add(km + " km");
        }
        lines.add(label);
        lines.add(dateText);

        Canvas canvas = new Canvas(image);
        float textSize = Math.max(22f, image.getWidth() / 28f);
        float lineHeight = textSize * 1.3f;
        float pad = textSize * 0.6f;
        float bandTop = image.getHeight() - (lines.size() * lineHeight + 2 * pad);
        Paint band = new Paint();
        band.setColor(Color.argb(150, 0, 0, 0));
        canvas.drawRect(0, bandTop, image.getWidth(), image.getHeight(), band);
        Paint text = new Paint(Paint.ANTI_ALIAS_FLAG);
        text.setColor(Color.WHITE);
        text.setTextSize(textSize);
        text.setTypeface(Typeface.DEFAULT_BOLD);
        float y = bandTop + pad + textSize;
        for (String line : lines) {
            canvas.drawText(line == null ? "" : line, pad, y, text);
            y += lineHeight;
        }

        File parent = dst.getParentFile();
        if (parent != null) {
            parent.mkdirs();
        }
        try (FileOutputStream out = new FileOutputStream(dst)) {
            image.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        } finally {
            image.recycle();
        }
    }

    // ───────────────────────── İmza / Signature ─────────────────────────

    /**
     * Signature pad dialog. Save writes the drawing to files/medya (named after label and stage)
     * and hands the file to onSaved; Clear empties the pad.
     */
    public static void showSignatureDialog(Activity act, String title, String stage, String label, Function1<? super File, ?> onSaved) {
        if (act.isFinishing() || act.isDestroyed()) {
            return;
        }
        LinearLayout box = new LinearLayout(act);
        box.setOrientation(LinearLayout.VERTICAL);
        int pad = UiHelper.dp(act, 16);
        box.setPadding(pad, UiHelper.dp(act, 8), pad, 0);
        box.addView(UiHelper.createLabel(act, localize("Lütfen kutu içine imza atınız.", "Please sign inside the box."), 13f, UiHelper.mutedColor, false));
        SignatureView signaturePad = new SignatureView(act);
        LinearLayout.LayoutParams padParams = new LinearLayout.LayoutParams(-1, UiHelper.dp(act, 220));
        padParams.topMargin = UiHelper.dp(act, 8);
        signaturePad.setLayoutParams(padParams);
        box.addView(signaturePad);

        LinearLayout row = new LinearLayout(act);
        row.setOrientation(LinearLayout.HORIZONTAL);
        row.setPadding(0, UiHelper.dp(act, 8), 0, 0);
        Button clear = new Button(act);
        clear.setText(localize("Temizle", "Clear"));
        clear.setLayoutParams(new LinearLayout.LayoutParams(0, -2, 1f));
        clear.setOnClickListener(new ActionClickListener(2, signaturePad));
        row.addView(clear);
        Button save = new Button(act);
        save.setText(localize("Kaydet", "Save"));
        save.setTextColor(Color.WHITE);
        save.setBackgroundColor(UiHelper.primaryColor);
        save.setLayoutParams(new LinearLayout.LayoutParams(0, -2, 1f));
        row.addView(save);
        box.addView(row);

        Ref.ObjectRef<AlertDialog> dialogRef = new Ref.ObjectRef<>();
        // PartSelectListener takes its callback as a Function1; the adaptor hands the file on.
        Function1 onFile = file -> onSaved.invoke((File) file);
        save.setOnClickListener(new PartSelectListener(signaturePad, act, stage, label, dialogRef, onFile));
        AlertDialog dialog = new AlertDialog.Builder(act)
                .setTitle(title)
                .setView(box)
                .setNegativeButton(localize("Vazgeç", "Cancel"), null)
                .create();
        dialogRef.element = dialog;
        dialog.setOnKeyListener(helper);
        try {
            dialog.show();
        } catch (Exception ignored) {
        }
    }

    // ───────────────────────── Kaporta / Body damage ─────────────────────────

    /**
     * Body-damage editor: summary line and one row per part (tap to set damage and note). Save
     * hands the edited report to onSave. An empty report starts from the parts of category.
     */
    public static void showReportDialog(Activity act, BodyDamageReport report, String category, Function1<? super BodyDamageReport, ?> onSave) {
        if (act.isFinishing() || act.isDestroyed()) {
            return;
        }
        ArrayList<BodyPartDamage> parts = new ArrayList<>();
        if (report != null && report.damages != null) {
            for (Object part : report.damages) {
                parts.add((BodyPartDamage) part);
            }
        }
        if (parts.isEmpty()) {
            for (Object part : DamageReportUtils.getPartsForVehicle(category == null ? "" : category)) {
                parts.add((BodyPartDamage) part);
            }
        }
        DpConverter dp = new DpConverter(act, 0);
        LinearLayout box = new LinearLayout(act);
        box.setOrientation(LinearLayout.VERTICAL);
        int pad = UiHelper.dp(act, 16);
        box.setPadding(pad, UiHelper.dp(act, 8), pad, pad);
        TextView summary = new TextView(act);
        summary.setTextSize(13f);
        summary.setPadding(0, 0, 0, UiHelper.dp(act, 8));
        box.addView(summary);
        LinearLayout list = new LinearLayout(act);
        list.setOrientation(LinearLayout.VERTICAL);
        box.addView(list);
        showDamageSummary(parts, summary);
        populatePartList(list, parts, act, dp, summary);

        Ref.ObjectRef<AlertDialog> dialogRef = new Ref.ObjectRef<>();
        Button save = new Button(act);
        save.setText(localize("Kaydet", "Save"));
        save.setTextColor(Color.WHITE);
        save.setBackgroundColor(UiHelper.primaryColor);
        LinearLayout.LayoutParams saveParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        saveParams.topMargin = UiHelper.dp(act, 12);
        save.setLayoutParams(saveParams);
        save.setOnClickListener(new ConfirmActionListener(dialogRef, onSave, parts, 0));
        box.addView(save);

        ScrollView scroll = new ScrollView(act);
        scroll.addView(box);
        AlertDialog dialog = new AlertDialog.Builder(act)
                .setTitle(localize("Kaporta / Hasar Durumu", "Body / Damage Report"))
                .setView(scroll)
                .setNegativeButton(localize("Kapat", "Close"), null)
                .create();
        dialogRef.element = dialog;
        dialog.setOnKeyListener(helper);
        try {
            dialog.show();
        } catch (Exception ignored) {
        }
    }

    /** Count of damaged parts and their list, or the "intact" sentence. */
    public static void showDamageSummary(ArrayList<BodyPartDamage> parts, TextView summary) {
        BodyDamageReport report = new BodyDamageReport(parts);
        int damaged = report.countDamaged();
        String text = DamageReportUtils.buildDamageSummary(report);
        if (damaged > 0) {
            text = localize("Hasarlı parça: " + damaged, "Damaged parts: " + damaged) + "\n" + text;
        }
        summary.setText(text);
        summary.setTextColor(damaged > 0 ? UiHelper.errorColor : UiHelper.successColor);
    }

    /** Rebuilds container with one row per part; a row opens the part's damage / note dialog. */
    public static void populatePartList(LinearLayout container, ArrayList<BodyPartDamage> parts, Activity act, DpConverter dp, TextView summary) {
        container.removeAllViews();
        for (int i = 0; i < parts.size(); i++) {
            BodyPartDamage part = parts.get(i);
            String typeLabel = part.damageType;
            for (Object o : DamageReportUtils.DAMAGE_TYPES) {
                Pair type = (Pair) o;
                if (part.damageType.equals(type.getFirst())) {
                    typeLabel = (String) type.getSecond();
                }
            }
            String line = part.partName + "  ·  " + typeLabel + (part.note.isEmpty() ? "" : "\n" + part.note);
            TextView row = new TextView(act);
            row.setText(line);
            row.setTextSize(13.5f);
            row.setTextColor(UiHelper.darkColor);
            row.setBackgroundColor(part.hasDamage() ? Color.rgb(254, 226, 226) : Color.rgb(248, 250, 252));
            int padH = ((Number) dp.invoke(12)).intValue();
            int padV = ((Number) dp.invoke(10)).intValue();
            row.setPadding(padH, padV, padH, padV);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.bottomMargin = ((Number) dp.invoke(4)).intValue();
            row.setLayoutParams(params);
            row.setOnClickListener(new ItemNoteDialogListener(act, part, parts, i, summary, container, dp));
            container.addView(row);
        }
    }

    // ───────────────────────── Geri bildirim / Feedback ─────────────────────────

    /** Opens the e-mail app with a prefilled idea / bug message (app version and device). */
    public static void sendFeedbackEmail(Activity act) {
        String version = "";
        try {
            version = act.getPackageManager().getPackageInfo(act.getPackageName(), 0).versionName;
        } catch (Exception ignored) {
        }
        String device = Build.MANUFACTURER + " " + Build.MODEL + ", Android " + Build.VERSION.RELEASE + " (API " + Build.VERSION.SDK_INT + ")";
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"));
        intent.putExtra(Intent.EXTRA_SUBJECT, localize("Fikir / Hata Bildirimi", "Idea / Bug Report") + " (" + version + ")");
        intent.putExtra(Intent.EXTRA_TEXT, localize("Merhaba,\n\nFikrim / bulduğum sorun:\n\n", "Hello,\n\nMy idea / the problem I found:\n\n")
                + "\n\n---\n" + localize("Sürüm: ", "Version: ") + version + "\n" + localize("Cihaz: ", "Device: ") + device + "\n");
        try {
            act.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(act, localize("E-posta uygulaması bulunamadı.", "No email app found."), Toast.LENGTH_LONG).show();
        }
    }
}
