/*
 * Wraps a frame id and a map of string attributes, and parses typed values from those strings on
 * every read. A missing, empty or unparsable attribute gives the caller's default. The page id and
 * the frame id are the same number. A null map becomes an empty one, so isKnown separates an entry
 * that has attributes from a bare id.
 */
package unnamed;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * One frame's entry in the frame table (see EqMenuRoot): its id, the layout or the controller
 * class that makes its page, its title, and any other attributes as flags that pages read with
 * getBoolean/getInt/getString.
 */
public class PageContext {
    private final int pageId;
    private final Map<String, String> attributes;

    public PageContext(int pageId) {
        this(pageId, new HashMap<String, String>());
    }

    public PageContext(int pageId, Map<String, String> attributes) {
        this.pageId = pageId;
        // The given map is kept, not copied, so later changes to it show through here.
        this.attributes = attributes != null ? attributes : new HashMap<String, String>();
    }

    public int getPageId() {
        return pageId;
    }

    public int getFrameId() {
        return pageId;
    }

    /** Class of an HXUIController subclass that builds the page itself (attribute "class"). */
    public String getControllerClassName() {
        return attributes.get("class");
    }

    /** Layout resource name of the page (attribute "layout"); null for an empty frame. */
    public String getLayoutName() {
        return attributes.get("layout");
    }

    public String getPageName() {
        String name = attributes.get("name");
        // Without a name attribute, frame 2602 is named "2602".
        return name != null ? name : String.valueOf(pageId);
    }

    public String getTitle() {
        String title = attributes.get("title");
        return title != null ? title : "";
    }

    /** 0 page, 1 dialog (attribute "mode"). */
    public int getPageMode() {
        return getInt("mode", 0);
    }

    public boolean isDialog() {
        // Any mode other than 1 is a page; this includes an unparsable mode, which falls back to
        // 0.
        return getPageMode() == 1;
    }

    public boolean isCancelable() {
        return getBoolean("cancelable", true);
    }

    public boolean isKnown() {
        return !attributes.isEmpty();
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        String value = attributes.get(key);
        if (TextUtils.isEmpty(value)) {
            return defaultValue;
        }
        // Only "true" in any case or "1" is true; any other non-empty text, such as "yes", is
        // false rather than the default.
        return "true".equalsIgnoreCase(value) || "1".equals(value);
    }

    public int getInt(String key, int defaultValue) {
        String value = attributes.get(key);
        if (TextUtils.isEmpty(value)) {
            return defaultValue;
        }
        try {
            // The value is trimmed first, so " 1 " reads as 1; "1.5" or digits beyond int range
            // return the default.
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    public String getString(String key) {
        return attributes.get(key);
    }

    public String getString(String key, String defaultValue) {
        String value = attributes.get(key);
        return value != null ? value : defaultValue;
    }

    @Override
    public String toString() {
        return "PageContext{" + pageId + " " + attributes + "}";
    }
}
