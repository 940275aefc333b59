package unnamed;

import com.evtanix.component.wt.hkstockconnect.vote.BehaviorDeclareResultHistoryQueryPage;

/**
 * Injects the dependencies of the history query page fragment.
 */
@dg4
@xf4(topLevelClass = BehaviorDeclareResultHistoryQueryPage.class)
@hd4(vh1.class)
public interface BehaviorHistoryPageInjector {

    /**
     * Must be called before the fragment uses any injected member.
     */
    void inject(BehaviorDeclareResultHistoryQueryPage fragment);
}
