/*
 * callOnKeyClick decides what to type and hands it to replaceSelection, which edits the field's
 * Editable in place.
 */
package unnamed;

import android.text.Editable;
import android.text.Selection;
import android.view.View;
import android.widget.TextView;

import kotlin.jvm.internal.DefaultConstructorMarker;

/** A key that types a text into the field: its given text, or else the key's own. */
public class TextKeyBinder implements IKeyBinder {
    private final String text;

    public TextKeyBinder(String text) {
        this.text = text;
    }

    /** With bit 1 of mask the text is left out (the key's own). */
    public TextKeyBinder(String text, int mask, DefaultConstructorMarker marker) {
        // Example: mask 1 passes null, so the key's label is typed; mask 0 keeps the text.
        this((mask & 1) != 0 ? null : text);
    }

    @Override
    public void callOnKeyClick(View keyView, IHXKeyboard hxKeyboard, IHXInputConnection inputConnection) {
        // A key that is not a TextView and has no given text types nothing.
        CharSequence typed = text != null ? text : keyView instanceof TextView ? ((TextView) keyView).getText() : null;
        if (typed != null) {
            replaceSelection(inputConnection, typed);
        }
    }

    /** Puts typed in place of the field's selection (at its cursor); false without an editable field. */
    static boolean replaceSelection(IHXInputConnection inputConnection, CharSequence typed) {
        TextView field = inputConnection != null ? inputConnection.getTextView() : null;
        if (field == null || !(field.getText() instanceof Editable)) {
            return false;
        }
        Editable editable = (Editable) field.getText();
        // Taking min and max orders a backwards selection: start 5 and end 2 give the range 2 to
        // 5, which is replaced.
        int start = Math.max(0, Math.min(Selection.getSelectionStart(editable), Selection.getSelectionEnd(editable)));
        int end = Math.max(Selection.getSelectionStart(editable), Selection.getSelectionEnd(editable));
        // With no cursor both ends are -1, so end is negative and the text is appended at the end
        // of the field.
        if (end < 0) {
            start = end = editable.length();
        }
        editable.replace(start, end, typed);
        return true;
    }
}
