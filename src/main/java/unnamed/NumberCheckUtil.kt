/*
 * The whole text must match, with no sign, spaces or thousands separators allowed, so "-1" and "
 * 12" fail.
 */
package unnamed

/** Whether a text is a plain decimal number ("12", "12.5"; not "", "." or "1e3"). */
object NumberCheckUtil {
    @JvmStatic
    fun isNumber(text: String?): Boolean = text != null && text.matches(Regex("\\d+(\\.\\d+)?"))
}
