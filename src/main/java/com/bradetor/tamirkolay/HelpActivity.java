/*
 * Builds a static help screen as one vertical container of cards: a header card with the app name,
 * version line and summary, then titled text sections, then a feedback card with a button.
 * onCreate reads the sector-dependent labels and the automotive flag from LocalizedStrings once,
 * then reuses them in several section texts. Each section goes through addSection, which appends a
 * card to the end of the container, so the call order in onCreate is the order on screen. Once
 * every card is added, the filled container goes to UiHelper.INSTANCE.showPage with a localized
 * page title.
 */
package com.bradetor.tamirkolay;

import a4.AppUtils;

import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.ui.ActivityTask;

import compat.BaseActivity;

import app.ui.LocalizedStrings;
import app.ui.UiHelper;
import app.ui.UpdateChecker;


/**
 * Holds no instance state; everything on the page is built fresh in onCreate each time the
 * activity is created, and the static addSection helper takes the activity as an explicit
 * argument.
 */
public final class HelpActivity extends BaseActivity {
    /**
     * Shared zero used for the left, right and often bottom padding of labels, and as the extra
     * line spacing in addSection; it is an int, and Java widens it to float where setLineSpacing
     * expects one.
     */
    public static final int ZERO_INDENT = 0;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // The superclass runs first, as Android's activity lifecycle expects, before any views are
        // created against this context.
        super.onCreate(savedInstanceState);
        // Every card below is added to this container, so its child order is the page order.
        LinearLayout container = UiHelper.createContainer(this);
        // These labels are read once and reused, so every section that names the new-record
        // button, the plate field or the history screen uses the same wording for the current
        // sector.
        String appName = LocalizedStrings.getAppTitle(this);
        String recordWord = LocalizedStrings.getNewRecordLabel(this);
        String plateWord = LocalizedStrings.getPlateLabel(this);
        String historyWord = LocalizedStrings.getHistoryLabel(this);
        // The automotive flag controls two things below: the title of the history section and
        // whether the service radar section is added at all.
        boolean autoMode = LocalizedStrings.isAutomotive(this);

        // The header card is built by hand instead of through addSection because it stacks three
        // labels with different styles, not a title and body.
        ViewGroup overview = UiHelper.createCard(this);
        // The app title comes first in the header card, with the largest numeric size on the page
        // (18); the final boolean is true here, as it is for every heading label in this file.
        overview.addView(UiHelper.createLabel(
                this,
                appName,
                18f,
                UiHelper.darkColor,
                true
        ));
        // The version line joins a localized prefix, the version name from UpdateChecker and a
        // fixed suffix through AppUtils.concat; localize receives a Turkish and an English
        // variant, and Java evaluates both arguments before the call.
        TextView meta = UiHelper.createLabel(
                this,
                AppUtils.concat(LocalizedStrings.localize("Sürüm ", "Version "), UpdateChecker.getVersionName(this), "  ·  Acme Yazılım"),
                12.5f,
                UiHelper.mutedColor,
                false
        );
        // Android's setPadding takes left, top, right, bottom, so only the top edge is padded
        // here, with the value UiHelper.dp returns for 4, to separate the version line from the
        // title.
        meta.setPadding(ZERO_INDENT, UiHelper.dp(this, 4), ZERO_INDENT, ZERO_INDENT);
        overview.addView(meta);
        // The summary uses the body text color rather than the muted color used for section
        // bodies, so it reads as part of the header.
        TextView summary = UiHelper.createLabel(
                this,
                LocalizedStrings.localize(
                        "Atölyenizin iş emirlerini, parça ve parçacı hesaplarını, müşteri ve cihaz geçmişini telefondan yönetin.",
                        "Manage your workshop's job orders, parts and supplier accounts, and customer and device history from your phone."
                ),
                13.5f,
                UiHelper.textColor,
                false
        );
        // The summary gets a larger top gap than the version line (6 against 4 passed to
        // UiHelper.dp), keeping the version line close to the title.
        summary.setPadding(ZERO_INDENT, UiHelper.dp(this, 6), ZERO_INDENT, ZERO_INDENT);
        overview.addView(summary);
        // The header card must be added before any addSection call, because addSection looks at
        // the container's child count to pick its top margin.
        container.addView(overview);

