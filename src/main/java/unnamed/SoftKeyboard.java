package unnamed;

import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * A soft keyboard bound to one text view by the KeyboardManager. The system input method stands
 * in for the keyboard's own keys: its action key is the confirm key, which runs the confirm key
 * binder (the text view's IME action), and leaving the field hides the keyboard.
 */
public class SoftKeyboard implements Keyboard {
    private TextView textView;
    private TextView nextView;
    private ItemListener confirmKeyBinder;
    private final List<ActionListener<Keyboard>> hideListeners = new ArrayList<>();

    /** Binds the keyboard to textView; its confirm key moves on to nextView unless a binder is set. */
    void attach(TextView textView, TextView nextView) {
        this.textView = textView;
        this.nextView = nextView;
        textView.setImeOptions(nextView != null ? EditorInfo.IME_ACTION_NEXT : EditorInfo.IME_ACTION_DONE);
        textView.setOnEditorActionListener((v, actionId, event) -> {
            pressConfirmKey();
            return true;
        });
    }

    public TextView getTextView() {
        return textView;
    }

    /** The confirm key: its binder runs (by default focus moves to the next field). */
    public void pressConfirmKey() {
        ItemListener binder = confirmKeyBinder != null ? confirmKeyBinder : new PlainKeyBinderChain();
        binder.onEditorAction(textView, this, new FilterableInputConnection(textView, nextView));
    }

    public void setConfirmKeyBinder(ItemListener binder) {
        this.confirmKeyBinder = binder;
    }

    public void addOnHideListener(ActionListener<Keyboard> listener) {
        hideListeners.add(listener);
    }

    @Override
    public void hide() {
        if (textView != null) {
            View focused = textView.findFocus();
            if (focused != null) {
                focused.clearFocus();
            }
        }
        for (ActionListener<Keyboard> listener : new ArrayList<>(hideListeners)) {
            listener.onAction(this);
        }
    }
}
