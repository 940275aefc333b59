/*
 * Drives a bank-to-securities transfer screen by sending requests with function id 2873 and
 * reading the replies through processStruct listeners. Text replies in every flow become
 * DialogInfo values on mDialogInfoLiveData. Control replies from requestUiStatus refill bankList,
 * fix the selected bank index and cache uiStatusCtrl, which the password checks then read. Balance
 * replies only post a formatted amount to transferMoneyLiveData. Until a requestUiStatus reply
 * arrives, the password checks return true and markSelectBankIndex returns null, because the bank
 * list is still empty.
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
import unnamed.StuffStructListener
import unnamed.UiStatusCtrl
import unnamed.formatDecimal

class Bank2StockViewModel : BaseViewModel() {
    companion object{
        private const val INDEX_INVALID = -1
        private const val MIN_INDEX = 0
    }
    private val TAG = "Bank2StockViewModel"

    private var uiStatusCtrl : UiStatusCtrl? = null
    /**
     * Starts at INDEX_INVALID (-1), meaning no bank is chosen. currSelectedBankValid compares
     * against the literal -1, which has the same value.
     */
    private var currSelectBankIndex = INDEX_INVALID

    private val _mDialogInfoLiveData = MutableLiveData<DialogInfo>()
    internal val mDialogInfoLiveData: LiveData<DialogInfo> = _mDialogInfoLiveData

    private val _uiStatusLiveData = MutableLiveData<UiStatusCtrl>()
    internal val uiStatusCtrlLiveData: LiveData<UiStatusCtrl> = _uiStatusLiveData

    /**
     * Holds bank names in reply order, so a list position is also the selection index. Each UI
     * status reply replaces the whole list.
     */
    private val bankList = ArrayList<String>()

    private val _transferMoneyLiveData = MutableLiveData<String>()
    internal val transferMoneyLiveData: LiveData<String> = _transferMoneyLiveData

    /**
     * Kotlin's toString on a nullable receiver does not throw, so a null amount reaches
     * formatDecimal as the text "null".
     */
    fun getTransferableMoney(transferableMoney : BigDecimal?) : String? {
        return transferableMoney.toString().formatDecimal(2)
    }

    /**
     * Returns the bank name at newIndex and records that index as selected. With three banks, an
     * index of 3 or -1 returns null and leaves the previous selection unchanged.
     */
    fun markSelectBankIndex(newIndex :Int) : String? {
        val length = bankList.size

        if (newIndex <0 || length <= newIndex){
            return null
        }

        if (currSelectBankIndex != newIndex){
            currSelectBankIndex = newIndex
        }

        return bankList[newIndex]
    }

    /**
     * Sends request id 1997 with no request text. Only text replies are handled, and they are
     * shown as a dialog.
     */
    fun confirmTransferBank2Stock(){
        //构建请求参数
        val request =  ConnectionHelper.getRequestBuilder()
            .build()
            .functionId(2873)
            .requestId(1997)

        request(request){
            processStruct(it, object : StuffStructListener{
                override fun handleTextStruct(struct: StuffTextStruct) {
                    _mDialogInfoLiveData.postValue(
                        DialogInfo(
                        struct.id,
                        struct.caption,
                        struct.content)
                    )
                }
            })
        }
    }

    /**
     * True once any index has been stored, which happens on every UI status reply.
     */
    fun currSelectedBankValid() : Boolean{
        return currSelectBankIndex != -1
    }

    fun needBankPwdForQueryBankBalance() : Boolean{
        // Before any UI status reply nothing is cached, so the check falls back to requiring the
        // password.
        return uiStatusCtrl?.needBankPwd()?: true
    }

    fun needFundPwdForQueryBankBalance() : Boolean{
        return uiStatusCtrl?.needFundPwd()?: true
    }

    /**
     * Both passwords go into the request text unchanged. The control reply is parsed only for its
     * transferable amount, so the cached status and bankList stay as they were.
     */
    fun requestBankBalance(bankPwd : String, fundPwd : String){
        val requestParam = RequestParam()
        requestParam.reqType(RequestParam.ReqType.CTRL, 5114
        )
            .putString(36706, bankPwd)
            .putString(36707, fundPwd)
            .putInt(36690, 1)









        val request =  ConnectionHelper.getRequestBuilder()
            .build()
            .functionId(2873)
            .requestId(1996)
            .requestText(requestParam.build())

        request(request){
            processStruct(it, object : StuffStructListener{
                override fun handleCtrlStruct(struct: StuffCtrlStruct) {
                    val ctrlStruct = UiStatusCtrl.parse(struct)
                    _transferMoneyLiveData.postValue(getTransferableMoney(ctrlStruct.getTransferableAmount()))
                }

                override fun handleTextStruct(struct: StuffTextStruct) {
                    _mDialogInfoLiveData.postValue(
                        DialogInfo(
                            struct.id,
                            struct.caption,
                            struct.content)
                    )
                }
            })
        }
    }

    fun requestUiStatus(){
        val request =  ConnectionHelper.getRequestBuilder()
            .build()
            .functionId(2873)
            .requestId(1996)

        request(request){
            processStruct(it, object : StuffStructListener{
                override fun handleCtrlStruct(struct: StuffCtrlStruct) {
                    val ctrlStruct = UiStatusCtrl.parse(struct)

                    // The old index is read before the list is replaced. For example, an old index
                    // of 2 with a new two-bank list fails 2 < 2 and resets to 0, while an old
                    // index of 1 is kept.
                    var index = currSelectBankIndex
                    bankList.clear()
                    bankList.addAll(ctrlStruct.getBankNames())

                    val length = bankList.size

                    //第一或者上一次没有选中时，默认选中子索引为0的银行
                    if (index < MIN_INDEX || length <= index){
                        index = MIN_INDEX
                    }
                    currSelectBankIndex = index
                    // Writes the chosen index into the parsed status so observers of
                    // uiStatusCtrlLiveData receive it along with the bank list.
                    ctrlStruct.setSelectedBankIndex(index)
                    // The status is cached before it is posted, so the password checks already use
                    // the newest reply when observers react.
                    uiStatusCtrl = ctrlStruct
                    _uiStatusLiveData.postValue(ctrlStruct)
                }

                override fun handleTextStruct(struct: StuffTextStruct) {
                    // Runs the listener's default text handling first and then also shows the text
                    // as a dialog.
                    super.handleTextStruct(struct)
                    _mDialogInfoLiveData.postValue(
                        DialogInfo(
                            struct.id,
                            struct.caption,
                            struct.content)
                    )
                }
            })
        }
    }

    /**
     * The amount string is sent exactly as given, without any parsing. Only text replies, such as
     * the result message, are handled.
     */
    fun transferBank2Stock(amount: String,bankPwd : String, fundPwd : String){
        //构建请求参数
        val requestParam = RequestParam()
        requestParam.reqType(RequestParam.ReqType.CTRL, 5113
        )
            .putString(36702, bankPwd)
            .putString(36703, fundPwd)
            .putString(36704, amount)


        val request =  ConnectionHelper.getRequestBuilder()
            .build()
            .functionId(2873)
            .requestId(1996)
            .requestText(requestParam.build())

        request(request){
            processStruct(it, object : StuffStructListener{
                override fun handleTextStruct(struct: StuffTextStruct) {
                    _mDialogInfoLiveData.postValue(
                        DialogInfo(
                        struct.id,
                        struct.caption,
                        struct.content)
                    )
                }
            })
        }
    }
}
