/*
 * License screen that shows the current license or trial state. Unless the app is licensed, it
 * also shows the device code, a key entry field and a card for buying a license. onCreate shows
 * the shared root as a page, fills it with buildLayout, and starts one background license check.
 * buildLayout clears the root first, so it can be run again to redraw the page with a fresh
 * status. errorMessage turns server error codes into localized text.
 */
package com.bradetor.tamirkolay;

import a4.AppUtils;

import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import kotlin.NoWhenBranchMatchedException;

import compat.BaseActivity;

import app.ui.ActionHandler;
import app.ui.LicenseRecord;
import app.ui.LicenseChecker;
import app.ui.LicenseClickHandler;
import app.ui.LicenseFinishAction;
import app.ui.LicenseStatus;
import app.ui.LocalizedStrings;
import app.ui.ServiceReports;
import app.ui.UiHelper;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import lang.LazyValue;
import kotlin.Triple;

import concurrent.BackgroundTask;

/** Lisans durumu, cihaz kimligi ve anahtar girisi ekrani. Sunucudan gelen hata kodlari
 *  {@link #errorMessage} ile kullaniciya gosterilecek metne cevrilir. */
public final class LicenseActivity extends BaseActivity {
    public static final int DEFAULT_FLAGS;

    static {
        DEFAULT_FLAGS = 0;
    }

    /**
     * The root layout is built on first access through LazyValue and then reused, so each rebuild
     * draws into the same view that onCreate handed to showPage.
     */
    public final LazyValue rootHolder = new LazyValue(new LicenseClickHandler(this, 4));
    public final LinearLayout getRoot() { return (LinearLayout) rootHolder.getValue(); }
    public EditText keyField;
    /**
     * Set before the background check starts, so a second onCreate on the same instance returns
     * early. A new activity instance starts at false and checks again.
     */
    public boolean started = false;

    /**
     * Codes match case-sensitively, and bad_key and invalid_key share one message. Any other code
     * falls to the default, which shows the code in parentheses: "timeout" becomes "Couldn't
     * verify (timeout)". A null code throws NullPointerException from the string switch.
     */
    public static String errorMessage(String myHata) {
        switch (myHata) {
            case "bad_key":
            case "invalid_key":
                return LocalizedStrings.localize("Anahtar geçersiz. Yazımı kontrol edin.", "Invalid key. Check the spelling.");
            case "revoked":
                return LocalizedStrings.localize("Bu anahtar iptal edilmiş. Bizimle iletişime geçin.", "This key has been revoked. Please contact us.");
            case "other_device":
                return LocalizedStrings.localize("Bu anahtar başka bir telefonda kullanılıyor. Telefon değiştirdiyseniz bize yazın.",
                        "This key is used on another phone. If you changed phones, contact us.");
            case "network":
                return LocalizedStrings.localize("Sunucuya ulaşılamadı. İnternet bağlantınızı kontrol edin.",
                        "Couldn't reach the server. Check your internet connection.");
            default:
                return LocalizedStrings.localize(AppUtils.concat("Doğrulanamadı (", myHata, ")"), "Couldn't verify (" + myHata + ")");
        }
    }

    @Override public final void onCreate(Bundle b) {
        super.onCreate(b);
        // showPage receives the root before it has content; this works because buildLayout fills
        // that same root object right after.
        UiHelper.INSTANCE.showPage(this, LocalizedStrings.localize("Lisans", "License"), getRoot());
        buildLayout();
        // Lisans/deneme durumu arka planda dogrulanir (yalniz bir kez baslatilir).
        if (started) return;
        started = true;
        new BackgroundTask(new LicenseFinishAction(this, true)).start();
    }

