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

/**
 * Opens a dialog for one damaged part, with one button per supplier pair and an optional note
 * field. Updates are written back into items at index through ItemUpdateCallback.
 */
public final class ItemNoteDialogListener implements View.OnClickListener {
    public final Activity activity;
    public final LinearLayout container;
    public final DpConverter dialogHelper;
    public final int index;
    public final ArrayList items;
    public final BodyPartDamage part;
    public final TextView statusView;

    public ItemNoteDialogListener(Activity activity, BodyPartDamage bodyPartDamage, ArrayList arrayList, int i, TextView textView, LinearLayout linearLayout, DpConverter dpConverter) {
        this.activity = activity;
        this.part = bodyPartDamage;
        this.items = arrayList;
        this.index = i;
        this.statusView = textView;
        this.container = linearLayout;
        this.dialogHelper = dpConverter;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        final BodyPartDamage bodyPartDamage = this.part;
        final Activity activity = this.activity;
        final ArrayList arrayList = this.items;
        final int i = this.index;
        TextView textView = this.statusView;
        LinearLayout linearLayout = this.container;
        ItemUpdateCallback itemUpdateCallback = new ItemUpdateCallback(arrayList, i, textView, linearLayout, activity, this.dialogHelper);
        // No dialog is built once the activity is finishing or destroyed. The callback above is
        // still created in that case.
        if (!activity.isFinishing() && !activity.isDestroyed()) {
            // Layout sizes come from a converter of their own; the field's one goes to the update callback
            final DpConverter dpConverter = new DpConverter(activity, 1);
            LinearLayout linearLayout2 = new LinearLayout(activity);
            linearLayout2.setOrientation(LinearLayout.VERTICAL);
            linearLayout2.setPadding(((Number) dpConverter.invoke(16)).intValue(), ((Number) dpConverter.invoke(16)).intValue(), ((Number) dpConverter.invoke(16)).intValue(), ((Number) dpConverter.invoke(16)).intValue());
            linearLayout2.setBackgroundColor(-1);
            TextView textView2 = new TextView(activity);
            textView2.setText(bodyPartDamage.partName);
            textView2.setTextSize(16.0f);
            textView2.setTypeface(Typeface.DEFAULT_BOLD);
            textView2.setTextColor(UiHelper.darkColor);
            textView2.setPadding(0, 0, 0, ((Number) dpConverter.invoke(10)).intValue());
            linearLayout2.addView(textView2);
            // Mutable holder that starts from the part's current type code. Each button compares
            // its code against it to decide whether it is drawn as selected.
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
            // Filled only after the dialog is created below. The buttons receive this holder
            // instead of the dialog because they exist before the dialog does.
            final kotlin.jvm.internal.Ref.ObjectRef dialogHolder = new kotlin.jvm.internal.Ref.ObjectRef();
            ArrayList arrayList2 = new ArrayList();
            // Each pair gives the code compared with the selection first and the label shown
            // second. Every button is full width and 44 dp tall.
            for (final Pair pair : (List<Pair>) DamageReportUtils.DAMAGE_TYPES) {
                String code = (String) pair.getFirst();
                String label = (String) pair.getSecond();
                final Button button = new Button(activity);
                button.setText(label);
                button.setTextSize(13.0f);
                button.setBackgroundColor(Intrinsics.areEqual(code, selectedType.element) ? UiHelper.darkColor : Color.rgb(241, 245, 249));
                button.setTextColor(Intrinsics.areEqual(code, selectedType.element) ? -1 : UiHelper.darkColor);
                LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(-1, ((Number) dpConverter.invoke(44)).intValue());
                layoutParams2.bottomMargin = ((Number) dpConverter.invoke(4)).intValue();
                button.setLayoutParams(layoutParams2);
                button.setOnClickListener(new PartSelectListener(selectedType, code, itemUpdateCallback, bodyPartDamage, editText, dialogHolder));
                arrayList2.add(button);
                linearLayout2.addView(button);
            }
            // Added after all buttons, so the note field sits at the bottom.
            linearLayout2.addView(editText);
            Dialog dialog = new AlertDialog.Builder(activity).setView(linearLayout2).setNegativeButton(LocalizedStrings.localize("Kapat", "Close"), null).create();
            dialogHolder.element = dialog;
            // Any exception from show() is dropped, so the dialog simply does not appear.
            try {
                dialog.show();
            } catch (Exception ignored) {
            }
        }
    }
}
