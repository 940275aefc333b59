/*
 * Keeps one page's field-to-keyboard bindings. bindKeyboard builds the keyboard by reflection and
 * replaces any earlier binding of the same field. hideCurrentKeyboard picks the first bound field
 * that is focused and attached, hides its keyboard, then tells that binding's hide listeners. The
 * bindDialogKeyboard and bindKeyboardWithNext variants all end in bindKeyboard.
 */
package unnamed

import android.view.View
import android.widget.TextView
import androidx.lifecycle.LifecycleOwner

/**
 * A page's input keyboards: each bound field gets a keyboard of the given class (made for the
 * field); the current one is that of the field with the focus; a field's confirm key runs the key
 * binder set on it.
 */
class KeyboardHelper {

    /**
     * Holds at most one binding per field, because bindKeyboard removes earlier ones before
     * adding.
     */
    private val bindings = ArrayList<Binding>()

    /** Binds a keyboard of keyboardClass to editText; anchorView is where the keyboard would sit. */
    fun bindKeyboard(
        owner: LifecycleOwner,
        editText: TextView,
        keyboardClass: Class<out Keyboard>,
        anchorView: View? = null
    ): Binding {
        // Compared by identity, so binding the same TextView again replaces its binding instead of
        // adding a second one.
        bindings.removeAll { it.field === editText }
        val binding = Binding(editText, newKeyboard(keyboardClass, editText, owner))
        bindings.add(binding)
        return binding
    }

    /** Binds a keyboard whose field is followed by next (the confirm key's binder moves there). */
    fun bindKeyboardWithNext(owner: LifecycleOwner, editText: TextView, keyboardClass: Class<out Keyboard>, next: View?): Binding =
        bindKeyboard(owner, editText, keyboardClass, next)

    /** Binds a keyboard to a field of a dialog. */
    fun bindDialogKeyboard(owner: LifecycleOwner, editText: TextView, keyboardClass: Class<out Keyboard>, inDialog: Boolean): Binding =
        bindKeyboard(owner, editText, keyboardClass)

    /**
     * A keyboard of keyboardClass for editText: made for the field, or (a keyboard of the input framework,
     * IHXKeyboard) made, then connected to the field on the page owner.
     */
    private fun newKeyboard(keyboardClass: Class<out Keyboard>, editText: TextView, owner: LifecycleOwner): Keyboard {
        // First choice: a public constructor whose parameter list is exactly TextView; a
        // constructor taking a TextView subclass does not match.
        val forField = keyboardClass.constructors.firstOrNull { it.parameterTypes.contentEquals(arrayOf(TextView::class.java)) }
        if (forField != null) {
            return forField.newInstance(editText) as Keyboard
        }
        // Second choice: the InputManager from ServiceLocator creates the framework keyboard and
        // ties it to the owner's lifecycle.
        if (IHXKeyboard::class.java.isAssignableFrom(keyboardClass)) {
            // a keyboard of the input framework: its manager registers it on the field (shown with the focus)
            return ServiceLocator.get(InputManager::class.java)
                .register(owner, editText, keyboardClass.asSubclass(IHXKeyboard::class.java), null, null, null, true) as Keyboard
        }
        // Last choice: the public no-argument constructor; a class with none of these constructors
        // makes getConstructor throw NoSuchMethodException.
        return keyboardClass.getConstructor().newInstance()
    }

    /**
     * Hides the keyboard of the field that has the focus in a shown window (a field of a page gone, as
     * before a log-out, keeps its focus); false when no bound field has it.
     */
    fun hideCurrentKeyboard(): Boolean {
        // Only the first match in bind order is hidden, even if several fields match.
        val binding = bindings.firstOrNull { it.field.hasFocus() && it.field.isAttachedToWindow } ?: return false
        binding.keyboard.hide()
        // Listeners run after hide(), in the order they were added.
        binding.hideListeners.forEach { it.onAction(binding.keyboard) }
        return true
    }

    /** A field and its keyboard. */
    class Binding(internal val field: TextView, val keyboard: Keyboard) {
        /**
         * Listeners are stored under Keyboard; the cast in addOnHideListener is unchecked, so a
         * listener typed for a narrower T receives whatever keyboard this binding holds.
         */
        internal val hideListeners = ArrayList<ActionListener<Keyboard>>()

        /** Told when the keyboard is hidden. */
        @Suppress("UNCHECKED_CAST")
        fun <T : Keyboard> addOnHideListener(listener: ActionListener<T>): Binding {
            hideListeners.add(listener as ActionListener<Keyboard>)
            return this
        }

        /** The confirm key of the field: dressed by binder, its action runs binder. */
        fun setConfirmKeyBinder(binder: ItemListener): Binding {
            // Dresses the field's key once, as enabled, when the binder is set.
            binder.updateKeyState(field, true)
            // Replaces any earlier editor-action listener on the field; returning true consumes
            // every action id, and the connection passed on is always null.
            field.setOnEditorActionListener { v, _, _ ->
                binder.onEditorAction(v, keyboard, null)
                true
            }
            return this
        }
    }
}
