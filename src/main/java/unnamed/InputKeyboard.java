/*
 * Ties a page's EditText fields to the system soft keyboard and funnels their events to whichever
 * listener style the page uses. addEditText registers each field and hooks one global focus
 * listener, which drives onFocusChanged. That method shows the keyboard for a registered field or
 * hides it otherwise, tracking shownView and shownPosition. The wrapper classes and setters adapt
 * older callback names onto a few slots: keyboardListener, imeActionListener and actionListener.
 * Setting a slot replaces whatever an earlier setter put there. The lifecycle calls all end in
 * hide.
 */
package unnamed;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import java.util.ArrayList;
import java.util.List;

/**
 * The input keyboard of a form page. The page hands it its edit fields (EditTextHolder); when one
 * of them takes the focus it shows the soft keyboard for it and tells the OnKeyboardListener, and
 * when the focus leaves the fields (or hide() is called) it hides the keyboard and tells the
 * listener again. Each field's IME action goes to the OnImeActionListener. Focus is watched through
 * the window's global focus listener, so the fields keep their own focus listeners.
 */
public class InputKeyboard {

    /** A field of the page and the keyboard type it takes. */
    public static class EditTextHolder {
        final EditText editText;
        final int keyboardType;
        boolean first;

        public EditTextHolder(EditText editText, int keyboardType) {
            this.editText = editText;
            this.keyboardType = keyboardType;
        }

        /** The first field of the form. */
        public void setFirst(boolean first) {
            this.first = first;
        }
    }

    /** A field bound to the keyboard (the trade pages' name for {@link EditTextHolder}). */
    public static class Binding extends EditTextHolder {
        public Binding(EditText editText, int keyboardType) {
            super(editText, keyboardType);
        }
    }

    /** A field bound to the keyboard (the cash-product page's name for {@link Binding}). */
    public static class EditBinding extends Binding {
        public EditBinding(EditText editText, int keyboardType) {
            super(editText, keyboardType);
        }
    }

    /** A field and its keyboard type (the redemption page's name for {@link EditTextHolder}). */
    public static class FieldConfig extends EditTextHolder {
        public FieldConfig(EditText editText, int keyboardType) {
            super(editText, keyboardType);
        }
    }

    public void addFieldConfig(FieldConfig config) {
        addEditText(config);
    }

    /** The field events as {@link KeyboardEvents.Listener} takes them. */
    public void setOnFieldListener(final KeyboardEvents.Listener listener) {
        // Replaces any keyboard listener set earlier, since all of these setters share the one
        // keyboardListener slot.
        setOnKeyboardListener(new KeyboardManager.OnKeyboardListener() {
            @Override
            public void onShow(int position, View view) {
                listener.onFieldShow(position, view);
            }

            @Override
            public void onHide(int position, View view) {
                listener.onFieldHide(position, view);
            }
        });
    }

    /** As {@link #getScrollDistance}. */
    public int findOffset(View anchor, View focused) {
        return getScrollDistance(anchor, focused);
    }

    /** The first of its fields still in a window, or null when none is (the keyboard is to be made again). */
    public View getCurrentView() {
        // Holders keep registration order, so the earliest registered field that is still attached
        // wins.
        for (EditTextHolder holder : holders) {
            if (holder.editText.isAttachedToWindow()) {
                return holder.editText;
            }
        }
        return null;
    }

    /** Hides the keyboard (as {@link #hide}). */
    public void release() {
        hide();
    }

    /** Told of the confirm key (the field's IME action) with its code and the field. */
    public interface OnConfirmListener {
        void onConfirm(int keyCode, View view);
    }

    public void bindEdit(EditBinding binding) {
        addBinding(binding);
    }

    /** The confirm key of the bound fields goes to the listener. */
    public void setOnConfirmListener(final OnConfirmListener listener) {
        // Every IME action, whatever its actionId, is reported as KEY_CONFIRM; this replaces any
        // IME listener set before, including the one setActionListener installs.
        setOnImeActionListener((actionId, v) -> listener.onConfirm(KEY_CONFIRM, v));
    }

    /** Hides the keyboard; whether it was shown. */
    public boolean hideKeyboard() {
        // Read before hide, because hide clears shownView.
        boolean shown = shownView != null;
        hide();
        return shown;
    }

    /** A field and its keyboard type (the HK Stock Connect trade page's name for {@link EditTextHolder}). */
    public static class EditTarget extends EditTextHolder {
        public EditTarget(EditText editText, int keyboardType) {
            super(editText, keyboardType);
        }
    }

    public void addEditTarget(EditTarget target) {
        addEditText(target);
    }

    /** Hears the keyboard show for, and hide from, a field (the older transfer view's name for the keyboard listener). */
    public void setVisibilityListener(KeyboardCallbacks.VisibilityListener listener) {
        setOnKeyboardListener(listener);
    }

