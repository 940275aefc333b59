/*
 * Builds a text path for a view by walking up its parents. Views whose path PointConfigManager
 * reports as a point are marked with a foreground drawable. refreshViewConfig walks the whole
 * window tree from the decor view on the UI thread, computing each view's path afresh.
 */
package com.wbtech.ums.utils;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import com.wbtech.ums.PointConfigManager;

import unnamed.KeyboardListenersKt;

/** A view's path, the key of its visual point, and the marks on the views that carry one. */
public final class AutoUtil {
    private AutoUtil() {
    }

    /**
     * The activity's class, then each view from the window's root down to this one as its class and
     * its index among its parent's children: Hexin/DecorView[0]/.../Button[2].
     */
    public static String getPath(View view) {
        StringBuilder path = new StringBuilder();
        View child = view;
        // Each step prepends the child's class name and its index in the parent, stopping at a
        // parent that is not a ViewGroup. For example, a Button third in a LinearLayout, itself
        // first in a FrameLayout root, gives MainActivity/FrameLayout/LinearLayout[0]/Button[2].
        // Adding a sibling before the view therefore changes its path.
        for (ViewParent parent = view.getParent(); parent instanceof ViewGroup; parent = parent.getParent()) {
            path.insert(0, "/" + child.getClass().getSimpleName() + "[" + ((ViewGroup) parent).indexOfChild(child) + "]");
            child = (View) parent;
        }
        Activity activity = KeyboardListenersKt.findActivity(view.getContext());
        // With no activity found, the path starts with an empty name before the slash.
        path.insert(0, (activity != null ? activity.getClass().getSimpleName() : "") + "/"
                + child.getClass().getSimpleName());
        return path.toString();
    }

    /** On the main thread, marks each of the activity's views that carries a point. */
    public static void refreshViewConfig(final Activity activity) {
        activity.runOnUiThread(() -> mark(activity.getWindow().getDecorView()));
    }

    private static void mark(View view) {
        // A view already marked is skipped, but its children are still visited. Nothing here
        // removes a mark, and setting one replaces the view's own foreground.
        if (!(view.getForeground() instanceof PointMark)
                && PointConfigManager.getInstance().isBuriedPointPath(getPath(view))) {
            view.setForeground(new PointMark());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                mark(((ViewGroup) view).getChildAt(i));
            }
        }
    }

    /** A translucent orange over a view that carries a point. */
    private static final class PointMark extends ColorDrawable {
        PointMark() {
            super(0x55FF8C00);
        }
    }
}
