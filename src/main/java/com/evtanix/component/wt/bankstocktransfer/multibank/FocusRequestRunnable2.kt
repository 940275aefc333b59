/*
 * Moves input focus to the wrapped edit text each time run; behaves like FocusRequestRunnable1.
 */
package com.evtanix.component.wt.bankstocktransfer.multibank

import com.evtanix.lib.hxui.widget.HXUIClearableEditText

/**
 * 请求输入框焦点
 */
internal class FocusRequestRunnable2(
    private val editText: HXUIClearableEditText
) : Runnable {
    override fun run() {
        editText.requestFocus()
    }
}
