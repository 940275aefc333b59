/*
 * Delegates wholly to MoneyIconHelper, passing a null name through unchanged.
 */
package unnamed

/** The amount field's label for a bank (currency) entry: its currency sign. */
object BankLabelProvider {
    @JvmStatic
    fun getLabel(name: String?): String = MoneyIconHelper.getMoneyIcon(name)
}
