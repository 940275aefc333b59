/*
 * Declares the call that injects members into the holding page.
 */
package unnamed;

import com.evtanix.component.wt.hkstockconnect.holding.HoldingPage;

public interface HoldingPageInjector {
    void injectHoldingPage(HoldingPage page);
}
