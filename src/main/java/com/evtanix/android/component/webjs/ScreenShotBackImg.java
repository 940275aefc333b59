/*
 * Static hand-off point: one source object is stored for the whole process, and each read calls
 * that source at that moment rather than keeping a bitmap here.
 */
package com.evtanix.android.component.webjs;

import android.graphics.Bitmap;

/**
 * Hands a screenshot to the feedback web page: the activity sets where the picture comes from,
 * and the page's script bridge reads it.
 */
public class ScreenShotBackImg {

    public interface ScreenShotBackImgInterface {
        Bitmap getScreenShotBackImg();
    }

    private static ScreenShotBackImgInterface source;

    public static void setScreenShotBackImgInterface(ScreenShotBackImgInterface screenShotSource) {
        source = screenShotSource;
    }

    /** The screenshot set last, or null. */
    public static Bitmap getScreenShotBackImg() {
        // Read into a local once, so a reset between the null check and the call cannot leave a
        // null source being called.
        ScreenShotBackImgInterface s = source;
        return s != null ? s.getScreenShotBackImg() : null;
    }
}
