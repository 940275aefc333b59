/*
 * Declares how a buy order page receives its dependencies: one inject call taking the page.
 */
package unnamed;

import com.evtanix.component.wt.hkstockconnect.transaction.HKTransactionBuyPage;

public interface HKTransactionBuyPageInjector {
    void inject(HKTransactionBuyPage page);
}
