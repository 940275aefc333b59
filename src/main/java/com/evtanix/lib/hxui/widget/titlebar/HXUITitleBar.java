/*
 * A title bar built in code on a relative layout: a left row aligned to the start, a right row
 * aligned to the end, and a title row centred in the whole bar however wide the side rows are. The
 * title row normally holds a single-line, ellipsized text view. setTitleView can swap in any view,
 * and the next setTitle puts the text view back. The constructor reads the title text from XML,
 * checks whether a background is given there, and otherwise falls back to a default background
 * resource. Callers fill the side rows through addLeftView, addRightView or the container getters.
 */
package com.evtanix.lib.hxui.widget.titlebar;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtanix.lib.hxui.R;
import com.evtanix.lib.hxui.widget.basic.HXUILinearLayout;
import com.evtanix.lib.hxui.widget.basic.HXUIRelativeLayout;
import com.evtanix.lib.hxui.widget.basic.HXUITextView;

/**
 * The page title bar: a row of left views, the title centred over the whole bar, and a row of
 * right views. Colours follow the day/night theme.
 */
public class HXUITitleBar extends HXUIRelativeLayout {

    private final HXUILinearLayout leftContainer;
    private final HXUILinearLayout titleContainer;
    private final HXUILinearLayout rightContainer;
    private final HXUITextView titleView;

    public HXUITitleBar(Context context) {
        this(context, null);
    }

    public HXUITitleBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HXUITitleBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // All three containers fill the bar's height, so their gravity centres content vertically.
        leftContainer = new HXUILinearLayout(context);
        leftContainer.setOrientation(LinearLayout.HORIZONTAL);
        leftContainer.setGravity(Gravity.CENTER_VERTICAL);
        LayoutParams leftParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        leftParams.addRule(ALIGN_PARENT_START);
        addView(leftContainer, leftParams);

        rightContainer = new HXUILinearLayout(context);
        rightContainer.setOrientation(LinearLayout.HORIZONTAL);
        rightContainer.setGravity(Gravity.CENTER_VERTICAL | Gravity.END);
        LayoutParams rightParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        rightParams.addRule(ALIGN_PARENT_END);
        addView(rightContainer, rightParams);

        // Added last, so it is drawn on top of the side rows where they overlap. Centring it in
        // the parent keeps the title at the bar's centre whatever the side widths are.
        titleContainer = new HXUILinearLayout(context);
        titleContainer.setOrientation(LinearLayout.HORIZONTAL);
        titleContainer.setGravity(Gravity.CENTER);
        LayoutParams titleParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        titleParams.addRule(CENTER_IN_PARENT);
        addView(titleContainer, titleParams);

        titleView = new HXUITextView(context);
        // A fixed id, so the text view can be found with findViewById.
        titleView.setId(R.id.hxui_titlebar_title);
        titleView.setGravity(Gravity.CENTER);
        titleView.setSingleLine(true);
        // At most 12 ems wide and cut with an ellipsis at the end, which limits how far a long
        // title can spread toward the side rows.
        titleView.setMaxEms(12);
        titleView.setEllipsize(TextUtils.TruncateAt.END);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.hxui_dp_18));
        // Set as a resource through HXUITextView, so the colour follows theme changes.
        titleView.setTextColorResource(R.color.hxui_titlebar_title_color);
        titleContainer.addView(titleView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));

        // Read after the children exist, since the title attribute writes into titleView.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.HXUITitleBar, defStyleAttr, 0);
        try {
            if (a.hasValue(R.styleable.HXUITitleBar_hxui_titlebar_title)) {
                titleView.setText(a.getText(R.styleable.HXUITitleBar_hxui_titlebar_title));
            }
            // The default background is used only when neither the XML nor a style gives one, so
            // an android:background keeps priority.
            if (!a.hasValue(R.styleable.HXUITitleBar_android_background)) {
                setBackgroundResource(R.color.hxui_titlebar_bg);
            }
        } finally {
            // Recycled in finally so the TypedArray is returned even if a setter throws.
            a.recycle();
        }
    }

    public void setTitle(CharSequence title) {
        titleView.setText(title);
        // Restores the text view if setTitleView replaced it.
        showTitleView();
    }

    public void setTitle(int titleResId) {
        // getText keeps any styling in the string resource.
        setTitle(getResources().getText(titleResId));
    }

    public CharSequence getTitle() {
        return titleView.getText();
    }

    public TextView getTitleView() {
        return titleView;
    }

    public int getTitleTextColor() {
        // Returns the colour currently drawn, as an int, not the resource id set earlier.
        return titleView.getCurrentTextColor();
    }

    /** Sets the title's colour from a colour resource; it follows the theme. */
    public void setTitleTextColorResource(int colorResId) {
        titleView.setTextColorResource(colorResId);
    }

    /** Replaces the title text with a custom view (the text comes back on the next setTitle). */
    public void setTitleView(View view) {
        // Removes whatever the row held, the built-in text view included; passing null leaves the
        // title area empty.
        titleContainer.removeAllViews();
        if (view != null) {
            titleContainer.addView(view);
        }
    }

    private void showTitleView() {
        // Does nothing when the text view is already in place, so repeated setTitle calls do not
        // rebuild the row.
        if (titleView.getParent() != titleContainer) {
            titleContainer.removeAllViews();
            titleContainer.addView(titleView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    public void addLeftView(View view) {
        // Views are appended after the existing ones; null is ignored.
        if (view != null) {
            leftContainer.addView(view);
        }
    }

    public void addRightView(View view) {
        if (view != null) {
            rightContainer.addView(view);
        }
    }

    public void removeLeftViews() {
        leftContainer.removeAllViews();
    }

    public void removeRightViews() {
        rightContainer.removeAllViews();
    }

    /**
     * Exposes the row itself, so callers can add views with their own layout params or reorder
     * them.
     */
    public LinearLayout getLeftContainer() {
        return leftContainer;
    }

    public LinearLayout getTitleContainer() {
        return titleContainer;
    }

    public LinearLayout getRightContainer() {
        return rightContainer;
    }
}
