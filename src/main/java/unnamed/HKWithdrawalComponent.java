/*
 * Declares a single injection method, taking the cancel page to fill in.
 */
package unnamed;

import com.evtanix.component.wt.hkstockconnect.withdrawals.HKWithdrawaslPage;

/** Injects the Stock Connect cancel page (it has no injected fields). */
public interface HKWithdrawalComponent {
    void injectHKWithdrawaslPage(HKWithdrawaslPage page);
}
