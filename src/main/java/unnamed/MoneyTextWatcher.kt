/*
 * The same adaptation as MoneyInputWatcher, for another interface. onMoneyChanged receives each
 * forwarded amount change, a null callback is passed on as null, and onFocusChanged delegates to
 * formatAmount.
 */
package unnamed

import com.evtanix.lib.hxui.widget.HXUIClearableEditText

/** An amount field's watcher as the transfer between accounts names it: each change is reported, and the amount tidied once the field loses focus. */
class MoneyTextWatcher(editText: HXUIClearableEditText, callback: Callback?) :
    AmountTextWatcher(editText, callback?.let { c -> object : AmountTextWatcher.Callback {
        override fun onAmountChanged() = c.onMoneyChanged()
    } }) {

    interface Callback {
        fun onMoneyChanged()
    }

    fun onFocusChanged(editText: HXUIClearableEditText, hasFocus: Boolean, scale: Int) =
        formatAmount(editText, hasFocus, scale)
}
