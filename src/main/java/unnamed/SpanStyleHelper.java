/*
 * Four unrelated static helpers for the input framework; only createConnection leaves a lasting
 * effect, storing the connection it builds as a tag on the field.
 */
package unnamed;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.LifecycleOwner;

import java.lang.ref.WeakReference;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;

/** The input framework's small helpers: coloured spans, touches inside a key, a field's connection, the confirm key's text. */
public final class SpanStyleHelper {
    private SpanStyleHelper() {
    }

    /** Colours text from start to end of ss; returns ss. */
    public static SpannableStringBuilder applyColorSpan(SpannableStringBuilder ss, int start, int end, int color) {
        // SPAN_EXCLUSIVE_EXCLUSIVE keeps text typed at either edge uncoloured; start and end must
        // lie within ss, with start not after end, or setSpan throws.
        ss.setSpan(new ForegroundColorSpan(color), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return ss;
    }

    /** Whether (x, y), relative to view, lies within it, widened by slop on each side. */
    public static boolean isPointInside(View view, float x, float y, float slop) {
        // Example: width 100 and slop 10 accept x from -10 up to but not including 110, and y
        // works the same way with the height.
        return x >= -slop && y >= -slop && x < view.getWidth() + slop && y < view.getHeight() + slop;
    }

    /**
     * The connection of a keyboard to textView on the page lifecycleOwner (both held weakly); the field keeps it
     * (the keyboard holds it weakly).
     */
    public static IHXInputConnection createConnection(TextView textView, LifecycleOwner lifecycleOwner) {
        // Weak references keep the connection from holding the field or the page alive; once they
        // are collected, the getters return null.
        WeakReference<TextView> field = new WeakReference<>(textView);
        WeakReference<LifecycleOwner> owner = new WeakReference<>(lifecycleOwner);
        IHXInputConnection connection = new IHXInputConnection() {
            @Override
            public TextView getTextView() {
                return field.get();
            }

            @Override
            public LifecycleOwner getLifecycleOwner() {
                return owner.get();
            }
        };
        // Each call replaces the tag, so a field holds only its newest connection.
        textView.setTag(com.evtanix.input.R.id.hx_input_connection, connection);
        return connection;
    }

    /** Sets the confirm key's text, colour (0 keeps the key's), visibility, background (0 keeps it) and click listener. */
    public static void applyText(IKeyBinder confirmKeyBinder, String text, int textColor, boolean visibility, int resId,
                                 Function3<? super View, ? super IHXKeyboard, ? super IHXInputConnection, Unit> listener) {
        // Any binder other than a ConfirmKeyBinder is left untouched, with no error.
        if (confirmKeyBinder instanceof ConfirmKeyBinder) {
            ((ConfirmKeyBinder) confirmKeyBinder).setKey(text, textColor, visibility, resId, listener);
        }
    }
}
