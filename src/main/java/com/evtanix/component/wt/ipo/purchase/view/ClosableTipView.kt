/*
 * Hides a tip row for the rest of the view's life once its close mark is tapped: the click handler
 * sets closed, and setNeedShow can no longer make the row visible.
 */
package com.evtanix.component.wt.ipo.purchase.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import com.evtanix.component.wt.ipo.databinding.HxWtIpoViewClosableTipBinding
import com.evtanix.lib.hxui.widget.basic.HXUILinearLayout

/**
 * A tip line with a close mark: it shows while the page needs it ([setNeedShow]) and the user has
 * not closed it.
 */
class ClosableTipView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    HXUILinearLayout(context, attrs) {

    private val binding = HxWtIpoViewClosableTipBinding.inflate(LayoutInflater.from(context), this)
    /**
     * Nothing here resets it, so only a new view shows the tip again.
     */
    private var closed = false

    init {
        binding.ivClose.setOnClickListener {
            closed = true
            visibility = GONE
        }
    }

    fun setNeedShow(needShow: Boolean) {
        // For example, needShow true after a close still gives GONE.
        visibility = if (needShow && !closed) VISIBLE else GONE
    }
}
