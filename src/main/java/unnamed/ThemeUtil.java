/*
 * Takes an id that is either a resource or a theme attribute and turns it into the resource or
 * colour to use now. isAttr tells the two apart by the resource type name. An attribute is looked
 * up first in the context's theme and then in a cached default theme built from the library style.
 * Either way, the id found goes through ThemeManager, so the day/night choice happens there. The
 * getColor and getResourceId families are thin aliases over these two paths.
 */
package unnamed;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;


import com.evtanix.android.theme.ThemeManager;
import com.evtanix.lib.hxui.R;

/**
 * Theme-aware resource access of the HXUI widgets. Every id given here may be a colour/drawable
 * resource or a theme attribute (R.attr.hxui_*): an attribute is resolved against the context's
 * theme, or the library's default theme HXUI.Theme when the context's theme doesn't set it; the
 * resource found is then taken in the current day/night theme (ThemeManager).
 */
public final class ThemeUtil {

    /**
     * This cache is shared by all callers. It is guarded by the lock on getDefaultTheme and is
     * tied to the Resources object it was built from.
     */
    private static Resources.Theme defaultTheme;
    private static Resources defaultThemeResources;

    private ThemeUtil() {
    }

    private static boolean isAttr(Context context, int id) {
        // The top byte of a resource id is its package id. A zero top byte (for example the id 0)
        // cannot name a resource, so the lookup is skipped and the id is handled as a plain
        // resource.
        if ((id >>> 24) == 0) {
            return false;
        }
        try {
            // An id that Resources does not know throws NotFoundException and is then treated as a
            // plain resource id.
            return "attr".equals(context.getResources().getResourceTypeName(id));
        } catch (Resources.NotFoundException e) {
            return false;
        }
    }

    private static synchronized Resources.Theme getDefaultTheme(Context context) {
        Resources res = context.getResources();
        // The default theme is rebuilt whenever a different Resources object is passed, so it
        // always reads from the Resources it was built from. Both fields are replaced together
        // under the class lock.
        if (defaultTheme == null || defaultThemeResources != res) {
            defaultTheme = res.newTheme();
            defaultTheme.applyStyle(R.style.HXUI_Theme, true);
            defaultThemeResources = res;
        }
        return defaultTheme;
    }

    /** Resolves a theme attribute; false when neither theme sets it. */
    private static boolean resolve(Context context, int attr, TypedValue out) {
        // The context's theme is tried first, so an app theme that sets the attribute overrides
        // the library default.
        if (context.getTheme() != null && context.getTheme().resolveAttribute(attr, out, true)) {
            return true;
        }
        return getDefaultTheme(context).resolveAttribute(attr, out, true);
    }

    /** The resource id an attribute points at, or 0. */
    public static int getResourceId(Context context, int attr) {
        TypedValue value = new TypedValue();
        return resolve(context, attr, value) ? value.resourceId : 0;
    }

    public static int getAttrResId(Context context, int attr) {
        return getResourceId(context, attr);
    }

    public static int getResourceIdFromAttr(Context context, int attr) {
        // Resolves the attribute like getResourceId and then maps the id through ThemeManager.
        // Unlike getThemeResId, it assumes its argument is an attribute.
        return ThemeManager.getThemeResId(context, getResourceId(context, attr));
    }

    public static int resolveAttr(Context context, int attr) {
        return getResourceId(context, attr);
    }

    /** The resource id an attribute points at, or defaultResId when the theme doesn't set it. */
    public static int resolveAttr(Context context, int attr, int defaultResId) {
        TypedValue value = new TypedValue();
        // Unlike resolve, this never consults the default theme. A literal value, which has
        // resourceId 0, counts as unset and yields defaultResId.
        if (context.getTheme() != null && context.getTheme().resolveAttribute(attr, value, true)
                && value.resourceId != 0) {
            return value.resourceId;
        }
        return defaultResId;
    }

    /** The resource id to use now for a resource or an attribute. */
    public static int getThemeResId(Context context, int resIdOrAttr) {
        // A plain resource id passes unchanged to ThemeManager. An attribute set in neither theme
        // becomes 0 before that call.
        int resId = isAttr(context, resIdOrAttr) ? getResourceId(context, resIdOrAttr) : resIdOrAttr;
        return ThemeManager.getThemeResId(context, resId);
    }

    public static int getDrawableRes(Context context, int resIdOrAttr) {
        return getThemeResId(context, resIdOrAttr);
    }

    /** The colour of a colour resource or a colour attribute in the current theme. */
    public static int getColor(Context context, int resIdOrAttr) {
        if (isAttr(context, resIdOrAttr)) {
            TypedValue value = new TypedValue();
            if (!resolve(context, resIdOrAttr, value)) {
                return 0;
            }
            // An attribute that points at a colour resource goes through ThemeManager. An
            // unresolved attribute returns 0, which is transparent black.
            if (value.resourceId != 0) {
                return ThemeManager.getColor(context, value.resourceId);
            }
            // A literal colour written straight into the theme has no resource, so its ARGB value
            // is returned as is, without ThemeManager.
            return value.data;
        }
        return ThemeManager.getColor(context, resIdOrAttr);
    }

    public static int getAttrColor(Context context, int attr) {
        return getColor(context, attr);
    }

    public static int getColorFromAttr(Context context, int attr) {
        return getColor(context, attr);
    }

    public static int getThemeColor(Context context, int resIdOrAttr) {
        return getColor(context, resIdOrAttr);
    }

    public static int getResolvedColor(Context context, int resIdOrAttr) {
        return getColor(context, resIdOrAttr);
    }

    public static ColorStateList getColorStateList(Context context, int resIdOrAttr) {
        int resId = getThemeResId(context, resIdOrAttr);
        // 0 here means an attribute set nowhere. Returning null avoids a lookup that would throw
        // for id 0.
        if (resId == 0) {
            return null;
        }
        return context.getColorStateList(resId);
    }

    /** A drawable (or a colour as a drawable) resource or attribute in the current theme. */
    public static Drawable getDrawable(Context context, int resIdOrAttr) {
        int resId = getThemeResId(context, resIdOrAttr);
        if (resId == 0) {
            return null;
        }
        return context.getDrawable(resId);
    }
}
