/*
 * Declares the call that injects members into the history deals page.
 */
package unnamed;

import com.evtanix.component.wt.hkstockconnect.query.HistoryDealQueryPage;

public interface HistoryDealQueryPageInjector {
    void injectMembers(HistoryDealQueryPage page);
}
