/*
 * getEditorView defaults to getTextView. Implementations therefore supply only the field and its
 * lifecycle owner, and callers may ask for either view.
 */
package unnamed;

import android.widget.TextView;

import androidx.lifecycle.LifecycleOwner;

/** The field a keyboard types into, with the page that owns it (com.evtanix.input.inputmethod.IHXInputConnection). */
public interface IHXInputConnection {

    TextView getTextView();

    LifecycleOwner getLifecycleOwner();

    default TextView getEditorView() {
        return getTextView();
    }
}
