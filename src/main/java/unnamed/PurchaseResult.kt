/*
 * Holds one subscription's result. getResultIcon picks the selected icon for a success and the
 * disabled-select icon for a failure, and passes the choice through ThemeManager.getDrawableRes.
 */
package unnamed

import android.content.Context
import com.evtanix.android.theme.ThemeManager
import com.evtanix.wt.component.ipo.oem.R

/** The outcome of one subscription in the purchase result dialog. */
class PurchaseResult(
    val stockName: String,
    val stockCode: String,
    val shares: Long,
    val unit: String,
    val isSuccess: Boolean,
    val failReason: String?,
) {
    fun getResultIcon(context: Context): Int = ThemeManager.getDrawableRes(
        context, if (isSuccess) R.drawable.hx_wt_ipo_icon_selected else R.drawable.hx_wt_ipo_icon_select_disable
    )
}
