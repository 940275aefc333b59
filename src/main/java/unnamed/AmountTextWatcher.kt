/*
 * A TextWatcher that only reports: afterTextChanged calls the callback, if there is one, on every
 * edit and never changes the text. Tidying is a separate step that a caller runs through
 * formatAmount. That step writes back the result of format only when it differs from the current
 * text.
 */
package unnamed

import android.text.Editable
import android.text.SpannableString
import android.text.TextWatcher
import com.evtanix.lib.hxui.widget.HXUIClearableEditText

/**
 * Watches an amount field: reports each change, and formats the amount once typing ends (a
 * trailing point dropped, at most scale decimals, a leading point read as 0.).
 */
open class AmountTextWatcher(
    private val editText: HXUIClearableEditText,
    private val callback: Callback?
) : TextWatcher {

    interface Callback {
        fun onAmountChanged()
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

    override fun afterTextChanged(s: Editable?) {
        callback?.onAmountChanged()
    }

    /** While the field has focus the text stays as typed; else it is tidied to scale decimals. */
    fun formatAmount(editText: HXUIClearableEditText, hasFocus: Boolean, scale: Int) {
        // A focused field is left alone, so partial input such as 1. survives while typing.
        if (hasFocus) return
        val text = editText.text?.toString() ?: return
        val formatted = format(text, scale)
        // Writing only on a change keeps setText from firing afterTextChanged, and so the
        // callback, when nothing moved.
        if (formatted != text) {
            editText.setText(formatted)
        }
    }

    object Helper {
        /** The hint of an amount field. */
        @JvmStatic
        fun buildHint(hint: String): CharSequence = SpannableString(hint)
    }

    companion object {
        @JvmStatic
        fun format(text: String, scale: Int): String {
            var value = text.trim()
            // Blank text returns the empty string.
            if (value.isEmpty()) return value
            // A leading point gets a zero: .5 becomes 0.5.
            if (value.startsWith(".")) value = "0$value"
            val dot = value.indexOf('.')
            // Extra decimals are cut, not rounded: 1.239 with scale 2 becomes 1.23, and with scale
            // 0, 1.5 becomes 1. before the dot is trimmed.
            if (dot >= 0 && value.length - dot - 1 > scale) {
                value = value.substring(0, dot + 1 + scale)
            }
            // Every trailing point is dropped, so 12. becomes 12.
            return value.trimEnd('.')
        }
    }
}
