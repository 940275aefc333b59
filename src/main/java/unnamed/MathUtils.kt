package unnamed

import java.math.BigDecimal
import java.math.RoundingMode

/** Decimal sums of the exchange-fund pages. */
object MathUtils {
    /** The number in the text at six decimals (0 when there is none), as a net value is shown. */
    @JvmStatic
    fun multiplyWithScale6(value: String?): BigDecimal =
        (value?.trim()?.toBigDecimalOrNull() ?: BigDecimal.ZERO).multiply(BigDecimal.ONE).setScale(6, RoundingMode.HALF_UP)
}
