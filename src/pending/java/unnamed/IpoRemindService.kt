/*
 * A router-registered singleton that builds an IPO tip text and decides when to show the purchase
 * and winning reminder dialogs. For the tip, it loads stock and debt lists through
 * IPOStockDataManager and forms an HTML string from their counts. When an account is given, it
 * adds a winning marker if winning data exists, then passes the styled text to the caller. The
 * purchase dialog is gated by a stored remind time and an in-memory flag. The winning dialog reads
 * per-account stored times, returns early when its conditions fail, and ignores repeat calls
 * within CALL_TIME_SPACE before requesting data. Both flags live in this single instance.
 */
package unnamed

import android.content.Context
import android.text.Html
import com.evtanix.component.wt.ipo.service.manager.IPOStockDataManager
import com.evtanix.router.annotation.RouterService

@RouterService(interfaces = [IpoService::class], singleton = true)
class IpoRemindService : IpoService {

    override fun getIPOData(onGetIPOData: IpoDataCallback) {
        IPOStockDataManager.getIPOData(onGetIPOData)
    }

    /**
     * 获取IPO的提示语
     */
    override fun getIPOTipStr(onGetTipChar: IpoTipCallback, account: String?, isXy: Boolean) {
        getIPOData(object : IpoDataCallback {
            override fun onStocksLoaded(stockList: List<IpoStockItem>, debtList: List<IpoStockItem>) {
                val stocksSize = stockList.size
                val debtSize = debtList.size
                // The case is picked by the counts. For example, 2 stocks and 0 debts take the
                // second branch and show only the stock count.
                var tipStr = if (stocksSize > 0 && debtSize > 0) {
                    "今日有<font color='#E02D2D'>$stocksSize</font>只新股，<font color='#E02D2D'>$debtSize</font>只新债"
                } else if (stocksSize > 0) {
                    "今日有<font color='#E02D2D'>$stocksSize</font>只新股，无新债"
                } else if (debtSize > 0) {
                    "今日有<font color='#E02D2D'>$debtSize</font>只新债，无新股"
                } else {
                    "无新股/新债"
                }
                // With an account, the tip is delivered only after the winning data arrives.
                // Without one, it is delivered at once.
                if (account != null) {
                    IPOStockDataManager.getWinningData(object : IpoWinningCallback {
                        override fun onWinningListLoaded(list: List<IpoWinningItem>) {
                            if (list.size > 0) {
                                // tipStr is a var so this inner callback can prepend the winning
                                // marker.
                                tipStr = "<font color='#E02D2D'><b>已中签!</b></font> $tipStr"
                            }
                            // Html.fromHtml turns the font and bold markup into styled text for
                            // the callback.
                            val spannedStr = Html.fromHtml(tipStr)
                            onGetTipChar.onTipLoaded(spannedStr)
                        }
                    }, isXy, getWinningSPName(account))
                } else {
                    val spannedStr = Html.fromHtml(tipStr)
                    onGetTipChar.onTipLoaded(spannedStr)
                }
            }
        })
    }

    /**
     * 设置风险警示显示自定义样式样式
     */
    override fun setRiskTipCreator(creator: RiskTipCreator) {
        RiskTipRegistry.setRiskTipCreator(creator)
    }

    /**
     * 设置是否支持HQ新规则的判断
     */
    override fun setSupportHQNewRule(getSupportHQNewRule: () -> Boolean) {
        RiskTipRegistry.setSupportHQNewRule(getSupportHQNewRule)
    }

    override fun showIPORemindDialog(context: Context, gotoPurchase: IpoDialogActions?) {
        val purchaseRemindTime = SharedPrefsHelper.getInstance("sp_name_hx_wt_ipo").getLong("ipo_purchase_remind_time")
        // The dialog is requested only if the stored remind time is not in the same period and
        // this instance has not requested it before. The flag is set before the data request, so
        // later calls in the same instance never request it again.
        if (!IpoTimeUtil.isSameTime(purchaseRemindTime) && !hasShowRemindDialog) {
            hasShowRemindDialog = true
            getIPOData(PurchaseRemindCallback(context, gotoPurchase))
        }
    }

