/*
 * Wraps the library spinner so a page can set and read its text, hide its arrow and fill its
 * drop-down. Each updateSpinner call replaces both the adapter and the click listener, then opens
 * the list. The click callback only reports the tap. The page must call updateSpinnerText and
 * dismissPop itself.
 */
package com.evtanix.android.weituo.transfer;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.evtanix.component.base.view.HXUISpinnerView;
import com.evtanix.lib.hxui.R;

import kotlin.Unit;

import unnamed.SpinnerAdapter;

/**
 * A transfer page's account or currency selector (the older 银证划转 view's): the chosen text, and on
 * updateSpinner the given items listed under it; a tapped item is handed to the listener with the
 * selector's id, and the page sets the text and dismisses the list itself.
 */
public class TransferSpinnerView extends HXUISpinnerView {

    /** Told which item of which selector was tapped. */
    public interface OnSpinnerItemClickListener {
        void onItemClick(int spinnerId, int position);
    }

    public TransferSpinnerView(Context context) {
        super(context);
    }

    public TransferSpinnerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void updateSpinnerText(String text) {
        setText(text);
    }

    public String getSpinnerText() {
        return getText().toString();
    }

    /**
     * Needs the inflated layout to contain R.id.iv_arrow.
     */
    public void hideArrowImage() {
        findViewById(R.id.iv_arrow).setVisibility(View.GONE);
    }

    /** Lists the items under the selector; a tap goes to the listener as (spinnerId, position). */
    public void updateSpinner(String[] items, final int spinnerId, final OnSpinnerItemClickListener listener) {
        setAdapter(new SpinnerAdapter(items));
        // spinnerId and listener are captured for each call, so taps go to whatever the latest
        // updateSpinner call set. Returning Unit.INSTANCE satisfies the Kotlin function type that
        // the base class takes.
        setOnItemClickListener((position, view, spinner) -> {
            listener.onItemClick(spinnerId, position);
            return Unit.INSTANCE;
        });
        showDropDown();
    }

    public void dismissPop() {
        dismissDropDown();
    }
}