        // The quick-start text places recordWord and plateWord between literal pieces in both
        // languages, so the steps name the same button and field the user sees. Both concat calls
        // run whichever language localize picks, because Java evaluates arguments first.
        addSection(
                this,
                container,
                LocalizedStrings.localize("Hızlı başlangıç", "Quick start"),
                LocalizedStrings.localize(
                        AppUtils.concat("1) Atölye Panosundan \"", recordWord, "\" düğmesine dokunun: ", plateWord, " bilgisini girin (daha önce geldiyse kayıtlı bilgiler otomatik yüklenir).\n"
                                + "2) Müşteri şikâyetini yazın veya 🎤 Sesle Yaz düğmesiyle konuşarak ekleyin. Ön muayene fotoğraflarını çekin.\n"
                                + "3) İş emrine parça, malzeme ve işçilik kalemlerini ekleyin (Kendi Depomuzdan, Parçacıdan veya Müşteri Getirdi).\n"
                                + "4) İş bittiğinde durumu \"Hazır\" ve ardından \"Teslim Edildi\" yaparak ödemeyi kaydedin; müşteriye WhatsApp veya PDF iş emri belgesi paylaşın."),
                        AppUtils.concat("1) Tap \"", recordWord, "\" on the Workshop Dashboard: enter ", plateWord, " (if it came before, history loads automatically).\n"
                                + "2) Enter the customer complaint or tap 🎤 Voice Input to dictate. Take intake photos.\n"
                                + "3) Add parts, materials and labor items (from Stock, from Supplier, or Customer Provided).\n"
                                + "4) When done, set the status to \"Ready\" and then \"Delivered\" to record payment; share a WhatsApp or PDF order summary.")
                )
        );

        // Static text only: this section lists every sector mode the same way whichever sector is
        // active, unlike the history and radar sections that react to the automotive flag.
        addSection(
                this,
                container,
                LocalizedStrings.localize("Sektör modları", "Sector modes"),
                LocalizedStrings.localize(
                        "Uygulama ilk açılışta seçtiğiniz sektöre göre sade çalışır; Ayarlar > Çalışma Alanı / Sektör Modu'ndan değiştirebilirsiniz.\n"
                                + "• Oto: plaka, şasi, km, kaporta hasar haritası ve envanter kontrolü, bakım radarı.\n"
                                + "• Lastik & Jant: plaka isteğe bağlı; lastik ebatı, marka, DOT, diş derinliği, basınç, iş türü. \"Lastik Oteli\" kutusunu işaretlerseniz müşteri adına emanet kaydı (raf, adet, mevsim) açılır; panodaki 🏨 Lastik Oteli kartından emanetteki lastikleri görür, teslim eder veya WhatsApp ile haber verirsiniz.\n"
                                + "• Beyaz Eşya, Kombi & Klima: cihaz türü, seri/fatura no, garanti başlangıcı ve süresi (garanti durumu otomatik hesaplanır), arıza kodu, evde/atölyede servis, randevu ve adres.\n"
                                + "• Teknik Servis (telefon, bilgisayar, TV): seri/IMEI, teslim alınan aksesuarlar, veri yedeği onayı ve donanım testleri. Teknisyen test parolası yalnız sizin ekranınızda tutulur; müşteriye giden hiçbir çıktıda yer almaz.",
                        "The app adapts to the sector you pick at first launch; change it under Settings > Industry / Sector Mode.\n"
                                + "• Auto: plate, VIN, km, body damage map and inventory check, service radar.\n"
                                + "• Tire & Rim: plate optional; tire size, brand, DOT, tread depth, pressure, job type. Tick \"Tire Hotel\" to open a storage record (shelf, quantity, season) under the customer; use the 🏨 Tire Hotel card on the dashboard to view stored tires, deliver them or notify via WhatsApp.\n"
                                + "• Appliances, Boilers & A/C: device type, serial/invoice no, warranty start and months (warranty status is calculated automatically), error code, on-site/workshop service, appointment and address.\n"
                                + "• Technical Service (phone, computer, TV): serial/IMEI, accessories received, data backup confirmation and hardware tests. The technician's test password stays on your screen only and never appears in anything sent to the customer."
                )
        );

