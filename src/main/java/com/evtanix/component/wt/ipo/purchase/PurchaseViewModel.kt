/*
 * Drives the new-issue purchase page: it loads the account's quota and the day's list, keeps the
 * rows' selection, confirms and submits the chosen rows, and shows the outcome. Every request goes
 * through send, whose reply runs on the main thread and is dropped once releaseJobs has been
 * called. The page must set mContext before any dialog can show, and isXY before the quota and
 * submit requests, which pick margin pages from it. An accepted subscription reloads the quota and
 * the list, so rows the server now reports as subscribed come back unselectable.
 */
package com.evtanix.component.wt.ipo.purchase

import android.content.Context
import android.view.LayoutInflater
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.LinearLayoutManager
import com.evtanix.component.base.connection.RequestParam
import com.evtanix.component.base.mvvm.BaseViewModel
import com.evtanix.component.base.view.ViewBindingAdapter
import com.evtanix.component.wt.ipo.databinding.HxWtIpoPurchaseConfirmDialogItemBinding
import com.evtanix.component.wt.ipo.databinding.HxWtIpoPurchaseDialogConfirmBinding
import com.evtanix.component.wt.ipo.databinding.HxWtIpoPurchaseDialogResultBinding
import com.evtanix.component.wt.ipo.purchase.view.LimitModel
import com.evtanix.component.wt.ipo.purchase.view.PurchaseResultDialogItemAdapter
import com.evtanix.middleware.data.mobile.StuffTableStruct
import com.evtanix.middleware.data.mobile.StuffTextStruct
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import unnamed.ConnectionHelper
import unnamed.Dialog2
import unnamed.DialogBuilder2
import unnamed.EditInfo
import unnamed.PurchaseResult
import unnamed.SelectStatus

/**
 * The data of the new-issue purchase page ([BasePurchasePage]): the account's quota (frame 2633,
 * page 20436; 20035 for a margin account), today's new shares or bonds with what each allows
 * (22532 shares, 22513 bonds), and the subscription of the rows chosen (22514; 22533 margin): the
 * list "code|amount||code|amount" in ctrl 2091; the server's text 3016 accepts it, any other text
 * refuses it with its message. The chosen rows are confirmed in a dialog first, and the outcome
 * shows in a result dialog.
 */
open class PurchaseViewModel : BaseViewModel() {

    companion object {
        const val FRAME_ID = 2633
        const val PAGE_LIMIT = 20436
        const val PAGE_LIMIT_XY = 20035
        const val PAGE_STOCK_LIST = 22532
        const val PAGE_DEBT_LIST = 22513
        const val PAGE_SUBMIT = 22514
        const val PAGE_SUBMIT_XY = 22533
        const val CTRL_STOCK_LIST = 2091
        const val TEXT_ID_ACCEPTED = 3016
    }

    /**
     * Affects only the quota and submit page ids; the share and bond lists use the same pages for
     * every account.
     */
    var isXY = false

    /** The page's context: the dialogs show over it. */
    var mContext: Context? = null

    /** The dialog showing (confirm or result). */
    var dialog: Dialog2? = null

    /**
     * Never reset, so once it is set every later reply is dropped.
     */
    private var released = false

    /**
     * Written only here, and exposed read-only through limitModelLive.
     */
    private val limitModel = MutableLiveData<LimitModel>()
    val limitModelLive: LiveData<LimitModel> = limitModel

    val editInfoListLive = MutableLiveData<List<EditInfo>>()

    fun getTodayInfoStr(): String =
        "申购日期 " + SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(Date())

    /** Replies that come after the page is gone are dropped. */
    fun releaseJobs() {
        released = true
    }

    /** All selectable rows chosen, or (when they all are) none. */
    fun changeAllSelectStatus() {
        val list = editInfoListLive.value ?: return
        // Rows already subscribed are UnChecked and are left out. If every remaining row is
        // Checked, all of them become Partial; otherwise all become Checked. Example: two of three
        // Checked gives three Checked. With no such rows, nothing changes.
        val selectable = list.filter { it.status != SelectStatus.UnChecked }
        val allChecked = selectable.all { it.status == SelectStatus.Checked }
        selectable.forEach { it.status = if (allChecked) SelectStatus.Partial else SelectStatus.Checked }
        // The statuses were changed in place, so setting the same list again is what notifies
        // observers.
        editInfoListLive.value = list
    }

    fun requestLimitData(isRefresh: Boolean) {
        send(if (isXY) PAGE_LIMIT_XY else PAGE_LIMIT, "") { struct ->
            if (struct is StuffTableStruct) {
                val markets = struct.getData(2171) ?: emptyArray()
                val quotas = struct.getData(2121) ?: emptyArray()
                /**
                 * The first market whose name contains the text gives the quota. A missing market,
                 * or an index past the quotas column, shows "--": markets 上海A and 深圳A with quotas
                 * 5000 and 3000 give 5000股, 3000股 and "--" for 科创.
                 */
                fun quota(market: String) = markets.indexOfFirst { it.contains(market) }
                    .let { if (it >= 0 && it < quotas.size) quotas[it] + "股" else "--" }
                limitModel.value = LimitModel(quota("上海"), quota("深圳"), quota("科创"))
            }
        }
    }

    fun getStockListData(isStock: Boolean, isRefresh: Boolean) {
        send(if (isStock) PAGE_STOCK_LIST else PAGE_DEBT_LIST, "") { struct ->
            if (struct is StuffTableStruct) {
                editInfoListLive.value = parseList(struct, !isStock)
            } else if (struct is StuffTextStruct) {
                editInfoListLive.value = emptyList()
                message = unnamed.TextData(struct.id, 1, 0, struct.caption, struct.content)
            }
        }
    }

