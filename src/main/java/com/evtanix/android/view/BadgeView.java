/*
 * Draws a small red oval badge and attaches it to a target view. bindTarget wraps the target in a
 * FrameLayout with the badge pinned to its top-right corner. setBadgeNumber then chooses text, a
 * dot or nothing, and resizes the badge through the layout parameters bindTarget gave it. The
 * badge starts hidden until a non-zero number is set.
 */
package com.evtanix.android.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * A red badge over another view (a bottom-bar tab icon). A number above 0 is shown as text, -1
 * as a dot without a number, and 0 hides the badge.
 */
public class BadgeView extends TextView {

    private int badgeNumber;

    public BadgeView(Context context) {
        super(context);
        setTextColor(Color.WHITE);
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
        setGravity(Gravity.CENTER);
        GradientDrawable bg = new GradientDrawable();
        bg.setShape(GradientDrawable.OVAL);
        bg.setColor(Color.RED);
        setBackground(bg);
        setVisibility(GONE);
    }

    /**
     * Puts the badge at the top-right corner of target, in target's parent: the target is wrapped
     * in a FrameLayout that takes its place and layout parameters.
     */
    public BadgeView bindTarget(View target) {
        // With no target, or one not yet in a ViewGroup, the views are left alone and the badge
        // stays unattached.
        if (target == null || !(target.getParent() instanceof ViewGroup)) {
            return this;
        }
        ViewGroup parent = (ViewGroup) target.getParent();
        int index = parent.indexOfChild(target);
        ViewGroup.LayoutParams params = target.getLayoutParams();
        // The target has to leave its parent before the holder can take it, because a view can
        // have only one parent.
        parent.removeView(target);
        FrameLayout holder = new FrameLayout(getContext());
        // the target keeps its own size inside the holder (a shape icon has no size of its own)
        holder.addView(target, new FrameLayout.LayoutParams(
                params != null ? params.width : ViewGroup.LayoutParams.WRAP_CONTENT,
                params != null ? params.height : ViewGroup.LayoutParams.WRAP_CONTENT));
        int size = dpToPx(8);
        holder.addView(this, new FrameLayout.LayoutParams(size, size, Gravity.TOP | Gravity.END));
        // The holder takes the target's old index and parameters, so the surrounding layout keeps
        // its order and sizes.
        parent.addView(holder, index, params);
        return this;
    }

    public BadgeView setBadgeNumber(int number) {
        badgeNumber = number;
        // Null until the badge is bound, in which case only the text and visibility change, not
        // the size.
        ViewGroup.LayoutParams lp = getLayoutParams();
        if (number == 0) {
            setText("");
            setVisibility(GONE);
            return this;
        }
        if (number < 0) {
            setText("");
            if (lp != null) {
                lp.width = dpToPx(8);
                lp.height = dpToPx(8);
                setLayoutParams(lp);
            }
        } else {
            // For example 5 shows "5" and 120 shows "99+"; the height is fixed at 14 dp and the
            // minimum width keeps a one-digit badge round.
            setText(number > 99 ? "99+" : String.valueOf(number));
            if (lp != null) {
                lp.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                lp.height = dpToPx(14);
                setMinWidth(dpToPx(14));
                setLayoutParams(lp);
            }
        }
        setVisibility(VISIBLE);
        return this;
    }

    private int dpToPx(int value) {
        // The cast truncates the result: at density 1.5, 8 dp becomes 12 px and 14 dp becomes 21
        // px.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getResources().getDisplayMetrics());
    }
}
