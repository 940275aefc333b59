/*
 * Full-screen dimmed popup that lists business types by display name. Tapping an item passes the
 * matching BusinessType to the callback and closes the popup. prepare must run before the popup is
 * shown, because it fills the list and sets up the window.
 */
package com.evtanix.component.wt.hkstockconnect.behavdeclare.view

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.view.ViewGroup
import android.widget.PopupWindow

import com.evtanix.android.theme.ThemeManager
import com.evtanix.component.wt.hkstockconnect.oem.R
import com.evtanix.component.wt.hkstockconnect.view.PopupWindowSelectListView

import unnamed.BusinessType

class BusinessTypePopupWindow(private val context: Context) : PopupWindow(context) {

    private val listItemView = PopupWindowSelectListView(context)

    private fun setupWindow() {
        width = ViewGroup.LayoutParams.MATCH_PARENT
        height = ViewGroup.LayoutParams.MATCH_PARENT
        setBackgroundDrawable(
            ColorDrawable(
                ThemeManager.getColor(
                    context,
                    R.color.hx_wt_hkstockconnect_shadow_bg
                )
            )
        )
        animationStyle = R.style.hx_wt_hkstockconnect_pop_anim
        // Alpha 70 of 255 keeps the shadow background mostly see-through.
        background.alpha = 70
        isOutsideTouchable = true
        isFocusable = true
        contentView = listItemView
        // With clipping off, the window can extend past the screen bounds.
        isClippingEnabled = false
    }

    fun prepare(
        businessTypes: List<BusinessType>,
        itemClickListener: (BusinessType) -> Unit
    ) {
        // Names are mapped in list order, so the clicked index picks the matching BusinessType.
        listItemView.initItems(businessTypes.map { it.getDisplayName() }, {
            itemClickListener.invoke(businessTypes[it])
            dismiss()
        }, {
            // The other callback only closes the popup and selects nothing.
            dismiss()
        })

        setupWindow()
    }
}