    public final void buildLayout() {
        // Clearing first lets buildLayout run again without doubling the cards.
        getRoot().removeAllViews();
        ActionHandler ui = new ActionHandler(1, this);
        // Status and remaining trial days are read once per build, and every card below reflects
        // that one reading.
        LicenseStatus status = ServiceReports.DEFAULT.getLicenseStatus(this);
        int remaining = ServiceReports.DEFAULT.remainingTrialDays(this);

        // Durum karti
        ViewGroup statusCard = UiHelper.createCard(this);
        Triple statusInfo;
        // Cases go by enum ordinal, so they depend on LicenseStatus's declaration order; the texts
        // show 0 to 3 as licensed, trial, ended and verification needed.
        switch (status.ordinal()) {
            case 0: {
                LicenseRecord cached = LicenseChecker.loadCachedLicense(this);
                String key;
                String keyLine;
                // With no cached record or no masked key, the key line stays empty and only the
                // thank-you text shows. Otherwise a new line plus "Key: " and the mask is
                // appended.
                if (cached == null || (key = cached.keyMask) == null
                        || (keyLine = AppUtils.concat("\n", LocalizedStrings.localize("Anahtar: ", "Key: "), key)) == null) {
                    keyLine = "";
                }
                statusInfo = new Triple(
                        LocalizedStrings.localize("✓ Lisanslı", "✓ Licensed"), UiHelper.successColor,
                        LocalizedStrings.localize("Tam sürüm etkin. Teşekkür ederiz.", "Full version active. Thank you.")
                                .concat(keyLine));
                break;
            }
            case 1:
                statusInfo = new Triple(
                        LocalizedStrings.localize("Deneme sürümü", "Trial version"),
                        remaining > 3 ? UiHelper.infoColor : UiHelper.warningColor,
                        LocalizedStrings.localize(remaining + " gün kaldı. Süre dolunca araç kabul ve işlem kapanır; mevcut kayıtlarınızı ve raporlarınızı görmeye devam edersiniz.",
                                remaining + " days left. Creating orders stops when the trial ends; you keep access to your existing records and reports."));
                break;
            case 2:
                statusInfo = new Triple(
                        LocalizedStrings.localize("Deneme süresi doldu", "Trial period has ended"), UiHelper.dangerColor,
                        LocalizedStrings.localize("Kullanıma devam etmek için lisans anahtarı girin.", "Enter a license key to continue."));
                break;
            case 3:
                statusInfo = new Triple(
                        LocalizedStrings.localize("Doğrulama gerekli", "Verification needed"), UiHelper.warningColor,
                        LocalizedStrings.localize("Lisans/deneme durumu sunucudan doğrulanamadı. İnternete bağlanıp \"Durumu yenile\"ye basın.",
                                "License/trial status couldn't be verified with the server. Connect to the internet and tap \"Refresh status\"."));
                break;
            default:
                // A status ordinal outside 0 to 3, as from a constant added to the enum without a
                // case here, throws instead of drawing a card.
                throw new NoWhenBranchMatchedException();
        }
        String title = (String) statusInfo.getFirst();
        // The Triple holds title, color and body in that order, and the color comes back boxed, so
        // it is unboxed through Number.
        int color = ((Number) statusInfo.getSecond()).intValue();
        String body = (String) statusInfo.getThird();
        statusCard.addView(UiHelper.createLabel(this, title, 22f, color, true));
        TextView bodyLabel = UiHelper.createLabel(this, body, 13.5f, UiHelper.mutedColor, false);
        // ui.invoke returns a padding amount as a Number; the same helper sizes every padding on
        // this page.
        bodyLabel.setPadding(0, ((Number) ui.invoke(6)).intValue(), 0, 0);
        statusCard.addView(bodyLabel);
        // A stored 0, the default, means no check has saved son_kontrol yet, so the last-verified
        // line is left out.
        long lastCheck = getSharedPreferences("lisans_sunucu", MODE_PRIVATE).getLong("son_kontrol", 0L);
        if (lastCheck > 0L) {
            String prefix = LocalizedStrings.localize("Son doğrulama: ", "Last verified: ");
            Locale locale;
            // The date follows the UI language: the English locale in English mode and Turkish
            // otherwise. The pattern gives day.month.year and a 24-hour hour:minute.
            if (LocalizedStrings.englishMode) {
                locale = Locale.ENGLISH;
            } else {
                locale = new Locale("tr");
            }
            TextView lastCheckLabel = UiHelper.createLabel(this,
                    AppUtils.concat(prefix, new SimpleDateFormat("dd.MM.yyyy HH:mm", locale).format(new Date(lastCheck))),
                    11.5f, UiHelper.mutedColor, false);
            lastCheckLabel.setPadding(0, ((Number) ui.invoke(6)).intValue(), 0, 0);
            statusCard.addView(lastCheckLabel);
        }
        {
            // The refresh button appears on every status, licensed included, so the status can be
            // checked again from this card alone.
            statusCard.addView(UiHelper.createSecondaryButton(this,
                    LocalizedStrings.localize("Durumu yenile", "Refresh status"), new LicenseClickHandler(this, 0)),
                    UiHelper.createTopMarginParams(10, this));
        }
        getRoot().addView(statusCard);

        // A licensed build stops after the status card. It adds no device, key or info cards and
        // leaves keyField unchanged, so keyField stays null if the first build is licensed.
        if (status == LicenseStatus.LICENSED) return;

        // Cihaz kimligi karti
        ViewGroup deviceCard = UiHelper.createCard(this);
        deviceCard.addView(UiHelper.createLabel(this, LocalizedStrings.localize("Cihaz kimliği", "Device ID"), 12f,
                UiHelper.mutedColor, false));
        // The device code uses a monospaced font so that every character takes the same width,
        // which makes it easier to read out or type.
        TextView code = UiHelper.createLabel(this, ServiceReports.createDeviceCode(this), 22f, UiHelper.textColor, true);
        code.setTypeface(Typeface.MONOSPACE);
        code.setPadding(0, ((Number) ui.invoke(4)).intValue(), 0, ((Number) ui.invoke(8)).intValue());
        deviceCard.addView(code);
        deviceCard.addView(UiHelper.createSecondaryButton(this, LocalizedStrings.localize("Kimliği kopyala", "Copy ID"),
                new LicenseClickHandler(this, 1)));
        getRoot().addView(deviceCard, UiHelper.createTopMarginParams(12, this));

        // Anahtar giris karti
        ViewGroup keyCard = UiHelper.createCard(this);
        keyCard.addView(UiHelper.createLabel(this, LocalizedStrings.localize("Lisans anahtarı", "License key"), 12f,
                UiHelper.mutedColor, false));
        // Each rebuild creates a new field, so anything typed before a rebuild is dropped and
        // keyField points at the newest field.
        keyField = new EditText(this);
        keyField.setHint("KTK-XXXX-XXXX-XXXX"); // ornek bicim, cevrilmez
        keyField.setInputType(528385);
        keyField.setTextSize(18f);
        keyField.setTypeface(Typeface.MONOSPACE);
        // Single-line mode keeps the field to one line, so the key cannot contain a line break.
        keyField.setSingleLine(true);
        keyCard.addView(keyField);
        TextView hint = UiHelper.createLabel(this,
                LocalizedStrings.localize("Etkinleştirme için internet bağlantısı gerekir. Anahtar ilk girildiği telefona bağlanır.",
                        "Activation requires an internet connection. The key is bound to the first phone it's entered on."), 12f, UiHelper.mutedColor, false);
        hint.setPadding(0, ((Number) ui.invoke(6)).intValue(), 0, 0);
        keyCard.addView(hint);
        keyCard.addView(UiHelper.createPrimaryButton(this, LocalizedStrings.localize("Etkinleştir", "Activate"),
                new LicenseClickHandler(this, 2)), UiHelper.createTopMarginParams(10, this));
        getRoot().addView(keyCard, UiHelper.createTopMarginParams(12, this));

        // Bilgilendirme karti
        ViewGroup infoCard = UiHelper.createCard(this);
        infoCard.addView(UiHelper.createLabel(this, LocalizedStrings.localize("Lisans almak için", "To buy a license"), 14f, UiHelper.textColor, true));
        TextView infoText = UiHelper.createLabel(this,
                LocalizedStrings.localize("Doğrudan WhatsApp'tan bize yazarak lisans alabilirsiniz. Telefon değiştirirseniz anahtarınızı yeni telefona taşıyabiliriz.",
                        "You can buy a license by contacting us directly on WhatsApp. If you change phones, we can move your key to the new one."), 13f, UiHelper.mutedColor, false);
        infoText.setPadding(0, ((Number) ui.invoke(6)).intValue(), 0, ((Number) ui.invoke(10)).intValue());
        infoCard.addView(infoText);
        View wa = UiHelper.createPrimaryButton(this, LocalizedStrings.localize("WhatsApp ile iletişime geç", "Contact us on WhatsApp"),
                new LicenseClickHandler(this, 3));
        // This button's background is replaced with a fixed color and 14-unit rounded corners
        // instead of the usual primary style.
        wa.setBackground(UiHelper.createRoundedBackground(Color.parseColor("#25D366"), 14, this, null));
        infoCard.addView(wa, UiHelper.createTopMarginParams(8, this));
        getRoot().addView(infoCard, UiHelper.createTopMarginParams(12, this));
    }
}
