/*
 * Builds the app's screens in code from a shared colour palette and density-scaled sizes. Buttons,
 * labels, cards and containers come from small factory methods that convert dp through dp.
 * showPage joins a header bar from createHeader with the given content in a scroll view and sets
 * the result as the activity's view. applyInsetsPadding turns window insets into padding, and its
 * flags split the work: the header takes the top inset and the page root the bottom one.
 */
package app.ui;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.RippleDrawable;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.core.view.ViewCompat;

import kotlin.jvm.internal.Intrinsics;

public final class UiHelper {

    /**
     * Shared instance that createHeader, having no this, passes to applyInsetsPadding.
     */
    public static final UiHelper INSTANCE = new UiHelper();

    // Palet
    public static final int darkColor    = Color.parseColor("#0F172A");
    /**
     * Palette values as ARGB ints, parsed once when the class loads.
     */
    public static final int accentColor  = Color.parseColor("#EA580C");
    public static final int backgroundColor = Color.parseColor("#F3F4F6");
    public static final int textColor    = Color.parseColor("#111827");
    public static final int mutedColor   = Color.parseColor("#6B7280");
    public static final int borderColor  = Color.parseColor("#E5E7EB");
    public static final int successColor = Color.parseColor("#16A34A");
    public static final int errorColor   = Color.parseColor("#DC2626");
    public static final int primaryColor = Color.parseColor("#2563EB");
    /**
     * infoColor and dangerColor are aliases of primaryColor and errorColor, so they change with
     * them.
     */
    public static final int infoColor    = primaryColor;
    public static final int warningColor = Color.parseColor("#F59E0B");
    public static final int dangerColor  = errorColor;

    static {
        // Further palette colors that are not kept as fields
        Color.parseColor("#1E293B");
        Color.parseColor("#7C3AED");
    }

    public static int getDarkColor() {
        return darkColor;
    }

    /**
     * Converts dp to pixels by the screen density, truncating toward zero: 56 at density 2.75
     * gives 154, and 1 at density 0.75 gives 0.
     */
    public static int dp(Context ctx, int value) {
        Intrinsics.checkNotNullParameter(ctx, "ctx");
        return (int)(value * ctx.getResources().getDisplayMetrics().density);
    }

    public UiHelper() {
    }

    public static Button createSecondaryButton(androidx.appcompat.app.AppCompatActivity activity, String text, kotlin.jvm.functions.Function0 action) {
        Intrinsics.checkNotNullParameter(text, "text");
        // Starts from the shared base button, then swaps in dark text on a white 14dp rounded
        // shape with a 1dp border.
        Button btn = createButton(activity, text, action);
        btn.setTextColor(textColor);
        GradientDrawable gd = createRoundedBackground(Color.WHITE, 14, activity, borderColor);
        // The press ripple is black at alpha 0x22; with no mask it is drawn over the rounded
        // shape.
        btn.setBackground(new RippleDrawable(ColorStateList.valueOf(0x22000000), gd, null));
        return btn;
    }

    /**
     * Base for the primary and secondary buttons: sets text, size, font, padding and click
     * handling but no background, which the callers supply.
     */
    public static Button createButton(androidx.appcompat.app.AppCompatActivity activity, String text, kotlin.jvm.functions.Function0 action) {
        Button btn = new Button(activity);
        btn.setText(text);
        btn.setAllCaps(false);
        btn.setTextSize(15.5f);
        btn.setTypeface(Typeface.create("sans-serif-medium", Typeface.NORMAL));
        // Removing the state list animator drops the default press elevation animation, so the
        // flat rounded backgrounds get no shadow change.
        btn.setStateListAnimator(null);
        // TextView's min height and View's minimum height are separate constraints; both get 56dp
        // so the button is at least that tall.
        btn.setMinHeight(dp(activity, 56));
        btn.setMinimumHeight(dp(activity, 56));
        btn.setPadding(dp(activity, 18), 0, dp(activity, 18), 0);
        btn.setOnClickListener(new RunActionClickListener(action, 3));
        return btn;
    }

    public static LinearLayout.LayoutParams createTopMarginParams(int marginDp, androidx.appcompat.app.AppCompatActivity activity) {
        // Full width, content height and no weight; marginDp is converted to pixels for the top
        // margin.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, 0.0f);
        lp.topMargin = dp(activity, marginDp);
        return lp;
    }

    // Flags 2 and 4 switch off the inset handling for the top and bottom side
    public static void applyInsetsPadding(UiHelper helper, LinearLayout linearLayout, int sides) {
        // A set bit turns that side off: sides 4 (header) keeps the top inset and drops the
        // bottom, sides 2 (page root) does the reverse, and 6 would drop both.
        boolean applyTopInset = (sides & 2) == 0;
        boolean applyBottomInset = (sides & 4) == 0;

        // Padding is captured now, before any insets arrive, and handed to the listener as the
        // starting values.
        int initialLeft   = linearLayout.getPaddingLeft();
        int initialTop    = linearLayout.getPaddingTop();
        int initialRight  = linearLayout.getPaddingRight();
        int initialBottom = linearLayout.getPaddingBottom();

        InsetPaddingListener listener = new InsetPaddingListener(
                initialLeft, initialTop, applyTopInset, initialRight, initialBottom, applyBottomInset);

        ViewCompat.setOnApplyWindowInsetsListener(linearLayout, listener);
        // Asks for a fresh inset dispatch, so the new listener receives insets even if they were
        // delivered before it was set.
        ViewCompat.requestApplyInsets(linearLayout);
    }

