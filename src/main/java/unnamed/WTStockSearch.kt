/*
 * Each show builds a fresh number-only EditText inside a Dialog. A TextWatcher reports every
 * trimmed change to the input listener and selects once the text is exactly the stock type's code
 * length. The Done action selects any non-empty text. Selection wraps the code in an
 * EQBasicStockInfo with no other data.
 */
package unnamed

import android.app.Dialog
import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.LinearLayout
import com.evtanix.android.component.search.LabelMode
import com.evtanix.android.component.search.StockType
import com.evtanix.app.event.struct.EQBasicStockInfo

/**
 * The order pages' stock search: a code field over the page. What is typed is told to the input
 * listener; a whole code (the stock type's length) or its confirm picks the stock, told to the
 * selected listener ("" when the field is emptied). The code table the full search lists matches
 * from is not in this build: the stock is picked by its code.
 */
class WTStockSearch(private val context: Context, mode: Int) {
    /**
     * Read at every text change, so a later setStockType changes the length that triggers
     * selection even while the search is shown.
     */
    private var stockType = StockType.HS
    private var labelMode = LabelMode.FILL
    private var hint: String? = null
    /**
     * Takes the picked stock or "" and a flag that this class always passes as false.
     */
    private var onSelected: ((Any, Boolean) -> Unit)? = null
    private var onInput: ((Any) -> Unit)? = null
    private var onDismiss: (() -> Unit)? = null
    private var dialog: Dialog? = null
    private var field: EditText? = null

    fun setStockType(type: StockType) {
        stockType = type
    }

    fun setLabelMode(mode: LabelMode) {
        labelMode = mode
    }

    fun setHint(hint: String?) {
        this.hint = hint
    }

    fun setOnSelectedListener(listener: (Any, Boolean) -> Unit) {
        onSelected = listener
    }

    fun setOnInputListener(listener: (Any) -> Unit) {
        onInput = listener
    }

    fun setOnDismissListener(listener: () -> Unit) {
        onDismiss = listener
    }

    fun isShowing() = dialog?.isShowing == true

    /** Shows the search with code in its field. */
    fun show(code: String?) {
        val edit = EditText(context).apply {
            hint = this@WTStockSearch.hint
            setSingleLine(true)
            inputType = EditorInfo.TYPE_CLASS_NUMBER
            imeOptions = EditorInfo.IME_ACTION_DONE
            // setText runs before the watcher is added, so the starting code does not reach the
            // listeners.
            setText(code)
        }
        edit.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {
                val text = s?.toString()?.trim() ?: ""
                onInput?.invoke(text)
                // With a code length of 6, "60051" only reaches onInput and "600519" also selects.
                // A seventh digit selects nothing.
                if (text.isEmpty()) onSelected?.invoke("", false)
                else if (text.length == stockType.codeLength) select(text)
            }
        })
        edit.setOnEditorActionListener { v, _, _ ->
            v.text.toString().trim().takeIf { it.isNotEmpty() }?.let { select(it) }
            // Returning true consumes every editor action, whatever its id.
            true
        }
        val content = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            addView(edit)
        }
        field = edit
        dialog = Dialog(context).apply {
            setContentView(content)
            // Fires for dismiss() as well as for a back press or an outside tap.
            setOnDismissListener { onDismiss?.invoke() }
            show()
        }
    }

    private fun select(code: String) {
        onSelected?.invoke(EQBasicStockInfo(null, code), false)
    }

    fun dismiss() {
        // Does nothing before the first show or once the dialog is closed.
        dialog?.takeIf { it.isShowing }?.dismiss()
    }

    /** Empties the field and closes the search. */
    fun clear() {
        field = null
        dismiss()
    }
}
