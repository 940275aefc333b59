/*
 * Declares how a sale order page receives its dependencies: one inject call taking the page.
 */
package unnamed;

import com.evtanix.component.wt.hkstockconnect.transaction.HKTransactionSalePage;

public interface HKTransactionSalePageInjector {
    void inject(HKTransactionSalePage page);
}
