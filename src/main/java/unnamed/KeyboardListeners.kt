/*
 * Helpers that wire text fields to input-framework keyboards. One walks a context to its activity.
 * The listeners show a keyboard on tap or on focus, hide it on focus loss, and leave touches to
 * the field.
 */
package unnamed

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import androidx.lifecycle.LifecycleOwner
import com.evtanix.input.HXInputManager
import com.evtanix.input.keyboard.HidePath

/** The activity a context stands for (through its wrappers), or null. */
fun Context.findActivity(): Activity? {
    var context: Context? = this
    // Unwraps base contexts until an Activity appears. E.g. a theme wrapper around an activity
    // yields that activity, while the application context unwraps to a non-wrapper and yields
    // null.
    while (context is ContextWrapper) {
        if (context is Activity) {
            return context
        }
        context = context.baseContext
    }
    return null
}

/** A tap on a registered field shows its keyboard. */
class KeyboardClickListener(private val keyboard: IHXKeyboard, private val lifecycleOwner: LifecycleOwner) : View.OnClickListener {
    /**
     * Casts the located InputManager to HXInputManager and the clicked view to TextView, and
     * either cast failing throws, so the listener belongs only on text fields.
     */
    override fun onClick(v: View) {
        (ServiceLocator.get(InputManager::class.java) as HXInputManager).showKeyboard(keyboard, lifecycleOwner, v as TextView)
    }
}

/** A registered field that gains the focus shows its keyboard; one that loses it hides it. */
class KeyboardFocusListener(
    private val manager: HXInputManager,
    private val keyboard: IHXKeyboard,
    private val lifecycleOwner: LifecycleOwner
) : View.OnFocusChangeListener {
    override fun onFocusChange(v: View, hasFocus: Boolean) {
        if (hasFocus) {
            manager.showKeyboard(keyboard, lifecycleOwner, v as TextView)
        } else if (keyboard.isShowing) {
            keyboard.hide(HidePath.API, false)
        }
    }
}

/** A touch on a registered field is the field's own (focus, cursor); its tap then shows the keyboard. */
class KeyboardTouchListener : View.OnTouchListener {
    /**
     * Returning false leaves the touch unconsumed, so the field still takes the focus and cursor
     * and its click listener can fire.
     */
    @SuppressLint("ClickableViewAccessibility")
    override fun onTouch(v: View, event: MotionEvent): Boolean = false
}
