/*
 * Wraps ToggleButton. on() and off() go through setChecked, so they reach the listener just as a
 * tap does whenever the state actually changes.
 */
package com.evtanix.android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ToggleButton;

/** An on/off switch with its two texts (正常/停止 on the cash-product change); a change goes to its listener. */
public class SwitchButton extends ToggleButton {

    /** Told the switch's new state. */
    public interface ChenckChangeListener {
        void ChenckChanged(boolean isChecked);
    }

    public SwitchButton(Context context) {
        super(context);
    }

    public SwitchButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnCheckedChangeListener(final ChenckChangeListener listener) {
        // The compound button holds one listener, so setting another replaces the last.
        super.setOnCheckedChangeListener((button, isChecked) -> listener.ChenckChanged(isChecked));
    }

    public void on() {
        setChecked(true);
    }

    public void off() {
        setChecked(false);
    }
}
