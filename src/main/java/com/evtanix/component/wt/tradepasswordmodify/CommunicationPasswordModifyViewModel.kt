/*
 * Changes only the frame and page; the request text, success test and tips come from
 * CapitalPasswordModifyViewModel.
 */
package com.evtanix.component.wt.tradepasswordmodify

/**
 * The communication password change of [CommunicationPasswordModifyPage]: the capital change's
 * request and rules, sent to frame [FRAME_ID] page [PAGE_ID].
 */
open class CommunicationPasswordModifyViewModel : CapitalPasswordModifyViewModel() {

    companion object {
        const val FRAME_ID = 2635
        const val PAGE_ID = 22902
    }

    override fun getFrameId(): Int = FRAME_ID

    override fun getPageId(): Int = PAGE_ID
}
