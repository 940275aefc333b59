/*
 * Declares three single-method injector interfaces, one per declaration page class, so each page
 * type gets its own inject entry point that acts on the instance passed and returns nothing.
 */
package unnamed

import com.evtanix.component.wt.hkstockconnect.vote.BehaviorDeclareQueryPage
import com.evtanix.component.wt.hkstockconnect.vote.BehaviorDeclareResultTodayQueryPage
import com.evtanix.component.wt.hkstockconnect.vote.BehaviorDeclareTodayQueryPage

/** Injects the behaviour declaration query page (it has no injected fields). */
interface BehaviorDeclareQueryPageInjector {
    fun inject(page: BehaviorDeclareQueryPage)
}

/** Injects today's behaviour declarations page (it has no injected fields). */
interface BehaviorDeclareTodayPageInjector {
    fun inject(page: BehaviorDeclareTodayQueryPage)
}

/** Injects today's declaration results page (it has no injected fields). */
interface BehaviorDeclareResultTodayPageInjector {
    fun inject(page: BehaviorDeclareResultTodayQueryPage)
}
