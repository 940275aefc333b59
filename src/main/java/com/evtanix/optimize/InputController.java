/*
 * Keeps a page's InputFields and wraps each view's focus listener to track the focused field and
 * notify the show and popup listeners. It hides the system keyboard through InputMethodManager.
 * Once an event listener is set, it is wired as the key and editor-action listener on every kept
 * view, including views added later. Most public methods are aliases of a few operations. pause
 * stops focus tracking without removing any listener, and release drops every field.
 */
package com.evtanix.optimize;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the inputs of one trading form ({@link InputField}s), follows which one has the focus and
 * shows or hides the keyboard for it. The pages call the same operations under several names.
 */
public class InputController {

    /**
     * Used only to reach the input method service.
     */
    private final Context context;
    private final List<InputField> fields = new ArrayList<>();
    /**
     * The field last seen with focus; it stays set after focus moves elsewhere until
     * getCurrentView scans again or clear or release resets it.
     */
    private InputField current;
    /**
     * While true, gaining focus neither updates current nor notifies the popup and show listeners;
     * the previous and state listeners still run.
     */
    private boolean paused;
    private InputEventListener eventListener;
    private View.OnFocusChangeListener stateListener;
    private KeyboardShowListener showListener;
    private KeyboardHideListener hideListener;
    private PopupStateListener popupListener;

    public InputController(Context context) {
        this.context = context;
    }

    // ---- inputs

    public void addInputField(final InputField field) {
        // Null fields and fields already kept are ignored, so adding a field twice never wraps its
        // focus listener twice.
        if (field == null || fields.contains(field)) {
            return;
        }
        fields.add(field);
        View view = field.getView();
        if (view != null) {
            // The view's existing focus listener is captured and still called, so a page listener
            // set earlier keeps working. A listener set on the view afterwards replaces this
            // wrapper, and tracking of that field stops.
            final View.OnFocusChangeListener previous = view.getOnFocusChangeListener();
            view.setOnFocusChangeListener((v, hasFocus) -> {
                // On gaining focus the order is: current, the popup listener, the show listener,
                // the previous listener, then the state listener. On losing focus only the
                // previous and state listeners run.
                if (hasFocus && !paused) {
                    current = field;
                    if (popupListener != null) {
                        popupListener.onShow();
                    }
                    if (showListener != null) {
                        showListener.onShow(v);
                    }
                }
                if (previous != null) {
                    previous.onFocusChange(v, hasFocus);
                }
                if (stateListener != null) {
                    stateListener.onFocusChange(v, hasFocus);
                }
            });
            // If an event listener is already set, the view is wired now; otherwise
            // setEventListener wires it later.
            if (eventListener != null) {
                listenTo(view);
            }
        }
    }

    public void addField(InputField field) {
        addInputField(field);
    }

    /** Told when an input takes the focus (its keyboard comes up). */
    public void setKeyboardShowListener(KeyboardShowListener listener) {
        showListener = listener;
    }

    /** Told, with the input's keyboard kind, when the keyboard is hidden from an input. */
    public void setKeyboardHideListener(KeyboardHideListener listener) {
        hideListener = listener;
    }

    /** Told when the keyboard comes up or goes (the structured-fund panel moves its container). */
    public void setPopupStateListener(PopupStateListener listener) {
        popupListener = listener;
    }

    /** Hears the inputs' keys and IME actions. */
    /** As {@link #setEventListener} (the HK vote declaration page's name). */
    public void setListener(InputEventListener listener) {
        setEventListener(listener);
    }

    public void setInputEventListener(InputEventListener listener) {
        setEventListener(listener);
    }

    /** As {@link #addInputField} and {@link #setEventListener} (the batch order page's names). */
    public void addListener(InputField field) {
        addInputField(field);
    }

    public void addListener(InputEventListener listener) {
        setEventListener(listener);
    }

    /** The page's part in the app's own keyboard (its quick-amount keys); that keyboard is not in this part. */
    public void setInputControllerCallback(InputControllerCallback callback) {
    }

    /**
     * Rewires every kept view. The lambdas read the field when they are called, so the newest
     * listener takes over even on views wired earlier.
     */
    public void setEventListener(InputEventListener listener) {
        eventListener = listener;
        for (InputField field : fields) {
            if (field.getView() != null) {
                listenTo(field.getView());
            }
        }
    }

