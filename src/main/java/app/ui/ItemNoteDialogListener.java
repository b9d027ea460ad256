/*
 * On click, builds and shows a dialog for editing one BodyPartDamage entry. The dialog has the
 * part's name as a title, one button per damage type with the current type highlighted, and a note
 * field. Each button gets a PartSelectListener that shares three things by reference: the selected
 * type, the note field and a holder that receives the dialog just before it is shown. Each
 * listener also gets an ItemUpdateCallback that writes the changed part back into the list at this
 * listener's index and refreshes the screen.
 */
package app.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import kotlin.Pair;

import java.util.ArrayList;
import java.util.List;
import kotlin.jvm.internal.Intrinsics;

public final class ItemNoteDialogListener implements View.OnClickListener {
    public final Activity activity;
    public final LinearLayout container;
    public final DpConverter dialogHelper;
    public final int index;
    public final ArrayList items;
    public final BodyPartDamage part;
    public final TextView statusView;

    public ItemNoteDialogListener(Activity activity, BodyPartDamage part, ArrayList items, int index, TextView statusView, LinearLayout container, DpConverter dialogHelper) {
        this.activity = activity;
        this.part = part;
        this.items = items;
        this.index = index;
        this.statusView = statusView;
        this.container = container;
        this.dialogHelper = dialogHelper;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        final BodyPartDamage bodyPartDamage = this.part;
        final Activity activity = this.activity;
        final ArrayList items = this.items;
        final int index = this.index;
        TextView statusView = this.statusView;
        LinearLayout container = this.container;
        // The callback is created before the liveness check and carries the field's converter. It
        // is the one handed to every PartSelectListener below.
        ItemUpdateCallback itemUpdateCallback = new ItemUpdateCallback(items, index, statusView, container, activity, this.dialogHelper);
        // When the activity is finishing or destroyed, no dialog is built and the click does
        // nothing.
        if (!activity.isFinishing() && !activity.isDestroyed()) {
            // Layout sizes come from a converter of their own; the field's one goes to the update callback
            final DpConverter dpConverter = new DpConverter(activity, 1);
            LinearLayout box = new LinearLayout(activity);
            box.setOrientation(LinearLayout.VERTICAL);
            box.setPadding(((Number) dpConverter.invoke(16)).intValue(), ((Number) dpConverter.invoke(16)).intValue(), ((Number) dpConverter.invoke(16)).intValue(), ((Number) dpConverter.invoke(16)).intValue());
            box.setBackgroundColor(Color.WHITE);
            TextView title = new TextView(activity);
            title.setText(bodyPartDamage.partName);
            title.setTextSize(16.0f);
            title.setTypeface(Typeface.DEFAULT_BOLD);
            title.setTextColor(UiHelper.darkColor);
            title.setPadding(0, 0, 0, ((Number) dpConverter.invoke(10)).intValue());
            box.addView(title);
            // selectedType starts at the part's current damage type. Every button's listener holds
            // this same ref, so all of them see one shared current choice.
            final kotlin.jvm.internal.Ref.ObjectRef selectedType = new kotlin.jvm.internal.Ref.ObjectRef();
            selectedType.element = bodyPartDamage.damageType;
            final EditText editText = new EditText(activity);
            editText.setHint(LocalizedStrings.localize("Hasar / Çizik Notu (Opsiyonel)", "Damage / Scratch Note (Optional)"));
            editText.setText(bodyPartDamage.note);
            editText.setTextSize(13.0f);
            editText.setBackgroundColor(Color.rgb(248, 250, 252));
            editText.setPadding(((Number) dpConverter.invoke(10)).intValue(), ((Number) dpConverter.invoke(8)).intValue(), ((Number) dpConverter.invoke(10)).intValue(), ((Number) dpConverter.invoke(8)).intValue());
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.bottomMargin = ((Number) dpConverter.invoke(12)).intValue();
            editText.setLayoutParams(layoutParams);
            // dialogHolder stays empty while the buttons are made and is filled just before show,
            // so listeners can reach the dialog through it once it exists.
            final kotlin.jvm.internal.Ref.ObjectRef dialogHolder = new kotlin.jvm.internal.Ref.ObjectRef();
            ArrayList buttons = new ArrayList();
            // One button is made per (code, label) pair in DAMAGE_TYPES. The button whose code
            // matches the current type is drawn dark with white text, and the others light with
            // dark text. Each fills the width, is 44 dp tall and has a 4 dp gap below it.
            for (final Pair pair : (List<Pair>) DamageReportUtils.DAMAGE_TYPES) {
                String code = (String) pair.getFirst();
                String label = (String) pair.getSecond();
                final Button button = new Button(activity);
                button.setText(label);
                button.setTextSize(13.0f);
                button.setBackgroundColor(Intrinsics.areEqual(code, selectedType.element) ? UiHelper.darkColor : Color.rgb(241, 245, 249));
                button.setTextColor(Intrinsics.areEqual(code, selectedType.element) ? Color.WHITE : UiHelper.darkColor);
                LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(-1, ((Number) dpConverter.invoke(44)).intValue());
                layoutParams2.bottomMargin = ((Number) dpConverter.invoke(4)).intValue();
                button.setLayoutParams(layoutParams2);
                button.setOnClickListener(new PartSelectListener(selectedType, code, itemUpdateCallback, bodyPartDamage, editText, dialogHolder));
                buttons.add(button);
                box.addView(button);
            }
            // The note field goes after all the type buttons and is prefilled with the part's
            // existing note.
            box.addView(editText);
            // The Close button has no listener of its own; the AlertDialog dismisses itself when
            // it is pressed.
            Dialog dialog = new AlertDialog.Builder(activity).setView(box).setNegativeButton(LocalizedStrings.localize("Kapat", "Close"), null).create();
            dialogHolder.element = dialog;
            // A failure to show the dialog is ignored, so the click cannot crash here.
            try {
                dialog.show();
            } catch (Exception ignored) {
            }
        }
    }
}
