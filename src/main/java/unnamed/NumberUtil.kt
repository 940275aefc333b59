/*
 * The reminder setting is read again from the sp_name_hx_wt_ipo preferences on every call, so it
 * always reflects the latest save.
 */
package unnamed

import java.text.DecimalFormat

/** Number texts of the new-issue pages, and the new-share reminder's setting they keep. */
class NumberUtil {

    /** The reminder's setting saved by the reminder time page, or null when none is saved. */
    fun getRemindSetting(): RemindSetting? =
        JsonHelper.fromJson(SharedPrefsHelper.getInstance("sp_name_hx_wt_ipo").getString("ipo_remind_time_setting"),
            RemindSetting::class.java)

    /**
     * formatMoney builds a new DecimalFormat on every call. It rounds half-even and takes its
     * separators from the default locale; for example, 12345.6 gives 12,345.60.
     */
    companion object {
        @JvmField
        val instance = NumberUtil()

        /** An amount of money with two decimals and thousands separators, e.g. 12,345.60. */
        fun formatMoney(money: Double): String = DecimalFormat("#,##0.00").format(money)
    }
}
