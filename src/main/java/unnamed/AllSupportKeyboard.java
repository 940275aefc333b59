/*
 * A Keyboard bound to one text field, whose hide asks the system input method to close the soft
 * keyboard of that field's window.
 */
package unnamed;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

/**
 * The keyboard for letters, digits and signs over one field. The app's own keyboard views are not
 * in this part: the field's input is the system input method, which hide() closes.
 */
public class AllSupportKeyboard implements Keyboard {

    private final TextView field;

    public AllSupportKeyboard(TextView field) {
        this.field = field;
    }

    @Override
    public void hide() {
        InputMethodManager imm = (InputMethodManager) field.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // A null input method service leaves the keyboard as it is instead of throwing.
        if (imm != null) {
            // Flag 0 hides the keyboard however it was shown.
            imm.hideSoftInputFromWindow(field.getWindowToken(), 0);
        }
    }
}
