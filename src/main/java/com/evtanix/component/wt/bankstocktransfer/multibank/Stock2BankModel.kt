/*
 * Backs a multi-bank transfer-to-bank screen by sending requests for frame 2903 under a different
 * page id for each step and feeding the replies through processStruct into a StuffStructListener.
 * Control replies are parsed with StuffCtrlModel.parse and, when they carry data, pushed into
 * private MutableLiveData whose read-only views the UI observes. Text replies from every request
 * become a DialogInfo on mDialogInfo, so one observer receives the messages of all four steps.
 */
package com.evtanix.component.wt.bankstocktransfer.multibank

import android.text.TextUtils
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.evtanix.component.base.connection.RequestParam
import com.evtanix.component.base.mvvm.BaseViewModel
import com.evtanix.component.wt.bankstocktransfer.processStruct
import com.evtanix.middleware.data.mobile.StuffCtrlStruct
import com.evtanix.middleware.data.mobile.StuffTextStruct
import unnamed.ConnectionHelper
import unnamed.DialogInfo
import unnamed.StuffCtrlModel
import unnamed.StuffStructListener

class Stock2BankModel : BaseViewModel() {
    /**
     * Starts at -1, the same value the request methods treat as no index.
     */
    var mCurrenctSelectPos = -1

    /**
     * Sentinel for no selection: requestInit and requestKzzj then send empty request text instead
     * of building a RequestParam.
     */
    private val DEFAULT_INDEX: Int = -1

    private var _isShowYhmm: MutableLiveData<Boolean> = MutableLiveData()
    internal val isShowYhmm: LiveData<Boolean> = _isShowYhmm

    private var _isShowZjmm: MutableLiveData<Boolean> = MutableLiveData()
    internal val isShowZjmm: LiveData<Boolean> = _isShowZjmm

    private var _zjlb: MutableLiveData<Array<String>> = MutableLiveData()
    internal val zjlb: LiveData<Array<String>> = _zjlb

    private var _kzzj: MutableLiveData<String> = MutableLiveData()
    internal val kzjj: LiveData<String> = _kzzj

    private var _mDialogInfo: MutableLiveData<DialogInfo> = MutableLiveData()
    internal val mDialogInfo: LiveData<DialogInfo> = _mDialogInfo

    fun requestInit(index: Int = DEFAULT_INDEX) {
        val reqParam = if (index != DEFAULT_INDEX) {
            val param = RequestParam()
            // With an index, the init request carries a request type as well as the index under
            // 36717.
            param.putReqType(RequestParam.ReqType.TYPE, 262144).putInt(36717, index)
            param.build()
        } else {
            ""
        }
        val gs = ConnectionHelper.getRequestBuilder()
            .build().frameId(2903)
            .pageId(20004).requestText(reqParam)
        request(gs) {
            processStruct(this, it, object : StuffStructListener {
                override fun onCtrl(struct: StuffCtrlStruct) {
                    val pageModel = StuffCtrlModel.parse(struct)
                    // An empty list is not posted, so observers keep the previous list rather than
                    // being cleared.
                    if (pageModel.zjlb.isNotEmpty()) {
                        // postValue can be called from any thread; observers receive the value
                        // later on the main thread.
                        _zjlb.postValue(pageModel.zjlb)
                    }

                }

                override fun onText(struct: StuffTextStruct) {
                    super.onText(struct)
                    // Server text replies are forwarded as dialog content built from the struct's
                    // id, caption and content.
                    _mDialogInfo.postValue(DialogInfo(struct.id, struct.caption, struct.content))
                }

            })
        }

    }

    /**
     * Unlike requestInit, this puts only the index and no request type, then reads available funds
     * and password-visibility flags from page 20022.
     */
    fun requestKzzj(index: Int = DEFAULT_INDEX) {
        val reqParam = if (index != DEFAULT_INDEX) {
            val param = RequestParam()
            param.putInt(36717, index)
            param.build()
        } else ""
        val gs = ConnectionHelper.getRequestBuilder()
            .build().frameId(2903)
            .pageId(20022).requestText(reqParam)

        request(gs) {
            processStruct(this, it, object : StuffStructListener {
                override fun onCtrl(struct: StuffCtrlStruct) {
                    val pageModel = StuffCtrlModel.parse(struct)
                    // A null or empty kzzj leaves the previously shown amount in place.
                    if (!TextUtils.isEmpty(pageModel.kzzj)) {
                        _kzzj.postValue(pageModel.kzzj)
                    }
                    // A flag of 0 means the reply says nothing about this field, so visibility is
                    // not posted; for example, yhmmFlag 0 leaves isShowYhmm at its last value.
                    if (pageModel.yhmmFlag != 0) {
                        _isShowYhmm.postValue(pageModel.isShowYhmm)
                    }
                    if (pageModel.zjmmFlag != 0) {
                        _isShowZjmm.postValue(pageModel.isShowZjmm)
                    }

                }

                override fun onText(struct: StuffTextStruct) {
                    super.onText(struct)
                    _mDialogInfo.postValue(DialogInfo(struct.id, struct.caption, struct.content))
                }

            })
        }

    }

    /**
     * The index is sent even when it is -1, and each value goes under its own id: bankPwd under
     * 36718, dealPwd under 36719 and the amount wtje under 2624.
     */
    fun requestStock2Bank(index: Int = DEFAULT_INDEX, dealPwd: String, bankPwd: String, wtje: String) {
        val param = RequestParam()
        param.putInt(36717, index)
            .putString(36718, bankPwd)
            .putString(36719, dealPwd)
            .putString(2624, wtje)
        val gs = ConnectionHelper.getRequestBuilder()
            .build().frameId(2903)
            .pageId(20005).requestText(param.build())
        request(gs) {
            // Only text replies are handled here, so the outcome reaches the UI solely as a
            // DialogInfo.
            processStruct(this, it, object : StuffStructListener {
                override fun onText(struct: StuffTextStruct) {
                    super.onText(struct)
                    _mDialogInfo.postValue(DialogInfo(struct.id, struct.caption, struct.content))
                }

            })
        }
    }

    /**
     * Sends page 20006 with no request text, so no index, passwords or amount are included in this
     * call.
     */
    fun requestConfirm() {
        val gs = ConnectionHelper.getRequestBuilder()
            .build().frameId(2903)
            .pageId(20006)
        request(gs) {
            processStruct(this, it, object : StuffStructListener {
                override fun onText(struct: StuffTextStruct) {
                    super.onText(struct)
                    _mDialogInfo.postValue(DialogInfo(struct.id, struct.caption, struct.content))
                }

            })
        }
    }
}
