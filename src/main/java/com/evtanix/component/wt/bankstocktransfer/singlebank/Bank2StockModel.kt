/*
 * Drives a bank-to-stock transfer screen: it sends framed requests through the base view model's
 * request call and turns the response structs into LiveData that the UI observes. requestInit
 * loads the screen's setup state. requestBankZJ sends the passwords for an index and posts back a
 * yhzj value. requestBank2Stock submits the transfer amount, and requestConfirm sends a bare
 * control code on a separate frame. Every response path routes text structs into mDialogInfo, so
 * server messages from any step reach the UI through one observer.
 */
package com.evtanix.component.wt.bankstocktransfer.singlebank

import android.text.TextUtils
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.evtanix.component.base.connection.RequestParam
import com.evtanix.component.base.mvvm.BaseViewModel
import com.evtanix.component.wt.bankstocktransfer.processStruct
import com.evtanix.middleware.data.mobile.StuffCtrlStruct
import com.evtanix.middleware.data.mobile.StuffTextStruct
import unnamed.BankInfo
import unnamed.ConnectionHelper
import unnamed.DialogInfo2
import unnamed.StuffStructListener

class Bank2StockModel : BaseViewModel() {
    /**
     * Each private MutableLiveData is exposed through an internal read-only LiveData, so only this
     * model posts values and observers can only read them.
     */
    private var _isShowYhmm = MutableLiveData<Boolean>()

    internal val isShowYhmm: LiveData<Boolean> = _isShowYhmm

    private var _isShowZjmm = MutableLiveData<Boolean>()

    internal val isShowZjmm: LiveData<Boolean> = _isShowZjmm

    private var _isShowQueryZjmm = MutableLiveData<Boolean>()

    internal val isShowQueryZjmm: LiveData<Boolean> = _isShowQueryZjmm

    private var _isShowQueryYhmm = MutableLiveData<Boolean>()

    internal val isShowQueryYhmm: LiveData<Boolean> = _isShowQueryYhmm

    private var _zjlb = MutableLiveData<Array<String>>()

    internal val zjlb: LiveData<Array<String>> = _zjlb

    private var _yhzj = MutableLiveData<String>()

    internal val yhzj: LiveData<String> = _yhzj

    /**
     * Shared by all four requests; postValue keeps only the latest value if several arrive before
     * the main thread runs, and LiveData hands the last value to each newly attached observer.
     */
    private var _mDialogInfo: MutableLiveData<DialogInfo2> =
        MutableLiveData<DialogInfo2>()

    internal val mDialogInfo: LiveData<DialogInfo2> = _mDialogInfo

    /**
     * Used as the default index in requestBank2Stock, so a call that omits index sends -1 under
     * key 116.
     */
    val DEFAULT_INDEX: Int = -1

    /**
     * Starts at DEFAULT_INDEX (-1) until a caller stores a selection.
     */
    var mCurrentSelectPos = DEFAULT_INDEX

    fun requestBank2Stock(
        index: Int = DEFAULT_INDEX,
        dealPwd: String,
        bankPwd: String,
        wtje: String
    ) {
        // Parameters are keyed by numeric ids. requestBankZJ puts the same two passwords under 103
        // and 120 instead of 96 and 97, so the keys cannot be swapped between the two calls.
        val requestParam = RequestParam()
        //发送请求
        requestParam.putInt(116, index)
            .putString(96, bankPwd)//银行密码
            .putString(97, dealPwd)//资金密码
            .putString(98, wtje)//转账金额
        // The control code is appended directly after the toParamString output. Frame and page
        // 1826 are shared with requestBankZJ and requestInit.
        val connRequest = ConnectionHelper.getRequestBuilder()
            .build()
            .frameId(1826)
            .pageId(1826)
            .requestText(requestParam.toParamString() + "reqctrl=6011")
        request(connRequest) {
            // Only onText is overridden, so this response produces just a dialog, and other struct
            // kinds go to the listener's default handling.
            processStruct(
                stuffObjects = it,
                listener = object : StuffStructListener {
                    override fun onText(struct: StuffTextStruct) {
                        super.onText(struct)
                        _mDialogInfo.postValue(
                            DialogInfo2(
                                struct.id,
                                struct.caption,
                                struct.content
                            )
                        )
                    }
                }
            )
        }
    }