        // In automotive mode the title is a fixed localized phrase; otherwise it is built from the
        // sector's own labels, so history label H and plate label P give the title "H (P)". The
        // body embeds plateWord in both languages, with concat in the Turkish branch and the +
        // operator in the English one.
        addSection(
                this,
                container,
                autoMode ? LocalizedStrings.localize("Araç ve plaka geçmişi", "Vehicle and plate history")
                        : historyWord + " (" + plateWord + ")",
                LocalizedStrings.localize(
                        AppUtils.concat("• ", plateWord, " arama kutusuna yazıldığında veya okutulduğunda (", plateWord, " için 📷 kamera simgesi) dükkanınızdaki tüm geçmiş listelenir.\n"
                                + "• Hangi tarihte hangi parçanın takıldığını, hangi parçacıdan kaça alındığını ve hangi ustanın işlem yaptığını görürsünüz.\n"
                                + "• Bu kayıtlar dükkanınızın kendi hafızasıdır; devlet veya e-Devlet sorgusu değildir."),
                        "• Typing or scanning " + plateWord + " (📷 camera icon) lists the full service history recorded in your shop.\n"
                                + "• See dates, parts replaced, which supplier they came from, and prices.\n"
                                + "• These records are your workshop's private history; not a government query."
                )
        );

        // Plain localized title and body with no sector labels; the same card layout as every
        // other section comes from addSection.
        addSection(
                this,
                container,
                LocalizedStrings.localize("Fotoğraf, hasar haritası ve imza", "Photos, damage map and signature"),
                LocalizedStrings.localize(
                        "• Kabulde ve iş sırasında fotoğraf kanıtı çekin (kabul/km/kaporta, arızalı parça, parçacı fişi). Fotoğraflara tarih damgası basılır.\n"
                                + "• Oto modunda araç şemasına dokunarak çizik, göçük ve boya hasarlarını işaretleyin; envanter listesini (stepne, kriko, evrak vb.) işaretleyin.\n"
                                + "• Teslimatta \"Müşteri İmzası Al\" ile ekrana imza attırın; imza iş emri PDF'ine eklenir.",
                        "• Take photo evidence at check-in and during the job (intake/km/body, faulty part, supplier receipt). Photos are date-stamped.\n"
                                + "• In Auto mode tap the vehicle diagram to mark scratches, dents and paint damage; tick the inventory list (spare tyre, jack, documents, etc.).\n"
                                + "• At delivery use \"Get Customer Signature\"; the signature is added to the order PDF."
                )
        );

