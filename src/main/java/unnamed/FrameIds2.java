/*
 * Reads landscape information for frames from the UI manager's frame table, and falls back to the
 * caller's default, or to false, when there is no table.
 */
package unnamed;

import com.evtanix.lib.uiframework.HXUIManager;

/**
 * Landscape counterparts of portrait frames, read from the frame table: a frame's "land"
 * attribute names its landscape frame; a frame with landscape="true" is itself landscape.
 */
public final class FrameIds2 {
    private FrameIds2() {
    }

    public static int getLandscapeFrameId(int portraitFrameId, int defaultValue) {
        EqMenuRoot root = HXUIManager.getResourceManager();
        if (root == null) {
            return defaultValue;
        }
        // getFrameConfig returns an entry even for a frame missing from the table, so this call
        // never meets null; the caller's default is passed on to the lookup.
        return root.getFrameConfig(portraitFrameId).getInt("land", defaultValue);
    }

    public static boolean isLandscapeFrame(int frameId) {
        EqMenuRoot root = HXUIManager.getResourceManager();
        return root != null && root.getFrameConfig(frameId).getBoolean("landscape", false);
    }
}