    /**
     * Parameters are ordered bankPwd, dealPwd, index, unlike requestBank2Stock's index, dealPwd,
     * bankPwd, so positional callers must follow each signature.
     */
    fun requestBankZJ(bankPwd: String, dealPwd: String, index: Int) {
        val requestParam = RequestParam()
        //发送请求
        requestParam.putInt(116, index)
            .putString(103, bankPwd)//银行密码
            .putString(120, dealPwd)//资金密码
        val connRequest = ConnectionHelper.getRequestBuilder()
            .build()
            .frameId(1826)
            .pageId(1826)
            .requestText(requestParam.toParamString() + "reqctrl=6015")
        request(connRequest) {
            processStruct(
                it,
                object : StuffStructListener {
                    override fun onCtrl(struct: StuffCtrlStruct) {
                        super.onCtrl(struct)
                        val mw = BankInfo.parse(struct)
                        // TextUtils.isEmpty treats both null and "" as empty, so an empty reply
                        // keeps the previously posted yhzj.
                        if (!TextUtils.isEmpty(mw.yhzj))
                            _yhzj.postValue(mw.yhzj)
                    }

                    override fun onText(struct: StuffTextStruct) {
                        super.onText(struct)
                        _mDialogInfo.postValue(
                            DialogInfo2(
                                struct.id,
                                struct.caption,
                                struct.content
                            )
                        )
                    }
                }
            )
        }
    }

    /**
     * Sends only the control code, with no parameters, on frame and page 1830.
     */
    fun requestConfirm() {
        //发送请求
        val connRequest = ConnectionHelper.getRequestBuilder()
            .build()
            .frameId(1830)
            .pageId(1830)
            .requestText("reqctrl=6013")
        request(connRequest) {
            processStruct(
                stuffObjects = it,
                listener = object : StuffStructListener {
                    override fun onText(struct: StuffTextStruct) {
                        super.onText(struct)
                        _mDialogInfo.postValue(
                            DialogInfo2(
                                struct.id,
                                struct.caption,
                                struct.content
                            )
                        )
                    }
                }
            )
        }
    }

    /**
     * Empty request text on frame 1826 fetches the initial state, which arrives through onCtrl
     * below.
     */
    fun requestInit() {
        val connRequest = ConnectionHelper.getRequestBuilder()
            .build()
            .frameId(1826)
            .pageId(1826)
            .requestText("")
        request(connRequest) {
            processStruct(
                stuffObjects = it,
                listener = object : StuffStructListener {

                    override fun onCtrl(struct: StuffCtrlStruct) {
                        val mw = BankInfo.parse(struct)
                        // Each visibility value is posted only when its flag is nonzero. A flag of
                        // 0 leaves the LiveData as it was (null before any post), while a flag of
                        // 1 posts showYhmm whether it is true or false.
                        if (mw.showYhmmFlag != 0)
                            _isShowYhmm.postValue(mw.showYhmm)
                        if (mw.showZjmmFlag != 0)
                            _isShowZjmm.postValue(mw.showZjmm)
                        if (mw.showQueryYhmmFlag != 0)
                            _isShowQueryYhmm.postValue(mw.showQueryYhmm)
                        if (mw.showQueryZjmmFlag != 0)
                            _isShowQueryZjmm.postValue(mw.showQueryZjmm)
                        if (!TextUtils.isEmpty(mw.yhzj))
                            _yhzj.postValue(mw.yhzj)
                        // Posted only when non-empty, so observers never receive an empty array
                        // from this path.
                        if (mw.zjlb.isNotEmpty())
                            _zjlb.postValue(mw.zjlb)
                    }

                    // Same dialog handling as the other three requests, so init errors show up
                    // through mDialogInfo too.
                    override fun onText(struct: StuffTextStruct) {
                        super.onText(struct)
                        _mDialogInfo.postValue(
                            DialogInfo2(
                                struct.id,
                                struct.caption,
                                struct.content
                            )
                        )
                    }
                }
            )
        }
    }
}
