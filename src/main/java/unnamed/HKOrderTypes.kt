/*
 * Only aliases the order row and header types; it adds no types or behaviour of its own.
 */
package unnamed

/** The Stock Connect order row and header under the names the broker's data sources use. */
typealias OrderInfo = com.evtanix.component.wt.hkstockconnect.datasource.base.withdrawals.data.OrderInfo

/**
 * The alias name ends in Base while the type it names ends in HeadBean.
 */
typealias OrderInfoHeadBase = com.evtanix.component.wt.hkstockconnect.datasource.base.withdrawals.data.OrderInfoHeadBean
