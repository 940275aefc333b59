/*
 * A purchase-list row that holds fixed data about the issue plus edit state. status and
 * inputQuantity change as the user acts, and amount and isValid read inputQuantity live. The
 * flag's background is the same drawable id whatever its text or the context.
 */
package unnamed

import android.content.Context
import com.evtanix.wt.component.ipo.oem.R

/**
 * One new share or bond of the purchase list as the user edits it: the issue, its market flag, the
 * most that can be subscribed and the step (the market's unit), the shareholder account, the
 * selection and the amount typed.
 */
class EditInfo(
    val stockInfo: StockInfo,
    val flagInfo: FlagInfo,
    val isDebt: Boolean,
    val maxCount: Long,
    val step: Double,
    val unit: String,
    val shareholderAccount: String,
    var status: SelectStatus,
    var inputQuantity: Long = 0L,
) : ListItem {

    /** The amount sent: what was typed. */
    val amount: Long
        get() = inputQuantity

    /**
     * Zero or a negative amount is invalid, and because inputQuantity defaults to 0, a new row
     * stays invalid until an amount is typed.
     */
    fun isValid(): Boolean = inputQuantity > 0

    /** The issue: code, name, price and what the account has subscribed already (empty: nothing). */
    class StockInfo(val code: String, val name: String, val price: String, val availableCount: String?)

    /** The market flag shown beside the name. */
    class FlagInfo(val text: String) {
        fun getBackground(context: Context): Int = R.drawable.hx_wt_ipo_stock_flag_bg
    }
}
