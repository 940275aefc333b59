/*
 * One method fills the members of a given QueryBankStatementPage.
 */
package unnamed;

import com.evtanix.component.wt.hkstockconnect.query.QueryBankStatementPage;

public interface QueryBankStatementPageInjector {
    void injectMembers(QueryBankStatementPage page);
}
