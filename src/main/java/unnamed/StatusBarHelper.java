/*
 * The constructor adds the tint view to the decor at once, hidden; setTintEnabled only toggles its
 * visibility and setTintColor its background, so they can be called in any order.
 */
package unnamed;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.evtanix.util.HexinUtils;

/**
 * Tints a translucent status bar (ImageBaseActivity): a view of the bar's height at the top of the
 * window's decor, shown while the tint is enabled, in the tint colour.
 */
public class StatusBarHelper {
    private final View tintView;

    public StatusBarHelper(Activity activity) {
        tintView = new View(activity);
        // FrameLayout params with TOP gravity, full width and the status bar's height place the
        // view over the bar's area.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                HexinUtils.getStatusBarHeight(activity), Gravity.TOP);
        tintView.setVisibility(View.GONE);
        ((ViewGroup) activity.getWindow().getDecorView()).addView(tintView, params);
    }

    public void setTintEnabled(boolean enabled) {
        tintView.setVisibility(enabled ? View.VISIBLE : View.GONE);
    }

    public void setTintColor(int color) {
        tintView.setBackgroundColor(color);
    }
}
