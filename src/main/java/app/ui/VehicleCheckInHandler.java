/*
 * Applies the results of the check-in screen's callbacks to `VehicleCheckInActivity`, chosen by
 * `variant`. Four boolean toggles each rebuild the activity's inventory through
 * `VehicleInventory.copy`. A signature file replaces any earlier customer signature in the proof
 * list. A scanned code fills either the chassis and brand fields or the plate field, and an
 * updated body damage report is stored. Each case changes activity state, some then ask the
 * activity to redraw or load data, and every case returns Unit.
 */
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
 * Holds the target activity and the selector that decides how `invoke` interprets its argument.
 */
public final class VehicleCheckInHandler implements Function1 {
  public final int variant;
  public final VehicleCheckInActivity activity;

  public VehicleCheckInHandler(VehicleCheckInActivity activity, int variant) {
    this.variant = variant;
    this.activity = activity;
  }

  @Override
  public final Object invoke(Object argument) {
    Unit unit = Unit.INSTANCE;
    VehicleCheckInActivity vehicleCheckInActivity = this.activity;
    switch (this.variant) {
      case 0:
        boolean booleanValue = ((Boolean) argument).booleanValue();
        // Cases 0 to 3 differ only in which boolean position carries the argument and in the last
        // number passed to `copy`; the returned object replaces the activity's inventory field.
        vehicleCheckInActivity.inventory =
            VehicleInventory.copy(vehicleCheckInActivity.inventory, booleanValue, false, false, false, 62);
        return unit;
      case 1:
        boolean booleanValue2 = ((Boolean) argument).booleanValue();
        vehicleCheckInActivity.inventory =
            VehicleInventory.copy(vehicleCheckInActivity.inventory, false, booleanValue2, false, false, 61);
        return unit;
      case 2:
        boolean booleanValue3 = ((Boolean) argument).booleanValue();
        vehicleCheckInActivity.inventory =
            VehicleInventory.copy(vehicleCheckInActivity.inventory, false, false, booleanValue3, false, 59);
        return unit;
      case 3:
        boolean booleanValue4 = ((Boolean) argument).booleanValue();
        vehicleCheckInActivity.inventory =
            VehicleInventory.copy(vehicleCheckInActivity.inventory, false, false, false, booleanValue4, 55);
        return unit;
      case 4:
        File file = (File) argument;
        Intrinsics.checkNotNullParameter(file, "sigFile");
        // `photoProofs` holds triples of kind code, display label and file, and this case edits
        // that same list in place rather than building a new one.
        ArrayList proofs = vehicleCheckInActivity.photoProofs;
        Intrinsics.checkNotNullParameter(proofs, "<this>");
        // Drop any earlier customer signature entries in place, keeping the order of the rest
        int lastIndex = CollectionsKt.getLastIndex(proofs);
        // After the loop, index holds the number of kept entries, and it stays 0 when the loop never
        // runs. For example, [A, SIG, B] moves B to index 1 and leaves index = 2.
        int index = 0;
        if (lastIndex >= 0) {
          int writeIndex = 0;
          while (true) {
            Object entry = proofs.get(index);
            Triple triple = (Triple) entry;
            Intrinsics.checkNotNullParameter(triple, "it");
            // Entries whose kind is not the signature code are moved toward the front.
            // `writeIndex` trails `index` and only writes when the two differ, so an unchanged
            // prefix is left untouched.
            if (!Intrinsics.areEqual(triple.getFirst(), "MUSTERI_IMZA_KABUL")) {
              if (writeIndex != index) {
                proofs.set(writeIndex, entry);
              }
              writeIndex++;
            }
            if (index == lastIndex) {
              index = writeIndex;
              break;
            }
            index++;
          }
        }
        // The stale tail is removed from the end backwards, so earlier indices stay fixed during
        // removal; for example, [A, SIG, B] compacted to [A, B, B] loses its last B.
        if (index < proofs.size()) {
          int lastIndex2 = CollectionsKt.getLastIndex(proofs);
          if (index <= lastIndex2) {
            while (true) {
              proofs.remove(lastIndex2);
              if (lastIndex2 == index) {
                break;
              }
              lastIndex2--;
            }
          }
        }
        // Exactly one new signature entry is appended, so the list ends up with a single customer
        // signature, placed last.
        proofs.add(
            new Triple(
                "MUSTERI_IMZA_KABUL",
                LocalizedStrings.localize("Müşteri Kabul İmzası", "Customer Signature"),
                file));
        // Redraw the proof list after the change.
        vehicleCheckInActivity.refreshProofList();
        return unit;
      case 5:
        String code = (String) argument;
        Intrinsics.checkNotNullParameter(code, "code");
        // Trimming and upper-casing with the root locale keeps the VIN check independent of the
        // device's locale; under a Turkish locale, for instance, a lowercase i would otherwise
        // become a dotted capital.
        String trimmed = StringsKt.trim(code).toString();
        Locale locale = Locale.ROOT;
        Intrinsics.checkNotNullExpressionValue(locale, "ROOT");
        String upperCase = trimmed.toUpperCase(locale);
        Intrinsics.checkNotNullExpressionValue(upperCase, "toUpperCase(...)");
        boolean isValidVin = VehicleIdentifiers.isValidVin(upperCase);
        ReaderModeKeyFilter readerModeKeyFilter = LocalizedStrings.helper;
        // A valid VIN is treated as a chassis number only in automotive mode; otherwise, or when
        // the VIN check fails, the code goes down the plate path.
        if (isValidVin && LocalizedStrings.isAutomotive(vehicleCheckInActivity)) {
          TextView chassisField = vehicleCheckInActivity.edChassis;
          // A null `edChassis` is simply skipped, whereas a missing `edBrand` or `edPlate` throws
          // an uninitialized-property exception.
          if (chassisField != null) {
            chassisField.setText(upperCase);
          }
          String manufacturerFromVin = VehicleIdentifiers.manufacturerFromVin(upperCase);
          if (manufacturerFromVin.length() > 0) {
            TextView brandField = vehicleCheckInActivity.edBrand;
            if (brandField == null) {
              Intrinsics.throwUninitializedPropertyAccessException("edBrand");
              throw null;
            }
            brandField.setText(manufacturerFromVin);
          }
          String title =
              LocalizedStrings.localize("Şasi No Okundu", "Chassis Scanned");
          StringBuilder sb = new StringBuilder();
          sb.append(upperCase);
          sb.append("\n");
          // The brand line is added only when the VIN yields a manufacturer; otherwise the message
          // is just the code and a newline.
          sb.append(
              manufacturerFromVin.length() > 0
                  ? "Marka: ".concat(manufacturerFromVin)
                  : "");
          String message = sb.toString();
          Intrinsics.checkNotNullParameter(message, "message");
          // Only show the dialog while the activity is alive; failures to show are ignored
          if (!vehicleCheckInActivity.isFinishing() && !vehicleCheckInActivity.isDestroyed()) {
            AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(vehicleCheckInActivity);
            dialogBuilder.setTitle(title);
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
          // Plate parsing receives the original untrimmed code. When it returns null, the trimmed
          // upper-cased text is normalized instead and no warning can follow.
          Pair parsePlate = VehicleIdentifiers.parsePlate(code);
          String plate =
              parsePlate != null ? (String) parsePlate.getFirst() : VehicleIdentifiers.normalizePlate(upperCase);
          TextView plateField = vehicleCheckInActivity.edPlate;
          if (plateField == null) {
            Intrinsics.throwUninitializedPropertyAccessException("edPlate");
            throw null;
          }
          plateField.setText(plate);
          // A positive second element of the parse result means characters were changed, so the
          // operator is shown the scanned text and the suggested plate to compare.
          if (parsePlate != null && ((Number) parsePlate.getSecond()).intValue() > 0) {
            String title =
                LocalizedStrings.localize("⚠️ Plaka Düzeltildi — Kontrol Edin", "⚠️ Plate Corrected — Please Check");
            String message =
                LocalizedStrings.localize(
                    a4.AppUtils.concat(
                        "Okunan: '", code, "'\nÖnerilen: ", plate, "\n\nOCR karakter düzeltmesi yapıldı. Lütfen gözle kontrol edin."),
                    a4.AppUtils.concat(
                        "Scanned: '", code, "'\nSuggested: ", plate, "\n\nOCR character correction applied. Please verify visually."));
            if (!vehicleCheckInActivity.isFinishing() && !vehicleCheckInActivity.isDestroyed()) {
              AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(vehicleCheckInActivity);
              dialogBuilder.setTitle(title);
              dialogBuilder.setMessage(message);
              dialogBuilder.setPositiveButton(LocalizedStrings.localize("Tamam", "OK"), null);
              Dialog dialog = dialogBuilder.create();
              dialog.setOnKeyListener(readerModeKeyFilter);
              try {
                dialog.show();
              } catch (Exception ignored) {
              }
            }
          }
          // Looks up any stored vehicle for the resulting plate after the field is set, whether or
          // not a warning was shown.
          vehicleCheckInActivity.loadExistingVehicle(plate);
        }
        return unit;
      default:
        BodyDamageReport bodyDamageReport = (BodyDamageReport) argument;
        Intrinsics.checkNotNullParameter(bodyDamageReport, "updated");
        // Store the updated report, then refresh the button that reflects it.
        vehicleCheckInActivity.checklist = bodyDamageReport;
        vehicleCheckInActivity.updateBodyDamageButton();
        return unit;
    }
  }
}
