/*
 * A Hilt entry point installed in ScopeModule, through which a
 * BehaviorDeclareResultHistoryQueryPage fragment receives its injected fields.
 */
package unnamed;

import com.evtanix.component.wt.hkstockconnect.vote.BehaviorDeclareResultHistoryQueryPage;

import dagger.hilt.EntryPoint;
import dagger.hilt.InstallIn;
import dagger.hilt.codegen.OriginatingElement;

@EntryPoint
@OriginatingElement(topLevelClass = BehaviorDeclareResultHistoryQueryPage.class)
@InstallIn(ScopeModule.class)
public interface BehaviorHistoryPageInjector {

    void inject(BehaviorDeclareResultHistoryQueryPage fragment);
}
