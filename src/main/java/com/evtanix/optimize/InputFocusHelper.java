/*
 * Binds to one EditText, sets its input type from the keyboard kind, and tracks whether the
 * keyboard is up through a showing flag. Focus changes, show and hide all write that flag. The
 * many public names are aliases of bind, show, hide, clearInputFocus and release. Because the flag
 * is set from focus and from calls made here, never by the input method itself, it can differ from
 * what is actually on screen.
 */
package com.evtanix.optimize;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/**
 * Shows the keyboard of one kind (see {@link InputField}: 0 stock code, 1 and 2 money or price,
 * 3 and 4 amount) for one edit box of a page, and tells whether it is up. The pages use several
 * names for binding, showing and hiding; all act on the same state.
 */
public class InputFocusHelper {

    private final Context context;
    /**
     * The kind is fixed for the helper's life; binding another box applies the same kind to it.
     */
    private final int keyboardType;
    private EditText editText;
    private Object container;
    /**
     * True after the box gains focus or show runs; false after it loses focus or hide runs.
     */
    private boolean showing;

    public InputFocusHelper(Context context, int keyboardType) {
        this.context = context;
        this.keyboardType = keyboardType;
    }

    public int getKeyboardType() {
        return keyboardType;
    }

    // ---- binding

    public void bindEditText(EditText edit) {
        // The field is set before the null check, so binding null detaches the helper from its
        // earlier box and isAttached turns false.
        this.editText = edit;
        if (edit == null) {
            return;
        }
        edit.setInputType(InputField.inputTypeOf(keyboardType));
        // The existing listener is wrapped rather than replaced, so the page's own focus handling
        // still runs after the flag is updated.
        final View.OnFocusChangeListener previous = edit.getOnFocusChangeListener();
        edit.setOnFocusChangeListener((v, hasFocus) -> {
            // The flag follows focus, so a box that loses focus counts as hidden without hide
            // being called.
            showing = hasFocus;
            if (previous != null) {
                previous.onFocusChange(v, hasFocus);
            }
        });
    }

    public void attach(EditText edit) {
        bindEditText(edit);
    }

    public void attachEditText(EditText edit) {
        bindEditText(edit);
    }

    public void attachView(EditText edit) {
        bindEditText(edit);
    }

    public void bindInput(EditText edit) {
        bindEditText(edit);
    }

    public void bindView(EditText edit) {
        bindEditText(edit);
    }

    public void setEditText(EditText edit) {
        bindEditText(edit);
    }

    /** The page the helper works in. */
    public void setContainer(Object container) {
        this.container = container;
    }

    /** The page the helper works in (as setContainer), as the margin order page hands itself. */
    public void setListener(PageComponentContainer container) {
        setContainer(container);
    }

    public void setKeyboardListener(PageComponentContainer container) {
        setContainer(container);
    }

    public EditText getEditText() {
        return editText;
    }

    /** Shows the input's keyboard; its keys go to the handler's page through the input's own listeners. */
    /** As showPanel (the options trade page's name). */
    public void showKeyboard(boolean requestFocus, Context ctx, KeyboardActionListener listener) {
        showPanel(requestFocus, ctx, listener);
    }

    /**
     * Always goes through show, so a panel and a plain keyboard request behave the same.
     */
    public void showPanel(boolean requestFocus, Context ctx, InputHandler handler) {
        show(requestFocus, ctx);
    }

    public boolean isAttached() {
        // Attached means a box is bound, not that its keyboard is shown.
        return editText != null;
    }

    public boolean isKeyboardManaged() {
        return isAttached();
    }

    public boolean useCustomKeyboard() {
        return isAttached();
    }

    // ---- showing

    /** Focuses the edit box and shows its keyboard. */
    public void show(boolean requestFocus, Context ctx) {
        // Does nothing when no box is bound; the flag stays as it was.
        if (editText == null) {
            return;
        }
        // Without requestFocus the box must already hold focus, since the input method shows a
        // keyboard only for the focused view.
        if (requestFocus) {
            editText.requestFocus();
        }
        InputMethodManager imm = imm(ctx);
        if (imm != null) {
            imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
        }
        // Set even when no input method service was found or the request was declined.
        showing = true;
    }

    public void showKeyboard(boolean requestFocus, Context ctx) {
        show(requestFocus, ctx);
    }

    public boolean isShowing() {
        return showing;
    }

    public boolean isKeyboardShowing() {
        return showing;
    }

    public boolean isPanelShown() {
        return showing;
    }

    public boolean isActive() {
        return showing;
    }

    /** Hides the keyboard; true when it was up. */
    public boolean hide() {
        // The result is the earlier flag: calling hide twice returns true, then false.
        boolean wasShowing = showing;
        showing = false;
        if (editText != null) {
            // Uses the helper's own context, while show prefers the context it is passed.
            InputMethodManager imm = imm(context);
            if (imm != null) {
                imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
            }
        }
        return wasShowing;
    }

    public boolean hideKeyboard() {
        return hide();
    }

    public boolean hideSoftInput() {
        return hide();
    }

    public boolean dismiss() {
        return hide();
    }

    public boolean dismissKeyboard() {
        return hide();
    }

    public boolean dismissPanel() {
        return hide();
    }

    /** Hides the keyboard and takes the focus from the edit box. */
    public void clearInputFocus() {
        // Hide runs first; clearing focus then fires the focus wrapper, which writes false again
        // and runs the page's listener.
        hide();
        if (editText != null) {
            editText.clearFocus();
        }
    }

    public void clear() {
        clearInputFocus();
    }

    public void reset() {
        clearInputFocus();
    }

    /** Hides the keyboard and lets go of the edit box. */
    public void release() {
        hide();
        // After release, show does nothing until a box is bound again.
        editText = null;
        container = null;
    }

    public void destroy() {
        release();
    }

    private InputMethodManager imm(Context ctx) {
        // The passed context wins and null falls back to the constructor's; if both are null the
        // result is null and callers skip the input method.
        Context c = ctx != null ? ctx : context;
        return c == null ? null : (InputMethodManager) c.getSystemService(Context.INPUT_METHOD_SERVICE);
    }
}
