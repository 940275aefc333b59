/*
 * Declares the single member-injection call for the page of today's orders.
 */
package unnamed;

import com.evtanix.component.wt.hkstockconnect.query.TodayCommissionQueryPage;

/** Injects the Stock Connect today's orders page (it has no injected fields). */
public interface TodayCommissionQueryPageInjector {
    void injectMembers(TodayCommissionQueryPage page);
}
