/*
 * Handles the confirm button of the oil and maintenance card dialog. It reads the dialog's inputs,
 * composes a plain-text service card for the order held in CustomerOrderReceipt, and opens the
 * card in WhatsApp through a VIEW intent. When no app can handle the intent, the same text is
 * shown in an alert on OrderDetailActivity instead. The checkboxes and text fields are read only
 * at click time, so the card reflects whatever the user left in the dialog.
 */
package app.ui;

import android.content.DialogInterface;
import androidx.appcompat.app.AlertDialog;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class OilCardShareListener implements DialogInterface.OnClickListener {
    public final android.widget.CheckBox airFilterBox;
    public final android.widget.CheckBox antifreezeBox;
    public final android.widget.CheckBox brakeFluidBox;
    public final android.widget.CheckBox changeOilBox;
    public final android.widget.CheckBox fuelFilterBox;
    public final android.widget.EditText literInput;
    public final com.bradetor.tamirkolay.OrderDetailActivity orderActivity;
    public final android.widget.CheckBox oilFilterBox;
    public final android.widget.EditText oilBrandInput;
    public final android.widget.EditText notesInput;
    public final android.widget.CheckBox pollenFilterBox;
    public final app.ui.CustomerOrderReceipt receipt;

    public OilCardShareListener(android.widget.EditText literInput, android.widget.CheckBox changeOilBox,
            android.widget.EditText oilBrandInput, android.widget.CheckBox oilFilterBox, android.widget.CheckBox airFilterBox,
            android.widget.CheckBox pollenFilterBox, android.widget.CheckBox fuelFilterBox, android.widget.CheckBox brakeFluidBox,
            android.widget.CheckBox antifreezeBox, android.widget.EditText notesInput,
            app.ui.CustomerOrderReceipt receipt, com.bradetor.tamirkolay.OrderDetailActivity orderActivity) {
        this.literInput = literInput;
        this.changeOilBox = changeOilBox;
        this.oilBrandInput = oilBrandInput;
        this.oilFilterBox = oilFilterBox;
        this.airFilterBox = airFilterBox;
        this.pollenFilterBox = pollenFilterBox;
        this.fuelFilterBox = fuelFilterBox;
        this.brakeFluidBox = brakeFluidBox;
        this.antifreezeBox = antifreezeBox;
        this.notesInput = notesInput;
        this.receipt = receipt;
        this.orderActivity = orderActivity;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialog, int which) {
        com.bradetor.tamirkolay.OrderDetailActivity ctx = this.orderActivity;
        // A comma decimal separator is turned into a dot before parsing, so "4,5" reads as 4.5.
        // Empty or unparseable input becomes 0.0, which later hides the litre part.
        Double literValOrNull = StringsKt.toDoubleOrNull(this.literInput.getText().toString().replace(',', '.'));
        double literVal = literValOrNull != null ? literValOrNull : 0.0;
        boolean changeOil = this.changeOilBox.isChecked();
        String oilBrand = a4.AppUtils.getTrimmedText(this.oilBrandInput);
        boolean oilFilter = this.oilFilterBox.isChecked();
        boolean airFilter = this.airFilterBox.isChecked();
        boolean pollenFilter = this.pollenFilterBox.isChecked();
        boolean fuelFilter = this.fuelFilterBox.isChecked();
        boolean brakeFluid = this.brakeFluidBox.isChecked();
        boolean antifreeze = this.antifreezeBox.isChecked();
        String notes = StringsKt.trim(this.notesInput.getText().toString()).toString();

        // Filter and check labels are added in a fixed order, so the card lists them the same way
        // no matter which boxes were ticked first.
        java.util.List<String> changedFilters = new java.util.ArrayList<String>();
        if (oilFilter) { changedFilters.add("Yağ"); }
        if (airFilter) { changedFilters.add("Hava"); }
        if (pollenFilter) { changedFilters.add("Polen"); }
        if (fuelFilter) { changedFilters.add("Yakıt"); }

        java.util.List<String> checksDone = new java.util.ArrayList<String>();
        if (brakeFluid) { checksDone.add("Fren Hidroliği"); }
        if (antifreeze) { checksDone.add("Antifriz"); }

        Intrinsics.checkNotNullParameter(oilBrand, "oilBrandAndViscosity");
        Intrinsics.checkNotNullParameter(notes, "notes");

        app.ui.CustomerOrderReceipt rct = this.receipt;

        // The next-service km and date come from the receipt, not from the dialog, and a value of
        // 0 keeps each one off the card.
        int nextKm = rct.nextServiceKm;
        long nextDateMs = rct.nextServiceDate;

        StringBuilder text = new StringBuilder();
        // Asterisks and underscores in the text are WhatsApp bold and italic markers.
        text.append("*" + rct.companyName + "* — DİJİTAL YAĞ & BAKIM KARTI");
        text.append('\n');
        text.append(a4.AppUtils.concat("Plaka: ", rct.plate, " (", rct.brandModel, ")"));
        text.append('\n');
        int kmAtTime = rct.currentKm;
        // The service km line is left out when the receipt's km is zero or negative.
        if (kmAtTime > 0) {
            text.append("İşlem KM: " + kmAtTime + " km");
            text.append('\n');
        }
        // createdAt is read as epoch milliseconds and printed as day.month.year using the device's
        // default locale.
        text.append("Tarih: " + new java.text.SimpleDateFormat("dd.MM.yyyy", java.util.Locale.getDefault()).format(new java.util.Date(rct.createdAt)));
        text.append("\n------------------------------\n");

        if (changeOil) {
            // An empty brand falls back to a generic engine-oil label. The litre text uses
            // Double's string form, so 4 litres prints as "(4.0 L)".
            String brandText = oilBrand.length() == 0 ? "Motor Yağı" : oilBrand;
            String literText = literVal > 0 ? " (" + literVal + " L)" : "";
            text.append("• " + brandText + literText + " DEĞİŞTİ");
            text.append('\n');
        }
        if (!changedFilters.isEmpty()) {
            // A limit of -1 tells joinToString not to truncate, so the "..." marker never appears.
            text.append("• Değişen Filtreler: " + CollectionsKt.joinToString(changedFilters, ", ", "", "", -1, "...", null));
            text.append('\n');
        }
        if (!checksDone.isEmpty()) {
            text.append("• Kontroller: " + CollectionsKt.joinToString(checksDone, " | ", "", "", -1, "...", null));
            text.append('\n');
        }
        if (!StringsKt.isBlank(notes)) {
            text.append("• Not: ".concat(notes));
            text.append('\n');
        }
        text.append("------------------------------\n");
        // The next-service line appears when either the km or the date is set, with a dash for the
        // missing one. For example, nextKm 15000 and no date gives "*GELECEK BAKIM: 15000 km veya
        // -*".
        if (nextKm > 0 || nextDateMs > 0L) {
            String datePart;
            if (nextDateMs > 0L) {
                datePart = new java.text.SimpleDateFormat("dd.MM.yyyy", java.util.Locale.getDefault()).format(new java.util.Date(nextDateMs));
            } else {
                datePart = "-";
            }
            String kmPart = nextKm > 0 ? nextKm + " km" : "-";
            text.append(a4.AppUtils.concat("*GELECEK BAKIM: ", kmPart, " veya ", datePart, "*"));
            text.append('\n');
        }
        text.append("Lütfen bakım km ve süresini aşmayınız.\n");
        text.append("------------------------------\n");
        text.append("_Bu belge mali fiş ya da fatura değildir._\n");
        String message = text.toString();

        android.content.Intent intent = new android.content.Intent("android.intent.action.VIEW");
        // Uri.encode percent-encodes the whole message, so newlines, spaces and non-ASCII letters
        // survive inside the query parameter.
        intent.setData(android.net.Uri.parse("https://api.whatsapp.com/send?text=" + android.net.Uri.encode(message)));
        try {
            ctx.startActivity(intent);
        } catch (Exception ignored) {
            String fallbackTitle = app.ui.LocalizedStrings.localize("Yağ Kartı", "Oil Card");
            Intrinsics.checkNotNullParameter(message, "message");
            if (ctx.isFinishing() || ctx.isDestroyed()) {
                return;
            }
            AlertDialog.Builder builder = new AlertDialog.Builder(ctx);
            builder.setTitle(fallbackTitle);
            builder.setMessage(message);
            android.app.Dialog alertDlg = a4.AppUtils.createDialog("Tamam", "OK", builder, null);
            alertDlg.setOnKeyListener(app.ui.LocalizedStrings.helper);
            try {
                // A failing show() is ignored, so the listener never crashes.
                alertDlg.show();
            } catch (Exception ignored2) {
            }
        }
    }
}
