/*
 * Declares a single inject method taking the page, for a component to implement.
 */
package unnamed;

import com.evtanix.component.wt.hkstockconnect.vote.VoteDeclarePage;

/** Injects the Stock Connect vote declaration page (it has no injected fields). */
public interface VoteDeclarePageInjector {
    void inject(VoteDeclarePage page);
}
