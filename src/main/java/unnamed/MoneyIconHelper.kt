/*
 * Picks a sign by substring: "港" is checked before "美", so a name that has both gives HK$.
 */
package unnamed

/** The currency sign of a bank (currency) entry: dollars and Hong Kong dollars by name, else yuan. */
object MoneyIconHelper {
    @JvmStatic
    fun getMoneyIcon(name: String?): String = when {
        name == null -> "¥"
        name.contains("港") -> "HK$"
        name.contains("美") -> "$"
        else -> "¥"
    }
}
