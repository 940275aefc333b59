/*
 * Adapts AmountTextWatcher to a one-method listener. The listener is wrapped in an
 * AmountTextWatcher.Callback that forwards each amount change, and a null listener gives a null
 * callback. format passes straight to the base class's formatAmount, and buildHint to
 * Helper.buildHint.
 */
package unnamed

import com.evtanix.lib.hxui.widget.HXUIClearableEditText

/** An amount field's watcher as the margin-account transfer names it: each change is reported, and the amount tidied once the field loses focus. */
class MoneyInputWatcher(editText: HXUIClearableEditText, listener: OnInputChangedListener?) :
    AmountTextWatcher(editText, listener?.let { l -> object : AmountTextWatcher.Callback {
        override fun onAmountChanged() = l.onInputChanged()
    } }) {

    interface OnInputChangedListener {
        fun onInputChanged()
    }

    fun format(editText: HXUIClearableEditText, hasFocus: Boolean, scale: Int) = formatAmount(editText, hasFocus, scale)

    companion object {
        /** The hint of an amount field. */
        @JvmStatic
        fun buildHint(hint: String): CharSequence = AmountTextWatcher.Helper.buildHint(hint)
    }
}
