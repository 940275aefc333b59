/*
 * Holds one popup entry. The icon, title, detail and new flag are public and fixed at
 * construction. Whether the entry is custom, its link and its title colour are set afterwards and
 * start as false, null and -1.
 */
package unnamed;

import android.graphics.Bitmap;

/** One entry of the title bar's "more" popup: icon, title, detail line, and for a banner entry its link. */
public class MoreItemModel {
    public final Bitmap icon;
    public final String title;
    public final String detail;
    public final boolean isNew;
    private boolean customItem;
    private String jumpUrl;
    /**
     * Stays -1 until setTitleColor is called; getTitleColor returns whatever int was last set,
     * without checking it.
     */
    private int titleColor = -1;

    public MoreItemModel(Bitmap icon, String title, String detail, boolean isNew) {
        this.icon = icon;
        this.title = title;
        this.detail = detail;
        this.isNew = isNew;
    }

    public void setCustomItem(boolean customItem) {
        this.customItem = customItem;
    }

    public boolean isCustomItem() {
        return customItem;
    }

    public void setJumpUrl(String jumpUrl) {
        this.jumpUrl = jumpUrl;
    }

    public String getJumpUrl() {
        return jumpUrl;
    }

    /** -1: the theme's colour. */
    public void setTitleColor(int titleColor) {
        this.titleColor = titleColor;
    }

    public int getTitleColor() {
        return titleColor;
    }
}
