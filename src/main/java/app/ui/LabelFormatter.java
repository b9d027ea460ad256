/*
 * A single Function1 whose behavior depends on kind. Kind 0 formats a body-part damage line and
 * kind 2 formats an inspection item as a bullet. Kinds 1 and 3 pass a Context to SignatureVerifier
 * and LicenseChecker. Any other kind returns a service order item's name. The argument's type must
 * match the kind; otherwise the cast throws ClassCastException.
 */
package app.ui;

import android.content.Context;

import a4.AppUtils;
import kotlin.jvm.functions.Function1;

public final class LabelFormatter implements Function1 {
    public final int kind;

    public LabelFormatter(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object obj) {
        // Shared empty suffix used when a note or detail is blank.
        String empty = "";
        switch (this.kind) {
            case 0: {
                BodyPartDamage bodyPartDamage = (BodyPartDamage) obj;
                String note = bodyPartDamage.note;
                String damage = bodyPartDamage.damageType;
                // Translates the stored damage code into a display label.
                switch (damage) {
                    case "DEGISEN":
                        damage = LocalizedStrings.localize("Değişmiş", "Replaced");
                        break;
                    case "PAS":
                        damage = LocalizedStrings.localize("Pas", "Rust");
                        break;
                    case "CIZIK":
                        damage = LocalizedStrings.localize("Çizik", "Scratched");
                        break;
                    case "GOCUK":
                        damage = LocalizedStrings.localize("Göçük", "Dented");
                        break;
                    case "KIRIK":
                        damage = LocalizedStrings.localize("Kırık", "Broken");
                        break;
                    case "BOYALI":
                        damage = LocalizedStrings.localize("Boyalı", "Repainted");
                        break;
                    // An unknown damage code is shown exactly as stored.
                    default:
                        break;
                }
                // The note is added in parentheses only when it is non-empty. For example, part
                // "Door", code "PAS" and note "left" give "Door: " plus the localized PAS label
                // plus " (left)".
                String noteText = note.length() != 0 ? AppUtils.concat(" (", note, ")") : empty;
                return bodyPartDamage.partName + ": " + damage + noteText;
            }
            case 1: {
                Context context = (Context) obj;
                return SignatureVerifier.getSigningCertificateHash(context);
            }
            case 2: {
                InspectionItem inspectionItem = (InspectionItem) obj;
                String detail = inspectionItem.value;
                String note = inspectionItem.note;
                // The note goes last and the bracketed detail goes before it. For example, title
                // "Oil", value "5W30" and an empty note give "• Oil [5W30]".
                String noteText = note.length() > 0 ? AppUtils.concat(" (", note, ")") : "";
                String detailText = detail.length() > 0 ? AppUtils.concat(" [", detail, "]") : empty;
                return "• " + inspectionItem.title + detailText + noteText;
            }
            case 3: {
                Context context = (Context) obj;
                return LicenseChecker.loadCachedLicense(context);
            }
            default: {
                ServiceOrderItem serviceOrderItem = (ServiceOrderItem) obj;
                return serviceOrderItem.itemName;
            }
        }
    }
}
