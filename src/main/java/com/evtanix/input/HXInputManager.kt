/*
 * Manages custom keyboards for text views. Keyboards come from a lazily built factory, and
 * register wires a text view's key, editor-action, touch, click and optional focus listeners to
 * one of them. For window-attachable keyboards it also picks a display window, and it attaches
 * auto-scrolling when a scroller is given. The internal showKeyboard turns off the system soft
 * input, initializes the keyboard, hides any other current keyboard, then connects, shows and
 * records it. The current keyboard is held only through a weak reference.
 */
package com.evtanix.input

import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.lifecycle.LifecycleOwner
import com.evtanix.input.keyboard.HidePath
import com.evtanix.input.keyboard.content.ActivityWindow
import com.evtanix.input.keyboard.style.AbstractKeyboardFactory
import com.evtanix.input.keyboard.style.ClassicKeyboardFactory
import com.evtanix.input.util.KeyboardAutoScroller
import com.evtanix.router.annotation.RouterService
import java.lang.ref.WeakReference
import unnamed.DialogWindow
import unnamed.IHXKeyboard
import unnamed.InputManager
import unnamed.KeyboardCallbacks as GlobalRegisterKeyboardCallbacks
import unnamed.KeyboardClickListener
import unnamed.KeyboardFocusListener
import unnamed.KeyboardTouchListener
import unnamed.WindowAttachableKeyboard
import unnamed.findActivity

/**
 * 键盘管理管理中心
 *
 */
@RouterService(interfaces = [InputManager::class], singleton = true)
class HXInputManager : InputManager {
    val keyboardFactory: AbstractKeyboardFactory by lazy { ClassicKeyboardFactory() }
    /**
     * Weak, so this singleton does not keep a keyboard alive; get() may return null after
     * collection, which the callers treat as no current keyboard.
     */
    private var keyboardRef: WeakReference<IHXKeyboard?> = WeakReference(null)

    private fun connectAndShow(
        keyboard: IHXKeyboard,
        lifecycleOwner: LifecycleOwner,
        textView: TextView
    ) {
        keyboard.connect(textView, lifecycleOwner)
        // Guard lets the current keyboard move to another text view without a second show call.
        if (!keyboard.isShowing) {
            keyboard.show()
        }
    }

    override fun <T : IHXKeyboard> createKeyboard(keyboardClazz: Class<T>): T? {
        return keyboardFactory.create(keyboardClazz)
    }

    override fun getCurrentKeyboard(): IHXKeyboard? = keyboardRef.get()

    /**
     * True only when a current keyboard existed and was showing and was hidden; false when there
     * is none or it is already hidden.
     */
    override fun hideCurrentKeyboard() = currentKeyboard?.run {
        if (isShowing) {
            hide(HidePath.HideCurrent, false)
            true
        } else {
            false
        }
    } ?: false

    private val globalCallbacks by lazy { GlobalRegisterKeyboardCallbacks() }

    override fun getGlobalRegisterKeyboardCallbacks() = globalCallbacks

    override fun <T : IHXKeyboard> register(
        lifecycleOwner: LifecycleOwner,
        editText: TextView,
        keyboardClazz: Class<T>,
        scroller: View?,
        topView: View?,
        attachedView: View?,
        focusListen: Boolean
    ): T? {
        // Null when the factory yields no keyboard for the class; then no listeners are set on the
        // text view.
        return createKeyboard(keyboardClazz)?.let { keyboard ->
            if (keyboard is WindowAttachableKeyboard) {
                // The activity!! calls below throw if the context resolves to no activity.
                val activity = editText.context.findActivity()
                keyboard.setDisplayWindow(
                    if (attachedView != null) {
                        DialogWindow(activity!!, attachedView, null)
                    } else {
                        ActivityWindow(activity!!, lifecycleOwner, null)
                    }
                )
            }
            scroller?.let {
                KeyboardAutoScroller.attach(editText, keyboard, it, topView, lifecycleOwner)
            }
            editText.apply {
                setOnKeyListener(keyboard)
                setOnEditorActionListener(keyboard)
                setOnTouchListener(KeyboardTouchListener())
                setOnClickListener(KeyboardClickListener(keyboard, lifecycleOwner))
                if (focusListen) {
                    onFocusChangeListener = KeyboardFocusListener(this@HXInputManager, keyboard, lifecycleOwner)
                }
            }
            keyboard
        }
    }

    internal fun showKeyboard(
        keyboard: IHXKeyboard,
        lifecycleOwner: LifecycleOwner,
        textView: TextView
    ) {
        if (textView is EditText) {
            // Keeps the system soft keyboard from opening on focus, so only this keyboard appears.
            textView.showSoftInputOnFocus = false
        }
        keyboard.init(textView.context)
        // Same keyboard: only reconnect and show. Different keyboard: hide the old one first, then
        // record the new one as current after showing it.
        if (currentKeyboard == keyboard) connectAndShow(
            keyboard,
            lifecycleOwner,
            textView
        ) else {
            hideCurrentKeyboard()
            connectAndShow(keyboard, lifecycleOwner, textView)
            keyboardRef = WeakReference(keyboard)
        }
    }
}
