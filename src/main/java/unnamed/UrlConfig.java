/*
 * Reads the default url from the app's string resources through the application instance on each
 * call, so the application must already exist.
 */
package unnamed;

import com.evtanix.plat.android.HexinApplication;
import com.evtanix.plat.android.R;

/** The information server's urls: the default one is the message centre's message list. */
public final class UrlConfig {
    private UrlConfig() {
    }

    public static String getDefaultUrl() {
        return HexinApplication.getInstance().getString(R.string.push_column_url);
    }
}
