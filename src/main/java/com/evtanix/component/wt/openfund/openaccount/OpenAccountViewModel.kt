/*
 * Lists fund companies and opens an account with one of them, using the shared form from the
 * companion. requestQueryOpenFundAction fills two parallel lists: the shown entries and the codes.
 * onEntryClick reads codes by the clicked row, so the list must have been loaded before a click
 * can send a company. Every request goes through send to the same frame and page. When an open
 * succeeds, the reply reloads the list with the last query type.
 */
package com.evtanix.component.wt.openfund.openaccount

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.evtanix.component.base.connection.RequestParam
import com.evtanix.component.base.mvvm.BaseMvvmPageNavi
import com.evtanix.component.base.mvvm.BaseViewModel
import com.evtanix.middleware.data.StuffBaseStruct
import com.evtanix.middleware.data.mobile.StuffTableStruct
import com.evtanix.middleware.data.mobile.StuffTextStruct
import unnamed.ConnectionHelper
import unnamed.TextData

/**
 * The view model of the fund-company account opening (OpenAccountPage), written from the page's calls. The page lists
 * the fund companies the account has no fund account with (frame 3008, page 2044 with 36733 1, as the opened ones are
 * asked with 36733 2: code 2631, name 2623); a tapped company is opened with the form registered under 登记
 * ([instance]): reqctrl 2026 with 36734 the company code, 36735 the name, 36736 the certificate type, 36737 its number,
 * 36738 the mobile, 36739 the open flag, 36740 the fund account. The server's text shows as a dialog; a company
 * opened (3004) leaves the list, asked again.
 */
class OpenAccountViewModel : BaseViewModel(), BaseMvvmPageNavi.NaviViewModel {

    /** The account's class: 1 an organization (its form names the legal person and the agent), else a person. */
    var userClass = 0
    var mJbrzjlxSelectPos = 0
    /**
     * These copy the form's positions once, at construction; later edits to the form do not reach
     * them, and onEntryClick reads the form itself.
     */
    var mCertIndex = instance().selectedIndex
    var mBillIndex = instance().billSortIndex
    var mSexIndex = instance().sexIndex
    var mOpenFlagIndex = instance().openFlagIndex

    /** The certificate types (codes, labels). */
    val zjType: Pair<Array<String>, Array<String>>?
        get() = instance().zjTypes

    /**
     * companies and codes run in parallel: row i shows names[i](codes[i]), and a click on row i
     * sends codes[i].
     */
    private val companies = MutableLiveData<List<String>>()
    private var codes: List<String> = emptyList()
    /**
     * Remembers the last listing type, so a successful open reloads the same list.
     */
    private var queryType = 1

    override val entries: LiveData<List<String>> = companies

    fun requestQueryOpenFundAction(type: Int) {
        queryType = type
        val text = ConnectionHelper.paramBuilder().putInt(36733, type)
        send(text.build()) { struct ->
            if (struct is StuffTableStruct) {
                /**
                 * A missing column gives an empty list. Names [A, B] with codes [1] show "A(1)"
                 * and "B(null)", because getOrNull yields null in the template.
                 */
                val names = struct.getData(2623) ?: emptyArray()
                codes = (struct.getData(2631) ?: emptyArray()).toList()
                /**
                 * postValue hands the list to the main thread, so this works from whichever thread
                 * runs the callback.
                 */
                companies.postValue(names.indices.map { "${names[it]}(${codes.getOrNull(it)})" })
            } else if (struct is StuffTextStruct) {
                // Any text reply shows as a message, with struct.id passed in both id places.
                setMessage(TextData(struct.id, 1, struct.id, struct.caption, struct.content))
            }
        }
    }

    /**
     * index is the row in entries; a row past the end of codes sends an empty company code.
     */
    override fun onEntryClick(index: Int) {
        val info = instance()
        val text = ConnectionHelper.paramBuilder()
            .put(RequestParam.ReqType.CTRL, 2026)
            .putString(36734, codes.getOrNull(index) ?: "")
            .putString(36735, if (userClass == 1) info.khFrxm else info.formName)
            .putString(36736, if (userClass == 1) info.jbrzjlx else info.zjTypes.first.getOrNull(info.selectedIndex) ?: "")
            .putString(36737, if (userClass == 1) info.khJbrzjhm else info.certNumber)
            .putString(36738, if (userClass == 1) info.khJbrsj else info.mobile)
            .putString(36739, info.openFlagTypes.first.getOrNull(info.openFlagIndex) ?: "")
            .putString(36740, info.jjAccount)
        send(text.build()) { struct ->
            if (struct is StuffTextStruct) {
                /**
                 * After 3004 the list is asked for again with the same type, so the opened company
                 * drops out; the message is still shown afterwards.
                 */
                if (struct.id == 3004) {
                    requestQueryOpenFundAction(queryType)
                }
                setMessage(TextData(struct.id, 1, struct.id, struct.caption, struct.content))
            }
        }
    }

    /**
     * All requests share frame 3008 and page 2044; only the request text differs.
     */
    private fun send(text: String, callback: (StuffBaseStruct) -> Unit) {
        request(ConnectionHelper.requestBuilder().build().frameId(3008).pageId(2044).requestText(text), callback)
    }

    companion object {
        /**
         * A single form for the whole process: every page and view model that calls instance()
         * sees and edits this same object.
         */
        private val info = OpenAccountInfo()

        /** The account-opening form registered under 登记, kept while the app runs. */
        @JvmStatic
        fun instance(): OpenAccountInfo = info
    }
}
