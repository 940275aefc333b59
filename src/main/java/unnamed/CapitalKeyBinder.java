/*
 * Each click flips the keyboard's shift state, leaving the key view and input connection
 * untouched, so nothing is typed.
 */
package unnamed;

import android.view.View;

/** The shift key: switches the keyboard between small and capital letters. */
public class CapitalKeyBinder implements IKeyBinder {
    @Override
    public void callOnKeyClick(View keyView, IHXKeyboard hxKeyboard, IHXInputConnection inputConnection) {
        hxKeyboard.setShift(!hxKeyboard.isShift());
    }
}
