/*
 * Builds a vertical, bottom-aligned column of text rows from a list of names, with a cancel row
 * last. Each call to initItems replaces the rows.
 */
package com.evtanix.component.wt.hkstockconnect.view

import android.content.Context
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView
import com.evtanix.component.wt.hkstockconnect.oem.R

/** A popup's list to choose from: one row an item, and 取消 under them. */
class PopupWindowSelectListView(context: Context) : LinearLayout(context) {

    init {
        orientation = VERTICAL
        gravity = Gravity.BOTTOM
    }

    /** Lists [items]; a tap on one hands on its index, a tap on 取消 or outside the rows cancels. */
    fun initItems(items: List<String>, onItemClick: (Int) -> Unit, onCancel: () -> Unit) {
        removeAllViews()
        items.forEachIndexed { index, name -> addView(row(name) { onItemClick(index) }) }
        addView(row(context.getString(R.string.hx_wt_hkstockconnect_cancel)) { onCancel() })
        // The rows take their own clicks, so this fires only for taps on the layout outside them.
        setOnClickListener { onCancel() }
    }

    private fun row(text: String, onClick: () -> Unit): TextView = TextView(context).apply {
        this.text = text
        gravity = Gravity.CENTER
        textSize = 16f
        // This is 48 dp in pixels: at a density of 3.0 the minimum height is 144 px.
        minHeight = (48 * resources.displayMetrics.density).toInt()
        setBackgroundColor(0xFFFFFFFF.toInt())
        setTextColor(0xFF333333.toInt())
        setOnClickListener { onClick() }
    }
}
