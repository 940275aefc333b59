/*
 * Gives SwitchView one- and two-argument constructors and declares the listener type that switch
 * changes are reported through.
 */
package com.evtanix.android.view;

import android.content.Context;
import android.util.AttributeSet;

import unnamed.SwitchView;

/**
 * The switch of the trade log-in page's password rows; its listener type is the one every
 * {@link SwitchView} reports to.
 */
public class HXSwitchButton extends SwitchView {

    /** Told of each change of a switch's state. */
    public interface OnChangedListener {
        /**
         * view is the switch that changed and isChecked is its new state.
         */
        void onChanged(SwitchView view, boolean isChecked);
    }

    public HXSwitchButton(Context context) {
        super(context);
    }

    public HXSwitchButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