        // Static text like the photo section; nothing here reads recordWord, plateWord or the
        // automotive flag.
        addSection(
                this,
                container,
                LocalizedStrings.localize("3 kaynaklı parça takibi", "3-source parts tracking"),
                LocalizedStrings.localize(
                        "• Kendi Depomuzdan: dükkandaki stoktan düşer, alış ve satış fiyatları depodan gelir. Stok yetmezse uygulama sorar; onaylarsanız stok eksiye düşer.\n"
                                + "• Parçacıdan Aldık: parçacıyı seçip geliş ve müşteri satış fiyatını yazarsınız; açık hesapsa alış tutarı o parçacının borç defterine yazılır, peşinse kasadan düşer. Parça gelene kadar \"Parça Bekliyor\" durumuna alabilirsiniz.\n"
                                + "• Müşteri Kendi Getirdi: parça fiyatı 0 yazılır; iş emrinde ve PDF çıktısında \"garanti kapsamı dışındadır\" uyarısı yer alır.\n"
                                + "Miktar sıfırdan büyük olmalıdır.",
                        "• From Our Stock: deducted from local stock, costs and prices come from inventory. If stock is short the app asks; if you agree, stock goes negative.\n"
                                + "• From Supplier: choose the supplier and enter cost & selling price; on account the cost goes to that supplier's ledger, if paid in cash it comes out of the cash book. You can put the job in \"Awaiting Parts\" until the part arrives.\n"
                                + "• Customer Provided: price is 0; receipts and PDFs note that it is outside warranty.\n"
                                + "Quantity must be greater than zero."
                )
        );

        // Another fixed section; it takes no values from the labels read at the top of onCreate.
        addSection(
                this,
                container,
                LocalizedStrings.localize("Teslim ve ödeme", "Delivery and payment"),
                LocalizedStrings.localize(
                        "İş emrinde \"ARACI TESLİM ET VE TAHSİLAT YAP\" ile ödeme şeklini seçin: Nakit, Kart, Havale ya da Veresiye.\n"
                                + "• Nakit ödeme kasa girişi olarak yazılır.\n"
                                + "• Veresiye için iş emrinde müşteri kayıtlı olmalıdır; kalan tutar müşterinin borç defterine yazılır. Müşteri yoksa Veresiye seçilemez.\n"
                                + "• Teslimde tutarlar dondurulur. Yanlış teslim ettiyseniz iş emrini \"Yeniden Aç\" ile açıp düzeltebilirsiniz; kasa ve veresiye kaydı terslenir.",
                        "Use \"DELIVER AND COLLECT\" on the order and choose Cash, Card, Bank transfer or On account.\n"
                                + "• Cash payments are written to the cash book.\n"
                                + "• On account requires a customer saved on the order; the remaining amount goes to the customer's ledger. Without a customer, On account cannot be chosen.\n"
                                + "• Totals are frozen at delivery. If delivered by mistake, \"Reopen\" the order to correct it; cash and ledger entries are reversed."
                )
        );

        // Fixed text; the section still goes through addSection, so it gets the same title size,
        // body color and line spacing as the rest.
        addSection(
                this,
                container,
                LocalizedStrings.localize("Usta mahremiyeti (maliyet gizleme)", "Mechanic privacy (cost hiding)"),
                LocalizedStrings.localize(
                        "Müşteriniz yanınızdayken parçacı adları, parçaların bize geliş maliyetleri ve net kârınız ekranda gizlenir (**** TL).\n"
                                + "Yalnızca ekrandaki \"👁 Maliyeti Göster\" düğmesine dokunulduğunda geçici olarak (10 saniye) görünür; uygulama arka plana alınınca yeniden gizlenir. Ayarlar'dan bu davranışı kapatabilirsiniz.\n"
                                + "Müşteriye gönderilen veya yazdırılan hiçbir PDF ve metin belgesinde parçacı adı, cihaz parolası ve maliyet tutarları ASLA yer almaz.",
                        "When a customer is standing beside you, supplier names, buy costs and net profit are hidden (**** TL).\n"
                                + "They appear temporarily (10 s) only after tapping \"👁 Show Cost\" and are hidden again when the app goes to the background. You can turn this off in Settings.\n"
                                + "No PDF or text sent to the customer EVER contains buy costs, device passwords or supplier names."
                )
        );

