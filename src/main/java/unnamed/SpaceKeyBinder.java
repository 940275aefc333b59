/*
 * Passes a one-space string to TextKeyBinder.replaceSelection over the key's input connection.
 */
package unnamed;

import android.view.View;

/** The space key: types a space. */
public class SpaceKeyBinder implements IKeyBinder {
    @Override
    public void callOnKeyClick(View keyView, IHXKeyboard hxKeyboard, IHXInputConnection inputConnection) {
        TextKeyBinder.replaceSelection(inputConnection, " ");
    }
}
