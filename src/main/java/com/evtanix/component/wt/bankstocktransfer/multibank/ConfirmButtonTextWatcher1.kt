/*
 * Enables the confirm button only when every required password is filled in. After each edit, the
 * watched field is checked against page.isBankPasswordRequired() and the other field, text,
 * against page.isFundPasswordRequired(). When both checks pass, the button is enabled with the red
 * theme color. Otherwise it is disabled and tinted with the given color resource.
 */
package com.evtanix.component.wt.bankstocktransfer.multibank

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.Button

import androidx.annotation.ColorRes

import com.evtanix.android.theme.ThemeManager
import com.evtanix.component.wt.bankstocktransfer.R
import com.evtanix.lib.hxui.widget.HXUIClearableEditText

import unnamed.Dialog2

/**
 * 确定按钮状态变化
 */
internal class ConfirmButtonTextWatcher1(
    private val view: View,
    private val text: HXUIClearableEditText,
    private val button: Button,
    @ColorRes private val color: Int,
    private val page: Bank2StockPage,
    private val dialog: Dialog2?
) : TextWatcher {

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

    override fun afterTextChanged(s: Editable?) {
        // A null Editable leaves the button unchanged.
        if (s == null) return
        val fundPassword: CharSequence = text.text.toString()
        // For example, if a bank password is required and the watched field is empty, initPsd is
        // false and the button stays disabled.
        var initPsd: Boolean = !(page.isBankPasswordRequired() && s.length <= 0)
        var tradePsd: Boolean = !(page.isFundPasswordRequired() && fundPassword.length <= 0)
        if (initPsd && tradePsd) {
            button.setTextColor(ThemeManager.getColor(view.context, R.color.hxui_common_color_red))
            button.isEnabled = true
            return
        }
        button.setTextColor(ThemeManager.getColor(view.context, color))
        button.isEnabled = false
    }
}
