/*
 * Forwards every argument unchanged to ToastUtil.makeText and returns its popup, so both names
 * behave alike.
 */
package unnamed;

import android.content.Context;

/** The app's toast under the name the push pages use: {@link ToastUtil}'s. */
public final class HexinToast {
    private HexinToast() {
    }

    public static FloatingPopup makeText(Context context, CharSequence text, int durationMs, int type) {
        return ToastUtil.makeText(context, text, durationMs, type);
    }
}
