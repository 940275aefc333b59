/*
 * Builds a vertical LinearLayout of TextView rows from items set through chained setters, one row
 * per item in list order. Each row's tap calls the listener and then closes the Dialog2 passed to
 * build.
 */
package unnamed

import android.content.Context
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

/**
 * The rows of a list dialog (DialogBuilder2.setList; the dividend page's fund and dividend-mode pickers): the items, their
 * gravity and what a tap on one does; the dialog closes on a tap.
 */
class DialogListBuilder {

    /** A tapped row: the dialog, the row's index and its text. */
    fun interface OnItemClickListener {
        fun onItemClick(dialog: Dialog2, index: Int, item: CharSequence)
    }

    private var items: List<CharSequence> = emptyList()
    private var gravity = 0
    private var listener: OnItemClickListener? = null

    /**
     * The setters return this through apply so they chain, and build reads whatever values are set
     * at the moment it is called.
     */
    fun setItems(items: List<CharSequence>) = apply { this.items = items }

    fun setGravity(gravity: Int) = apply { this.gravity = gravity }

    fun setOnItemClickListener(listener: OnItemClickListener) = apply { this.listener = listener }

    fun build(context: Context, dialog: Dialog2): View {
        val rows = LinearLayout(context)
        rows.orientation = LinearLayout.VERTICAL
        // An empty item list gives an empty LinearLayout; index is the row's position in items,
        // starting at 0.
        items.forEachIndexed { index, item ->
            val row = TextView(context)
            row.text = item
            row.gravity = gravity
            // The minimum height is 44 dp in pixels: at density 3.0, 44 * 3.0 gives 132 px, and
            // toInt truncates any fraction.
            row.minHeight = (44 * context.resources.displayMetrics.density).toInt()
            row.setOnClickListener {
                // The listener runs before dismiss, so it sees the dialog still open; with no
                // listener set the tap only closes the dialog.
                listener?.onItemClick(dialog, index, item)
                dialog.dismiss()
            }
            rows.addView(row, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT))
        }
        return rows
    }
}
