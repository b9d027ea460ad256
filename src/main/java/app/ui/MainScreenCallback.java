/*
 * A Function1 whose behaviour depends on the kind given at construction, so one class serves as
 * several callbacks for MainActivity. Kinds 0, 2 and 3 convert an Integer to pixels with
 * UiHelper.dp. Kind 1 saves a business name and phone from a two-field form and rebuilds the
 * screen. Any other kind opens vehicle history for a plate.
 */
package app.ui;

import android.content.Context;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class MainScreenCallback implements Function1 {
    public final com.bradetor.tamirkolay.MainActivity activity;
    public final int kind;

    public MainScreenCallback(com.bradetor.tamirkolay.MainActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object input) {
        switch (this.kind) {
            case 0: {
                int intValue = ((Integer) input).intValue();
                return app.ui.UiHelper.dp(this.activity, intValue);
            }
            case 1: {
                // Expects a list with at least two strings: index 0 is the name and index 1 the
                // phone.
                java.util.List list = (java.util.List) input;
                com.bradetor.tamirkolay.MainActivity ctx = this.activity;
                Intrinsics.checkNotNullParameter(list, "fields");
                String name = StringsKt.trim((String) list.get(0)).toString();
                String phone = StringsKt.trim((String) list.get(1)).toString();
                // An empty value is skipped rather than written, so clearing a field keeps the
                // previously stored setting. apply() finishes the disk write in the background.
                if (name.length() > 0) {
                    Intrinsics.checkNotNullParameter(ctx, "ctx");
                    ctx.getSharedPreferences("ayarlar", Context.MODE_PRIVATE)
                            .edit()
                            .putString("isletme", StringsKt.trim(name).toString())
                            .apply();
                }
                if (phone.length() > 0) {
                    Intrinsics.checkNotNullParameter(ctx, "ctx");
                    ctx.getSharedPreferences("ayarlar", Context.MODE_PRIVATE)
                            .edit()
                            .putString("isletme_tel", StringsKt.trim(phone).toString())
                            .apply();
                }
                // apply() updates the in-memory preferences at once, so rebuilding after both
                // edits lets the layout and counts pick up the new values.
                ctx.buildLayout();
                ctx.refreshCounts();
                return null;
            }
            case 2: {
                int intValue = ((Integer) input).intValue();
                return app.ui.UiHelper.dp(this.activity, intValue);
            }
            case 3: {
                int intValue = ((Integer) input).intValue();
                return app.ui.UiHelper.dp(this.activity, intValue);
            }
            default: {
                String code = (String) input;
                com.bradetor.tamirkolay.MainActivity ctx = this.activity;
                Intrinsics.checkNotNullParameter(code, "code");
                // Locale.ROOT keeps upper-casing independent of the device language, so a Turkish
                // locale does not turn i into dotted İ. For example, " 34abc12 " becomes
                // "34ABC12".
                String plate = StringsKt.trim(code).toString().toUpperCase(java.util.Locale.ROOT);
                Intrinsics.checkNotNullExpressionValue(plate, "toUpperCase(...)");
                android.content.Intent intent = new android.content.Intent(ctx, com.bradetor.tamirkolay.VehicleHistoryActivity.class);
                intent.putExtra("extra_plate", plate);
                ctx.startActivity(intent);
                return Unit.INSTANCE;
            }
        }
    }
}
