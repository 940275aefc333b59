package com.evtanix.optimize;

import android.content.Context;
import android.view.View;

import unnamed.ImageUtils;

/**
 * The older pages' name of {@link ImageUtils}'s title view: the title bar's middle title.
 */
public final class ViewFactory {
    private ViewFactory() {
    }

    public static View createTitle(Context context, String title) {
        return ImageUtils.createTitleView(context, title);
    }

    public static View createTitleView(Context context, String title) {
        return ImageUtils.createTitleView(context, title);
    }
}
