/*
 * A view model for a transfer page that sends requests with function id 2902, using a different
 * request type per action, and publishes the parsed replies through LiveData. Each request hands
 * its reply to processStruct, which routes each part to the onTable, onCtrl or onText callback of
 * an anonymous listener. All five requests write to the same dialog LiveData, so whichever text
 * reply arrives last is the one observers see. The init request and the password-check request
 * share the same ctrl handling and so fill the same visibility, list and balance fields.
 */
package com.evtanix.component.wt.bankstocktransfer.multibank

import android.text.TextUtils
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.evtanix.component.base.connection.RequestParam
import com.evtanix.component.base.mvvm.BaseViewModel
import com.evtanix.component.wt.bankstocktransfer.processStruct
import com.evtanix.middleware.data.mobile.StuffCtrlStruct
import com.evtanix.middleware.data.mobile.StuffTableStruct
import com.evtanix.middleware.data.mobile.StuffTextStruct
import unnamed.ConnectionHelper
import unnamed.CtrlStructData
import unnamed.DialogInfo
import unnamed.StuffStructListener

internal class Bank2StockModel : BaseViewModel() {
    /**
     * Sent as the index field when a caller omits it, and the starting value of the selection
     * position, so -1 means no category chosen.
     */
    private val DEFAULT_INDEX = -1

    var mCurrenctSelectPos = DEFAULT_INDEX

    /**
     * Each private MutableLiveData is exposed only as read-only LiveData; none has an initial
     * value, so observers get nothing until a ctrl reply posts one.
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

    private var _mDialogInfo = MutableLiveData<DialogInfo>()
    internal val mDialogInfo: LiveData<DialogInfo> = _mDialogInfo

    /**
     * 查询银行账户资金，及转账密码校验
     * @param index 资金类别
     */
    fun getTransferInPsdCheckData(index: Int = DEFAULT_INDEX) {
        val param = RequestParam()
        // With the default argument this sends -1, so the server gets a query with no category
        // chosen.
        param.putInt(36717, index)
        val gs = ConnectionHelper.newBuilder()
            .build()
            .functionId(2902)
            .requestType(20021)
            .requestText(param.build())
        // postValue is used throughout because the callback may run off the main thread; if
        // several posts land before the main thread runs, observers only receive the last one.
        request(gs) { stuff ->
            processStruct(stuff, object : StuffStructListener {
                override fun onTable(struct: StuffTableStruct) {
                    // Table parts are passed to the default handling only; nothing from them
                    // reaches the LiveData fields.
                    super.onTable(struct)
                }

                override fun onCtrl(struct: StuffCtrlStruct) {
                    // 银行密码等是否需要显示。
                    val kv = CtrlStructData.parse(struct)
                    // A flag is posted only when its visible marker is nonzero; for example, with
                    // yhmmVisible() 0 and yhmmValue() true, nothing is posted and the field keeps
                    // its earlier value, as it is never reset to false.
                    if (kv.yhmmVisible() != 0) {
                        _isShowYhmm.postValue(kv.yhmmValue())
                    }
                    if (kv.zjmmVisible() != 0) {
                        _isShowZjmm.postValue(kv.zjmmValue())
                    }
                    if (kv.queryYhmmVisible() != 0) {
                        _isShowQueryYhmm.postValue(kv.queryYhmmValue())
                    }
                    if (kv.queryZjmmVisible() != 0) {
                        _isShowQueryZjmm.postValue(kv.queryZjmmValue())
                    }
                    // An empty yhzj is skipped, so the last non-empty value stays on screen.
                    if (!TextUtils.isEmpty(kv.yhzj())) {
                        _yhzj.postValue(kv.yhzj())
                    }
                    // An empty array is skipped for the same reason, keeping the previous category
                    // list.
                    if (kv.zjlb().isNotEmpty()) {
                        _zjlb.postValue(kv.zjlb())
                    }
                }

                override fun onText(struct: StuffTextStruct) {
                    super.onText(struct)
                    // Every text part becomes a dialog with the server's own id, caption and
                    // content.
                    _mDialogInfo.postValue(DialogInfo(id = struct.id, caption = struct.caption, content = struct.content))
                }
            })
        }
    }

