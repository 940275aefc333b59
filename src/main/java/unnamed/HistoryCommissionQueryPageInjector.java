/*
 * Declares the single injection call made on the history orders page.
 */
package unnamed;

import com.evtanix.component.wt.hkstockconnect.query.HistoryCommissionQueryPage;

/** Injects the Stock Connect history orders page (it has no injected fields). */
public interface HistoryCommissionQueryPageInjector {
    void injectMembers(HistoryCommissionQueryPage page);
}
