/*
 * Holds the payment page's state as LiveData, runs the repository's blocking calls on the IO
 * dispatcher and posts the results on the main thread. requestZqList fetches the shares and then
 * the funds, and only when both succeed does it publish the list and a FundsInfo computed from
 * them. The freeze amounts are read back from that FundsInfo, so a freeze step uses the funds last
 * published.
 */
package com.evtanix.component.wt.ipo.pay

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.evtanix.component.base.MessageInfo
import com.evtanix.component.base.mvvm.BaseViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import unnamed.ApiResult
import unnamed.FundsInfo

/**
 * The data of the new-share payment page ([PayPage]): the allotted shares to pay (中签) in their payment
 * order and the account's funds, the order set anew ([updateSortToServer]), and the funds pre-frozen
 * for the payment or released: the server's question first ([requestConfirmPFreezeFunds]; a refusal,
 * such as funds that fall short, shows as the result), then the operation ([operatePreFreezeFund]).
 */
class PaySortViewModel : BaseViewModel() {

    enum class Action { FREEZE, UNFREEZE }

    /** An outcome of a pre-freeze step: what it was for and the server's message. */
    class ResultMessage(val action: Action, val messageInfo: MessageInfo)

    /** An allotted share to pay: code, name, price, shares and amount. */
    class PayItem(val code: String, val name: String, val price: String, val num: String, val money: String)

    companion object {
        /** The amount an action is for: what the allotted shares cost to freeze, what is frozen to release. */
        fun moneyOf(action: Action, fundsInfo: FundsInfo?): String =
            (if (action == Action.FREEZE) fundsInfo?.zqMoney else fundsInfo?.freezeFunds) ?: "0.00"
    }

    internal val repository = PaySortRepository()

    val zqListLive = MutableLiveData<List<PayItem>>()
    val fundsInfoLive = MutableLiveData<FundsInfo>()
    val freezeResultLive = MutableLiveData<ResultMessage>()
    val freezeConfirmLive = MutableLiveData<ResultMessage>()
    val sortSuccessMsg = MutableLiveData<MessageInfo>()
    val failMsg = MutableLiveData<MessageInfo>()

    fun buildMessageInfo(result: ApiResult<*>): MessageInfo =
        MessageInfo(result.code, 1, result.code, result.title, result.message)

    /** The shares to pay, then the funds (the amount to pay is theirs). */
    fun requestZqList() {
        // Both requests run one after the other on the same IO job, each able to block for up to
        // 20 seconds.
        viewModelScope.launch(Dispatchers.IO) {
            val list = repository.requestZqList()
            val funds = repository.requestFunds()
            withContext(Dispatchers.Main) {
                if (!list.isSuccess || !funds.isSuccess) {
                    // The list's failure is shown in preference to the funds' failure. Neither
                    // LiveData is set, so the page keeps what it showed before.
                    failMsg.value = buildMessageInfo(if (list.isSuccess) funds else list)
                    return@withContext
                }
                val items = list.data.orEmpty()
                val format = PaySortViewModelDecimalFormat()
                // Amounts that are not numbers add nothing to the total.
                val zq = items.sumOf { it.money.toDoubleOrNull() ?: 0.0 }
                val use = funds.data!![0]
                val frozen = funds.data!![1]
                zqListLive.value = items
                // The shortfall is floored at zero: cost 10000 with 3000 frozen and 5000 available
                // gives 2000, while 8000 available gives 0.
                fundsInfoLive.value = FundsInfo(format.format(zq), format.format(use), format.format(frozen),
                    format.format(maxOf(0.0, zq - frozen - use)))
            }
        }
    }

    fun confirmFreeze(action: Action) {
        // The amount is read on the calling thread from the funds shown when the button was
        // pressed.
        val money = moneyOf(action, fundsInfoLive.value)
        viewModelScope.launch(Dispatchers.IO) { requestConfirmPFreezeFunds(action, money) }
    }

    fun preFreeze(action: Action) {
        viewModelScope.launch(Dispatchers.IO) {
            operatePreFreezeFund(action)
            // The page reloads after the step whatever its outcome, so the list and the funds
            // reflect any freeze or release.
            withContext(Dispatchers.Main) { requestZqList() }
        }
    }

    /** Sends the order of the codes given. */
    fun saveSort(codes: List<String>) {
        viewModelScope.launch(Dispatchers.IO) { updateSortToServer(codes) }
    }
}