    /**
     * 转账请求
     * @param index 资金类别
     * @param dealPwd 资金密码
     * @param bankPwd 银行密码，可为空字符串
     * @param wtje 委托金额
     */
    fun requestBank2Stock(index: Int = DEFAULT_INDEX, dealPwd: String, bankPwd: String, wtje: String) {
        // bankPwd is put even when empty, so the field is always present in the request.
        val param = RequestParam()
        param.putInt(36717, index)           //资金类别
                .putString(36718, bankPwd)      //银行密码
                .putString(36719, dealPwd)      //资金密码
                .putString(36725, wtje)         //委托金额
        val gs = ConnectionHelper.newBuilder()
            .build()
            .functionId(2902)
            .requestType(20001)
            .requestText(param.build())
        request(gs) { stuff ->
            processStruct(stuff, object : StuffStructListener {
                override fun onTable(struct: StuffTableStruct) {
                    super.onTable(struct)
                }

                // Ctrl parts of the transfer reply are not parsed, so the outcome only reaches the
                // UI through the text dialog.
                override fun onCtrl(struct: StuffCtrlStruct) {
                    super.onCtrl(struct)
                }

                override fun onText(struct: StuffTextStruct) {
                    super.onText(struct)
                    _mDialogInfo.postValue(DialogInfo(id = struct.id, caption = struct.caption, content = struct.content))
                }
            })
        }
    }

    // 三方银行支持余额查询
    fun requestBankZJ(bankPwd: String, dealPwd: String, index: Int) {
        val param = RequestParam()
        param.putInt(36717, index)           //资金类别
            .putString(36718, bankPwd)      //银行密码
            .putString(36719, dealPwd)      //资金密码
        val gs = ConnectionHelper.newBuilder()
            .build()
            .functionId(2902)
            .requestType(20003)
            .requestText(param.build())
        request(gs) { stuff ->
            processStruct(stuff, object : StuffStructListener {
                override fun onTable(struct: StuffTableStruct) {
                    super.onTable(struct)
                }

                override fun onCtrl(struct: StuffCtrlStruct) {
                    super.onCtrl(struct)
                    val kv = CtrlStructData.parse(struct)
                    // Only the balance field is read from this reply; the visibility flags and
                    // category list are left unchanged.
                    if (!TextUtils.isEmpty(kv.yhzj())) {
                        _yhzj.postValue(kv.yhzj())
                    }
                }

                override fun onText(struct: StuffTextStruct) {
                    super.onText(struct)
                    // The caption is fixed and the server's caption is dropped, so every text
                    // reply from this query shows under the same title.
                    _mDialogInfo.postValue(DialogInfo(id = struct.id, caption = "转账失败", content = struct.content))
                }
            })
        }
    }

    /**
     * 转账确认页查询
     */
    fun requestConfirm() {
        // No request text is attached, unlike the other requests, which each pass a built
        // parameter string or an empty one.
        val gs = ConnectionHelper.newBuilder()
            .build()
            .functionId(2902)
            .requestType(20002)
        request(gs) { stuff ->
            processStruct(stuff, object : StuffStructListener {
                override fun onTable(struct: StuffTableStruct) {
                    super.onTable(struct)
                }

                override fun onCtrl(struct: StuffCtrlStruct) {
                    super.onCtrl(struct)
                }

                override fun onText(struct: StuffTextStruct) {
                    super.onText(struct)
                    _mDialogInfo.postValue(DialogInfo(id = struct.id, caption = struct.caption, content = struct.content))
                }
            })
        }
    }

    /**
     * 页面初始化请求
     */
    fun requestInit() {
        val gs = ConnectionHelper.newBuilder()
            .build()
            .functionId(2902)
            .requestType(20000)
            .requestText("")
        request(gs) { stuff ->
            processStruct(stuff, object : StuffStructListener {
                override fun onTable(struct: StuffTableStruct) {
                    super.onTable(struct)
                }

                // The ctrl handling matches getTransferInPsdCheckData line for line, with the same
                // nonzero and non-empty checks, so a change to one should be made to both if the
                // two pages are to behave alike.
                override fun onCtrl(struct: StuffCtrlStruct) {
                    // 银行密码等是否需要显示。
                    val kv = CtrlStructData.parse(struct)
                    if (kv.yhmmVisible() != 0) {
                        _isShowYhmm.postValue(kv.yhmmValue())
                    }
                    if (kv.zjmmVisible() != 0) {
                        _isShowZjmm.postValue(kv.zjmmValue())
                    }
                    if (kv.queryYhmmVisible() != 0) {
                        _isShowQueryYhmm.postValue(kv.queryYhmmValue())
                    }
                    if (kv.queryZjmmVisible() != 0) {
                        _isShowQueryZjmm.postValue(kv.queryZjmmValue())
                    }
                    if (!TextUtils.isEmpty(kv.yhzj())) {
                        _yhzj.postValue(kv.yhzj())
                    }
                    if (kv.zjlb().isNotEmpty()) {
                        _zjlb.postValue(kv.zjlb())
                    }
                }

                override fun onText(struct: StuffTextStruct) {
                    super.onText(struct)
                    _mDialogInfo.postValue(DialogInfo(id = struct.id, caption = struct.caption, content = struct.content))
                }
            })
        }

    }

}
