/*
 * Singleton wrapper over the platform's WebView cookie store.
 */
package unnamed;

/** The app's web cookies (the web view's store): sync writes them out, clearing them first when asked. */
public final class CookieManager {
    private static final CookieManager INSTANCE = new CookieManager();

    public static CookieManager getInstance() {
        return INSTANCE;
    }

    public void sync(boolean clear) {
        android.webkit.CookieManager cookies = android.webkit.CookieManager.getInstance();
        if (clear) {
            // A null callback means the asynchronous removal reports nothing; flush then writes
            // the store to persistent storage.
            cookies.removeAllCookies(null);
        }
        cookies.flush();
    }
}
