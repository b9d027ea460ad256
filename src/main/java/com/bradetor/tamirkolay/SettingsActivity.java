package com.bradetor.tamirkolay;

import a4.AppUtils;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import compat.BaseActivity;

import app.ui.RunActionClickListener;
import data.AppDatabase;
import app.ui.CheckedChangeHandler;
import app.ui.DatabaseImporter;
import app.ui.IntValueAction;
import app.ui.LocalizedStrings;
import app.ui.ServiceReports;
import app.ui.SettingsFieldEditor;
import app.ui.SettingsOptionAction;
import app.ui.SettingsPreferenceHandler;
import app.ui.SettingsTask;
import app.ui.UiHelper;
import app.ui.UpdateChecker;

import java.util.List;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.collections.CollectionsKt;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

/**
 * Settings screen. Every card is rebuilt from stored preferences each time the activity resumes,
 * so the layout is never kept or patched between visits.
 */
public final class SettingsActivity extends BaseActivity {
    /**
     * Both holders create their value on first get(); the getters below cast the result to
     * AppDatabase and LinearLayout.
     */
    public final Lazy stateHolder;
    public final Lazy rootContainer;

    public SettingsActivity() {
        this.stateHolder = LazyKt.lazy(new SettingsTask(this, 0));
        this.rootContainer = LazyKt.lazy(new SettingsTask(this, 7));
    }

    /**
     * Active buttons get white text (-1 is opaque white) on the dark fill; inactive ones get a
     * white fill with a border. Gravity 17 centres the label.
     */
    public final TextView createOptionButton(String label, boolean active, Function0 action) {
        TextView button = new TextView(this);
        button.setText(label);
        button.setTextSize(13.5f);
        button.setGravity(Gravity.CENTER);
        button.setTextColor(active ? Color.WHITE : UiHelper.textColor);
        button.setBackground(UiHelper.createRoundedBackground(active ? UiHelper.darkColor : -1, 18, this, active ? null : Integer.valueOf(UiHelper.borderColor)));
        button.setPadding(UiHelper.dp(this, 12), UiHelper.dp(this, 10), UiHelper.dp(this, 12), UiHelper.dp(this, 10));
        button.setOnClickListener(new RunActionClickListener(action, 2));
        return button;
    }

    public final LinearLayout getRootContainer() {
        return (LinearLayout) this.rootContainer.getValue();
    }

    public final AppDatabase getStateHolder() {
        return (AppDatabase) this.stateHolder.getValue();
    }

    @Override
    public final void onActivityResult(int i, int i2, Intent intent) {
        super.onActivityResult(i, i2, intent);
        Uri data = intent != null ? intent.getData() : null;
        if (i2 != -1 || data == null) {
            return;
        }
        // Request 102 is the restore pick. The import only runs after the user confirms, because
        // it replaces all current data.
        if (i == 102) {
            ServiceReports.showConfirmDialog(this, LocalizedStrings.localize("Yedek geri y\u00fcklensin mi?", "Restore this backup?"), LocalizedStrings.localize("\u015eu anki t\u00fcm servis verileriniz se\u00e7ilen yedekle DE\u011e\u0130\u015eT\u0130R\u0130L\u0130R. Devam edilsin mi?", "ALL current data will be REPLACED with the chosen backup. Continue?"), LocalizedStrings.localize("Geri Y\u00fckle", "Restore"), null, new DatabaseImporter(this, data, 0), 32);
        }
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // This only attaches the empty root container; onResume fills it.
        UiHelper.INSTANCE.showPage(this, LocalizedStrings.localize("Ayarlar", "Settings"), getRootContainer());
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Rebuilding here lets values changed in dialogs or other screens show up when the user
        // comes back.
        buildSettings();
    }

    /**
     * Builds one row of equal-width buttons, one per label. A selectedIndex that matches no label,
     * such as a stored value out of range, leaves every button inactive.
     */
    public final LinearLayout createOptionRow(List<String> labels, int selectedIndex, final Function1 callback) {
        LinearLayout row = new LinearLayout(this);
        row.setOrientation(LinearLayout.HORIZONTAL);
        row.setPadding(0, UiHelper.dp(this, 10), 0, 0);
        int index = 0;
        for (final String label : labels) {
            int next = index + 1;
            // This only trips if the counter wraps past Integer.MAX_VALUE.
            if (index < 0) {
                CollectionsKt.throwIndexOverflow();
                throw null;
            }
            boolean active = selectedIndex == index;
            // Each button passes its own position to the callback, so list order defines the
            // stored value.
            TextView btn = createOptionButton(label, active, new IntValueAction(callback, index));
            // A width of 0 with weight 1 splits the row evenly; -2 is WRAP_CONTENT. Every button,
            // including the last, gets a 4 dp right margin.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, -2, 1.0f);
            params.rightMargin = UiHelper.dp(this, 4);
            row.addView(btn, params);
            index = next;
        }
        return row;
    }

