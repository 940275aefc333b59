package com.evtanix.optimize;

import android.content.Context;
import android.widget.Toast;

/** The older pages' toast: a text shown for a while (2000 ms or more: the long duration). */
public final class CustomToast {
    private CustomToast() {
    }

    /** As {@link #makeText} (the lending fees' name); a() on the toast shows it. */
    public static Shown a(Context context, CharSequence text, int duration, int gravity) {
        return new Shown(makeText(context, text, duration, gravity));
    }

    /** A toast made by {@link #a}; {@link #a()} shows it. */
    public static final class Shown {
        private final Toast toast;

        Shown(Toast toast) {
            this.toast = toast;
        }

        public void a() {
            toast.show();
        }
    }

    public static Toast makeText(Context context, CharSequence text, int duration, int gravity) {
        return Toast.makeText(context, text, duration >= 2000 ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT);
    }
}
