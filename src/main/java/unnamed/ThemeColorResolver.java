/*
 * Turns a server cell colour into a colour resource id by its strongest channel. mapColorRes
 * returns the rise, fall or blue resource when red, green or blue is more than 40 above both other
 * channels, and 0 otherwise. Every other method starts from mapColorRes and differs only in what
 * it returns for 0: a fixed text colour, a caller's fallback, or the resource a theme attribute
 * points at. getColor then turns the chosen resource into ARGB through ThemeUtil. INSTANCE and
 * shared are the same object.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;

import com.evtanix.lib.hxui.R;

/**
 * Maps the colours the trading server gives table cells (ARGB; -1 for none) to the app's theme
 * colours: a red one to the rise colour, a green one to the fall colour, a blue one to the link
 * colour. Unmapped colours fall back to what the caller gives.
 */
public final class ThemeColorResolver {

    public static final ThemeColorResolver INSTANCE = new ThemeColorResolver();
    public static final ThemeColorResolver shared = INSTANCE;

    private static final int NO_COLOR = -1;

    private ThemeColorResolver() {
    }

    /** The colour resource standing for a server colour, or 0 when it stands for none. */
    public static int mapColorRes(int serverColor) {
        // Both -1 and 0 mean none. As ARGB, -1 is opaque white, so white never maps to a theme
        // colour. Alpha is never read.
        if (serverColor == NO_COLOR || serverColor == 0) {
            return 0;
        }
        int r = Color.red(serverColor);
        int g = Color.green(serverColor);
        int b = Color.blue(serverColor);
        // A channel must beat both others by more than 40. For 0xFFE03030, r=224 and g=b=48, and
        // 224 > 88, so it maps to rise. A grey 0xFF808080 matches no rule and returns 0.
        if (r > g + 40 && r > b + 40) {
            return R.color.hxui_common_color_rise;
        }
        if (g > r + 40 && g > b + 40) {
            return R.color.hxui_common_color_fall;
        }
        if (b > r + 40 && b > g + 40) {
            return R.color.hxui_common_color_blue;
        }
        return 0;
    }

    /** The colour resource for a server colour; the standard text colour when unmapped. */
    public int resolve(int serverColor, Context context) {
        return getThemeColorResId(context, serverColor, R.color.hxui_common_color_text2);
    }

    /** The colour (ARGB) to show for a server colour in the current theme. */
    public int getColor(int serverColor, Context context) {
        // The id handed to ThemeUtil.getColor is a colour resource, not an attribute, so it goes
        // straight to ThemeManager.getColor.
        return ThemeUtil.getColor(context, resolve(serverColor, context));
    }

    /** The colour resource for a server colour, or fallback when unmapped. */
    public int resolveColor(Context context, int serverColor, int fallback) {
        int res = mapColorRes(serverColor);
        return res != 0 ? res : fallback;
    }

    public static int resolveColorRes(int serverColor, Context context) {
        return INSTANCE.resolve(serverColor, context);
    }

    public static int getThemeColorResId(Context context, int serverColor, int defaultColorRes) {
        int res = mapColorRes(serverColor);
        return res != 0 ? res : defaultColorRes;
    }

    /**
     * The colour resource to show for a server colour (the query cells' "cellTextColor", which the
     * table adapters apply with setTextColorResource); unmapped ones take the colour resource the
     * given theme attribute points to, else the standard text colour.
     */
    public static int transformColor(Context context, int serverColor, int defaultAttr) {
        int res = mapColorRes(serverColor);
        if (res != 0) {
            return res;
        }
        android.util.TypedValue value = new android.util.TypedValue();
        // With resolveRefs true, references are followed. A literal colour in the theme leaves
        // resourceId at 0, so it falls through to the standard text colour.
        if (context.getTheme().resolveAttribute(defaultAttr, value, true) && value.resourceId != 0) {
            return value.resourceId;
        }
        return R.color.hxui_common_color_text2;
    }
}
