/*
 * Locale.ROOT keeps a dot as the separator: 12.5 gives "12.500".
 */
package unnamed

import java.util.Locale

/** A Stock Connect price as the lists show it: three decimals. */
object PriceFormatter {
    @JvmStatic
    fun format(value: Double): String = String.format(Locale.ROOT, "%.3f", value)
}
