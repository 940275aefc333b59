package unnamed

import java.text.DecimalFormat

/** Number texts of the new-issue pages. */
class NumberUtil {
    companion object {
        /** An amount of money with two decimals and thousands separators, e.g. 12,345.60. */
        fun formatMoney(money: Double): String = DecimalFormat("#,##0.00").format(money)
    }
}
