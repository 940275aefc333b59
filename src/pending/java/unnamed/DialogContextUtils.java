/*
 * Resolves dialog theming from a Context: an Activity is wrapped with the theme from
 * DialogBuilder2, an appcompat ContextThemeWrapper is reused as it is, and the theme id falls back
 * to DialogBuilder2's theme.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import androidx.appcompat.view.ContextThemeWrapper;

public class DialogContextUtils {

    private DialogContextUtils() {
    }

    public static ContextThemeWrapper wrapWithDialogTheme(Context context) {
        if (context instanceof Activity) {
            return new ContextThemeWrapper(context, DialogBuilder2.getInstance().getDialogTheme());
        } else if (context instanceof ContextThemeWrapper) {
            return (ContextThemeWrapper) context;
        }
        // Any other context, including null or an application context, is rejected.
        throw new IllegalArgumentException(
                "Unexpected context type: " + (context == null ? "null" : context.getClass()));
    }

    public static int getDialogThemeResId(Context context) {
        // Only an appcompat ContextThemeWrapper's own theme id is read; an Activity falls through
        // to the builder's theme.
        if (context instanceof ContextThemeWrapper) {
            return ((ContextThemeWrapper) context).getThemeResId();
        }
        return DialogBuilder2.getInstance().getDialogTheme();
    }

}
