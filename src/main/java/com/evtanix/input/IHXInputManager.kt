package com.evtanix.input

import android.view.View
import android.widget.TextView
import androidx.lifecycle.LifecycleOwner
import unnamed.IHXKeyboard
import unnamed.KeyboardCallbacks as GlobalRegisterKeyboardCallbacks

/**
 * The input framework's keyboard manager (router service, HXInputManager): registers a keyboard of a
 * class on a field, keeps the keyboard shown now and the callbacks registered for the whole app.
 */
interface IHXInputManager {
    val currentKeyboard: IHXKeyboard?

    val globalRegisterKeyboardCallbacks: GlobalRegisterKeyboardCallbacks

    fun <T : IHXKeyboard> createKeyboard(keyboardClazz: Class<T>): T?

    /** Hides the current keyboard (not the system one); true when one was showing. */
    fun hideCurrentKeyboard(): Boolean

    /**
     * Registers a keyboard of keyboardClazz on editText: scroller (the content that scrolls so the field
     * stays above the keyboard) and topView optional, attachedView to show it in a dialog window over that
     * view, focusListen to show and hide it with the field's focus.
     */
    fun <T : IHXKeyboard> register(
        lifecycleOwner: LifecycleOwner,
        editText: TextView,
        keyboardClazz: Class<T>,
        scroller: View? = null,
        topView: View? = null,
        attachedView: View? = null,
        focusListen: Boolean = true
    ): T?
}
