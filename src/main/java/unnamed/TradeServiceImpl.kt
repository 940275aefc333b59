/*
 * Answers every home request by asking the view model for its combined trade status and quota
 * request.
 */
package unnamed

import com.evtanix.component.wt.hkstockconnect.home.HomeViewModel
import com.evtanix.component.wt.hkstockconnect.home.IHomeRequestHandler

/** The broker's home requests: trade status and quota of both markets in one request. */
class TradeServiceImpl : IHomeRequestHandler {
    override fun handleRequest(viewModel: HomeViewModel) {
        viewModel.requestTradeStatusAndQuota()
    }
}
