/*
 * Static helpers that build title-bar views, most by delegating to ImageUtils or
 * TitleBarViewFactory and a few by creating a plain Button or ImageView; several of the names are
 * aliases of one another. Only the back button is given a click listener in this class, so callers
 * attach their own listeners to the others.
 */
package com.evtanix.optimize;

import android.content.Context;
import android.view.View;

import unnamed.ImageUtils;

/**
 * The older pages' name of {@link ImageUtils}'s title-bar views: the middle title and a text button.
 */
public final class ViewFactory {
    private ViewFactory() {
    }

    /** The title bar's back button (返回): a tap goes back to the page before. */
    public static View createTitleBackView(Context context) {
        // The tap does not finish anything itself: it sends BackEvent(1) through
        // RequestManager.executeRequest, and the view carries no id (View.NO_ID).
        return ImageUtils.createTextButton(context, context.getString(com.evtanix.plat.android.R.string.title_bar_back),
                View.NO_ID, v -> RequestManager.executeRequest(new BackEvent(1)));
    }

    public static View createTitle(Context context, String title) {
        return ImageUtils.createTitleView(context, title);
    }

    /**
     * A text button of the title bar titled by the string (the HK vote declaration's 投票公告信息), under the id the
     * page tells it by (title_bar_img); the page is its click listener.
     */
    public static View createTitleView(Context context, int titleRes) {
        // The null listener means clicks do nothing until the page sets one.
        return ImageUtils.createTextButton(context, context.getString(titleRes),
                com.evtanix.plat.android.R.id.title_bar_img, null);
    }

    /** As {@link #createTitleView(Context, int)} (the older behaviour declaration's 公司行为信息). */
    public static View createView(Context context, int titleRes) {
        return createTitleView(context, titleRes);
    }

    /**
     * Same result as createTitle, since both pass straight to ImageUtils.createTitleView.
     */
    public static View createTitleView(Context context, String title) {
        return ImageUtils.createTitleView(context, title);
    }

    /** A text button of the title bar (the structured-fund split/merge page's 持仓). */
    public static View createTitleTextView(Context context, String text) {
        return unnamed.TitleBarViewFactory.createTitleTextView(context, text);
    }

    /** An image button of the title bar (the automatic exercise page's refresh icon). */
    public static View createImageView(Context context, int drawableRes) {
        return createImageButton(context, drawableRes);
    }

    /** A text button of the title bar as a Button (the pages that keep it as one). */
    public static View createView(Context context, String text) {
        // Built directly rather than through ImageUtils, so it has the default Button style and no
        // id.
        android.widget.Button button = new android.widget.Button(context);
        button.setText(text);
        return button;
    }

    public static View createTitleButton(Context context, String text) {
        // Same view as createTextView: a text button with no id and no listener.
        return createTextView(context, text);
    }

    /** A text button of the title bar; its caller sets the click listener. */
    public static View createTextView(Context context, String text) {
        return ImageUtils.createTextButton(context, text, View.NO_ID, null);
    }

    /** An image button of the title bar (the options trade page's refresh icon). */
    public static View createTitleBarButton(Context context, int drawableRes) {
        // createImageView and createTitleBarButton both return exactly what createImageButton
        // builds.
        return createImageButton(context, drawableRes);
    }

    /** An image button of the title bar; its caller sets the click listener. */
    public static View createImageButton(Context context, int drawableRes) {
        // The CENTER scale type draws the drawable centred at its own size without scaling, so the
        // icon keeps its pixel size whatever the view's bounds are.
        android.widget.ImageView button = new android.widget.ImageView(context);
        button.setImageResource(drawableRes);
        button.setScaleType(android.widget.ImageView.ScaleType.CENTER);
        return button;
    }
}
