package com.evtanix.optimize;

import android.content.Context;
import android.widget.Toast;

/** A toast of the older pages; the last argument is their style, which the plain toast does not have. */
public final class CustomToast {
    private CustomToast() {
    }

    public static Toast makeText(Context context, CharSequence text, int duration, int style) {
        return Toast.makeText(context, text, duration);
    }
}