        // Fixed text with no sector labels.
        addSection(
                this,
                container,
                LocalizedStrings.localize("Parçacı hesapları (borç defteri)", "Supplier accounts (debt ledger)"),
                LocalizedStrings.localize(
                        "Parçacılardan açık hesapla aldığınız tüm parçalar otomatik olarak parçacı defterine işlenir.\n"
                                + "Parçacıya ödeme yaptığınızda ödemeyi girip bakiyenizi kapatabilirsiniz; ödeme kasadan düşülür. Haftalık veya aylık hesaplaşmada ekstre paylaşabilirsiniz.",
                        "All parts bought on account from suppliers are automatically logged in the supplier ledger.\n"
                                + "Record payments made to suppliers to settle the balance; the payment is deducted from the cash book. Share statements during weekly or monthly settlements."
                )
        );

        // The service radar section is the only conditional card: outside automotive mode it is
        // skipped entirely, and the printing section follows the supplier section directly.
        if (autoMode) {
            addSection(
                    this,
                    container,
                    LocalizedStrings.localize("Bakım radarı", "Service radar"),
                    LocalizedStrings.localize(
                            "Teslimde girilen bir sonraki bakım km'si ve tarih (teslimden 1 yıl sonrası) takip edilir.\n"
                                    + "Bakım zamanı yaklaşan araçlar Atölye Panosunda uyarı olarak görünür; müşterinize tek dokunuşla WhatsApp bakım hatırlatması gönderebilirsiniz. Uyarı eşiğini Ayarlar > Bakım ve Garanti Ayarları'ndan değiştirirsiniz.",
                            "The next-service km entered at delivery and a date one year later are monitored.\n"
                                    + "Vehicles due for service appear on the Workshop Dashboard; send WhatsApp service reminders with one tap. Change the alert threshold under Settings > Service and Warranty."
                    )
            );
        }

        // From here on every section is unconditional again, so the remaining cards keep their
        // relative order whatever the flag is.
        addSection(
                this,
                container,
                LocalizedStrings.localize("Yazdırma, PDF ve paylaşım", "Printing, PDF and sharing"),
                LocalizedStrings.localize(
                        "• İş emri sayfasından PDF iş emri, müşteri bilgilendirme kartı, fiyat teklifi (WhatsApp'tan onay) ve fiş paylaşabilirsiniz.\n"
                                + "• Bluetooth termal yazıcı: önce telefonun Bluetooth ayarlarından eşleştirin, sonra Ayarlar > Yazıcı seç ve \"Deneme yazdır\".\n"
                                + "• Ayarlar'dan iş emirlerini ve kasa hareketlerini Excel / CSV olarak dışa aktarabilirsiniz.",
                        "• From the order page you can share a PDF order, a customer info card, a price quote (approval via WhatsApp) and a receipt.\n"
                                + "• Bluetooth thermal printer: first pair it in the phone's Bluetooth settings, then Settings > Choose printer and \"Test print\".\n"
                                + "• In Settings you can export orders and cash movements as Excel / CSV."
                )
        );

        // Fixed localized text with no values spliced in.
        addSection(
                this,
                container,
                LocalizedStrings.localize("Lisans ve deneme", "License and trial"),
                LocalizedStrings.localize(
                        "• İlk kullanımda 10 günlük deneme başlar; kalan gün panonun sağ üstündeki rozette görünür. Rozete dokunarak lisans ekranını açarsınız.\n"
                                + "• Deneme dolunca ya da lisans doğrulanamazsa yeni iş emri / kabul açılmaz. Teslim, tahsilat, raporlar ve mevcut kayıtlarınız çalışmaya devam eder.\n"
                                + "• Lisans almak için Lisans ekranındaki \"WhatsApp ile iletişime geç\" düğmesiyle cihaz kimliğinizi gönderin; size gelen anahtarı aynı ekrana yazın. Anahtar tek cihaza bağlanır; telefon değişirse bize yazın.\n"
                                + "• Doğrulama için yalnızca cihaz kimliği ve uygulama sürümü sunucuya gönderilir; internet gerekir. Lisanslıyken kısa süreli internetsiz çalışabilirsiniz.",
                        "• A 10-day trial starts on first use; the days left show in the badge at the top right of the dashboard. Tap the badge to open the license screen.\n"
                                + "• When the trial ends or the license cannot be verified, new check-ins / orders are locked. Delivery, payments, reports and existing records keep working.\n"
                                + "• To get a license send your device ID with the \"Contact via WhatsApp\" button on the License screen; type the key you receive on the same screen. A key binds to one device; write to us if you change phones.\n"
                                + "• Only the device ID and app version are sent to the server for verification; internet is needed. A licensed device can work offline for a short time."
                )
        );