    public final void buildSettings() {
        int rightMargin;
        // Clearing first is required, since this runs on every resume; without it the cards would
        // be appended again each time.
        getRootContainer().removeAllViews();
        // The invoke results are read as Numbers and used as pixel paddings and margins throughout
        // this method.
        SettingsPreferenceHandler callback2 = new SettingsPreferenceHandler(this, 2);
        // Industry / Sector Mode Card
        ViewGroup sectorCard = UiHelper.createCard(this);
        String sectorTitle = LocalizedStrings.localize("Çalışma Alanı / Sektör Modu", "Industry / Sector Mode");
        sectorCard.addView(UiHelper.createLabel(this, sectorTitle, 15, UiHelper.textColor, true));

        // codes and labels are index-aligned: the label at i selects the code at i. Keep both
        // lists in the same order.
        List<String> codes = CollectionsKt.listOf("OTO", "LASTIK", "BEYAZ_ESYA", "TEKNIK_SERVIS");
        List<String> labels = CollectionsKt.listOf(
                LocalizedStrings.localize("🚗 Oto Servis", "🚗 Auto Repair"),
                LocalizedStrings.localize("🛞 Lastik & Jant", "🛞 Tire & Rim"),
                LocalizedStrings.localize("❄️ Beyaz Eşya & Kombi", "❄️ Appliance & HVAC"),
                LocalizedStrings.localize("📱 Elektronik & Telefon", "📱 Electronics & Phone")
        );
        // This must not be null, because both the equals calls and the switch below dereference
        // it.
        String currentSector = LocalizedStrings.getSector(this);

        LinearLayout sectorRow1 = new LinearLayout(this);
        sectorRow1.setOrientation(LinearLayout.HORIZONTAL);
        // Four sectors are laid out as two rows of two. The left button takes a right margin and
        // the right one a left margin, so the gap between them is two margins wide.
        sectorRow1.setPadding(0, ((Number) callback2.invoke(8)).intValue(), 0, ((Number) callback2.invoke(4)).intValue());
        TextView btnOto = createOptionButton(labels.get(0), currentSector.equals(codes.get(0)), new SettingsOptionAction(this, codes, 0));
        LinearLayout.LayoutParams rowParams1 = new LinearLayout.LayoutParams(0, -2, 1.0f);
        rightMargin = ((Number) callback2.invoke(4)).intValue();
        rowParams1.rightMargin = rightMargin;
        sectorRow1.addView(btnOto, rowParams1);
        TextView btnLastik = createOptionButton(labels.get(1), currentSector.equals(codes.get(1)), new SettingsOptionAction(this, codes, 1));
        LinearLayout.LayoutParams rowParams2 = new LinearLayout.LayoutParams(0, -2, 1.0f);
        rightMargin = ((Number) callback2.invoke(4)).intValue();
        rowParams2.leftMargin = rightMargin;
        sectorRow1.addView(btnLastik, rowParams2);
        sectorCard.addView(sectorRow1);

        LinearLayout sectorRow2 = new LinearLayout(this);
        sectorRow2.setOrientation(LinearLayout.HORIZONTAL);
        rightMargin = ((Number) callback2.invoke(4)).intValue();
        sectorRow2.setPadding(0, rightMargin, 0, ((Number) callback2.invoke(4)).intValue());
        TextView btnAppliance = createOptionButton(labels.get(2), currentSector.equals(codes.get(2)), new SettingsOptionAction(this, codes, 2));
        LinearLayout.LayoutParams rowParams3 = new LinearLayout.LayoutParams(0, -2, 1.0f);
        rightMargin = ((Number) callback2.invoke(4)).intValue();
        rowParams3.rightMargin = rightMargin;
        sectorRow2.addView(btnAppliance, rowParams3);
        TextView btnTeknik = createOptionButton(labels.get(3), currentSector.equals(codes.get(3)), new SettingsOptionAction(this, codes, 3));
        LinearLayout.LayoutParams rowParams4 = new LinearLayout.LayoutParams(0, -2, 1.0f);
        rightMargin = ((Number) callback2.invoke(4)).intValue();
        rowParams4.leftMargin = rightMargin;
        sectorRow2.addView(btnTeknik, rowParams4);
        sectorCard.addView(sectorRow2);

        // A sector code not listed here leaves the description empty.
        String sectorDesc = "";
        switch (currentSector) {
            case "OTO":
                sectorDesc = LocalizedStrings.localize("Oto Servis: Plaka, şasi no, km, yakıt seviyesi, periyodik bakım ve dijital yağ kartı tam kapsamlıdır.", "Auto Repair: Full vehicle workflow with license plate, VIN, mileage, fuel level, and oil card.");
                break;
            case "LASTIK":
                sectorDesc = LocalizedStrings.localize("Lastik & Jant: Lastik ebadı, marka, DOT, diş derinliği, basınç ve Lastik Emanet (Lastik Oteli) yönetimi aktiftir.", "Tire & Rim: Tire size, brand, DOT, tread depth, pressure, and Tire Hotel (storage) management.");
                break;
            case "BEYAZ_ESYA":
                sectorDesc = LocalizedStrings.localize("Beyaz Eşya & Kombi: Cihaz türü, arıza/hata kodu, garanti başlangıç/bitiş takibi, yerinde ve atölyede servis.", "Appliance & HVAC: Appliance type, error codes, warranty tracking, and on-site / workshop service.");
                break;
            case "TEKNIK_SERVIS":
                sectorDesc = LocalizedStrings.localize("Teknik Servis: Seri no / IMEI, emanet aksesuarlar, yedek onayı, gizli parola notu ve donanım test listesi.", "Technical Service: Serial / IMEI, accessories checklist, backup confirmation, private PIN note, hardware tests.");
                break;
        }
        int mutedColor = UiHelper.mutedColor;
        TextView sectorDescView = UiHelper.createLabel(this, sectorDesc, 12.5f, mutedColor, false);
        sectorDescView.setPadding(0, ((Number) callback2.invoke(8)).intValue(), 0, 0);
        sectorCard.addView(sectorDescView);
        getRootContainer().addView(sectorCard);

        // Mechanic Privacy Card
        ViewGroup privacyCard = UiHelper.createCard(this);
        privacyCard.addView(UiHelper.createLabel(this, LocalizedStrings.localize("Usta Mahremiyeti", "Mechanic Privacy"), 15, UiHelper.textColor, true));
        // Defaults to true, so costs stay hidden until the user turns the option off.
        boolean costHidden = getSharedPreferences("ayarlar", Context.MODE_PRIVATE).getBoolean("maliyet_gizle", true);
        privacyCard.addView(createToggleRow(
                LocalizedStrings.localize("Maliyetleri ve parçacı adını gizle", "Hide costs and supplier names"),
                LocalizedStrings.localize("Müşteri yanınızdayken geliş fiyatları ve parçacı **** TL görünür; dokunarak açılır.", "Costs and supplier names show as **** TL; tap to reveal temporarily."),
                costHidden,
                new SettingsPreferenceHandler(this, 1)
        ));
        getRootContainer().addView(privacyCard, UiHelper.createTopMarginParams(12, this));

        // Business Info Card
        ViewGroup businessCard = UiHelper.createCard(this);
        businessCard.addView(UiHelper.createLabel(this, LocalizedStrings.localize("İşletme Bilgileri", "Business Information"), 15, UiHelper.textColor, true));
        businessCard.addView(UiHelper.createLabel(this, LocalizedStrings.localize("İş emri PDF ve çıktılarında başlıkta görünür.", "Appears in service order headers and PDFs."), 12, mutedColor, false));
        String businessName = LocalizedStrings.getBusinessName(this);
        // An empty name shows a prompt instead. The editor still receives the stored value, not
        // the prompt text.
        String nameText = businessName.length() == 0 ? LocalizedStrings.localize("İşletme Adı Girin", "Enter Business Name") : businessName;
        businessCard.addView(UiHelper.createSecondaryButton(this, nameText, new SettingsFieldEditor(this, businessName, 0)), UiHelper.createTopMarginParams(8, this));
        String businessPhone = getSharedPreferences("ayarlar", Context.MODE_PRIVATE).getString("isletme_tel", "");
        // Guards against a null stored value so the length check cannot throw.
        if (businessPhone == null) businessPhone = "";
        String phoneText = businessPhone.length() == 0 ? LocalizedStrings.localize("İşletme Telefonu Girin", "Enter Business Phone") : businessPhone;
        businessCard.addView(UiHelper.createSecondaryButton(this, phoneText, new SettingsFieldEditor(this, businessPhone, 1)), UiHelper.createTopMarginParams(8, this));
        getRootContainer().addView(businessCard, UiHelper.createTopMarginParams(12, this));

        // Maintenance & Warranty Settings Card
        ViewGroup maintenanceCard = UiHelper.createCard(this);
        maintenanceCard.addView(UiHelper.createLabel(this, LocalizedStrings.localize("Bakım ve Garanti Ayarları", "Maintenance & Warranty Settings"), 15, UiHelper.textColor, true));
        
        int days = LocalizedStrings.getMaintenanceReminderDays(this);
        String dayText = LocalizedStrings.localize("Bakım radarı uyarı eşiği: " + days + " gün", "Service radar warning: " + days + " days");
        maintenanceCard.addView(UiHelper.createSecondaryButton(this, dayText, new SettingsTask(this, 8)), UiHelper.createTopMarginParams(8, this));
        
        maintenanceCard.addView(UiHelper.createSecondaryButton(this, LocalizedStrings.localize("Müşteri getirdiği parça notunu düzenle", "Edit customer-brought part note"), new SettingsTask(this, 9)), UiHelper.createTopMarginParams(8, this));
        getRootContainer().addView(maintenanceCard, UiHelper.createTopMarginParams(12, this));

        // Barcode & VIN Scanner Card
        ViewGroup scannerCard = UiHelper.createCard(this);
        scannerCard.addView(UiHelper.createLabel(this, LocalizedStrings.localize("Barkod ve Şasi Okuyucu", "Barcode & VIN Scanner"), 15, UiHelper.textColor, true));
        List<String> scanLabels = CollectionsKt.listOf(
                LocalizedStrings.localize("Kamera", "Camera"),
                LocalizedStrings.localize("Harici Okuyucu (HID)", "External Reader (HID)")
        );
        // The stored value is a position in scanLabels: 0 is camera, 1 is the HID reader.
        int scannerMode = getSharedPreferences("ayarlar", Context.MODE_PRIVATE).getInt("okuyucu", 0);
        scannerCard.addView(createOptionRow(scanLabels, scannerMode, new SettingsPreferenceHandler(this, 8)));
        
        boolean beepEnabled = getSharedPreferences("ayarlar", Context.MODE_PRIVATE).getBoolean("ses", true);
        scannerCard.addView(createToggleRow(LocalizedStrings.localize("Okuma sesi (bip)", "Beep on scan"), "", beepEnabled, new SettingsPreferenceHandler(this, 9)));
        
        boolean vibEnabled = getSharedPreferences("ayarlar", Context.MODE_PRIVATE).getBoolean("titresim", true);
        scannerCard.addView(createToggleRow(LocalizedStrings.localize("Titreşim", "Vibration"), "", vibEnabled, new SettingsPreferenceHandler(this, 10)));
        getRootContainer().addView(scannerCard, UiHelper.createTopMarginParams(12, this));

        // Printer Card
        ViewGroup printerCard = UiHelper.createCard(this);
        printerCard.addView(UiHelper.createLabel(this, LocalizedStrings.localize("Yazıcı (Bluetooth Termal)", "Printer (Bluetooth Thermal)"), 15, UiHelper.textColor, true));
        String printerName = getSharedPreferences("ayarlar", Context.MODE_PRIVATE).getString("yazici_ad", "");
        if (printerName == null) printerName = "";
        // The printer button prefixes the stored name only when one is saved; otherwise it asks
        // the user to choose.
        String printerBtnText = printerName.length() == 0 ? LocalizedStrings.localize("Yazıcı seç", "Choose a printer") : "🖨 ".concat(printerName);
        printerCard.addView(UiHelper.createSecondaryButton(this, printerBtnText, new SettingsTask(this, 13)));
        
        List<String> widthLabels = CollectionsKt.listOf("58 mm", "80 mm");
        // The stored value is a position in widthLabels: 0 is 58 mm, 1 is 80 mm.
        int widthPref = getSharedPreferences("ayarlar", Context.MODE_PRIVATE).getInt("yazici_genislik", 0);
        printerCard.addView(createOptionRow(widthLabels, widthPref, new SettingsPreferenceHandler(this, 11)));
        printerCard.addView(UiHelper.createSecondaryButton(this, LocalizedStrings.localize("Deneme yazdır", "Print test page"), new SettingsTask(this, 14)), UiHelper.createTopMarginParams(8, this));
        getRootContainer().addView(printerCard, UiHelper.createTopMarginParams(12, this));

        // Backup Card
        ViewGroup backupCard = UiHelper.createCard(this);
        backupCard.addView(UiHelper.createLabel(this, LocalizedStrings.localize("Yedekleme", "Backup"), 15, UiHelper.textColor, true));
        TextView backupDesc = UiHelper.createLabel(this,
                LocalizedStrings.localize("Verileriniz yalnızca bu cihazdadır. Düzenli yedek alıp WhatsApp ya da Drive ile kendinize gönderin.", "All data lives only on this device. Back up regularly and send it to yourself."),
                12.5f, mutedColor, false);
        backupDesc.setPadding(0, ((Number) callback2.invoke(4)).intValue(), 0, ((Number) callback2.invoke(8)).intValue());
        backupCard.addView(backupDesc);

        backupCard.addView(UiHelper.createButton(this, LocalizedStrings.localize("Yedeği Paylaş (Dosya)", "Share Backup (File)"), new SettingsTask(this, 15)));
        backupCard.addView(UiHelper.createSecondaryButton(this, LocalizedStrings.localize("Yedekten Geri Yükle", "Restore from Backup"), new SettingsTask(this, 1)), UiHelper.createTopMarginParams(8, this));
        backupCard.addView(UiHelper.createSecondaryButton(this, "📊 ".concat(LocalizedStrings.localize("İş Emirlerini Dışa Aktar (Excel / CSV)", "Export Job Orders (CSV)")), new SettingsTask(this, 2)), UiHelper.createTopMarginParams(8, this));
        backupCard.addView(UiHelper.createSecondaryButton(this, "📒 ".concat(LocalizedStrings.localize("Kasa Raporunu Dışa Aktar (Excel / CSV)", "Export Cash Report (CSV)")), new SettingsTask(this, 3)), UiHelper.createTopMarginParams(8, this));
        // Google Drive: bağlan / bağlantıyı kes, altında son yedeğin zamanı ya da hatası.
        // Google Drive: connect / disconnect, below it the last backup's time or error.
        android.content.SharedPreferences drivePrefs = getSharedPreferences("drive", Context.MODE_PRIVATE);
        String driveBtnText = drivePrefs.getBoolean("bagli", false)
                ? LocalizedStrings.localize("Google Drive bağlantısını kes", "Disconnect Google Drive")
                : LocalizedStrings.localize("Google Drive'a bağlan", "Connect to Google Drive");
        backupCard.addView(UiHelper.createSecondaryButton(this, driveBtnText, () -> { toggleDrive(); return kotlin.Unit.INSTANCE; }), UiHelper.createTopMarginParams(8, this));
        String driveError = drivePrefs.getString("son_hata", "");
        long driveOk = drivePrefs.getLong("son_ok", 0L);
        String driveLine = driveError != null && driveError.length() > 0
                ? LocalizedStrings.localize("Drive yedek hatası: " + driveError, "Drive backup error: " + driveError)
                : driveOk > 0L
                ? LocalizedStrings.localize("Son Drive yedeği: ", "Last Drive backup: ") + new java.text.SimpleDateFormat("dd.MM.yyyy HH:mm", java.util.Locale.getDefault()).format(new java.util.Date(driveOk))
                : LocalizedStrings.localize("Henüz Drive yedeği yok", "No Drive backup yet");
        backupCard.addView(UiHelper.createLabel(this, driveLine, 12, mutedColor, false));
        getRootContainer().addView(backupCard, UiHelper.createTopMarginParams(12, this));

        // Language Card
        ViewGroup languageCard = UiHelper.createCard(this);
        languageCard.addView(UiHelper.createLabel(this, LocalizedStrings.localize("Arayüz Dili", "Language"), 15, UiHelper.textColor, true));
        List<String> langLabels = CollectionsKt.listOf(
                LocalizedStrings.localize("Sistem", "System"),
                "Türkçe",
                "English"
        );
        // The stored value is a position in langLabels: 0 follows the system, 1 is Turkish, 2 is
        // English.
        int langPref = getSharedPreferences("ayarlar", Context.MODE_PRIVATE).getInt("dil", 0);
        languageCard.addView(createOptionRow(langLabels, langPref, new SettingsPreferenceHandler(this, 0)));
        getRootContainer().addView(languageCard, UiHelper.createTopMarginParams(12, this));

        // License & Reporting Card
        ViewGroup licenseCard = UiHelper.createCard(this);
        licenseCard.addView(UiHelper.createButton(this, LocalizedStrings.localize("Lisans Durumu", "License Status"), new SettingsTask(this, 4)));
        licenseCard.addView(UiHelper.createSecondaryButton(this, LocalizedStrings.localize("Güncellemeleri Denetle", "Check for Updates"), new SettingsTask(this, 5)), UiHelper.createTopMarginParams(8, this));
        licenseCard.addView(UiHelper.createSecondaryButton(this, LocalizedStrings.localize("💡 Fikir / Hata Bildir", "💡 Send Idea / Report Bug"), new SettingsTask(this, 6)), UiHelper.createTopMarginParams(8, this));
        
        String vname = UpdateChecker.getVersionName(this);
        String deviceLabel = LocalizedStrings.localize("Cihaz kimliği: ", "Device ID: ");
        String deviceCode = ServiceReports.createDeviceCode(this);
        String disclaimer = LocalizedStrings.localize("Bu uygulama mobil iş emri ve servis takibi içindir; yazarkasa/mali fiş yerine geçmez.", "This app is for service order tracking; it does not replace a fiscal receipt.");
        // The header lines and the disclaimer are joined with a blank line between them.
        TextView versionLabel = UiHelper.createLabel(this, AppUtils.concat(AppUtils.concat("Servis & Oto Tamir Kolay ", vname, "\n", deviceLabel, deviceCode), "\n\n", disclaimer), 12, mutedColor, false);
        versionLabel.setPadding(0, ((Number) callback2.invoke(10)).intValue(), 0, 0);
        licenseCard.addView(versionLabel);
        
        getRootContainer().addView(licenseCard, UiHelper.createTopMarginParams(12, this));
    }

