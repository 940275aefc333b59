/*
 * Builds the title bar's views in code: text buttons, image buttons, a text button with a red
 * corner dot, radio groups for the bar's middle, and the bold middle title. Several entry points
 * are thin wrappers. loadView and createTitleImageView return createImageButton's view, and
 * createImageView adds layout params to it. The coloured createTextButton recolours the id-taking
 * one, and createTitleBarView returns createTitleView's text. Every method returns a new view with
 * no parent, which the caller must add to the bar.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

/** The title bar's text views: a text button and a middle title. */
public final class ImageUtils {
    private ImageUtils() {
    }

    /** A text button of the title bar with view id id, calling listener on click. */
    public static View createTextButton(Context context, String text, int id, View.OnClickListener listener) {
        // a Button (a page may keep it as one: ListParentPage's 退出) drawn as the bar's plain text
        android.widget.Button button = new android.widget.Button(context);
        // Removing the background and zeroing both the View and TextView minimum sizes lets the
        // button shrink to its text plus padding, instead of taking the platform button's default
        // size; setAllCaps(false) keeps the text as given.
        button.setBackground(null);
        button.setAllCaps(false);
        button.setMinWidth(0);
        button.setMinimumWidth(0);
        button.setMinHeight(0);
        button.setMinimumHeight(0);
        button.setId(id);
        button.setText(text);
        button.setTextColor(Color.WHITE);
        button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        button.setGravity(Gravity.CENTER);
        // 10 dp converted to pixels for this display; at density 2.0 this is 20 px on each side,
        // with no vertical padding.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10,
                context.getResources().getDisplayMetrics());
        button.setPadding(padding, 0, padding, 0);
        button.setOnClickListener(listener);
        return button;
    }

    /** A text button of the title bar in the given colour. */
    public static View createTextButton(Context context, int color, String text, View.OnClickListener listener) {
        // The cast holds because the other overload always returns a Button, which is a TextView;
        // the view gets View.NO_ID, so pages cannot look it up by id.
        TextView button = (TextView) createTextButton(context, text, View.NO_ID, listener);
        button.setTextColor(color);
        return button;
    }

    /** The title bar's image button showing the drawable (as createImageButton). */
    public static View loadView(Context context, int drawableId) {
        return createImageButton(context, drawableId);
    }

    /**
     * A text button of the title bar (view id id) with a red dot over its corner (view id tips) that
     * the page shows while the button is new to the user.
     */
    public static View createTextView(Context context, String text, int id, View.OnClickListener listener) {
        android.widget.FrameLayout layout = new android.widget.FrameLayout(context);
        // The button is added first so that the dot added after it is drawn on top of it.
        layout.addView(createTextButton(context, text, id, listener));
        View tips = new View(context);
        tips.setId(com.evtanix.plat.android.R.id.tips);
        tips.setBackgroundColor(Color.RED);
        int size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 6, context.getResources().getDisplayMetrics());
        // The dot is a 6 dp square pinned to the top end corner. It is visible as created, so
        // hiding it is up to the page, which finds it by the tips id.
        layout.addView(tips, new android.widget.FrameLayout.LayoutParams(size, size, Gravity.TOP | Gravity.END));
        return layout;
    }

    /** The title bar's middle choice group (view id id) that a tablet shows instead of the title. */
    public static View createRadioView(Context context, int id) {
        // Returned empty; the caller adds the radio buttons.
        android.widget.RadioGroup group = new android.widget.RadioGroup(context);
        group.setId(id);
        group.setOrientation(android.widget.RadioGroup.HORIZONTAL);
        return group;
    }

    /** The title bar's image button showing the drawable (as createImageButton). */
    public static View createTitleImageView(Context context, int drawableId) {
        return createImageButton(context, drawableId);
    }

    /** As createImageButton, sized by the layout params given (the margin history query's refresh). */
    public static View createImageView(Context context, int drawableId, android.view.ViewGroup.LayoutParams params) {
        View button = createImageButton(context, drawableId);
        button.setLayoutParams(params);
        return button;
    }

    /** An image button of the title bar showing the drawable. */
    public static View createImageButton(Context context, int drawableId) {
        android.widget.ImageView button = new android.widget.ImageView(context);
        button.setImageResource(drawableId);
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10,
                context.getResources().getDisplayMetrics());
        button.setPadding(padding, 0, padding, 0);
        // Makes the view take touches and show a pressed state; no listener is set here, so the
        // caller attaches one.
        button.setClickable(true);
        return button;
    }

    /** The title bar's middle title. */
    public static View createTitleBarView(Context context, String title) {
        return createTitleView(context, title);
    }

    /** The title's switch between the watch list (left_radio, 自选) and the market (right_radio, 沪深), the given one checked. */
    public static View createTitleView(Context context, int checkedId) {
        android.widget.RadioGroup group = new android.widget.RadioGroup(context);
        group.setOrientation(android.widget.RadioGroup.HORIZONTAL);
        // names and ids are paired by index, so the two arrays must keep the same length and
        // order.
        String[] names = {"自选", "沪深"};
        int[] ids = {com.evtanix.plat.android.R.id.left_radio, com.evtanix.plat.android.R.id.right_radio};
        for (int i = 0; i < ids.length; i++) {
            android.widget.RadioButton button = new android.widget.RadioButton(context);
            button.setId(ids[i]);
            button.setText(names[i]);
            button.setTextColor(Color.WHITE);
            group.addView(button);
        }
        // Called after the buttons are added, because the group marks a button by finding it among
        // its children.
        group.check(checkedId);
        return group;
    }

    public static View createTitleView(Context context, String title) {
        TextView view = new TextView(context);
        view.setText(title);
        view.setTextColor(Color.WHITE);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        view.setTypeface(Typeface.DEFAULT_BOLD);
        view.setGravity(Gravity.CENTER);
        // Keeps a long title on one line instead of wrapping and growing the bar's height.
        view.setSingleLine(true);
        return view;
    }
}
