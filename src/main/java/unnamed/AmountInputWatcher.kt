/*
 * Adapts AmountTextWatcher to a Callback with onInputChanged, forwarding each onAmountChanged to
 * it. It also exposes formatAmount as formatResult and Helper.buildHint as hint.
 */
package unnamed

import com.evtanix.lib.hxui.widget.HXUIClearableEditText

/** AmountTextWatcher under the names the securities-to-bank page uses. */
class AmountInputWatcher(editText: HXUIClearableEditText, callback: Callback) :
    AmountTextWatcher(editText, object : AmountTextWatcher.Callback {
        /**
         * Runs after every text change, because the parent calls it from afterTextChanged.
         */
        override fun onAmountChanged() = callback.onInputChanged()
    }) {

    interface Callback {
        fun onInputChanged()
    }

    fun formatResult(editText: HXUIClearableEditText, hasFocus: Boolean, scale: Int) =
        formatAmount(editText, hasFocus, scale)

    companion object {
        @JvmStatic
        fun hint(hint: String): CharSequence = Helper.buildHint(hint)
    }
}
