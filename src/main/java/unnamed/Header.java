/*
 * Returns the constructor's titles when there are any. Otherwise it builds one title per child of
 * the resource manager's main stack, with null titles as "", or returns an empty array when there
 * is no stack.
 */
package unnamed;

import com.evtanix.lib.uiframework.HXUIManager;

/**
 * The bottom bar's tab titles. Without titles of its own it takes those of the frame table's
 * first stack.
 */
public class Header {
    private final String[] names;

    /**
     * Passing no names, or null, makes getNames fall back to the frame table on every call.
     */
    public Header(String... names) {
        this.names = names;
    }

    public String[] getNames() {
        if (names != null && names.length > 0) {
            return names;
        }
        EqMenuRoot root = HXUIManager.getResourceManager();
        EqMenu stack = root != null ? root.getMainStack() : null;
        if (stack == null) {
            return new String[0];
        }
        String[] titles = new String[stack.getChildCount()];
        for (int i = 0; i < titles.length; i++) {
            String title = stack.getChildAt(i).getTitle();
            titles[i] = title != null ? title : "";
        }
        return titles;
    }
}
