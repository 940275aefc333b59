/*
 * There is one eager instance. isDjEnabled reads the boolean resource through the application
 * context on every call, with no caching, so the value follows the build's resources and the
 * current configuration.
 */
package unnamed;

import com.evtanix.component.wt.openfund.R;
import com.evtanix.lib.uiframework.HXUIManager;

/**
 * The broker's switches for the MVVM open-end fund pages: isDjEnabled, whether the account opening (OpenAccountPage)
 * offers 登记, the form of the investor's details (resource openfund_dj_enabled).
 */
public class OpenFundConfig {
    private static final OpenFundConfig INSTANCE = new OpenFundConfig();

    public static OpenFundConfig instance() {
        return INSTANCE;
    }

    public boolean isDjEnabled() {
        return HXUIManager.getAppContext().getResources().getBoolean(R.bool.openfund_dj_enabled);
    }
}
