package unnamed;

import android.view.View;

/**
 * A key binder of the soft keyboards: what a key (the confirm key) does when pressed, and how it
 * shows.
 */
public interface ItemListener {

    /** The key was pressed on window, typing into connection's text view. */
    void onEditorAction(View v, Keyboard window, FilterableInputConnection connection);

    /** True when the binder took the press itself. */
    boolean handleKeyPress(View v, Keyboard window, FilterableInputConnection connection);

    /** The key's view, enabled or not. */
    void updateKeyState(View v, boolean enabled);

    KeyEventWrapper convertKeyEvent(KeyEventWrapper keyEventWrapper);
}
