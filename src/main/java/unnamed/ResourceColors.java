/*
 * Static forwarders to ThemeUtil; ThemeUtil decides whether an argument is read as a resource id
 * or a theme attribute.
 */
package unnamed;

import android.content.Context;
import android.graphics.drawable.Drawable;

/**
 * Theme-aware colour and drawable look-up by resource or theme attribute (see {@link ThemeUtil}).
 */
public final class ResourceColors {

    private ResourceColors() {
    }

    public static int getColor(Context context, int resIdOrAttr) {
        return ThemeUtil.getColor(context, resIdOrAttr);
    }

    public static int getAttrColor(Context context, int attr) {
        // Makes the same ThemeUtil.getColor call as getColor, so a resource id passed here behaves
        // exactly as in getColor.
        return ThemeUtil.getColor(context, attr);
    }

    public static Drawable getDrawable(Context context, int resIdOrAttr) {
        return ThemeUtil.getDrawable(context, resIdOrAttr);
    }

    public static int getDrawableRes(Context context, int resIdOrAttr) {
        return ThemeUtil.getDrawableRes(context, resIdOrAttr);
    }
}
