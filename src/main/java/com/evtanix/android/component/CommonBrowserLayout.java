package com.evtanix.android.component;

/**
 * The app's web page (frame 2804): what a page hands it as its parameter (19), the title and the
 * address to show. The page itself is not in this part; the frame opens empty.
 */
public class CommonBrowserLayout {

    /** The browser's parameter: title, address and whether the page may be shared ("no"). */
    public static class BrowserEntity {
        public final String title;
        public final String url;
        public final String share;

        BrowserEntity(String title, String url, String share) {
            this.title = title;
            this.url = url;
            this.share = share;
        }
    }

    public static BrowserEntity createCommonBrowserEnity(String title, String url, String share) {
        return new BrowserEntity(title, url, share);
    }
}