    private var hasShowRemindDialog = false

    private fun getWinningSPName(account: String): String {
        // Each account gets its own preference file: the base name plus the account key.
        return "sp_name_hx_wt_ipo" + AccountUtil.getAccountKey(account)
    }

    // 此时间内多次调用提醒中签弹框函数，只工作一次
    private var lastCallWinningDialogTime = 0L

    /**
     * 是否展示当天请求的中签数据弹框
     */
    override fun showIPOWinningDialog(
        context: Context,
        isXy: Boolean,
        account: String,
        gotoWinningPage: IpoDialogActions?
    ) {
        val sharedPreference = getWinningSPName(account)
        val winningRemindTime = SharedPrefsHelper.getInstance(sharedPreference).getLong("ipo_winning_remind_time")
        //获取请求中签数据接口成功时间
        val requestDataSuccTime =
            SharedPrefsHelper.getInstance(sharedPreference).getLong("winning_data_request_time")

        // 不满足展示条件时直接返回
        if (IpoFeatureSwitch.getInstance().switchWinningDialog && IpoTimeUtil.isSameTime(winningRemindTime) ||
            IpoTimeUtil.isSameDay(requestDataSuccTime) && !IpoTimeUtil.isSameTime(winningRemindTime)
        ) {
            return
        }
        val currentTime = IpoTimeUtil.currentTimeMillis()
        // 是否强制刷新
        val forceFresh = IpoTimeUtil.isSameTime(winningRemindTime) ||
                currentTime - requestDataSuccTime < 1000 * 60 * 2
        // 此时间段发生非第一次调用提醒中签弹框，不处理
        if (currentTime - lastCallWinningDialogTime < CALL_TIME_SPACE) {
            return
        }
        lastCallWinningDialogTime = currentTime
        IPOStockDataManager.getWinningData(
            WinningRemindCallback(context, isXy, gotoWinningPage, sharedPreference),
            isXy,
            sharedPreference,
            forceFresh
        )
    }

    private class PurchaseRemindCallback(
        private val context: Context,
        private val dialogActions: IpoDialogActions?
    ) : IpoDataCallback {
        override fun onStocksLoaded(stockList: List<IpoStockItem>, debtList: List<IpoStockItem>) {
            try {
                // The remind time is saved before the dialog is shown, and any exception from
                // either step is caught and printed. Empty lists save nothing and show nothing.
                if (stockList.isNotEmpty() || debtList.isNotEmpty()) {
                    SharedPrefsHelper.getInstance("sp_name_hx_wt_ipo")
                        .putLong("ipo_purchase_remind_time", IpoTimeUtil.currentTimeMillis(), true)
                    IpoDialogLauncher.showPurchaseDialog(context, stockList, debtList, dialogActions)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    private class WinningRemindCallback(
        private val context: Context,
        private val isXy: Boolean,
        private val dialogActions: IpoDialogActions?,
        private val winningSPName: String
    ) : IpoWinningCallback {
        override fun onWinningListLoaded(list: List<IpoWinningItem>) {
            // The remind time is saved only after a non-empty list is shown. An empty list stores
            // no time, so later calls are not blocked by the stored-time checks.
            if (list.isNotEmpty()) {
                IpoDialogLauncher.showWinningDialog(context, isXy, list, dialogActions)
                SharedPrefsHelper.getInstance(winningSPName)
                    .putLong("ipo_winning_remind_time", IpoTimeUtil.currentTimeMillis(), true)
            }
        }
    }

    companion object {
        /**
         * The interval is in milliseconds and is compared against currentTimeMillis differences.
         */
        private const val CALL_TIME_SPACE = 500L  // 函数调用小于此间隔，只工作一次
    }
}
