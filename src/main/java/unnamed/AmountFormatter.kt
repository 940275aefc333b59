/*
 * Parses text into a BigDecimal and formats it with two decimals. Past ten thousand or a hundred
 * million it divides by that amount and adds the matching unit.
 */
package unnamed

import java.math.BigDecimal
import java.math.RoundingMode

/** An amount as the Stock Connect pages show it: two decimals, in 万 or 亿 past ten thousand. */
object AmountFormatter {
    /** The number in the text (0 when there is none). */
    @JvmStatic
    fun parseNumber(value: String?): BigDecimal = value?.trim()?.toBigDecimalOrNull() ?: BigDecimal.ZERO

    @JvmStatic
    fun format(value: String?): String {
        // Text that is not a number comes back as given, and null comes back as an empty string.
        val amount = value?.trim()?.toBigDecimalOrNull() ?: return value ?: ""
        val abs = amount.abs()
        return when {
            // For example, 123456789 gives 1.23亿.
            abs >= BigDecimal("100000000") -> amount.divide(BigDecimal("100000000")).setScale(2, RoundingMode.HALF_UP).toPlainString() + "亿"
            // The test uses the absolute value, so -25000 gives -2.50万 and keeps its sign.
            abs >= BigDecimal("10000") -> amount.divide(BigDecimal("10000")).setScale(2, RoundingMode.HALF_UP).toPlainString() + "万"
            else -> amount.setScale(2, RoundingMode.HALF_UP).toPlainString()
        }
    }
}