    /**
     * Drive bağlıysa bağlantıyı keser; değilse drive.file iznini DriveBackupWorker gibi ister ve drive.bagli'yı
     * kurar. Connected: disconnects. Otherwise asks for the drive.file scope the way DriveBackupWorker does, off
     * the UI thread, and sets drive.bagli when a token comes back; the backup work is scheduled or cancelled at
     * once (App.scheduleDriveBackup) and the card is rebuilt either way.
     */
    public final void toggleDrive() {
        if (getSharedPreferences("drive", Context.MODE_PRIVATE).getBoolean("bagli", false)) {
            getSharedPreferences("drive", Context.MODE_PRIVATE).edit().putBoolean("bagli", false).apply();
            App.scheduleDriveBackup(this);
            buildSettings();
            return;
        }
        new Thread(() -> {
            boolean connected = DriveBackupWorker.requestToken(this) != null;
            runOnUiThread(() -> {
                if (connected) {
                    getSharedPreferences("drive", Context.MODE_PRIVATE).edit().putBoolean("bagli", true).apply();
                    App.scheduleDriveBackup(this);
                } else {
                    android.widget.Toast.makeText(this, LocalizedStrings.localize("Google Drive izni alınamadı", "Google Drive access was not granted"), android.widget.Toast.LENGTH_LONG).show();
                }
                if (!isFinishing() && !isDestroyed()) buildSettings();
            });
        }).start();
    }

