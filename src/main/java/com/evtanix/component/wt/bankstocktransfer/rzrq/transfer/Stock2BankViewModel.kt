/*
 * Holds the state of the stock-to-bank transfer screen. requestUiStatus fetches page data,
 * rebuilds the bank list, keeps the selected bank index in range and posts the parsed UiStatusCtrl
 * to observers. The amount checks compare typed input against the transferable money in that
 * stored UiStatusCtrl, so they return false until a reply has arrived. transferStock2Bank and
 * confirmTransferStock2Stock post the server's text reply as a DialogInfo for the view.
 */
package com.evtanix.component.wt.bankstocktransfer.rzrq.transfer

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.evtanix.component.base.connection.RequestParam
import com.evtanix.component.base.mvvm.BaseViewModel
import com.evtanix.component.wt.bankstocktransfer.processStruct
import com.evtanix.middleware.data.mobile.StuffCtrlStruct
import com.evtanix.middleware.data.mobile.StuffTextStruct
import java.math.BigDecimal
import unnamed.ConnectionHelper
import unnamed.DialogInfo
import unnamed.NumberCheckUtil
import unnamed.StuffStructListener
import unnamed.UiStatusCtrl

class Stock2BankViewModel : BaseViewModel() {

    /**
     * Null until requestUiStatus receives its first control struct; the amount checks read the
     * transferable money from it.
     */
    private var uiStatusCtrl: UiStatusCtrl? = null
    /**
     * Starts at INDEX_INVALID. markSelectBankIndex sets it only for in-range indices, and
     * requestUiStatus resets an out-of-range value to 0.
     */
    private var currSelectBankIndex = INDEX_INVALID
    /**
     * Bank names in the order of the latest page data; all stored indices point into this list.
     */
    private val bankList: ArrayList<String> = arrayListOf()

    private val _uiStatusLiveData: MutableLiveData<UiStatusCtrl> = MutableLiveData()
    internal val uiStatusCtrlLiveData: LiveData<UiStatusCtrl> = this._uiStatusLiveData

    private val _mDialogInfoLiveData = MutableLiveData<DialogInfo>()
    internal val mDialogInfoLiveData: LiveData<DialogInfo> = this._mDialogInfoLiveData

    //当前选中的银行索引是否有效
    fun currSelectedBankValid(): Boolean {
        return this.currSelectBankIndex != INDEX_INVALID
    }

    /**
     * True only when money is numeric and equals the transferable money when both are compared as
     * doubles. For example, "100.0" against 100 gives 100.0 == 100.0, which is true.
     */
    fun equalsTransferableMoney(money: String?): Boolean {
        if (!NumberCheckUtil.isNumber(money)) {
            return false
        }
        var equalsTransferable = false
        money?.let {
            if (money.isNotEmpty()) {
                val transInt = BigDecimal(money)
                uiStatusCtrl?.getTransferableMoney()?.let {
                    equalsTransferable = transInt.toDouble() == it.toDouble()
                }
            }
        }
        return equalsTransferable
    }

    fun getTransferableMoney(): BigDecimal? {
        return this.uiStatusCtrl?.getTransferableMoney()
    }

    /**
     * With three banks, index 3 or -1 returns null and keeps the previous selection; index 1
     * stores 1 and returns the second name.
     */
    fun markSelectBankIndex(newIndex: Int): String? {
        var selectedBankName: String? = null
        val bankListSize = bankList.size
        if (newIndex < MIN_INDEX || bankListSize <= newIndex) {
            return null//查询框指向的值无效
        } else {
            currSelectBankIndex = newIndex//标记转账的银行索引
            selectedBankName = bankList[newIndex]
        }
        return selectedBankName
    }

    /**
     * "12." is checked as "12" and gives true, while "12.5" gives false because it has no trailing
     * dot.
     */
    fun moneyIsEndWithPot(money: String?): Boolean {
        money?.let {
            if (money.isNotEmpty()) {
                if (money.endsWith(".")) {
                    //去除点并判断是否为数字
                    val potRemoved = money.substring(0, money.length - 1)
                    return NumberCheckUtil.isNumber(potRemoved)
                }
            }
        }
        return false
    }

