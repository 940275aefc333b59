/*
 * Handles the backspace key of a custom keyboard. A click deletes the current selection, or else
 * the single character before the cursor; a long click clears the text through
 * InputConnectionUtils. Each handler first runs the IBehavior default and then works on the
 * InputConnection from the supplied wrapper.
 */
package unnamed;

import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputConnection;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import kotlin.jvm.internal.Intrinsics;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * 退格键行为
 */
public final class BackspaceBehavior implements IBehavior {
    @Override
    public void callOnKeyClick(@NotNull View keyView, @NotNull IHXKeyboard hxKeyboard, @Nullable IHXInputConnection hxInputConnection) {
        Intrinsics.checkNotNullParameter(keyView, "keyView");
        Intrinsics.checkNotNullParameter(hxKeyboard, "hxKeyboard");

        // The shared default click handling runs first, then the selection or the character before
        // the cursor is deleted; with no connection or text view only the default part happens.
        IBehavior.DefaultImpls.callOnKeyClick(this, keyView, hxKeyboard, hxInputConnection);
        TextView textView;
        if (hxInputConnection == null) {
            textView = null;
        } else {
            textView = hxInputConnection.getTextView();
        }
        // A non-null text view implies a non-null wrapper, so the next line can dereference it;
        // the text view itself only gates the deletion.
        if (textView != null) {
            InputConnection inputConnection = hxInputConnection.getInputConnection();
            if (inputConnection != null) {
                // Flag 0 asks for the selection as plain text. Null or empty means nothing is
                // selected, so one character before the cursor and none after it is removed.
                if (TextUtils.isEmpty(inputConnection.getSelectedText(0))) {
                    inputConnection.deleteSurroundingText(1, 0);
                } else {
                    // Committing an empty string replaces the selection with nothing.
                    inputConnection.commitText("", 1);
                }
            }
        }
    }

    @Override
    public void callOnKeyLongClick(@NotNull View keyView, @NotNull IHXKeyboard hxKeyboard, @Nullable IHXInputConnection hxInputConnection) {
        Intrinsics.checkNotNullParameter(keyView, "keyView");
        Intrinsics.checkNotNullParameter(hxKeyboard, "hxKeyboard");

        IBehavior.DefaultImpls.callOnKeyLongClick(this, keyView, hxKeyboard, hxInputConnection);
        if (hxInputConnection != null) {
            InputConnection inputConnection = hxInputConnection.getInputConnection();
            // Unlike the click, no text view is required here.
            if (inputConnection != null) {
                InputConnectionUtils.clearText(inputConnection);
            }
        }
    }

    /**
     * Only forwards to the default focus handling.
     */
    @Override
    @CallSuper
    public void onFocusChange(@NotNull View keyView, boolean hasFocus) {
        IBehavior.DefaultImpls.onFocusChange(this, keyView, hasFocus);
    }
}
