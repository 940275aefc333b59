/*
 * Binds a key whose click hides its keyboard, passing the key as the hide path and not hiding
 * immediately.
 */
package unnamed;

import android.view.View;

import com.evtanix.input.keyboard.HidePath;

/** The hide key: hides the keyboard. */
public class HideKeyBinder implements IKeyBinder {
    @Override
    public void callOnKeyClick(View keyView, IHXKeyboard hxKeyboard, IHXInputConnection inputConnection) {
        hxKeyboard.hide(HidePath.KEY, false);
    }
}
