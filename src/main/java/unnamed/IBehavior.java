/*
 * Declares three key hooks: a click and a long click, each given the keyboard and its field's
 * connection, and a focus change. DefaultImpls holds static do-nothing forms of all three that
 * take the behaviour as their first argument. Implementations that leave a hook empty can delegate
 * to them.
 */
package unnamed;

import android.view.View;

/** A behaviour that a key binder runs on its key's click (com.evtanix.input.keyboard.behavior.IBehavior). */
public interface IBehavior {

    void callOnKeyClick(View view, IHXKeyboard hxKeyboard, IHXInputConnection inputConnection);

    void onFocusChanged(View view, boolean hasFocus);

    void callOnKeyLongClick(View view, IHXKeyboard hxKeyboard, IHXInputConnection inputConnection);

    /** What a behaviour does besides its own: nothing. */
    final class DefaultImpls {
        private DefaultImpls() {
        }

        public static void callOnKeyClick(IBehavior behavior, View view, IHXKeyboard hxKeyboard, IHXInputConnection inputConnection) {
        }

        public static void onFocusChanged(IBehavior behavior, View view, boolean hasFocus) {
        }

        public static void callOnKeyLongClick(IBehavior behavior, View view, IHXKeyboard hxKeyboard, IHXInputConnection inputConnection) {
        }
    }
}
