/*
 * View model for the single-bank securities-to-bank transfer screen, which talks to the server
 * through three requests. requestInit queries page 1828, optionally for one index, and turns the
 * control reply into LiveData for the two password-field flags, the kzzj text and the zjlb array.
 * requestStock2Bank sends the index, both passwords and wtje to the same page, and requestConfirm
 * sends a bare request to page 1831. In all three, any text reply is posted to mDialogInfo as a
 * DialogInfo2 for the view to show.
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
import unnamed.ConnectionHelper
import unnamed.CtrlStructParser
import unnamed.DialogInfo2
import unnamed.StuffStructListener

/**
 *  @Description 证券转银行单银行相关 - 资金密码、转账密码
 */
class Stock2BankModel : BaseViewModel() {

    /**
     * Sentinel meaning no selection; requestInit sends no parameters when given this value.
     */
    val DEFAULT_INDEX = -1

    /**
     * Starts at DEFAULT_INDEX and is only a holder; nothing in this class reads or writes it
     * afterwards.
     */
    var mCurrentSelectPos = DEFAULT_INDEX

    /**
     * Each private MutableLiveData is exposed through a read-only LiveData so only this model can
     * change it.
     */
    private var _isShowYhmm = MutableLiveData<Boolean>()
    internal val isShowYhmm: LiveData<Boolean> = _isShowYhmm

    private var _isShowZjmm = MutableLiveData<Boolean>()
    internal val isShowZjmm: LiveData<Boolean> = _isShowZjmm

    private var _zjlb = MutableLiveData<Array<String>>()
    internal val zjlb: LiveData<Array<String>> = _zjlb

    private var _kzzj = MutableLiveData<String>()
    /**
     * The public name kzjj differs from the backing _kzzj; both refer to the same value.
     */
    internal val kzjj: LiveData<String> = _kzzj

    private var _mDialogInfo = MutableLiveData<DialogInfo2>()
    internal val mDialogInfo: LiveData<DialogInfo2> = _mDialogInfo

    fun requestInit(index: Int = DEFAULT_INDEX) {
        var params = ""
        // 默认序号时不带请求参数
        if (index != DEFAULT_INDEX) {
            val rp = RequestParam()
            // Sets the request type and puts the chosen index under key 118.
            rp.putReqType(RequestParam.ReqType.TYPE, 0x00040000)
                .putInt(118, index)
            params = rp.build()
        }
        val req = ConnectionHelper.getRequestBuilder().build()
            .frameId(1828)
            .pageId(1828)
            .requestText(params)
        // Callbacks use postValue, so they may run off the main thread and observers still get
        // updates.
        request(req) {
            processStruct(it, object : StuffStructListener {
                override fun onCtrlStruct(struct: StuffCtrlStruct) {
                    val result = CtrlStructParser.create(struct)
                    // A zero flag means the reply gives no setting, so the previous visibility
                    // value stays in place.
                    if (result.yhmmFlag() != 0) {
                        _isShowYhmm.postValue(result.isShowYhmm())
                    }
                    if (result.zjmmFlag() != 0) {
                        _isShowZjmm.postValue(result.isShowZjmm())
                    }
                    // An empty kzzj or zjlb is skipped, keeping whatever was posted earlier rather
                    // than clearing it.
                    if (!TextUtils.isEmpty(result.kzzj())) {
                        _kzzj.postValue(result.kzzj())
                    }
                    if (result.zjlb().isNotEmpty()) {
                        _zjlb.postValue(result.zjlb())
                    }
                }

                override fun onTextStruct(struct: StuffTextStruct) {
                    // The default handling runs first, then the text is surfaced as a dialog.
                    super.onTextStruct(struct)
                    _mDialogInfo.postValue(
                        DialogInfo2(
                            struct.id,
                            struct.caption,
                            struct.content
                        )
                    )
                }
            })
        }
    }

    fun requestStock2Bank(
        index: Int = DEFAULT_INDEX,
        dealPwd: String,
        bankPwd: String,
        wtje: String
    ) {
        val rp = RequestParam()
        // Unlike requestInit, the index is always sent, so DEFAULT_INDEX goes out as -1.
        rp.putInt(118, index)
            .putString(99, bankPwd)
            .putString(100, dealPwd)
            .putString(101, wtje)
        val req = ConnectionHelper.getRequestBuilder().build()
            .frameId(1828)
            .pageId(1828)
            .requestText(rp.build() + "reqctrl=6012")

        request(req) {
            processStruct(it, object : StuffStructListener {
                override fun onCtrlStruct(struct: StuffCtrlStruct) {
                    // Control replies get only the default handling; no LiveData changes.
                    super.onCtrlStruct(struct)
                }

                override fun onTextStruct(struct: StuffTextStruct) {
                    super.onTextStruct(struct)
                    _mDialogInfo.postValue(
                        DialogInfo2(
                            struct.id,
                            struct.caption,
                            struct.content
                        )
                    )
                }
            })
        }
    }

    /**
     * Takes no input, so it relies on whatever state the server holds from the earlier requests on
     * this screen.
     */
    fun requestConfirm() {
        val req = ConnectionHelper.getRequestBuilder().build()
            .frameId(1831)
            .pageId(1831)
            .requestText("reqctrl=6014")

        request(req) {
            processStruct(it, object : StuffStructListener {
                override fun onCtrlStruct(struct: StuffCtrlStruct) {
                    super.onCtrlStruct(struct)
                }

                override fun onTextStruct(struct: StuffTextStruct) {
                    super.onTextStruct(struct)
                    _mDialogInfo.postValue(
                        DialogInfo2(
                            struct.id,
                            struct.caption,
                            struct.content
                        )
                    )
                }
            })
        }
    }
}
