/*
 * Keeps one process-wide instance of each of four bar styles in static fields. Each getter builds
 * its style on first use from a resource id resolved against the given Context's theme, then
 * returns that same object on every later call, whatever Context is passed. A setter replaces the
 * stored style, so setting one before its getter runs means no theme lookup happens for it. A null
 * argument to a setter is ignored and leaves the current style in place.
 */
package unnamed;

import android.content.Context;

import com.evtanix.lib.hxui.R;

public class UiStyles {
    private static StatusBarStyle statusBarStyle;
    private static TitleBarStyle titleBarStyle;
    private static TitleBarButtonStyle titleBarButtonStyle;
    private static TitleBarIconStyle titleBarIconStyle;
    public static void setStatusBarStyle(StatusBarStyle statusBarStyle) {
        if (statusBarStyle != null) {
            UiStyles.statusBarStyle = statusBarStyle;
        }
    }

    public static void setTitleBarStyle(TitleBarStyle titleBarStyle) {
        if (titleBarStyle != null) {
            UiStyles.titleBarStyle = titleBarStyle;
        }
    }

    public static void setTitleBarButtonStyle(TitleBarButtonStyle buttonStyle) {
        if (buttonStyle != null) {
            UiStyles.titleBarButtonStyle = buttonStyle;
        }
    }

    public static void setTitleBarIconStyle(TitleBarIconStyle titleBarIconStyle) {
        if (titleBarIconStyle != null) {
            UiStyles.titleBarIconStyle = titleBarIconStyle;
        }
    }

    public static StatusBarStyle getStatusBarStyle(Context context) {
        if (statusBarStyle == null) {
            // ThemeUtil.resolveAttr receives the HXUIStatusBarStyle attribute together with
            // HXUI_StatusBar, and the resulting id is passed to the style's constructor; the other
            // three getters repeat this with their own attribute and style pair.
            int resId = ThemeUtil.resolveAttr(context, R.attr.HXUIStatusBarStyle, R.style.HXUI_StatusBar);
            statusBarStyle = new StatusBarStyle(context, resId);
        }
        return statusBarStyle;
    }

    public static TitleBarStyle getTitleBarStyle(Context context) {
        if (titleBarStyle == null) {
            int resId = ThemeUtil.resolveAttr(context, R.attr.HXUITitleBarStyle, R.style.HXUI_TitleBar);
            titleBarStyle = new TitleBarStyle(context, resId);
        }
        return titleBarStyle;
    }

    public static TitleBarButtonStyle getTitleBarButtonStyle(Context context) {
        if (titleBarButtonStyle == null) {
            int resId = ThemeUtil.resolveAttr(context, R.attr.HXUITitleBarButtonStyle, R.style.HXUI_TitleBarButton);
            titleBarButtonStyle = new TitleBarButtonStyle(context, resId);
        }
        return titleBarButtonStyle;
    }

    public static TitleBarIconStyle getTitleBarIconStyle(Context context) {
        if (titleBarIconStyle == null) {
            int resId = ThemeUtil.resolveAttr(context, R.attr.HXUITitleBarIconStyle, R.style.HXUI_TitleBarIcon);
            titleBarIconStyle = new TitleBarIconStyle(context, resId);
        }
        return titleBarIconStyle;
    }
}
