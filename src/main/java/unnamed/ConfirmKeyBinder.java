/*
 * Holds what setKey last gave the confirm key and applies it each time the key view is redrawn for
 * its selected state. A click runs the custom listener before the shared behaviour.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;

/**
 * The confirm key of a keyboard: shows the text (colour, background, visibility) it was given; a click runs
 * its listener, then its behaviour (ConfirmBehavior: the keyboard hides, the focus moves on).
 */
public class ConfirmKeyBinder implements IKeyBinder {
    private String text;
    private int textColor;
    /**
     * True by default, so a key that is never given setKey stays shown.
     */
    private boolean visible = true;
    private int resId;
    private Function3<? super View, ? super IHXKeyboard, ? super IHXInputConnection, Unit> listener;
    private IBehavior behavior;

    /**
     * Package-private, so only code in this package sets the key. A null text, or a colour or
     * resource of 0, leaves the view's current value in place.
     */
    void setKey(String text, int textColor, boolean visible, int resId,
                Function3<? super View, ? super IHXKeyboard, ? super IHXInputConnection, Unit> listener) {
        this.text = text;
        this.textColor = textColor;
        this.visible = visible;
        this.resId = resId;
        this.listener = listener;
    }

    @Override
    public void setBehavior(IBehavior behavior) {
        this.behavior = behavior;
    }

    @Override
    public void setSelectedState(View keyView, boolean selected) {
        // The interface default runs first, so the values written below override whatever it sets.
        IKeyBinder.super.setSelectedState(keyView, selected);
        if (keyView instanceof TextView) {
            if (text != null) {
                ((TextView) keyView).setText(text);
            }
            if (textColor != 0) {
                ((TextView) keyView).setTextColor(textColor);
            }
        }
        if (resId != 0) {
            keyView.setBackgroundResource(resId);
        }
        // Visibility is written on every call, so setKey with visible false hides the key even
        // when nothing else was set.
        keyView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void callOnKeyClick(View keyView, IHXKeyboard hxKeyboard, IHXInputConnection inputConnection) {
        // The listener runs first and the behaviour second, so the listener sees the keyboard
        // before the behaviour acts on it.
        if (listener != null) {
            listener.invoke(keyView, hxKeyboard, inputConnection);
        }
        if (behavior != null) {
            behavior.callOnKeyClick(keyView, hxKeyboard, inputConnection);
        }
    }
}
