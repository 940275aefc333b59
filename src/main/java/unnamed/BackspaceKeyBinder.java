/*
 * Edits the connected TextView's Editable in place on a click, and clears the field on a long
 * click. Both do nothing without a connection or a text view.
 */
package unnamed;

import android.text.Editable;
import android.text.Selection;
import android.view.View;
import android.widget.TextView;

/** The backspace key: deletes the selection, else the character before the cursor; a long press clears the field. */
public class BackspaceKeyBinder implements IKeyBinder {
    @Override
    public void callOnKeyClick(View keyView, IHXKeyboard hxKeyboard, IHXInputConnection inputConnection) {
        TextView field = inputConnection != null ? inputConnection.getTextView() : null;
        if (field == null || !(field.getText() instanceof Editable)) {
            return;
        }
        Editable editable = (Editable) field.getText();
        // min and max order the range whichever way the selection was dragged.
        int start = Math.min(Selection.getSelectionStart(editable), Selection.getSelectionEnd(editable));
        int end = Math.max(Selection.getSelectionStart(editable), Selection.getSelectionEnd(editable));
        // With no selection (offsets of -1), the cursor is taken to be at the end of the text.
        if (end < 0) {
            start = end = editable.length();
        }
        // A bare cursor deletes the one character before it: with the cursor at 4, characters 3 to
        // 4 are deleted; at 0, nothing is deleted.
        if (start == end && start > 0) {
            start--;
        }
        if (start < end) {
            editable.delete(start, end);
        }
    }

    @Override
    public void onLongClick(View keyView, IHXKeyboard hxKeyboard, IHXInputConnection inputConnection) {
        TextView field = inputConnection != null ? inputConnection.getTextView() : null;
        if (field != null) {
            field.setText(null);
        }
    }
}
