/*
 * Extends a dialog so that, while it is shown, a DialogKeyboardListener is registered with the
 * global keyboard callbacks. Dismissing the dialog unregisters the listener and hides the current
 * keyboard.
 */
@file:JvmName("IDialogKtKt")

package com.evtanix.component.base.dialog.input

import android.view.View
import unnamed.Dialog2
import unnamed.InputFieldHelper
import unnamed.KeyboardManager
import unnamed.ServiceLocator

@Deprecated(
    message = "IHXInputManager is deprecated. Use com.evtanix.input:keyboard instead.",
    replaceWith = ReplaceWith("com.evtanix.input.IHXInputManager")
)
fun Dialog2.supportHXInput(): Dialog2 {
    // The lookup is deferred until the first show or dismiss, and both listeners share the
    // resolved manager.
    val inputManager = lazy { ServiceLocator.get(KeyboardManager::class.java) }
    // A single instance is kept, so unregister removes exactly what onShow registered.
    val keyboardListener = DialogKeyboardListener(this)
    this.setOnShowListener(object : Dialog2.OnShowListener {
        override fun onShow(dialog: Dialog2?, view: View?) {
            inputManager.value.getGlobalRegisterKeyboardCallbacks().register(keyboardListener)
        }
    })
    this.setOnDismissListener(object : Dialog2.OnDismissListener {
        override fun onDismiss(dialog: Dialog2?) {
            inputManager.value.getGlobalRegisterKeyboardCallbacks().unregister(keyboardListener)
            InputFieldHelper.getInstance().hideCurrentKeyboard()
        }
    })
    // Returning the receiver allows call chaining.
    return this
}
