/*
 * Repositions a dialog vertically whenever the keyboard height changes, and resets it when the
 * keyboard closes.
 */
package com.evtanix.component.base.dialog.input

import android.view.View
import unnamed.Closeable2
import unnamed.Dialog2
import unnamed.ScreenUtil
import unnamed.StatusBarUtil

internal class DialogKeyboardListener(val dialog: Dialog2) : Closeable2.KeyboardHeightListener {

    /**
     * With screen 2000, status bar 50, navigation bar 100, dialog 600 and keyboard 800, the offset
     * is (2000-50-100-600)/2-800 = -175, and a height of 0 gives 0.
     */
    override fun onKeyboardChanged(rootView: View?, keyboardHeight: Int) {
        // Shift the dialog vertically so it stays clear of the visible keyboard
        dialog.setOffset(
            0,
            if (keyboardHeight == 0) 0 else {
                (ScreenUtil.getScreenHeight() - StatusBarUtil.getStatusBarHeight() - StatusBarUtil.getNavigationBarHeight() - dialog.view.height) / 2 - keyboardHeight
            }
        )
    }

}
