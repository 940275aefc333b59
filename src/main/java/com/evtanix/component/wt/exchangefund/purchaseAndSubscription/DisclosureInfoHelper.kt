/*
 * A single shared instance, reached through getInstance, tells whether a resource reply carries
 * text and builds the dialog bean for a fund's risk disclosure.
 */
package com.evtanix.component.wt.exchangefund.purchaseAndSubscription

import android.content.Context
import com.evtanix.component.base.fund.fundinfo.FundInfoDialogBean
import com.evtanix.middleware.data.mobile.StuffResourceStruct
import com.evtanix.component.wt.exchangefund.oem.R

/** Builds the fund risk disclosure from the server's reply to an order (a text resource or a text). */
class DisclosureInfoHelper private constructor() {

    /** A resource reply is the disclosure when it holds text (type 5). */
    fun isDisclosureResource(struct: StuffResourceStruct): Boolean = struct.type == 5

    /**
     * Always uses the default title and no fund code.
     */
    fun buildDisclosure(context: Context, content: String?): FundInfoDialogBean =
        FundInfoDialogBean(context.getString(R.string.hx_wt_exchangefund_disclosure_title), content, null)

    /**
     * A null caption falls back to the default title; content and fund code pass through as given.
     */
    fun buildDisclosure(context: Context, caption: String?, content: String?, fundCode: String?): FundInfoDialogBean =
        FundInfoDialogBean(caption ?: context.getString(R.string.hx_wt_exchangefund_disclosure_title), content, fundCode)

    companion object {
        // Created with the companion; the private constructor keeps it the only instance.
        private val instance = DisclosureInfoHelper()

        @JvmStatic
        fun getInstance(): DisclosureInfoHelper = instance
    }
}
