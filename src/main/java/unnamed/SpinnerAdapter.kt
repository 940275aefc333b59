/*
 * getView gives each position a TextView showing items[position], reusing convertView when it is a
 * TextView; getItem and getItemId come straight from the array and the position.
 */
package unnamed

import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.TextView

/** A spinner's drop-down of texts, one a row; each row's tag is its ViewHolder. */
class SpinnerAdapter(val items: Array<String>) : BaseAdapter() {

    class ViewHolder(val textView: TextView)

    override fun getCount(): Int = items.size

    override fun getItem(position: Int): Any = items[position]

    override fun getItemId(position: Int): Long = position.toLong()

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        // A reused row keeps the padding, text size and ViewHolder tag set when it was made; only
        // its text is replaced.
        val row = (convertView as? TextView) ?: TextView(parent.context).apply {
            // 12 dp converted to pixels for the device, e.g. 36 px at density 3.0.
            val pad = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12f, resources.displayMetrics).toInt()
            setPadding(pad, pad, pad, pad)
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
            tag = ViewHolder(this)
        }
        row.text = items[position]
        return row
    }
}
