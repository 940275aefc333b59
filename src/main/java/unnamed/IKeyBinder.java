/*
 * Gives every key hook a default. A click goes through onClick to callOnKeyClick, which does
 * nothing unless overridden, while long click and setBehavior do nothing.
 */
package unnamed;

import android.view.View;

/**
 * What a key of an input-framework keyboard does (com.evtanix.input.keyboard.IKeyBinder): a click runs
 * callOnKeyClick on the keyboard and its field's connection; its look follows the keyboard's shift.
 */
public interface IKeyBinder {

    default void callOnKeyClick(View keyView, IHXKeyboard hxKeyboard, IHXInputConnection inputConnection) {
    }

    default void onClick(View keyView, IHXKeyboard hxKeyboard, IHXInputConnection inputConnection) {
        callOnKeyClick(keyView, hxKeyboard, inputConnection);
    }

    default void onLongClick(View keyView, IHXKeyboard hxKeyboard, IHXInputConnection inputConnection) {
    }

    default void setSelectedState(View keyView, boolean selected) {
        // Sets the selected flag on the key view itself, so the view's selected drawable states
        // follow the shift.
        keyView.setSelected(selected);
    }

    default void setBehavior(IBehavior behavior) {
    }
}
