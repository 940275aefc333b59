/*
 * Drives a Hong Kong Stock Connect vote declaration screen: it holds the selected vote record,
 * looks up a stock's name, submits vote amounts and then confirms them. Each request runs in a
 * keyed launchWithAutoCancel coroutine on the injected dispatcher and reports back through
 * LiveData or setMessage. Submission needs voteInfo to be set first. A successful submit posts a
 * ConfirmDialogInfo whose request parameters can be handed unchanged to requestConfirm, so the
 * confirmed vote matches what was submitted.
 */
package com.evtanix.component.wt.hkstockconnect.vote.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.launchWithAutoCancel
import com.evtanix.app.event.struct.EQBasicStockInfo
import com.evtanix.component.base.HXBladeViewModel
import com.evtanix.component.base.MessageInfo
import com.evtanix.component.wt.hkstockconnect.datasource.HKMarket
import com.evtanix.component.wt.hkstockconnect.datasource.base.vote.VoteDeclareRepository
import unnamed.VoteDeclareRequestParam as BaseVoteDeclareRequestParamCache
import com.evtanix.component.wt.hkstockconnect.vote.data.VoteInfoData
import dagger.hilt.android.lifecycle.HiltViewModel
import kotlinx.coroutines.CoroutineDispatcher
import javax.inject.Inject

@HiltViewModel
class VoteDeclareViewModel @Inject constructor(
    private val coroutineDispatcher: CoroutineDispatcher,
    private val repository: VoteDeclareRepository
) : HXBladeViewModel() {

    // 投票信息，设置时通知观察者
    var voteInfo: VoteInfoData? = null
        set(value) {
            // The field is assigned before posting, so code reading voteInfo sees the new value at
            // once. postValue lets the setter run off the main thread.
            field = value
            _voteInfoChange.postValue(value)
        }
    private val _voteInfoChange = MutableLiveData<VoteInfoData>()
    val voteInfoChange: LiveData<VoteInfoData> = _voteInfoChange

    // 确认框信息
    private val _confirmDialog = MutableLiveData<ConfirmDialogInfo>()
    val confirmDialog: LiveData<ConfirmDialogInfo> = _confirmDialog

    // 股票名称
    private val _stockName = MutableLiveData<String?>()
    val stockName: LiveData<String?> = _stockName

    /**
     * 创建发送个股投票请求参数
     */
    private fun buildRequestParamCache(
        hkMarket: HKMarket,
        stockCode: String,
        announcementNum: String,
        proposalNum: String,
        approvalAmount: String,
        opposeAmount: String,
        abstainAmount: String
    ): BaseVoteDeclareRequestParamCache {
        // Blank, non-numeric or out-of-Int-range text becomes 0: "" or "3000000000" gives 0, while
        // "150" gives 150.
        val approve = approvalAmount.toIntOrNull() ?: 0
        val reject = opposeAmount.toIntOrNull() ?: 0
        val abstain = abstainAmount.toIntOrNull() ?: 0
        return BaseVoteDeclareRequestParamCache(
            hkMarket,
            stockCode,
            announcementNum,
            proposalNum,
            approve,
            reject,
            abstain
        )
    }

    open fun requestConfirm(data: BaseVoteDeclareRequestParamCache) {
        launchWithAutoCancel(KEY_CONFIRM_JOB, coroutineDispatcher) {
            val result = repository.confirmVote(data)
            // A successful confirm shows the repository's message only when data is present; null
            // data shows nothing.
            if (result.isSuccess) {
                result.data?.let { setMessage(it) }
            } else {
                // On failure the repository message (the server's reason) is the shown message's text: the page
                // shows no message without one.
                setMessage(MessageInfo.Builder().setText(result.message).build())
            }
        }
    }

    /**
     * 获取股票名称
     */
    open fun requestStockName(stockCode: String, hkMarket: HKMarket) {
        // For an undefined market no lookup is made and stockName keeps its current value.
        if (hkMarket == HKMarket.UNDEFINE) return

        val req = EQBasicStockInfo()
        req.mStockCode = stockCode
        req.mMarket = hkMarket.marketId
        launchWithAutoCancel(KEY_STOCK_NAME, coroutineDispatcher) {
            val result = repository.queryStockName(req)
            // A null name posts nothing, so observers keep the name they last received.
            val name = result.data ?: return@launchWithAutoCancel
            _stockName.postValue(name)
        }
    }

    /**
     * 提交投票数据
     */
    open fun requestSubmit(
        announcementNum: String,
        proposalNum: String,
        approvalAmount: String,
        opposeAmount: String,
        abstainAmount: String
    ) {
        // Without a selected vote record nothing is submitted and no message is shown. A missing
        // stock code is sent as an empty string.
        val voteInfoData = voteInfo ?: return
        val stockCode = voteInfoData.stockCode ?: ""
        launchWithAutoCancel(KEY_PREFIX_SUBMIT, coroutineDispatcher) {
            // 创建投票请求参数
            val requestParamCache = buildRequestParamCache(
                hkMarket = voteInfoData.market,
                stockCode = stockCode,
                announcementNum = announcementNum,
                proposalNum = proposalNum,
                approvalAmount = approvalAmount,
                opposeAmount = opposeAmount,
                abstainAmount = abstainAmount
            )
            // 提交申报后返回确认框信息
            val result = repository.submitVote(requestParamCache)
            // With null data the job ends silently even on failure, since there is no message to
            // show or to wrap in a dialog.
            val messageInfo = result.data ?: return@launchWithAutoCancel
            // On success the built parameters travel with the message in the dialog, ready for the
            // later requestConfirm call.
            if (result.isSuccess) {
                _confirmDialog.postValue(
                    ConfirmDialogInfo(
                        messageInfo,
                        requestParamCache
                    )
                )
            } else {
                setMessage(messageInfo)
            }
        }
    }

    /**
     * 二次确认提示框信息
     */
    class ConfirmDialogInfo(
        val messageInfo: MessageInfo,
        val requestParamCache: BaseVoteDeclareRequestParamCache
    )

}

/**
 * Job keys passed to launchWithAutoCancel, one for each kind of request.
 */
private const val KEY_PREFIX_SUBMIT = "request_submit"
private const val KEY_STOCK_NAME = "query_stock_name"
private const val KEY_CONFIRM_JOB = "key_declare_confirm_job"
