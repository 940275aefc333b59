/*
 * Drives the platform input method for one connected text field and passes its state on to
 * listeners. connect stores the field weakly. show focuses the field, asks InputMethodManager to
 * show the soft input and reports a show. hide asks it to hide and reports a hide only if a show
 * was reported before. Only these two calls set the showing flag, never the input method itself,
 * so isShowing reflects what was asked rather than what the system did.
 */
package com.evtanix.input.keyboard;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import androidx.lifecycle.LifecycleOwner;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import unnamed.IHXSystemKeyboard;

/**
 * The system's own input method as a keyboard of the input framework (the Chinese input of the stock
 * search keyboard): it shows and hides the input method over its field; its listeners are told.
 */
public class HXSystemKeyboard implements IHXSystemKeyboard {

    /** Told when the system input method shows (with its height) or hides. */
    public interface OnSystemKeyboardEventListener {
        void onSystemKeyboardShow(int keyboardHeight);

        void onSystemKeyboardHide();
    }

    /**
     * Each listener is kept once: add ignores one already in the list, compared by equals.
     */
    private final List<OnSystemKeyboardEventListener> listeners = new ArrayList<>();
    /**
     * Held weakly so this keyboard does not keep a field alive. It starts empty, so calls made
     * before connect, or after the field is collected, skip the field's part.
     */
    private WeakReference<TextView> field = new WeakReference<>(null);
    private boolean showing;

    public void addSystemKeyboardEventListener(OnSystemKeyboardEventListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeSystemKeyboardEventListener(OnSystemKeyboardEventListener listener) {
        listeners.remove(listener);
    }

    @Override
    public void setConfirmKeyOptions(int options) {
        TextView textView = field.get();
        if (textView != null) {
            textView.setImeOptions(options);
        }
    }

    @Override
    public void onAttach(Context context) {
    }

    @Override
    public void connect(TextView textView, LifecycleOwner lifecycleOwner) {
        field = new WeakReference<>(textView);
    }

    @Override
    public void show() {
        TextView textView = field.get();
        if (textView == null) {
            return;
        }
        // Focus comes first so the input method has a focused view to serve.
        textView.requestFocus();
        InputMethodManager imm = (InputMethodManager) textView.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(textView, 0);
        }
        showing = true;
        // Iterates a copy so a listener may add or remove listeners inside its callback without a
        // ConcurrentModificationException; the height reported here is always 0.
        for (OnSystemKeyboardEventListener listener : new ArrayList<>(listeners)) {
            listener.onSystemKeyboardShow(0);
        }
    }

    @Override
    public void hide(HidePath path, boolean immediately) {
        TextView textView = field.get();
        if (textView != null) {
            InputMethodManager imm = (InputMethodManager) textView.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.hideSoftInputFromWindow(textView.getWindowToken(), 0);
            }
        }
        // Repeated hides notify once, because after the first one showing is false.
        if (showing) {
            showing = false;
            for (OnSystemKeyboardEventListener listener : new ArrayList<>(listeners)) {
                listener.onSystemKeyboardHide();
            }
        }
    }

    @Override
    public boolean isShowing() {
        return showing;
    }
}
