/*
 * All sizes come from the system's own resources, looked up by name, not from the app's; the fake
 * bar helpers add or remove a coloured view marked by a caller's id.
 */
package unnamed;

import android.content.res.Resources;

/** Heights of the system bars, from the system's dimensions (0 where it has none). */
public final class StatusBarUtil {

    private StatusBarUtil() {
    }

    private static int systemDimen(String name) {
        Resources res = Resources.getSystem();
        int id = res.getIdentifier(name, "dimen", "android");
        // getIdentifier returns 0 for a name the system lacks, which is passed on as a height of
        // 0.
        return id == 0 ? 0 : res.getDimensionPixelSize(id);
    }

    /** Whether the activity draws under a translucent status bar. */
    public static boolean isTranslucentStatus(android.app.Activity activity) {
        return (activity.getWindow().getAttributes().flags & android.view.WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS) != 0;
    }

    public static int getStatusBarHeight() {
        return systemDimen("status_bar_height");
    }

    /** Colours the activity's status bar. */
    public static void setStatusBarColor(android.app.Activity activity, int color) {
        if (activity != null) {
            activity.getWindow().setStatusBarColor(color);
        }
    }

    /** Puts a bar of the status bar's height and the colour at the top of the container (once, by its id). */
    public static void addFakeStatusBar(android.view.ViewGroup container, int id, int color) {
        // findViewById also searches descendants, so a view with this id anywhere inside stops a
        // second bar from being added.
        if (container.findViewById(id) != null) {
            return;
        }
        android.view.View bar = new android.view.View(container.getContext());
        bar.setId(id);
        bar.setBackgroundColor(color);
        // Index 0 makes it the first child; -1 is MATCH_PARENT width.
        container.addView(bar, 0, new android.view.ViewGroup.LayoutParams(-1, getStatusBarHeight()));
    }

    public static void removeFakeStatusBar(android.view.ViewGroup container, int id) {
        android.view.View bar = container.findViewById(id);
        // Only a direct child is removed; a match deeper inside the container is left alone.
        if (bar != null && bar.getParent() == container) {
            container.removeView(bar);
        }
    }

    public static int getNavigationBarHeight() {
        return systemDimen("navigation_bar_height");
    }
}
