/*
 * Holds the chart page's chip-button listener and forwards show requests to it until destroy drops
 * the reference.
 */
package unnamed;

import com.evtanix.android.view.LandCurvePageBottomBar;

/**
 * The landscape chart page's chip distribution (筹码) button: it shows the distribution over the K-lines
 * through the page, and lets go of the page when the page goes.
 */
public class JetonController {
    private LandCurvePageBottomBar.ChipButtonListener page;

    public JetonController(LandCurvePageBottomBar.ChipButtonListener page) {
        this.page = page;
    }

    public void show() {
        // After destroy the page is null, so a late show does nothing.
        if (page != null) {
            page.showJetonView();
        }
    }

    public void destroy() {
        // Dropping the reference lets the page be collected while this controller is still held.
        page = null;
    }
}
