package com.evtanix.android.component;

/**
 * The app's browser page (frame 2804), as the pages that open it call it: the entity they hand it
 * as parameter 19, the title and the link to show.
 */
public class CommonBrowserLayout {

    public static class BrowserEntity {
        public final String title;
        public final String url;

        BrowserEntity(String title, String url) {
            this.title = title;
            this.url = url;
        }
    }

    public static BrowserEntity createCommonBrowserEnity(String title, String url) {
        return new BrowserEntity(title, url);
    }

    /** share: whether the page offers sharing ("no"); the browser here offers none. */
    public static BrowserEntity createCommonBrowserEnity(String title, String url, String share) {
        return createCommonBrowserEnity(title, url);
    }
}
