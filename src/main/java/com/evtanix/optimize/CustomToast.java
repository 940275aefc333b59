/*
 * Maps a duration in milliseconds onto Toast's two fixed lengths: 2000 or more gives LENGTH_LONG,
 * so 1500 gives LENGTH_SHORT.
 */
package com.evtanix.optimize;

import android.content.Context;
import android.widget.Toast;

/** The older pages' toast: a text shown for a while (2000 ms or more: the long duration). */
public final class CustomToast {
    /**
     * Only static use is meant; the private constructor prevents instances.
     */
    private CustomToast() {
    }

    public static Toast makeText(Context context, CharSequence text, int duration, int gravity) {
        return Toast.makeText(context, text, duration >= 2000 ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT);
    }
}