    /**
     * Parses the same way as equalsTransferableMoney but uses strict greater-than, so an amount
     * equal to the transferable money gives false.
     */
    fun moreThanTransferableMoney(money: String?): Boolean {
        if (!NumberCheckUtil.isNumber(money)) {
            return false
        }
        var moreThanTransferable = false
        money?.let {
            if (money.isNotEmpty()) {
                val transferInt = BigDecimal(money)
                uiStatusCtrl?.getTransferableMoney()?.let {
                    moreThanTransferable = transferInt.toDouble() > it.toDouble()
                }
            }
        }
        return moreThanTransferable
    }

    //请求转账界面数据
    fun requestUiStatus() {
        // The callback writes bankList, currSelectBankIndex and uiStatusCtrl. postValue delivers
        // the result to observers on the main thread.
        request(ConnectionHelper.getRequestBuilder().build().setFrameId(2874)
            .setPageId(1998)) {
                processStruct(it, object : StuffStructListener {
                    override fun onCtrlStruct(struct: StuffCtrlStruct) {
                        //解析数据填充控件
                        val uiStatus = UiStatusCtrl.fromCtrlStruct(struct)
                        //最新的银行列表，刷新对应view
                        bankList.clear()
                        bankList.addAll(uiStatus.getBankList())
                        //校正当前之前选中的银行索引是越界
                        val bankListSize = bankList.size
                        // If index 4 was selected and the new list has two banks, the index falls
                        // back to 0. An index of -1, meaning nothing has been chosen yet, also
                        // becomes 0.
                        if (currSelectBankIndex < MIN_INDEX || bankListSize <= currSelectBankIndex) {
                            currSelectBankIndex = 0
                        }
                        uiStatus.setSelectedBankIndex(currSelectBankIndex)//恢复银行索引
                        // Stored before posting so the amount checks use the same data the view
                        // renders.
                        uiStatusCtrl = uiStatus
                        _uiStatusLiveData.postValue(uiStatusCtrl)
                    }
                })
            }
    }

    //提交证券转银行请求（银行密码、资金密码、金额）
    fun transferStock2Bank(amount: String, bankPwd: String, fundPwd: String) {
        val requestParam = RequestParam()
        // The amount string is sent as given, without the amount checks above.
        requestParam.setReqType(RequestParam.ReqType.CTRL, 5113)
            .put(36702, bankPwd)
            .put(36703, fundPwd)
            .put(36704, amount)
        request(ConnectionHelper.getRequestBuilder().build().setFrameId(2874)
            .setPageId(1998)
            .setExtraText(requestParam.build())) {
                processStruct(it, object : StuffStructListener {
                    // Only text structs are handled; their id, caption and content reach the view
                    // as a DialogInfo.
                    override fun onTextStruct(struct: StuffTextStruct) {
                        val dialogInfo = DialogInfo(struct.id, struct.caption, struct.content)
                        _mDialogInfoLiveData.postValue(dialogInfo)
                    }
                })
            }
    }

    //请求证券转银行确认
    fun confirmTransferStock2Stock() {
        // Requests page 1999 rather than the 1998 page used by the submit, and sends no extra
        // text; the reply is delivered the same way.
        request(ConnectionHelper.getRequestBuilder().build().setFrameId(2874)
                .setPageId(1999)) {
                    processStruct(it, object : StuffStructListener {
                        override fun onTextStruct(struct: StuffTextStruct) {
                            val dialogInfo = DialogInfo(struct.id, struct.caption, struct.content)
                            _mDialogInfoLiveData.postValue(dialogInfo)
                        }
                    }
                    )
                }
    }

    /**
     * INDEX_INVALID marks no selection, and MIN_INDEX is the lower bound in both range checks.
     */
    companion object {
        private const val INDEX_INVALID = -1    //无效的索引
        private const val MIN_INDEX = 0    //最小的索引
    }
}
