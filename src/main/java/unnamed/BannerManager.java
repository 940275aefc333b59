/*
 * A singleton holding the banner entry list. The popup checks isEnabled, reads the entries and
 * asks for each icon by its URL.
 */
package unnamed;

import android.graphics.Bitmap;

import java.util.ArrayList;

/**
 * The operator's banner entries for the quote pages' "more" popup, with their cached icons. The
 * banner configuration is not in this part: nothing initialises it, so the popup lists only its
 * fixed entries.
 */
public final class BannerManager {
    private static final BannerManager INSTANCE = new BannerManager();
    private final ArrayList<BannerItem> items = new ArrayList<>();
    private boolean initialized;

    public static BannerManager getInstance() {
        return INSTANCE;
    }

    public boolean isInitialized() {
        return initialized;
    }

    public boolean isEnabled() {
        // Enabled follows the list alone, not the initialized flag: an empty list disables the
        // banner entries.
        return !items.isEmpty();
    }

    public ArrayList<BannerItem> getItems() {
        return items;
    }

    /** The cached icon of iconUrl, or null. */
    public Bitmap getIcon(String iconUrl) {
        return null;
    }

    /**
     * A read-only entry: its fields are exposed through getters only, and the title colour is kept
     * as the text given.
     */
    public static class BannerItem {
        private String iconUrl;
        private String title;
        private String subTitle;
        private String jumpUrl;
        private String titleColor;

        public String getIconUrl() {
            return iconUrl;
        }

        public String getTitle() {
            return title;
        }

        public String getSubTitle() {
            return subTitle;
        }

        public String getJumpUrl() {
            return jumpUrl;
        }

        public String getTitleColor() {
            return titleColor;
        }
    }
}