    /** What the older transfer view hears: a field's focus and the confirm key ({@link #KEY_CONFIRM}) with the field. */
    public abstract static class KeyActionListener implements ActionListener {
        public void onFocusChanged(View v, boolean hasFocus) {
        }

        public abstract void onKeyAction(int primaryCode, View focusView);

        @Override
        public void onFocusChange(View editText, boolean gainFlag) {
            // Forwards ActionListener's calls to the older names, so subclasses only need to
            // override onFocusChanged and onKeyAction.
            onFocusChanged(editText, gainFlag);
        }

        @Override
        public void onAction(int actionId, View editText) {
            onKeyAction(actionId, editText);
        }
    }

    public void setKeyActionListener(KeyActionListener listener) {
        setActionListener(listener);
    }

    /** The field events as {@link ViewCallbacks.ScrollListener} takes them (shown, hidden). */
    public void setScrollListener(final ViewCallbacks.ScrollListener listener) {
        setOnKeyboardListener(new KeyboardManager.OnKeyboardListener() {
            @Override
            public void onShow(int position, View view) {
                listener.onKeyboardShown(position, view);
            }

            @Override
            public void onHide(int position, View view) {
                listener.onKeyboardHidden(position, view);
            }
        });
    }

    /** The field the keyboard is shown for, or null. */
    public View getFocusedView() {
        return shownView;
    }

    /** The page went to the background, or was removed: the keyboard goes with it. */
    public void onPause() {
        hide();
    }

    public void onDestroy() {
        hide();
    }

    /** The page went to the background or was removed: the keyboard goes with it. */
    public void onPageBackground() {
        hide();
    }

    public void onPageRemove() {
        hide();
    }

    /** The code of the keyboard's confirm key, which a field's IME action stands for. */
    public static final int KEY_CONFIRM = -101;

    /**
     * What a trade page hears from its keyboard: the confirm key (onAction with {@link #KEY_CONFIRM}),
     * a key (the back key), a share key (onNumber), a field's focus and a tap on a field.
     */
    public interface ActionListener {
        /**
         * The default forwards to the HK page's name, so a listener can implement either onAction
         * or onImeActionKey.
         */
        default void onAction(int actionId, View editText) {
            onImeActionKey(actionId, editText);
        }

        default boolean onKey(View v, int code, android.view.KeyEvent event) {
            // Returning false lets the key go on to the field's normal handling.
            return false;
        }

        default void onNumber(int keyCode, View editText, int[] request) {
            onRatioKey(keyCode, editText, request);
        }

        default void onFocusChange(View editText, boolean gainFlag) {
        }

        default void onClick(View v) {
        }

        /** The HK Stock Connect trade page's names of onNumber (a share key) and onAction (the confirm key). */
        default void onRatioKey(int ratio, View editText, int[] buttons) {
        }

        default void onImeActionKey(int action, View editText) {
        }
    }

    /** The colour and background of a key (-1: the keyboard's own); the system input method draws its own keys. */
    public interface StyleProvider {
        int colorFor(int keyCode);

        int drawableFor(int keyCode);

        int defaultFor(int keyCode);
    }

    private ActionListener actionListener;
    private StyleProvider styleProvider;

    /** Binds the field: its IME action is the confirm key, its focus, back key and taps go to the listener. */
    public void addBinding(Binding binding) {
        // addEditText registers the field first and ignores a null holder itself; the check after
        // it keeps the key and click listeners off a missing field.
        addEditText(binding);
        if (binding == null || binding.editText == null) {
            return;
        }
        // This replaces the field's own key listener. The key is consumed only when an
        // actionListener exists and its onKey returns true.
        binding.editText.setOnKeyListener((v, code, event) -> actionListener != null && actionListener.onKey(v, code, event));
        // This replaces any click listener the field had, and it does nothing while no
        // actionListener is set.
        binding.editText.setOnClickListener(v -> {
            if (actionListener != null) {
                actionListener.onClick(v);
            }
        });
    }

    public void setActionListener(ActionListener listener) {
        this.actionListener = listener;
        // The lambda reads actionListener when it runs, so a later setActionListener(null)
        // silences it while the IME hook stays in place.
        setOnImeActionListener((actionId, v) -> {
            if (actionListener != null) {
                actionListener.onAction(KEY_CONFIRM, v);
            }
        });
    }

    public void setStyleProvider(StyleProvider styleProvider) {
        this.styleProvider = styleProvider;
    }

    public boolean isShowing() {
        return shownView != null;
    }

    /** Shows the keyboard for the focused field after delay ms, unless the focus has gone by then. */
    public void showDelayed(int delay) {
        // Only the first focused field is scheduled. The recheck after the delay drops the show if
        // the focus moved on in the meantime, and a field already shown is skipped by show.
        for (EditTextHolder holder : holders) {
            if (holder.editText.isFocused()) {
                EditText field = holder.editText;
                field.postDelayed(() -> {
                    if (field.isFocused()) {
                        onFocusChanged(field);
                    }
                }, delay);
                return;
            }
        }
    }

