/*
 * Drives the dividend page through LiveData. requestFundList fills funds and posts either a notice
 * or the fund picker. setFundListIndex copies one row into the field LiveData, and
 * setBonusModeIndex picks a mode. requestTransaction checks both choices and asks the server, and
 * requestTransactionConfirm sends only reqctrl 2028 to place the change. Values from server
 * callbacks are posted, while calls from the page set values directly.
 */
package com.evtanix.component.wt.openfund.dividend

import androidx.lifecycle.MutableLiveData
import com.evtanix.component.base.connection.RequestParam
import com.evtanix.component.base.mvvm.BaseViewModel
import com.evtanix.middleware.data.StuffBaseStruct
import com.evtanix.middleware.data.mobile.StuffTableStruct
import com.evtanix.middleware.data.mobile.StuffTextStruct
import unnamed.ConnectionHelper

/**
 * The view model of the dividend-mode change (DividendPage, 场外基金-修改分红方式), written from the page's calls. The
 * funds to pick are the fund holdings (2604/2027: code 2606, name 2607, the current dividend mode 2629, the charge
 * mode 2630, the fund's risk level 2627); the modes are 红利再投资 and 现金分红. The change goes to frame 2604, page 2030:
 * reqctrl 2026 (36676 the code, 36697 the mode) is answered by 3016, the question to confirm, or another text, the
 * refusal; reqctrl 2028 places the change, whose 3004 makes the chosen mode the current one.
 */
class DividendViewModel : BaseViewModel() {

    val fundName = MutableLiveData<String?>()
    val fundCode = MutableLiveData<String?>()
    val bonusModeCurrent = MutableLiveData<String?>()
    val bonusMode = MutableLiveData<String?>()
    val chargeMode = MutableLiveData<String?>()
    val riskLevel = MutableLiveData<String?>()
    /**
     * dialogInfo carries codes 1 and 2, and bottomSheetDialogInfo carries codes 3 and 4.
     */
    val dialogInfo = MutableLiveData<DividendDialogInfo<CharSequence>>()
    val bottomSheetDialogInfo = MutableLiveData<DividendDialogInfo<List<CharSequence>>>()

    /** The holdings of the last list: each row's code, name, current mode, charge mode, risk level. */
    private var funds: List<Array<String?>> = emptyList()

    fun requestFundList() {
        // The page id here is 2027, and the request text is empty.
        send(2027, "") { struct ->
            if (struct is StuffTableStruct) {
                /**
                 * The column order fixes the array indices that setFundListIndex reads: 0 code, 1
                 * name, 2 current mode, 3 charge mode, 4 risk.
                 */
                val columns = intArrayOf(2606, 2607, 2629, 2630, 2627).map { struct.getData(it) }
                /**
                 * A missing or short column leaves null in its cells. For example, rowCount 2 with
                 * no 2627 column gives a null risk level for both rows.
                 */
                funds = (0 until struct.rowCount).map { row -> Array(columns.size) { columns[it]?.getOrNull(row) } }
                if (funds.isEmpty()) {
                    dialogInfo.postValue(DividendDialogInfo(1, "提示", "没有可修改分红方式的基金"))
                } else {
                    // Rows read name(code), for example X(000001), in the same order as funds.
                    bottomSheetDialogInfo.postValue(DividendDialogInfo(3, "选择基金", funds.map { "${it[1]}(${it[0]})" }))
                }
            } else if (struct is StuffTextStruct) {
                showText(struct)
            }
        }
    }

    fun setFundListIndex(index: Int) {
        // An index outside the last list changes nothing.
        val fund = funds.getOrNull(index) ?: return
        fundCode.value = fund[0]
        fundName.value = fund[1]
        bonusModeCurrent.value = fund[2]
        chargeMode.value = fund[3]
        riskLevel.value = fund[4]
        // A new fund clears the chosen mode, so a mode has to be picked again for this fund.
        bonusMode.value = null
    }

    fun requestBonusModeList() {
        // An empty code counts as no fund, the same as null.
        if (fundCode.value.isNullOrEmpty()) {
            dialogInfo.value = DividendDialogInfo(1, "提示", "请先选择基金")
        } else {
            bottomSheetDialogInfo.value = DividendDialogInfo(4, "分红方式", MODES)
        }
    }

    fun setBonusModeIndex(index: Int) {
        // Index 0 is 红利再投资 and 1 is 现金分红; any other index clears the choice.
        bonusMode.value = MODES.getOrNull(index)
    }

    fun requestTransaction() {
        // Both values are read and checked before anything is sent.
        val code = fundCode.value
        val mode = bonusMode.value
        when {
            code.isNullOrEmpty() -> dialogInfo.value = DividendDialogInfo(1, "提示", "请先选择基金")
            mode.isNullOrEmpty() -> dialogInfo.value = DividendDialogInfo(1, "提示", "请选择分红方式")
            else -> {
                val text = ConnectionHelper.paramBuilder()
                    .put(RequestParam.ReqType.CTRL, 2026)
                    .putString(36676, code)
                    .putString(36697, mode)
                send(PAGE_ID, text.build()) { struct ->
                    if (struct is StuffTextStruct && struct.id == 3016) {
                        dialogInfo.postValue(DividendDialogInfo(2, struct.caption ?: "", struct.content ?: ""))
                    } else if (struct is StuffTextStruct) {
                        // Any other text reply becomes a notice, and a reply that is not text
                        // posts nothing.
                        showText(struct)
                    }
                }
            }
        }
    }

    /** The question (2) confirmed: the change is placed. */
    fun requestTransactionConfirm() {
        // The mode is read when the confirm is sent, and the callback applies that value even if
        // the choice changes meanwhile.
        val mode = bonusMode.value
        val text = ConnectionHelper.paramBuilder().put(RequestParam.ReqType.CTRL, 2028)
        send(PAGE_ID, text.build()) { struct ->
            if (struct is StuffTextStruct) {
                /**
                 * Only 3004 updates the modes, but the reply text is shown in every case.
                 */
                if (struct.id == 3004) {
                    bonusModeCurrent.postValue(mode)
                    // It is cleared so another change needs a new pick.
                    bonusMode.postValue(null)
                }
                showText(struct)
            }
        }
    }

    private fun showText(struct: StuffTextStruct) {
        // postValue is used because it may run from a request callback.
        dialogInfo.postValue(DividendDialogInfo(1, struct.caption ?: "", struct.content ?: ""))
    }

    private fun send(pageId: Int, text: String, callback: (StuffBaseStruct) -> Unit) {
        // Every request of this class goes to frame 2604; only the page id and the text differ.
        request(ConnectionHelper.requestBuilder().build().frameId(2604).pageId(pageId).requestText(text), callback)
    }

    companion object {
        const val PAGE_ID = 2030
        /**
         * The order matters, because setBonusModeIndex maps picker positions onto this list.
         */
        val MODES: List<String> = listOf("红利再投资", "现金分红")
    }
}
