package app.ui;

import android.app.Dialog;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import com.bradetor.tamirkolay.VehicleCheckInActivity;

import kotlin.Pair;
import kotlin.Triple;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import java.io.File;
import java.util.ArrayList;
import java.util.Locale;

/**
 * One callback type serves several check-in events. variant picks the branch and sets the argument
 * type invoke expects: Boolean for 0–3, File for 4, String for 5, BodyDamageReport otherwise.
 */
public final class VehicleCheckInHandler implements Function1 {
  public final int variant;
  public final VehicleCheckInActivity activity;

  public VehicleCheckInHandler(VehicleCheckInActivity vehicleCheckInActivity, int i) {
    this.variant = i;
    this.activity = vehicleCheckInActivity;
  }

  @Override
  public final Object invoke(Object obj) {
    Unit unit = Unit.INSTANCE;
    VehicleCheckInActivity vehicleCheckInActivity = this.activity;
    switch (this.variant) {
      // Cases 0–3 each pass the new flag in a different position with a different mask. 62, 61, 59
      // and 55 are 63 with bit 0, 1, 2 or 3 cleared, matching that position, so position and mask
      // must change together.
      case 0:
        boolean booleanValue = ((Boolean) obj).booleanValue();
        vehicleCheckInActivity.inventory =
            VehicleInventory.copy(vehicleCheckInActivity.inventory, booleanValue, false, false, false, 62);
        return unit;
      case 1:
        boolean booleanValue2 = ((Boolean) obj).booleanValue();
        vehicleCheckInActivity.inventory =
            VehicleInventory.copy(vehicleCheckInActivity.inventory, false, booleanValue2, false, false, 61);
        return unit;
      case 2:
        boolean booleanValue3 = ((Boolean) obj).booleanValue();
        vehicleCheckInActivity.inventory =
            VehicleInventory.copy(vehicleCheckInActivity.inventory, false, false, booleanValue3, false, 59);
        return unit;
      case 3:
        boolean booleanValue4 = ((Boolean) obj).booleanValue();
        vehicleCheckInActivity.inventory =
            VehicleInventory.copy(vehicleCheckInActivity.inventory, false, false, false, booleanValue4, 55);
        return unit;
      case 4:
        File file = (File) obj;
        Intrinsics.checkNotNullParameter(file, "sigFile");
        ArrayList arrayList = vehicleCheckInActivity.photoProofs;
        Intrinsics.checkNotNullParameter(arrayList, "<this>");
        // Drop any earlier customer signature entries in place, keeping the order of the rest
        int lastIndex = CollectionsKt.getLastIndex(arrayList);
        // After the loop, i holds the number of kept entries, and it stays 0 when the loop never
        // runs. For example, [A, SIG, B] moves B to index 1 and leaves i = 2.
        int i = 0;
        if (lastIndex >= 0) {
          int writeIndex = 0;
          while (true) {
            Object obj2 = arrayList.get(i);
            Triple triple = (Triple) obj2;
            Intrinsics.checkNotNullParameter(triple, "it");
            if (!Intrinsics.areEqual(triple.getFirst(), "MUSTERI_IMZA_KABUL")) {
              if (writeIndex != i) {
                arrayList.set(writeIndex, obj2);
              }
              writeIndex++;
            }
            if (i == lastIndex) {
              i = writeIndex;
              break;
            }
            i++;
          }
        }
        // Leftover tail entries are removed from the back, so no ArrayList remove has to shift
        // later elements.
        if (i < arrayList.size()) {
          int lastIndex2 = CollectionsKt.getLastIndex(arrayList);
          if (i <= lastIndex2) {
            while (true) {
              arrayList.remove(lastIndex2);
              if (lastIndex2 == i) {
                break;
              }
              lastIndex2--;
            }
          }
        }
        // Appending after the purge leaves exactly one signature entry, always the last in the
        // list.
        arrayList.add(
            new Triple(
                "MUSTERI_IMZA_KABUL",
                LocalizedStrings.localize("Müşteri Kabul İmzası", "Customer Signature"),
                file));
        vehicleCheckInActivity.refreshProofList();
        return unit;
      case 5:
        String str = (String) obj;
        Intrinsics.checkNotNullParameter(str, "code");
        // Locale.ROOT keeps upper-casing independent of the device language. Under a Turkish
        // locale 'i' would become 'İ' and the VIN check would see different text.
        String trim = StringsKt.trim(str).toString();
        Locale locale = Locale.ROOT;
        Intrinsics.checkNotNullExpressionValue(locale, "ROOT");
        String upperCase = trim.toUpperCase(locale);
        Intrinsics.checkNotNullExpressionValue(upperCase, "toUpperCase(...)");
        boolean isValidVin = VehicleIdentifiers.isValidVin(upperCase);
        ReaderModeKeyFilter readerModeKeyFilter = LocalizedStrings.helper;
        // A valid VIN on a non-automotive setup still falls through to plate handling.
        if (isValidVin && LocalizedStrings.isAutomotive(vehicleCheckInActivity)) {
          TextView textView = vehicleCheckInActivity.edChassis;
          if (textView != null) {
            textView.setText(upperCase);
          }
          String manufacturerFromVin = VehicleIdentifiers.manufacturerFromVin(upperCase);
          // The brand field is overwritten only when a manufacturer is found, so an empty lookup
          // leaves the current text.
          if (manufacturerFromVin.length() > 0) {
            TextView textView2 = vehicleCheckInActivity.edBrand;
            if (textView2 == null) {
              Intrinsics.throwUninitializedPropertyAccessException("edBrand");
              throw null;
            }
            textView2.setText(manufacturerFromVin);
          }
          String safeLocalize =
              LocalizedStrings.localize("Şasi No Okundu", "Chassis Scanned");
          StringBuilder sb = new StringBuilder();
          sb.append(upperCase);
          sb.append("\n");
          sb.append(
              manufacturerFromVin.length() > 0
                  ? "Marka: ".concat(manufacturerFromVin)
                  : "");
          String message = sb.toString();
          Intrinsics.checkNotNullParameter(message, "message");
          // Only show the dialog while the activity is alive; failures to show are ignored
          if (!vehicleCheckInActivity.isFinishing() && !vehicleCheckInActivity.isDestroyed()) {
            AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(vehicleCheckInActivity);
            dialogBuilder.setTitle(safeLocalize);
            dialogBuilder.setMessage(message);
            dialogBuilder.setPositiveButton(LocalizedStrings.localize("Tamam", "OK"), null);
            Dialog dialog = dialogBuilder.create();
            dialog.setOnKeyListener(readerModeKeyFilter);
            try {
              dialog.show();
            } catch (Exception ignored) {
            }
          }
        } else {
          // parsePlate gets the scanned text as it arrived; only the fallback uses the trimmed
          // upper-case form.
          Pair parsePlate = VehicleIdentifiers.parsePlate(str);
          String str2 =
              parsePlate != null ? (String) parsePlate.getFirst() : VehicleIdentifiers.normalizePlate(upperCase);
          TextView textView3 = vehicleCheckInActivity.edPlate;
          if (textView3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("edPlate");
            throw null;
          }
          textView3.setText(str2);
          // The warning appears only when parsePlate reports a positive second value. It shows
          // both the raw scan and the suggestion so they can be compared.
          if (parsePlate != null && ((Number) parsePlate.getSecond()).intValue() > 0) {
            String safeLocalize2 =
                LocalizedStrings.localize("⚠️ Plaka Düzeltildi — Kontrol Edin", "⚠️ Plate Corrected — Please Check");
            String safeLocalize3 =
                LocalizedStrings.localize(
                    a4.AppUtils.concat(
                        "Okunan: '", str, "'\nÖnerilen: ", str2, "\n\nOCR karakter düzeltmesi yapıldı. Lütfen gözle kontrol edin."),
                    a4.AppUtils.concat(
                        "Scanned: '", str, "'\nSuggested: ", str2, "\n\nOCR character correction applied. Please verify visually."));
            if (!vehicleCheckInActivity.isFinishing() && !vehicleCheckInActivity.isDestroyed()) {
              AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(vehicleCheckInActivity);
              dialogBuilder.setTitle(safeLocalize2);
              dialogBuilder.setMessage(safeLocalize3);
              dialogBuilder.setPositiveButton(LocalizedStrings.localize("Tamam", "OK"), null);
              Dialog dialog = dialogBuilder.create();
              dialog.setOnKeyListener(readerModeKeyFilter);
              try {
                dialog.show();
              } catch (Exception ignored) {
              }
            }
          }
          // The dialog does not block, so the lookup runs at once with the suggested plate whether
          // or not a warning was shown.
          vehicleCheckInActivity.loadExistingVehicle(str2);
        }
        return unit;
      default:
        // The whole checklist is replaced by the updated report before the button is refreshed.
        BodyDamageReport bodyDamageReport = (BodyDamageReport) obj;
        Intrinsics.checkNotNullParameter(bodyDamageReport, "updated");
        vehicleCheckInActivity.checklist = bodyDamageReport;
        vehicleCheckInActivity.updateBodyDamageButton();
        return unit;
    }
  }
}
