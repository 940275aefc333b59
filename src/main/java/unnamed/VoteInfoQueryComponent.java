/*
 * Declares one inject method for VoteInfoQueryPage, named after the page, for a component to
 * implement.
 */
package unnamed;

import com.evtanix.component.wt.hkstockconnect.vote.VoteInfoQueryPage;

/** Injects the Stock Connect vote info query page (it has no injected fields). */
public interface VoteInfoQueryComponent {
    void injectVoteInfoQueryPage(VoteInfoQueryPage page);
}
