/*
 * Maps a container's UI type to its category: 5 gives 2, 1 gives 1, and 0 or any negative type
 * gives 0.
 */
package unnamed;

/**
 * UI types of containers: 2 and above the main tabbed frame (a BasePageManager with the
 * landscape switch), 1 a legacy single-stack host, 0 a basic host.
 */
public final class UiTypeUtils {
    private UiTypeUtils() {
    }

    public static int getCategory(int type) {
        if (type >= 2) {
            return 2;
        }
        return type == 1 ? 1 : 0;
    }
}
