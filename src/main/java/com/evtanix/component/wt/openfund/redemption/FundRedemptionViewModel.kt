/*
 * Drives the redemption screen through four LiveData values and one frame. requestFundInfo stores
 * the fund and company codes and posts the fund and its rows. redeemFund posts either the 3016
 * confirmation or the 36713 warning; the page answers them with confirm or confirm2. Both of those
 * send empty text to a confirmation page, so they carry no fields of their own. confirm3 asks
 * again for the fund stored by the last requestFundInfo.
 */
package com.evtanix.component.wt.openfund.redemption

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.evtanix.component.base.connection.RequestParam
import com.evtanix.component.base.mvvm.BaseViewModel
import com.evtanix.middleware.data.StuffBaseStruct
import com.evtanix.middleware.data.mobile.StuffCtrlStruct
import com.evtanix.middleware.data.mobile.StuffTextStruct
import unnamed.ConnectionHelper
import unnamed.RevealField
import unnamed.TextData

/**
 * The view model of the MVVM fund redemption (FundRedemptionPage), written from the page's calls; its requests
 * are the redemption frame's (2634, as OpenFundSh sends them): page 2027 with reqtype 262144 asks for the fund
 * (36676 code, 36684 company code; the answer's ctrls 36686 name, 36679 shares that can be redeemed, 36681 company,
 * 36680 NAV, 36747 shares held), reqctrl 2026 places the redemption (36676 code, 36677 shares, 36687 postpone
 * "1"/"0", 36688 share type, 36689 redeem type), whose 3016 is the confirmation to ask for (page 2028 confirms)
 * and a ctrl 36713 a warning to confirm (page 20457); any other text is a message for the user, and 3004 (placed)
 * clears the form.
 */
class FundRedemptionViewModel : BaseViewModel() {

    /** The fund shown: its code, name and the shares that can be redeemed. */
    class FundInfo(private val fundCode: String, private val fundName: String?, private val redeemableShare: String?) {
        fun getFundCode(): String = fundCode

        fun getFundName(): String? = fundName

        fun getRedeemableShare(): String? = redeemableShare
    }

    /**
     * Null means no fund is shown, as posted after a placed order.
     */
    private val fundInfo = MutableLiveData<FundInfo?>()
    private val revealFields = MutableLiveData<List<RevealField>?>()
    /**
     * confirmContent carries the 3016 confirmation answered by confirm(); confirmContent2 carries
     * the 36713 warning answered by confirm2().
     */
    private val confirmContent = MutableLiveData<TextData>()
    private val confirmContent2 = MutableLiveData<TextData>()
    /**
     * Kept from the last requestFundInfo for confirm3; redeemFund takes its own fundCode and
     * leaves these alone.
     */
    private var fundCode = ""
    private var companyCode = ""

    fun getFundInfo(): LiveData<FundInfo?> = fundInfo

    fun getRevealFields(): LiveData<List<RevealField>?> = revealFields

    fun getConfirmContent(): LiveData<TextData> = confirmContent

    fun getConfirmContent2(): LiveData<TextData> = confirmContent2

    fun requestFundInfo(fundCode: String, companyCode: String) {
        this.fundCode = fundCode
        this.companyCode = companyCode
        val text = ConnectionHelper.paramBuilder()
            .put(RequestParam.ReqType.TYPE, 262144)
            .putString(36676, fundCode)
            .putString(36684, companyCode)
        send(PAGE_ID, text.build()) { struct ->
            when (struct) {
                is StuffCtrlStruct -> {
                    // The posted code is the one asked for, not one read from the answer; the name
                    // and redeemable share stay null if those ctrls are missing.
                    fundInfo.postValue(FundInfo(fundCode, struct.getCtrlContent(36686), struct.getCtrlContent(36679)))
                    // Three label and value rows in this order; a value is null when its ctrl is
                    // absent from the answer.
                    revealFields.postValue(listOf(
                        RevealField("基金公司", struct.getCtrlContent(36681), true),
                        RevealField("基金净值", struct.getCtrlContent(36680), true),
                        RevealField("持有份额", struct.getCtrlContent(36747), true),
                    ))
                }
                is StuffTextStruct -> showText(struct)
            }
        }
    }

    /**
     * shares, sharesType and redeemType are sent as given; only canPostpone is turned into "1" or
     * "0".
     */
    fun redeemFund(fundCode: String, sharesType: String, shares: String, redeemType: String, canPostpone: Boolean) {
        val text = ConnectionHelper.paramBuilder()
            .put(RequestParam.ReqType.CTRL, 2026)
            .putString(36676, fundCode)
            .putString(36677, shares)
            .putString(36687, if (canPostpone) "1" else "0")
            .putString(36688, sharesType)
            .putString(36689, redeemType)
        send(PAGE_ID, text.build()) { struct ->
            when {
                /**
                 * The first match wins. A ctrl answer with a non-empty 36713 becomes the warning,
                 * and a ctrl answer without it is dropped. Text 3016 becomes the confirmation, and
                 * any other text, 3004 included, is only a message, so the form is not cleared
                 * here.
                 */
                struct is StuffCtrlStruct && !struct.getCtrlContent(36713).isNullOrEmpty() ->
                    confirmContent2.postValue(TextData(title = "提示", content = struct.getCtrlContent(36713)))
                struct is StuffTextStruct && struct.id == 3016 -> confirmContent.postValue(TextData.from(struct))
                struct is StuffTextStruct -> showText(struct)
            }
        }
    }

    /** The confirmation (3016) accepted: page 2028 places the redemption. */
    fun confirm() = place(CONFIRM_PAGE_ID)

    /** The warning (36713) accepted: page 20457, as OpenFundSh confirms its prompt. */
    fun confirm2() = place(PROMPT_CONFIRM_PAGE_ID)

    /**
     * Sends empty request text to the given page on frame 2634.
     */
    private fun place(pageId: Int) {
        send(pageId, "") { struct ->
            if (struct is StuffTextStruct) {
                // A placed order clears the form: the page drops the fund and its input.
                if (struct.id == ID_OK) {
                    // fundCode and companyCode stay set, so confirm3 can still ask for the same
                    // fund.
                    fundInfo.postValue(null)
                    revealFields.postValue(null)
                }
                /**
                 * The message shows for every text reply, success included.
                 */
                showText(struct)
            }
        }
    }

    /** A notice acknowledged: the fund shown is asked for again. */
    fun confirm3() {
        // Before any requestFundInfo fundCode is empty, so nothing is sent.
        if (fundCode.isNotEmpty()) {
            requestFundInfo(fundCode, companyCode)
        }
    }

    private fun showText(struct: StuffTextStruct) {
        setMessage(TextData(struct.id, 1, struct.id, struct.caption, struct.content))
    }

    /**
     * Every request goes to frame 2634; the page id alone picks the query and placing page or one
     * of the two confirmation pages.
     */
    private fun send(pageId: Int, text: String, callback: (StuffBaseStruct) -> Unit) {
        request(ConnectionHelper.requestBuilder().build().frameId(FRAME_ID).pageId(pageId).requestText(text), callback)
    }

    companion object {
        const val FRAME_ID = 2634
        const val PAGE_ID = 2027
        const val CONFIRM_PAGE_ID = 2028
        const val PROMPT_CONFIRM_PAGE_ID = 20457
        const val ID_OK = 3004
    }
}
