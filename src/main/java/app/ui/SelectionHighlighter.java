/*
 * Click listener for groups of option chips on the vehicle check-in screen. Each option gets its
 * own instance, and all instances in a group share one views list. A click stores that instance's
 * value in one activity field: jobType, tireSeason, applianceCategory or deviceCategory, chosen by
 * mode. It then repaints the whole group, so the matching view gets the dark background with white
 * text and every other view gets the light background with dark text. Mode 0 matches views by a
 * key held in a Pair. The other modes match by the view's displayed text.
 */
package app.ui;

import android.graphics.Color;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.bradetor.tamirkolay.VehicleCheckInActivity;

import kotlin.Pair;

import java.util.ArrayList;
import java.util.Iterator;
import kotlin.jvm.internal.Intrinsics;

public final class SelectionHighlighter implements View.OnClickListener {

    /**
     * 0, 1 and 2 pick jobType, tireSeason and applianceCategory. Any other value falls through to
     * deviceCategory.
     */
    public final int mode;
    public final VehicleCheckInActivity activity;
    public final String selected;
    /**
     * In mode 0 each element is a Pair of a key String and a TextView. In mode 1 each element is a
     * Button, and in the other modes a TextView. An element of another type fails its cast.
     */
    public final ArrayList views;

    public SelectionHighlighter(int mode, VehicleCheckInActivity vehicleCheckInActivity, String selected, ArrayList views) {
        this.mode = mode;
        this.activity = vehicleCheckInActivity;
        this.selected = selected;
        this.views = views;
    }

    @Override
    public final void onClick(View view) {
        switch (this.mode) {
            case 0:
                // The field is written before the loop because the comparison below reads it back
                // from the activity.
                this.activity.jobType = this.selected;

                Iterator it = views.iterator();
                Intrinsics.checkNotNullExpressionValue(it, "iterator(...)");

                while (it.hasNext()) {
                    Object next = it.next();
                    Intrinsics.checkNotNullExpressionValue(next, "next(...)");

                    // Matching by key means a chip's label can differ from the value stored in
                    // jobType.
                    String first = (String) ((Pair) next).getFirst();
                    TextView view2 = (TextView) ((Pair) next).getSecond();

                    // The activity field now holds selected, so exactly the views whose key equals
                    // it are highlighted. A duplicate key highlights each of its views.
                    boolean isSelected = Intrinsics.areEqual(first, activity.jobType);

                    // Unselected views get the fixed light colour and lose any earlier highlight,
                    // so only the current choice stays marked.
                    view2.setBackgroundColor(isSelected
                            ? UiHelper.darkColor
                            : Color.rgb(241, 245, 249));

                    view2.setTextColor(isSelected
                            ? -1
                            : UiHelper.darkColor);
                }
                return;

            case 1:
                activity.tireSeason = this.selected;

                Iterator it2 = views.iterator();
                Intrinsics.checkNotNullExpressionValue(it2, "iterator(...)");

                while (it2.hasNext()) {
                    Object next = it2.next();
                    Intrinsics.checkNotNullExpressionValue(next, "next(...)");

                    Button btn = (Button) next;
                    String selected = this.selected;

                    // Matching uses equals between the button's current text and the selected
                    // string. A button whose label differs from the stored value is never
                    // highlighted.
                    boolean isSelected = Intrinsics.areEqual(btn.getText(), selected);

                    btn.setBackgroundColor(isSelected
                            ? UiHelper.darkColor
                            : Color.rgb(241, 245, 249));

                    btn.setTextColor(isSelected
                            ? -1
                            : UiHelper.darkColor);
                }
                return;

            case 2:
                // Same repainting as mode 1. The only change is that the value is written to
                // applianceCategory.
                activity.applianceCategory = this.selected;

                Iterator it3 = views.iterator();
                Intrinsics.checkNotNullExpressionValue(it3, "iterator(...)");

                while (it3.hasNext()) {
                    Object next = it3.next();
                    Intrinsics.checkNotNullExpressionValue(next, "next(...)");

                    TextView tv = (TextView) next;
                    String selected = this.selected;

                    boolean isSelected = Intrinsics.areEqual(tv.getText(), selected);

                    tv.setBackgroundColor(isSelected
                            ? UiHelper.darkColor
                            : Color.rgb(241, 245, 249));

                    tv.setTextColor(isSelected
                            ? -1
                            : UiHelper.darkColor);
                }
                return;

            default:
                // The value is written to deviceCategory. Views are matched by their displayed
                // text, as in modes 1 and 2.
                activity.deviceCategory = this.selected;

                Iterator it4 = views.iterator();
                Intrinsics.checkNotNullExpressionValue(it4, "iterator(...)");

                while (it4.hasNext()) {
                    Object next = it4.next();
                    Intrinsics.checkNotNullExpressionValue(next, "next(...)");

                    TextView tv = (TextView) next;
                    String selected = this.selected;

                    boolean isSelected = Intrinsics.areEqual(tv.getText(), selected);

                    tv.setBackgroundColor(isSelected
                            ? UiHelper.darkColor
                            : Color.rgb(241, 245, 249));

                    tv.setTextColor(isSelected
                            ? -1
                            : UiHelper.darkColor);
                }
                return;
        }
    }
}
