/*
 * Sends the exchange-fund purchase or subscription order and routes each reply struct by its type.
 * requestTransaction puts the fund code, the amount, an optional price and, when confirmation is
 * required, a flag into the parameters. It then sends an encrypted request under function id 2633
 * with the inherited trade page id. A control reply stores nextFlag and posts a message with id
 * 3016, and a disclosure resource is decoded and posted to _disclosureInfo. A text reply goes
 * either to _disclosureInfo or to _confirmContent for the confirmation page. Struct types other
 * than these three are ignored.
 */
package com.evtanix.component.wt.exchangefund.purchaseAndSubscription

import android.content.Context
import com.evtanix.component.base.MessageInfo
import unnamed.ConnectionHelper
import com.evtanix.component.wt.exchangefund.ExchangeFundRepository
import com.evtanix.component.wt.exchangefund.base.data.FundInfo
import com.evtanix.middleware.data.mobile.StuffCtrlStruct
import com.evtanix.middleware.data.mobile.StuffResourceStruct
import com.evtanix.middleware.data.mobile.StuffTextStruct
import java.io.UnsupportedEncodingException
import java.nio.charset.Charset

/**
 * 申购、认购可用。
 */
class PurchaseAndSubscriptionViewModel(
    repository: ExchangeFundRepository
) : BasePurchaseAndSubscriptionViewModel(
    mRepository = repository
) {

    /**
     * Only resource type 5 is read, as GBK-encoded text; any other type gives null, which is then
     * handed to buildDisclosure as the content.
     */
    private fun parseResourceStruct(struct: StuffResourceStruct): String? {
        return when (struct.type) {
            5 -> {
                return try {
                    return String(struct.getBuffer(), Charset.forName("GBK"))
                } catch (e: UnsupportedEncodingException) {
                    e.printStackTrace()
                    null
                }
            }
            else -> null
        }
    }

    override fun requestTransaction(
        context: Context,
        fundInfo: FundInfo,
        amount: String,
        price: String
    ) {
        val functionId = 2633
        val param = ConnectionHelper.newRequestParam()
            .put(2102, fundInfo.fundCode)
            .put(36615, amount.toString())

        // Flag 2200 is set when risk tips are enabled and the fund is not subscription-limited, or
        // whenever forced confirmation is on. For example, tips on, a limited fund and force off
        // leave the flag out.
        if ((ExchangeFundConfig.getInstance().isRiskTipEnabled && !fundInfo.isSubscribeLimited)
            || ExchangeFundConfig.getInstance().isForceConfirm
        ) {
            param.put(2200, 1)
        }

        // An empty price leaves key 2127 out of the request altogether.
        if (price.isNotEmpty()) {
            param.put(2127, price)
        }

        val connectionRequest = ConnectionHelper.newConnectionBuilder()
            .build()
            .setFunctionId(functionId)
            .setPageId(mTradePageId)
            .setParams(param.getParams())
            .setEncrypt(true)

        request(connectionRequest) { struct ->
            when (struct) {
                is StuffCtrlStruct -> {
                    val nextFlagCtrlId = 36721
                    nextFlag = struct.getCtrlContent(nextFlagCtrlId)

                    val id = 3016
                    val captionCtrlId = 36713
                    val caption = struct.getCtrlContent(captionCtrlId)
                    // Type 2 with id 3016 is the combination PurchasePage.showCustomMessage
                    // matches to open its confirm dialog, whose confirm button calls insertOrder.
                    val info = MessageInfo.Builder()
                        .setType(2)
                        .setId(id)
                        .setText(caption)
                        .build()
                    setMessage(info)
                }
                is StuffResourceStruct -> {
                    // 基金风险提示是资源框
                    if (DisclosureInfoHelper.getInstance().isDisclosureResource(struct)) {
                        val content = parseResourceStruct(struct)
                        _disclosureInfo.postValue(
                            DisclosureInfoHelper.getInstance().buildDisclosure(
                                context,
                                content
                            )
                        )
                    }
                }
                is StuffTextStruct -> {
                    // 风险提示是文本框，风险提示和申购金额重叠时，基金风险提示和风险提示合并展示
                    if (struct.id == 3016 && ((ExchangeFundConfig.getInstance()
                            .isRiskTipEnabled && !getCurrentFundInfo().isSubscribeLimited) || ExchangeFundConfig.getInstance().isForceConfirm)
                    ) {
                        // Runs for text id 3016 only under the same condition that added flag
                        // 2200, except that isSubscribeLimited is read from getCurrentFundInfo()
                        // rather than from fundInfo. Every other text struct falls through to the
                        // ConfirmContent branch, which mixes fields from fundInfo and
                        // getCurrentFundInfo().
                        _disclosureInfo.postValue(
                            DisclosureInfoHelper.getInstance().buildDisclosure(
                                context,
                                struct.caption,
                                struct.content,
                                fundInfo.fundCode
                            )
                        )
                    } else {
                        //跳转确认页面
                        _confirmContent.postValue(
                            ConfirmContent(
                                fundCode = fundInfo.fundCode,
                                fundName = fundInfo.fundName,
                                tradeAccount = getCurrentFundInfo().tradeAccount,
                                price = price,
                                market = getCurrentFundInfo().marketType,
                                amount = amount.toString(),
                                type = fundInfo.fundType,
                            )
                        )
                    }
                }
            }
        }
    }
}