    public static Button createPrimaryButton(androidx.appcompat.app.AppCompatActivity activity, String text, kotlin.jvm.functions.Function0 action) {
        Button btn = createButton(activity, text, action);
        btn.setTextColor(Color.WHITE);
        // Dark fill with no border and white text; the 0x44FFFFFF ripple is translucent white so
        // it shows on the dark fill.
        GradientDrawable gd = createRoundedBackground(darkColor, 14, activity, null);
        // Ripple
        btn.setBackground(new RippleDrawable(ColorStateList.valueOf(0x44FFFFFF), gd, null));
        return btn;
    }

    /** Koyu başlık çubuğu: geri düğmesi ve başlık (dark header bar with the back button and the title). */
    public static LinearLayout createHeader(androidx.appcompat.app.AppCompatActivity activity, String title, android.view.View.OnClickListener onBack) {
        // Header bar
        LinearLayout header = new LinearLayout(activity);
        header.setOrientation(LinearLayout.HORIZONTAL);
        header.setGravity(Gravity.CENTER_VERTICAL);
        header.setBackgroundColor(darkColor);
        header.setPadding(dp(activity, 6), dp(activity, 10), dp(activity, 16), dp(activity, 10));

        // BACK
        TextView backBtn = new TextView(activity);
        backBtn.setText("‹");
        backBtn.setTextSize(34f);
        backBtn.setTextColor(Color.WHITE);
        backBtn.setGravity(Gravity.CENTER);
        backBtn.setPadding(dp(activity, 14), 0, dp(activity, 14), dp(activity, 4));
        // onBack is attached as given; a null listener leaves the arrow without a click action.
        backBtn.setOnClickListener(onBack);
        header.addView(backBtn);

        // The title takes the free width, so a screen's own buttons sit at the right end.
        header.addView(createLabel(activity, title, 19f, Color.WHITE, true), new LinearLayout.LayoutParams(0, -2, 1.0f));
        // Flag 4 keeps the top inset on the header and leaves the bottom to the page root.
        applyInsetsPadding(INSTANCE, header, 4);
        return header;
    }

    /**
     * content becomes the ScrollView's single child, so it must not already have a parent, or
     * addView throws.
     */
    public final void showPage(androidx.appcompat.app.AppCompatActivity activity, String title, LinearLayout content) {
        Intrinsics.checkNotNullParameter(content, "content");

        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(backgroundColor);

        root.addView(createHeader(activity, title, new ActionClickListener(3, activity)));

        // Scroll content
        ScrollView sv = new ScrollView(activity);
        // fillViewport stretches short content to the visible height.
        sv.setFillViewport(true);
        sv.addView(content);
        // Height 0 with weight 1 gives the scroll view all the vertical space left under the
        // header.
        root.addView(sv, new LinearLayout.LayoutParams(-1, 0, 1.0f));

        // ROOT insets
        applyInsetsPadding(this, root, 2);

        // At this point the root pads for the bottom inset, while flag 2 leaves the top to the
        // header; the finished tree then replaces the activity's content.
        activity.setContentView(root);
    }

    /**
     * Corner radius is in dp; a null strokeColor means no border, otherwise a 1dp stroke.
     */
    public static GradientDrawable createRoundedBackground(int color, int radiusDp, Context ctx, Integer strokeColor) {
        Intrinsics.checkNotNullParameter(ctx, "ctx");
        GradientDrawable gd = new GradientDrawable();
        gd.setColor(color);
        gd.setCornerRadius((float) dp(ctx, radiusDp));
        if (strokeColor != null) {
            gd.setStroke(dp(ctx, 1), strokeColor.intValue());
        }
        return gd;
    }

    public static TextView createLabel(Context ctx, String s, float sizeSp, int color, boolean bold) {
        Intrinsics.checkNotNullParameter(ctx, "ctx");
        Intrinsics.checkNotNullParameter(s, "s");
        TextView tv = new TextView(ctx);
        tv.setText(s);
        tv.setTextSize(sizeSp);
        tv.setTextColor(color);
        if (bold) {
            tv.setTypeface(Typeface.create("sans-serif-medium", Typeface.BOLD));
        }
        return tv;
    }

    /**
     * White card with 16dp corners, a border, inner padding and 1dp elevation, laid out
     * vertically.
     */
    public static LinearLayout createCard(androidx.appcompat.app.AppCompatActivity activity) {
        LinearLayout card = new LinearLayout(activity);
        card.setOrientation(LinearLayout.VERTICAL);
        card.setBackground(createRoundedBackground(Color.WHITE, 16, activity, borderColor));
        card.setPadding(dp(activity, 16), dp(activity, 14), dp(activity, 16), dp(activity, 14));
        card.setElevation((float) dp(activity, 1));
        return card;
    }

    public static LinearLayout createContainer(Context ctx) {
        LinearLayout layout = new LinearLayout(ctx);
        layout.setOrientation(LinearLayout.VERTICAL);
        // Bottom padding is 24dp against 16dp on the other sides.
        layout.setPadding(dp(ctx, 16), dp(ctx, 16), dp(ctx, 16), dp(ctx, 24));
        return layout;
    }
}