    /** The rows of the list reply: each selectable unless the account has subscribed it already. */
    private fun parseList(table: StuffTableStruct, isDebt: Boolean): List<EditInfo> {
        fun col(id: Int) = table.getData(id) ?: emptyArray()
        val codes = col(2102)
        val names = col(2103)
        val prices = col(2197)
        val limits = col(3788)
        val units = col(3789)
        val markets = col(2171)
        val accounts = col(2106)
        val subscribed = col(3790)
        // The codes column sets the row count; other missing cells become "", 0 or a unit of 1.0.
        return codes.indices.map { i ->
            val done = subscribed.getOrNull(i)?.toLongOrNull() ?: 0L
            EditInfo(
                EditInfo.StockInfo(codes[i], names.getOrElse(i) { "" }, prices.getOrElse(i) { "" }, subscribed.getOrNull(i)),
                EditInfo.FlagInfo(if (markets.getOrElse(i) { "" }.contains("上海")) "沪" else "深"),
                isDebt,
                limits.getOrNull(i)?.toLongOrNull() ?: 0L,
                units.getOrNull(i)?.toDoubleOrNull() ?: 1.0,
                if (isDebt) "张" else "股",
                accounts.getOrElse(i) { "" },
                if (done > 0) SelectStatus.UnChecked else SelectStatus.Partial,
            )
        }
    }

    /** Shows the chosen rows to confirm; 确认申购 sends them. */
    fun requestConfirm(list: List<EditInfo>, isStock: Boolean) {
        // Without a context, nothing is shown and nothing can be sent from here.
        val context = mContext ?: return
        val content = HxWtIpoPurchaseDialogConfirmBinding.inflate(LayoutInflater.from(context))
        content.recyclerView.layoutManager = LinearLayoutManager(context)
        content.recyclerView.adapter = ConfirmItemAdapter(list)
        dialog = DialogBuilder2.builder().setTitle(if (isStock) "新股申购确认" else "新债申购确认")
            .setContentView(content.root)
            .setNegativeButton("取消")
            .setPositiveButton("确认申购") { _, d ->
                d.dismiss()
                // Only this button submits, and it submits exactly the rows it was shown.
                submit(list, isStock)
            }
            .build(context).also { it.show() }
    }

    private fun submit(list: List<EditInfo>, isStock: Boolean) {
        // Rows 600001 for 1000 and 300002 for 500 give "600001|1000||300002|500".
        val items = list.joinToString("||") { it.stockInfo.code + "|" + it.amount }
        val param = RequestParam().put(CTRL_STOCK_LIST, items)
        // Bond subscriptions carry an extra request type that share subscriptions do not.
        if (!isStock) {
            param.putType(RequestParam.ReqType.TYPE, 262144)
        }
        send(if (isXY) PAGE_SUBMIT_XY else PAGE_SUBMIT, param.build()) { struct ->
            if (struct is StuffTextStruct) {
                val accepted = struct.id == TEXT_ID_ACCEPTED
                /**
                 * Every chosen row gets the same outcome, and on a refusal each row carries the
                 * server's text.
                 */
                showResult(list.map {
                    PurchaseResult(it.stockInfo.name, it.stockInfo.code, it.amount, it.unit, accepted,
                        if (accepted) null else struct.content)
                })
                /**
                 * Only an accepted subscription reloads the quota and the list.
                 */
                if (accepted) {
                    requestLimitData(true)
                    getStockListData(isStock, true)
                }
            }
        }
    }

    private fun showResult(results: List<PurchaseResult>) {
        // The result dialog replaces the confirm dialog as the one held in dialog.
        val context = mContext ?: return
        val content = HxWtIpoPurchaseDialogResultBinding.inflate(LayoutInflater.from(context))
        content.recyclerView.layoutManager = LinearLayoutManager(context)
        content.recyclerView.adapter = PurchaseResultDialogItemAdapter(results)
        dialog = DialogBuilder2.builder().setTitle("申购结果").setContentView(content.root)
            .setPositiveButtonText("确定").build(context).also { it.show() }
    }

    private fun send(pageId: Int, text: String, onReply: (com.evtanix.middleware.data.StuffBaseStruct) -> Unit) {
        val request = ConnectionHelper.getRequestBuilder().build().setFrameId(FRAME_ID).setPageId(pageId).requestText(text)
        request(request) { struct ->
            runOnMainThread {
                /**
                 * The check runs on the main thread just before the handler, so a reply that
                 * arrives after releaseJobs never touches the LiveData or the context.
                 */
                if (!released) onReply(struct)
            }
        }
    }

    /** The confirm dialog's rows: name, code, price and the amount to subscribe. */
    private class ConfirmItemAdapter(private val items: List<EditInfo>) :
        ViewBindingAdapter<HxWtIpoPurchaseConfirmDialogItemBinding>() {
        override fun getItemCount(): Int = items.size

        override fun bindViewBinding(viewBinding: HxWtIpoPurchaseConfirmDialogItemBinding, position: Int) {
            val item = items[position]
            viewBinding.tvStockName.text = item.stockInfo.name
            viewBinding.tvStockCode.text = item.stockInfo.code
            viewBinding.tvStockPrice.text = item.stockInfo.price
            viewBinding.tvStockNum.text = item.amount.toString() + item.unit
        }
    }
}
