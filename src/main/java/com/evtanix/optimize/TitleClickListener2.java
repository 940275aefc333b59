/*
 * Setting any click listener makes Android treat the view as clickable, so with this one attached,
 * taps on the title item are consumed without any action.
 */
package com.evtanix.optimize;

import android.view.View;

import com.evtanix.android.weituo.component.rzrq.RzrqEdtzForAboss;

/**
 * The title's 授信流水 (the credit line's records) on the broker's quota adjustment (RzrqEdtzForAboss): the first commit
 * holds no page or frame for the records, so the tap opens nothing.
 */
public class TitleClickListener2 implements View.OnClickListener {

    public TitleClickListener2(RzrqEdtzForAboss page) {
    }

    @Override
    public void onClick(View v) {
    }
}
