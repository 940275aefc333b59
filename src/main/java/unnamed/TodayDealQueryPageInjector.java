/*
 * Declares the single injection call for the page of today's deals.
 */
package unnamed;

import com.evtanix.component.wt.hkstockconnect.query.TodayDealQueryPage;

/** Injects the Stock Connect today's deals page (it has no injected fields). */
public interface TodayDealQueryPageInjector {
    void inject(TodayDealQueryPage page);
}