        // Fixed localized text with no values spliced in.
        addSection(
                this,
                container,
                LocalizedStrings.localize("Yedek ve veri güvenliği", "Backup and data safety"),
                LocalizedStrings.localize(
                        "Tüm iş verileriniz yalnızca bu cihazda saklanır; dış sunucuya aktarılmaz.\n"
                                + "Telefonunuz kaybolur ya da bozulursa verileriniz de gider. Bu yüzden Ayarlar > Yedekleme'den düzenli olarak yedek dosyası alıp WhatsApp, e-posta ya da Drive ile kendinize gönderin. Yeni telefonda Ayarlar > Yedekten Geri Yükle ile dosyayı seçin.",
                        "All your business data is stored only on this device; it is not sent to any external server.\n"
                                + "If the phone is lost or broken, the data goes with it. So regularly create a backup file under Settings > Backup and send it to yourself via WhatsApp, email or Drive. On a new phone choose the file with Settings > Restore from Backup."
                )
        );

        // Fixed localized text; it is the last section built from literal strings alone.
        addSection(
                this,
                container,
                LocalizedStrings.localize("Sorun giderme", "Troubleshooting"),
                LocalizedStrings.localize(
                        "• Kamera/barkod okumuyor: ayarlardan kamera iznini verin; plakayı çerçeveye ortalayıp ışığı artırın. Okunmazsa elle yazın.\n"
                                + "• Sesle yazma çalışmıyor: telefonda Google konuşma tanıma etkin ve mikrofon izni açık olmalı.\n"
                                + "• Yazıcı bulunamıyor: Bluetooth açık ve yazıcı telefonla eşleşmiş olmalı; Android 12+ için \"Yakındaki cihazlar\" izni gerekir.\n"
                                + "• \"Doğrulama gerekli\" rozeti: internete bağlanıp Lisans ekranında \"Durumu yenile\"ye dokunun.\n"
                                + "• Uygulama güncelleme isterse: Güncelle'ye dokunun; ilk kez \"bu kaynaktan yüklemeye izin ver\" onayı çıkabilir.",
                        "• Camera/barcode not reading: grant camera permission, center the plate in the frame and add light. Type it by hand if needed.\n"
                                + "• Voice input not working: Google speech recognition must be enabled and microphone permission granted.\n"
                                + "• Printer not found: Bluetooth must be on and the printer paired; Android 12+ needs the \"Nearby devices\" permission.\n"
                                + "• \"Verification needed\" badge: connect to the internet and tap \"Refresh status\" on the License screen.\n"
                                + "• When the app asks for an update: tap Update; the first time you may need to allow installs from this source."
                )
        );

        // The legal notice starts with the app title through String.concat. The call is made on
        // appName itself, so appName must be non-null here, and both language variants are built
        // before localize picks one.
        addSection(
                this,
                container,
                LocalizedStrings.localize("Önemli yasal uyarı", "Important legal notice"),
                LocalizedStrings.localize(
                        appName.concat(" bir servis iş emri ve takip uygulamasıdır. Mali fiş ya da e-fatura yerine geçmez. Yasal mali yükümlülükleriniz için mali müşavirinize danışınız. Müşteri verilerinin kaydedilmesine ilişkin KVKK aydınlatma yükümlülüğü işletmenize aittir."),
                        appName.concat(" is a service order and repair tracking app. It does not replace a fiscal receipt or legal invoice. Consult your accountant regarding legal tax obligations. Privacy-notice obligations for customer data are the business's responsibility.")
                )
        );

