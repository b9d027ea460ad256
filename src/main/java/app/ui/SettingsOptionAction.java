/*
 * Saves one of the offered sector codes when its settings option is picked, then rebuilds the
 * settings screen so the new choice shows.
 */
package app.ui;

import com.bradetor.tamirkolay.SettingsActivity;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class SettingsOptionAction implements Function0 {
    public final int kind;
    public final SettingsActivity activity;
    public final List options;

    /**
     * index becomes kind and picks which list entry is saved.
     */
    public SettingsOptionAction(SettingsActivity activity, List list, int index) {
        this.kind = index;
        this.activity = activity;
        this.options = list;
    }

    @Override
    public final Object invoke() {
        final int i = this.kind;
        Unit unit = Unit.INSTANCE;
        List list = this.options;
        final SettingsActivity settingsActivity = this.activity;
        // Kinds 0 to 2 save the entry at their own index, and any other kind saves entry 3. For
        // those other kinds, the list therefore needs at least four entries.
        switch (i) {
            case 0: {
                LocalizedStrings.saveSectorCode(settingsActivity, (String) list.get(0));
                settingsActivity.buildSettings();
                return unit;
            }
            case 1: {
                LocalizedStrings.saveSectorCode(settingsActivity, (String) list.get(1));
                settingsActivity.buildSettings();
                return unit;
            }
            case 2: {
                LocalizedStrings.saveSectorCode(settingsActivity, (String) list.get(2));
                settingsActivity.buildSettings();
                return unit;
            }
            default: {
                LocalizedStrings.saveSectorCode(settingsActivity, (String) list.get(3));
                settingsActivity.buildSettings();
                return unit;
            }
        }
    }
}
