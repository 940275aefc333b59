/*
 * Declares injection of dependencies into a withdrawals page through injectInto, bound to the
 * page-scope component.
 */
package unnamed;

import com.evtanix.component.wt.hkstockconnect.withdrawals.HKWithdrawaslPage;

@LoggerTypeMarker
@ComponentTarget(PageScopeComponent.class)
@InjectorMarker(topLevelClass = HKWithdrawaslPage.class)
public interface HKWithdrawalsPageInjector {

    void injectInto(HKWithdrawaslPage page);

}
