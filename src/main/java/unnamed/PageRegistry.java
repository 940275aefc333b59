/*
 * Answers frame lookups from the table that HXUIManager.getResourceManager returns, and keeps a
 * map of pre-inflated views keyed by the page id text.
 */
package unnamed;

import android.view.View;

import com.evtanix.lib.uiframework.HXUIManager;

import java.util.HashMap;
import java.util.Map;

/**
 * What the page bases know of a frame before they build its view: its entry in the frame table
 * (by frame id as text) and a view already inflated for it, if one was registered.
 */
public final class PageRegistry {
    /**
     * Touched only inside the synchronized methods; a view stays here until findView takes it.
     */
    private static final Map<String, View> views = new HashMap<>();

    private PageRegistry() {
    }

    /** The frame-table entry of the frame, or null when the id is no frame of the table. */
    public static Info findInfo(String pageId) {
        EqMenuRoot table = HXUIManager.getResourceManager();
        if (table == null) {
            return null;
        }
        try {
            // A missing table returns null, and so does non-numeric text such as "abc".
            int id = Integer.parseInt(pageId);
            return table.hasFrame(id) ? new Info(table.getFrameConfig(id)) : null;
        } catch (NumberFormatException e) {
            return null;
        }
    }

    public static synchronized void registerView(String pageId, View view) {
        views.put(pageId, view);
    }

    /** The view registered for the frame; it is handed out once. */
    public static synchronized View findView(String pageId) {
        // remove returns the view and forgets it, so a second call for the same id gets null.
        return views.remove(pageId);
    }

    public static final class Info {
        private final PageContext config;

        Info(PageContext config) {
            this.config = config;
        }

        /** The layout name of the frame, else its page name. */
        public String getName() {
            String layout = config.getLayoutName();
            // A frame without a layout falls back to its page name, which is the id text when the
            // frame has no name.
            return layout != null ? layout : config.getPageName();
        }
    }
}
