package com.evtanix.optimize;

import android.content.Context;
import android.view.View;

import unnamed.ImageUtils;

/** The title bar's views as the older pages make them (ImageUtils): a text button and a middle title. */
public final class ViewFactory {
    private ViewFactory() {
    }

    public static View a(Context context, String text) {
        return ImageUtils.createTextButton(context, text, View.NO_ID, null);
    }

    public static View b(Context context, String title) {
        return ImageUtils.createTitleView(context, title);
    }
}
