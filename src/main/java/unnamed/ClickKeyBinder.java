package unnamed;

import android.view.View;

/** Runs its click listener when the key is pressed. */
public class ClickKeyBinder extends PlainKeyBinderChain {
    private final View.OnClickListener listener;

    public ClickKeyBinder(View.OnClickListener listener) {
        this.listener = listener;
    }

    @Override public void onEditorAction(View v, Keyboard window, FilterableInputConnection connection) {
        listener.onClick(v);
    }
}