    /**
     * Row with a title, an optional subtitle and a switch on the right. An empty subtitle adds no
     * second label.
     */
    public final LinearLayout createToggleRow(String title, String subtitle, boolean checked, final Function1 callback) {
        LinearLayout row = new LinearLayout(this);
        row.setOrientation(LinearLayout.HORIZONTAL);
        // Gravity 16 centres the switch vertically against the text column.
        row.setGravity(Gravity.CENTER_VERTICAL);
        row.setPadding(0, UiHelper.dp(this, 10), 0, UiHelper.dp(this, 4));
        LinearLayout labels = new LinearLayout(this);
        labels.setOrientation(LinearLayout.VERTICAL);
        labels.addView(UiHelper.createLabel(this, title, 14.5f, UiHelper.textColor, false));
        if (subtitle.length() > 0) {
            labels.addView(UiHelper.createLabel(this, subtitle, 12, UiHelper.mutedColor, false));
        }
        // The text column takes the remaining width, which pushes the switch to the right edge.
        row.addView(labels, new LinearLayout.LayoutParams(0, -2, 1.0f));
        Switch toggle = new Switch(this);
        // The state is set before the listener is attached, so restoring the stored value does not
        // fire the callback.
        toggle.setChecked(checked);
        toggle.setOnCheckedChangeListener(new CheckedChangeHandler(0, callback));
        row.addView(toggle);
        return row;
    }
}
