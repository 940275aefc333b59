package unnamed;

import android.view.View;
import android.widget.TextView;

/** Shows its text on the key (the confirm key's label). */
public class TextKeyBinder2 extends PlainKeyBinderChain {
    private final CharSequence text;

    public TextKeyBinder2(CharSequence text) {
        this.text = text;
    }

    public CharSequence getText() {
        return text;
    }

    @Override public void onEditorAction(View v, Keyboard window, FilterableInputConnection connection) {
    }

    @Override public void updateKeyState(View v, boolean enabled) {
        super.updateKeyState(v, enabled);
        if (v instanceof TextView) {
            ((TextView) v).setText(text);
        }
    }
}
