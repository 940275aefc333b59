/*
 * A plain mutable holder whose defaults are empty strings, zeros and a null market type; two
 * read-only views alias stored fields.
 */
package unnamed

import com.evtanix.component.base.utils.TradeMarketType

/** One Stock Connect market as the home requests read it. */
class MarketModel {
    var name: String = ""
    var marketType: TradeMarketType? = null
    var price: Double = 0.0
    var initQuota: Double = 0.0
    var quotaStatus: String = ""

    /** The remaining quota: the quota query gives it as the model's price. */
    val remainQuota: Double get() = price

    /**
     * Reads quotaStatus each time; no separate value is stored.
     */
    val status: String get() = quotaStatus
}
