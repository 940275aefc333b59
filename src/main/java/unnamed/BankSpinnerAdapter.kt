package unnamed

import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.TextView
import com.evtanix.component.base.view.HXUISpinnerView

/** The banks (currencies) of a spinner's drop-down, one name a row; each row's tag is its ViewHolder. */
class BankSpinnerAdapter(private val names: Array<String>, private val spinner: HXUISpinnerView) : BaseAdapter() {

    class ViewHolder(val nameView: TextView) {
        val textView: TextView
            get() = nameView
    }

    override fun getCount(): Int = names.size

    override fun getItem(position: Int): Any = names[position]

    override fun getItemId(position: Int): Long = position.toLong()

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        val row = (convertView as? TextView) ?: TextView(spinner.context).apply {
            val pad = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12f, resources.displayMetrics).toInt()
            setPadding(pad, pad, pad, pad)
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
            tag = ViewHolder(this)
        }
        row.text = names[position]
        return row
    }
}