        // The feedback card is built by hand instead of through addSection because it holds a
        // button under its title and body.
        ViewGroup feedback = UiHelper.createCard(this);
        feedback.addView(UiHelper.createLabel(
                this,
                LocalizedStrings.localize("Fikriniz mi var, bir sorun mu buldunuz?", "Got an idea, or found a problem?"),
                15f,
                UiHelper.textColor,
                true
        ));
        // Unlike section bodies, this explanatory label gets bottom padding too (8 after 6 on
        // top), leaving space before the button added next.
        TextView feedbackInfo = UiHelper.createLabel(
                this,
                LocalizedStrings.localize(
                        "Önerilerinizle uygulamayı birlikte geliştiriyoruz. Düğmeye dokunun; e-posta uygulamanız hazır bir mesajla açılır.",
                        "We improve the app with your suggestions. Tap the button to open your email app with a prefilled message."
                ),
                13.5f,
                UiHelper.mutedColor,
                false
        );
        // Top and bottom padding are both set here, and the left and right edges stay at
        // ZERO_INDENT.
        feedbackInfo.setPadding(ZERO_INDENT, UiHelper.dp(this, 6), ZERO_INDENT, UiHelper.dp(this, 8));
        feedback.addView(feedbackInfo);
        // The button's action is an ActivityTask built from this activity and the integer 1; the
        // label is localized like every other text on the page.
        feedback.addView(UiHelper.createPrimaryButton(
                this,
                LocalizedStrings.localize("💡 Fikir / hata bildir", "💡 Send an idea / report a bug"),
                new ActivityTask(this, 1)
        ));
        // The feedback card is added with a fixed top margin of 12 instead of through addSection's
        // child-count check; the container already holds the header and sections at this point, so
        // the spacing matches theirs.
        container.addView(feedback, UiHelper.createTopMarginParams(12, this));

        // Runs last, after every card is in the container, and hands over the filled container
        // along with the localized page title.
        UiHelper.INSTANCE.showPage(this, LocalizedStrings.localize("Yardım", "Help"), container);
    }

    /**
     * Appends one titled text card to the end of container, so repeated calls stack cards in call
     * order. It is public and static, and takes the activity explicitly as the context for every
     * view it creates.
     */
    public static final void addSection(HelpActivity activity, LinearLayout container, String title, String body) {
        // A fresh card is created on each call; nothing is cached, so calling twice with the same
        // title adds two identical cards.
        ViewGroup card = UiHelper.createCard(activity);
        // Section titles all use size 15 and the body text color with the heading flag set, which
        // sets them apart from the muted body below.
        card.addView(UiHelper.createLabel(activity, title, 15f, UiHelper.textColor, true));
        // The body label uses the muted color and size 13.5, the same values as the feedback
        // explanation, with the heading flag false.
        TextView content = UiHelper.createLabel(activity, body, 13.5f, UiHelper.mutedColor, false);
        // Only the top edge is padded, with the value UiHelper.dp returns for 6, separating the
        // body from the title inside the card.
        content.setPadding(ZERO_INDENT, UiHelper.dp(activity, 6), ZERO_INDENT, ZERO_INDENT);
        content.setLineSpacing(ZERO_INDENT, 1.15f);
        card.addView(content);
        // The first card in an empty container gets no top margin; every later card gets 12.
        // onCreate always adds the header card before the first section, so from onCreate the
        // count is at least 1 and every section gets 12, for example 1 child when the quick-start
        // section is added.
        int topMargin = container.getChildCount() == 0 ? 0 : 12;
        // The card goes at the end of the container with layout params from
        // UiHelper.createTopMarginParams, which takes the chosen margin and the activity.
        container.addView(card, UiHelper.createTopMarginParams(topMargin, activity));
    }
}