    /** Told of the IME action (next, done...) pressed in one of the fields. */
    public interface OnImeActionListener {
        void onImeAction(int actionId, View v);
    }

    private final Context context;
    private final List<EditTextHolder> holders = new ArrayList<>();
    private KeyboardManager.OnKeyboardListener keyboardListener;
    private OnImeActionListener imeActionListener;
    private boolean watchingFocus;
    private View shownView;
    /**
     * -1 while nothing is shown; hide resets it to -1.
     */
    private int shownPosition = -1;

    public InputKeyboard(Context context) {
        this.context = context;
    }

    /** Whether one of its fields is still in a window. */
    public boolean isAttached() {
        for (EditTextHolder holder : holders) {
            if (holder.editText.isAttachedToWindow()) {
                return true;
            }
        }
        return false;
    }

    public void setOnKeyboardListener(KeyboardManager.OnKeyboardListener listener) {
        this.keyboardListener = listener;
    }

    public void setOnImeActionListener(OnImeActionListener listener) {
        this.imeActionListener = listener;
    }

    public void addEditText(EditTextHolder holder) {
        // A null holder or field is ignored and never takes a position.
        if (holder == null || holder.editText == null) {
            return;
        }
        // The position given to listeners is this list's index, so fields are numbered in the
        // order they are added, starting at 0.
        holders.add(holder);
        holder.editText.setOnEditorActionListener((v, actionId, event) -> {
            // Returning false when no listener is set lets the field run its default IME action,
            // such as moving the focus on.
            if (imeActionListener == null) {
                return false;
            }
            imeActionListener.onImeAction(actionId, v);
            return true;
        });
        // Registered only on the first field's view tree and never removed, so focus changes in
        // another window's tree are not seen.
        if (!watchingFocus) {
            watchingFocus = true;
            holder.editText.getViewTreeObserver().addOnGlobalFocusChangeListener(
                    (oldFocus, newFocus) -> onFocusChanged(newFocus));
        }
        // A field that already has focus when added gets the keyboard now, since no focus change
        // will fire for it.
        if (holder.editText.isFocused()) {
            onFocusChanged(holder.editText);
        }
    }

    private int positionOf(View view) {
        for (int i = 0; i < holders.size(); i++) {
            // Compares by identity and returns the first match, so a field added twice keeps its
            // first position.
            if (holders.get(i).editText == view) {
                return i;
            }
        }
        return -1;
    }

    private void onFocusChanged(View newFocus) {
        int position = positionOf(newFocus);
        // Focus callbacks fire only when the focus moves to a different view. The previously shown
        // field gets false, and the new view gets true only if it is registered.
        if (actionListener != null && newFocus != shownView) {
            if (shownView != null) {
                actionListener.onFocusChange(shownView, false);
            }
            if (position >= 0) {
                actionListener.onFocusChange(newFocus, true);
            }
        }
        // Focus moving to an unregistered view, or to null, hides the keyboard.
        if (position >= 0) {
            show(position, newFocus);
        } else {
            hide();
        }
    }

    private void show(int position, View view) {
        // Guards against repeated shows and repeated onShow calls when focus events repeat for the
        // same field.
        if (view == shownView) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // SHOW_IMPLICIT is a request the system may decline, and shownView is set either way,
            // so isShowing reports the request rather than the screen.
            imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        }
        shownView = view;
        shownPosition = position;
        if (keyboardListener != null) {
            keyboardListener.onShow(position, view);
        }
    }

    /** Hides the keyboard when it is shown. */
    public void hide() {
        // The state is copied to locals and cleared before onHide runs, so a listener that calls
        // hide or show from onHide sees the keyboard as already hidden.
        View view = shownView;
        if (view == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
        int position = shownPosition;
        shownView = null;
        shownPosition = -1;
        if (keyboardListener != null) {
            keyboardListener.onHide(position, view);
        }
    }

    /**
     * How far anchor's bottom lies below the visible part of the window (the part the keyboard
     * leaves free); 0 or less when it is visible already.
     */
    public int getScrollDistance(View anchor, View focused) {
        // Measures anchor when it is given, otherwise the focused field.
        View target = anchor != null ? anchor : focused;
        if (target == null) {
            return 0;
        }
        Rect visible = new Rect();
        target.getWindowVisibleDisplayFrame(visible);
        int[] location = new int[2];
        target.getLocationInWindow(location);
        // The target's bottom in window coordinates minus the visible frame's bottom. For example,
        // a view at y 1500 that is 100 tall, with the frame's bottom at 1200, gives 400, the
        // scroll that brings its bottom into view.
        return location[1] + target.getHeight() - visible.bottom;
    }
}
