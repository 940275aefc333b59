/*
 * As a UserInfoListener, it calls the inherited checkPermissionAndSetStyle each time user info
 * finishes loading, so the style is recomputed on every load.
 */
package unnamed;

import android.content.Context;
import android.util.AttributeSet;

import com.evtanix.android.component.GGBasePageButton;
import com.evtanix.optimize.UserInfoListener;

/** The price-depth button of a stock page: its style follows the user's permissions when the user loads. */
public class WdmxPriceView extends GGBasePageButton implements UserInfoListener {

    public WdmxPriceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onLoadUserInfoFinish() {
        checkPermissionAndSetStyle();
    }
}
