/*
 * Defines a keyboard's contract. Most methods have do-nothing or fixed defaults, so an
 * implementation overrides only what it uses. init runs onAttach, connect ties the keyboard to a
 * text field and its page's lifecycle, and show and hide toggle it. hide with no arguments means
 * an API hide that is not immediate. The keyboard is also the field's key and editor-action
 * listener: releasing the back key hides it while it shows. DefaultImpls and Companion hold static
 * forms that take the keyboard as an argument.
 */
package unnamed;

import android.content.Context;
import android.text.Editable;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.lifecycle.LifecycleOwner;

import com.evtanix.input.keyboard.HidePath;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.functions.Function4;

/**
 * A keyboard of the input framework (com.evtanix.input.keyboard.impl.IHXKeyboard): made on its context
 * (onAttach), connected to the field it types into (connect), shown and hidden; its listeners are told
 * when it connects and when it shows or hides.
 */
public interface IHXKeyboard extends View.OnKeyListener, TextView.OnEditorActionListener {

    /** Told when a keyboard shows (true) or hides (false) for its field. */
    interface VisibilityListener {
        /**
         * isShowing is true when the keyboard has just shown and false when it has just hidden,
         * with editorView being the field concerned.
         */
        void onVisibilityChanged(IHXKeyboard keyboard, TextView editorView, boolean isShowing);
    }

    /** Told when a keyboard is connected to a field. */
    interface ConnectListener {
        void onConnect(IHXKeyboard keyboard, TextView textView, LifecycleOwner lifecycleOwner);
    }

    void onAttach(Context context);

    void connect(TextView textView, LifecycleOwner lifecycleOwner);

    void show();

    /**
     * immediately false leaves the manner of hiding to the implementation. The path tells
     * listeners and implementations whether the API, the back key or a key caused the hide.
     */
    void hide(HidePath path, boolean immediately);

    default void hide() {
        hide(HidePath.API, false);
    }

    boolean isShowing();

    /** Makes the keyboard on its context: its views are created and its keys bound. */
    default void init(Context context) {
        onAttach(context);
    }

    /**
     * Returns null by default, in which case Companion.attach does nothing.
     */
    default View getRootView() {
        return null;
    }

    default void setEnabled(boolean enabled) {
    }

    /**
     * By default the keyboard is always enabled and setEnabled ignores its value, so an
     * implementation must override both to disable.
     */
    default boolean isEnabled() {
        return true;
    }

    /**
     * Does nothing by default. When wired, the listener gets the confirm key view, the keyboard
     * and the field's connection.
     */
    default void setConfirmKey(String text, int textColor, boolean visibility, int resId,
                               Function3<? super View, ? super IHXKeyboard, ? super IHXInputConnection, Unit> listener) {
    }

    default boolean isShift() {
        return false;
    }

    default void setShift(boolean shift) {
    }

    default void disorderOrder() {
    }

    default void rebindConfirmKey() {
    }

    /**
     * Returns false by default, so the editor action is not consumed.
     */
    default boolean onConfirmKeyClick(View editorView) {
        return false;
    }

    @Override
    default boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // This default does not route to onConfirmKeyClick. DefaultImpls.onEditorAction does, for
        // implementations that call it.
        return false;
    }

    /** A key on the field (HXInputManager sets the keyboard as the field's key listener): the back key hides it. */
    @Override
    default boolean onKey(View v, int keyCode, KeyEvent event) {
        return DefaultImpls.onKeyEvent(this, v, keyCode, event);
    }

    default void addTextChangedListener(Function4<? super CharSequence, ? super Integer, ? super Integer, ? super Integer, Unit> beforeTextChanged,
                                        Function4<? super CharSequence, ? super Integer, ? super Integer, ? super Integer, Unit> onTextChanged,
                                        Function1<? super Editable, Unit> afterTextChanged) {
    }

    default void addOnConnectListener(ConnectListener listener) {
    }

    default void addOnKeyboardChangedListener(VisibilityListener listener) {
    }

    /** The forms with default arguments and the checks that keyboards share. */
    final class DefaultImpls {
        private DefaultImpls() {
        }

        /** hide with the arguments that mask leaves out defaulted: bit 1 the path (API), bit 2 immediately (false). */
        public static void hide$default(IHXKeyboard keyboard, HidePath path, boolean immediately, int mask, Object marker) {
            // For example, mask 3 gives hide(API, false) whatever was passed. Mask 2 with path
            // BACK gives hide(BACK, false), and mask 0 passes both arguments through.
            keyboard.hide((mask & 1) != 0 ? HidePath.API : path, (mask & 2) == 0 && immediately);
        }

        /** A field that takes text can have the keyboard. */
        public static boolean isEditorAllowed(IHXKeyboard keyboard, View editorView) {
            // A disabled TextView, or any view that is not a TextView (null included), is refused.
            return editorView instanceof TextView && editorView.isEnabled();
        }

        public static boolean isEditorBlocked(IHXKeyboard keyboard, View editorView) {
            return !isEditorAllowed(keyboard, editorView);
        }

        public static boolean onEditorAction(IHXKeyboard keyboard, TextView v, int actionId, KeyEvent event) {
            return keyboard.onConfirmKeyClick(v);
        }

        /** The back key hides a showing keyboard. */
        public static boolean onKeyEvent(IHXKeyboard keyboard, View v, int keyCode, KeyEvent event) {
            // Only ACTION_UP acts, so one press hides once and its down event goes unconsumed.
            // With the keyboard hidden, the key is left to the field.
            if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP && keyboard.isShowing()) {
                keyboard.hide(HidePath.BACK, false);
                return true;
            }
            return false;
        }
    }

    Companion Companion = new Companion();

    final class Companion {
        private Companion() {
        }

        /**
         * Puts the keyboard's view into parent (with mask bit 1 none: the view stays where its layout put it),
         * hidden until the keyboard is shown when hidden is true.
         */
        public void attach(IHXKeyboard keyboard, ViewGroup parent, boolean hidden, int mask, Object marker) {
            View root = keyboard.getRootView();
            // The view is added only when it has no parent yet, so a second attach does not add it
            // twice. A null parent or a null view skips the add.
            if ((mask & 1) == 0 && parent != null && root != null && root.getParent() == null) {
                parent.addView(root);
            }
            // GONE makes the view take no space until shown. With hidden false, the visibility
            // stays as it was.
            if (root != null && hidden) {
                root.setVisibility(View.GONE);
            }
        }
    }
}
