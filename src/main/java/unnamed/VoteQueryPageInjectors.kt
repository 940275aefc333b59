/*
 * Groups four single-method injector interfaces, one for each vote query page class. Each inject
 * takes only its own page type, so one class can implement several of them as overloads.
 */
package unnamed

import com.evtanix.component.wt.hkstockconnect.vote.HGTNotificationQueryPage
import com.evtanix.component.wt.hkstockconnect.vote.VoteDeclareDeadlineResultQueryPage
import com.evtanix.component.wt.hkstockconnect.vote.VoteDeclareQueryPage
import com.evtanix.component.wt.hkstockconnect.vote.VoteDeclareTodayQueryPage

/** Injects the vote declaration query page (it has no injected fields). */
interface VoteDeclareQueryPageInjector {
    fun inject(page: VoteDeclareQueryPage)
}

/** Injects today's vote declarations page (it has no injected fields). */
interface VoteDeclareTodayPageInjector {
    fun inject(page: VoteDeclareTodayQueryPage)
}

/** Injects the vote results page (it has no injected fields). */
interface VoteDeclareDeadlineResultPageInjector {
    fun inject(page: VoteDeclareDeadlineResultQueryPage)
}

/** Injects the Shanghai connect's vote notices page (its view model is bound with the page's market). */
interface HGTNotificationPageInjector {
    fun inject(page: HGTNotificationQueryPage)
}