    private void listenTo(View view) {
        // Replaces any key listener the view had; the listener's return value decides whether the
        // key is consumed.
        view.setOnKeyListener((v, keyCode, event) -> eventListener.onKey(v, keyCode, event));
        if (view instanceof TextView) {
            ((TextView) view).setOnEditorActionListener((v, actionId, event) -> {
                // Always returns true, so every editor action is treated as handled and the IME's
                // default action for it does not run.
                eventListener.onImeAction(actionId, v);
                return true;
            });
        }
    }

    /** As {@link #setEventListener} and {@link #setStateListener} (the margin pre-set order form's names). */
    public void setInputChangeListener(InputEventListener listener) {
        setEventListener(listener);
    }

    public void setInputFocusListener(View.OnFocusChangeListener listener) {
        setStateListener(listener);
    }

    /** As {@link #setStateListener}: the vote password page's keyboard listener. */
    public void setKeyboardListener(View.OnFocusChangeListener listener) {
        setStateListener(listener);
    }

    /** Hears an input taking or losing the focus, that is the keyboard turning to it or away. */
    public void setStateListener(View.OnFocusChangeListener listener) {
        stateListener = listener;
    }

    /**
     * A linear search by identity; returns null when the view is not kept here.
     */
    public InputField getInputField(View view) {
        for (InputField field : fields) {
            if (field.getView() == view) {
                return field;
            }
        }
        return null;
    }

    public InputField findField(View view) {
        return getInputField(view);
    }

    /** The input that has (or last had) the focus, or null. */
    public View getCurrentView() {
        // The scan lets a field that took focus while paused, or by some other route, still become
        // current. If no kept view has focus, current keeps the last one.
        for (InputField field : fields) {
            View view = field.getView();
            if (view != null && view.hasFocus()) {
                current = field;
            }
        }
        return current == null ? null : current.getView();
    }

    public View getFocusedView() {
        return getCurrentView();
    }

    // ---- keyboard

    /** True while the keyboard is up for one of the inputs. */
    public boolean isActive() {
        // current can point to a field that has since lost focus, so this also checks focus now:
        // once focus has left, this returns false although getCurrentView is still non-null.
        View view = getCurrentView();
        return view != null && view.hasFocus();
    }

    public boolean isAvailable() {
        return isActive();
    }

    public boolean isValid() {
        return isActive();
    }

    /** Hides the keyboard; true when it was shown. */
    public boolean hideKeyboard() {
        View view = getCurrentView();
        if (view == null) {
            return false;
        }
        // The result reflects focus before it is cleared; the keyboard is hidden either way.
        boolean shown = view.hasFocus();
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
        // Clearing focus fires the wrapped focus listener with hasFocus false, so the previous and
        // state listeners hear the loss before the popup and hide listeners run.
        view.clearFocus();
        if (popupListener != null) {
            popupListener.onHide();
        }
        // The hide listener gets the field's keyboard kind, so a page can tell a code box (0) from
        // a price box (1 or 2).
        if (hideListener != null && current != null) {
            hideListener.onHide(current.getKeyboardType(), view);
        }
        return shown;
    }

    public boolean hideSoftKeyboard() {
        return hideKeyboard();
    }

    public boolean dismiss() {
        return hideKeyboard();
    }

    public boolean hide() {
        return hideKeyboard();
    }

    /** Height the keyboard takes from the page; the system keyboard resizes the window itself. */
    public int getKeyboardHeight() {
        return 0;
    }

    // ---- page life

    /** Stops following the inputs (e.g. while the page fills them itself). */
    public void pause() {
        paused = true;
    }

    public void resume() {
        paused = false;
    }

    /** Forgets the focused input. */
    public void clear() {
        // Also ends a pause; the fields and listeners stay in place.
        current = null;
        paused = false;
    }

    public void onSubmit() {
        hideKeyboard();
    }

    public void onBackground() {
        hideKeyboard();
    }

    public void onPageBackground() {
        onBackground();
    }

    /** Hides the keyboard and lets go of the inputs. */
    public void release() {
        // The keyboard is hidden first, because hideKeyboard finds the view through the kept
        // fields; after the clear, nothing is left to find.
        hideKeyboard();
        fields.clear();
        current = null;
    }

    public void onRemove() {
        release();
    }
}
