/*
 * An order list's header as two abstract lists; empty() builds a fresh header with no columns on
 * every call.
 */
package com.evtanix.component.wt.hkstockconnect.datasource.base.withdrawals.data

/** The header of an order list: its column titles and their ids. */
abstract class OrderInfoHeadBean {
    abstract val head: List<String>
    abstract val headId: List<Int>

    companion object {
        @JvmStatic
        fun empty(): OrderInfoHeadBean = object : OrderInfoHeadBean() {
            override val head: List<String> = emptyList()
            override val headId: List<Int> = emptyList()
        }
    }
}
