/*
 * Fills the configured stock_share_url format with name, code and pageId in that order; the format
 * must take those three arguments, or String.format throws an IllegalFormatException.
 */
package unnamed;

import com.evtanix.plat.android.R;

/** The address a shared stock page links to: the stock's name, code and page. */
public final class ShareUrls {
    private ShareUrls() {
    }

    public static String getStockShareUrl(String name, String code, int pageId) {
        return String.format(ConfigManager.get().getString(R.string.stock_share_url), name, code, pageId);
    }
}
