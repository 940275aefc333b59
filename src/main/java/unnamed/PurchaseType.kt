/*
 * Stock and Debt are the same constants as NewStock and NewDebt, so Stock == NewStock holds.
 * @JvmField makes these aliases plain static fields for Java callers, and both typealiases name
 * this one enum.
 */
package unnamed

/**
 * What a new-issue purchase page lists: new shares or new bonds (its title bar's tabs and the
 * function view's mode). The page names it [PageType] (Stock, Debt), the title bar
 * [PurchasePageType] (NewStock, NewDebt): one type under three names.
 */
enum class PurchaseType {
    NewStock, NewDebt;

    companion object {
        @JvmField
        val Stock = NewStock

        @JvmField
        val Debt = NewDebt
    }
}

typealias PageType = PurchaseType

typealias PurchasePageType = PurchaseType
