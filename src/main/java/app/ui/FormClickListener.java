/*
 * One click listener with three behaviours, picked by the constructor that built it and stored in
 * mode. Mode 0 validates a form dialog: it collects the trimmed text of each EditText and passes
 * the list to a callback. A null result from the callback dismisses the dialog, and a string
 * result is shown in a message view. Mode 1 writes a fixed string into a shared ObjectRef,
 * restyles the inspection buttons and runs a BackgroundTask. Mode 2 flips a shared boolean,
 * reports the new value to a callback and restyles the toggle view.
 */
package app.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import com.bradetor.tamirkolay.OrderDetailActivity;
import com.bradetor.tamirkolay.VehicleCheckInActivity;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Ref;
import kotlin.text.StringsKt;
import kotlin.jvm.functions.Function1;

import java.io.Serializable;
import java.util.ArrayList;

public final class FormClickListener implements View.OnClickListener {

    public final int mode;
    /**
     * target, items, dialog and view hold different types in each mode. The casts in onClick are
     * only valid for the mode that the matching constructor set.
     */
    public final Object target;
    public final Serializable items;
    public final Object dialog;
    public final Object view;

    public FormClickListener(Ref.BooleanRef selectionState, Function1 callback, TextView textView, String str) {
        this.mode = 2;
        this.items = selectionState;
        this.target = callback;
        this.view = textView;
        this.dialog = str;
    }

    public FormClickListener(TextView textView, AlertDialog alertDialog2, ArrayList arrayList, Function1 callback) {
        this.mode = 0;
        this.target = callback;
        this.items = arrayList;
        this.dialog = alertDialog2;
        this.view = textView;
    }

    public FormClickListener(Ref.ObjectRef mutableHolder, String str, BackgroundTask backgroundTask, ArrayList arrayList) {
        this.mode = 1;
        this.target = mutableHolder;
        this.dialog = str;
        this.view = backgroundTask;
        this.items = arrayList;
    }

    @Override
    public final void onClick(View view) {
        switch (this.mode) {
            case 0:
                Function1 callback = (Function1) this.target;
                ArrayList arrayList = (ArrayList) this.items;
                AlertDialog alertDialog2 = (AlertDialog) this.dialog;
                TextView textView = (TextView) this.view;
                // collectionSizeOrDefault returns the list's own size here, so the result list is
                // presized to one slot per field.
                ArrayList arrayList2 = new ArrayList(CollectionsKt.collectionSizeOrDefault(arrayList, 10));
                int size = arrayList.size();
                for (int index = 0; index < size; index++) {
                    Object obj = arrayList.get(index);
                    // Every element must be an EditText. Surrounding whitespace is removed, so "
                    // 34 ABC 12 " reaches the callback as "34 ABC 12".
                    arrayList2.add(StringsKt.trim(((EditText) obj).getText().toString()).toString());
                }
                String str = (String) callback.invoke(arrayList2);
                // A null result means the input was accepted. A non-null string is shown as a
                // message, and the dialog stays open so the user can correct the input.
                if (str == null) {
                    try {
                        alertDialog2.dismiss();
                        return;
                    } catch (Exception unused) {
                        return;
                    }
                }
                textView.setText(str);
                textView.setVisibility(View.VISIBLE);
                return;
            case 1:
                Ref.ObjectRef mutableHolder = (Ref.ObjectRef) this.target;
                // The holder is updated before styling, so styleInspectionButtons, which receives
                // the same holder, sees the new selection.
                mutableHolder.element = (String) this.dialog;
                OrderDetailActivity.styleInspectionButtons((ArrayList) this.items, mutableHolder);
                ((BackgroundTask) this.view).invoke();
                return;
            default:
                Ref.BooleanRef selectionState = (Ref.BooleanRef) this.items;
                // For example, a state of false becomes true. The callback gets true, and
                // applyToggleState then styles the view from the stored value of true.
                boolean selected = !selectionState.element;
                selectionState.element = selected;
                ((Function1) this.target).invoke(Boolean.valueOf(selected));
                VehicleCheckInActivity.applyToggleState(selectionState, (TextView) this.view, (String) this.dialog);
                return;
        }
    }
}
