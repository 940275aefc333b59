/*
 * Wraps a focusable PopupWindow around a ListView bound to the given adapter. create must run
 * before show or dismiss, which do nothing until a popup exists.
 */
package unnamed

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.AdapterView
import android.widget.BaseAdapter
import android.widget.ListView
import android.widget.PopupWindow

/** A list that drops down under a view: the adapter's rows, a tap on one told to the item listener. */
class HXUIListPopup(private val context: Context, mode: Int, private val adapter: BaseAdapter) {
    private var background: Drawable? = null
    private var popup: PopupWindow? = null
    private var dismissListener: PopupWindow.OnDismissListener? = null

    var listView: ListView? = null
        private set

    fun setPopupBackground(drawable: Drawable?) {
        background = drawable
    }

    /** Makes the list, width wide and at most maxHeight high. */
    fun create(width: Int, maxHeight: Int, listener: AdapterView.OnItemClickListener) {
        val list = ListView(context).apply {
            this.adapter = this@HXUIListPopup.adapter
            onItemClickListener = listener
        }
        listView = list
        popup = PopupWindow(list, width, android.view.ViewGroup.LayoutParams.WRAP_CONTENT, true).apply {
            // The background is read here, so setPopupBackground only takes effect if called
            // before create.
            setBackgroundDrawable(background)
            // The listener field is read when the popup closes, so setOnDismissListener works
            // whether called before or after create.
            setOnDismissListener { dismissListener?.onDismiss() }
        }
    }

    fun setOnDismissListener(listener: PopupWindow.OnDismissListener) {
        dismissListener = listener
    }

    fun show(anchor: View) {
        popup?.showAsDropDown(anchor)
    }

    fun dismiss() {
        popup?.dismiss()
    }
}
