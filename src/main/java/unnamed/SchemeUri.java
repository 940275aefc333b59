/*
 * An immutable parsed link plus a global flag. The three parts are normalised so that null becomes
 * "", while fromScheme is a mutable static shared by the whole process.
 */
package unnamed;

import android.content.Context;

import com.evtanix.plat.android.R;

/**
 * A parsed link of the app's own scheme, amihexin://ACTION?PARAMS: the action (for example
 * gotoHQ), the parameter text (for example code=600000&type=GGFS) and the stock code in it.
 * fromScheme stays true after the app was opened by such a link, so that back leaves the app.
 */
public class SchemeUri {
    /**
     * Any code may write it; nothing in this class resets it once it is set.
     */
    public static boolean fromScheme = false;

    private final String action;
    private final String params;
    private final String stockCode;

    public SchemeUri(String action, String params, String stockCode) {
        this.action = action != null ? action : "";
        this.params = params != null ? params : "";
        this.stockCode = stockCode != null ? stockCode : "";
    }

    /** The app's scheme (R.string.app_scheme). */
    public static String getAppScheme(Context context) {
        // Read from resources on each call, so it needs a Context and follows whatever value the
        // resources hold.
        return context.getString(R.string.app_scheme);
    }

    public String getAction() {
        return action;
    }

    public String getParams() {
        return params;
    }

    public String getStockCode() {
        return stockCode;
    }
}
