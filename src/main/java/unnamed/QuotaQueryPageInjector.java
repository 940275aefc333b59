/*
 * Has one method, which takes the page to fill.
 */
package unnamed;

import com.evtanix.component.wt.hkstockconnect.query.QuotaQueryPage;

/** Injects the Stock Connect quota query page (it has no injected fields). */
public interface QuotaQueryPageInjector {
    void injectMembers(QuotaQueryPage page);
}
