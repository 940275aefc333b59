/*
 * Tracks which child row is chosen: every child gets this view as its click listener, a tap turns
 * the child's index into the marked position, and changeImageState shows only that row's check
 * mark. currentPosition starts at -1, meaning nothing is marked, until a tap or the page sets it.
 */
package com.evtanix.android.component.v14;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.evtanix.plat.android.R;

/**
 * The settings' choice of how long a trade log-in lasts (component_login_length): one row per
 * option, in the order of the page's options; a tap marks that row, and the page reads the marked
 * row's position when the choice is saved.
 */
public class SystemSettingLoginLength extends LinearLayout implements View.OnClickListener {
    private int currentPosition = -1;

    public SystemSettingLoginLength(Context context) {
        super(context);
    }

    public SystemSettingLoginLength(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        changeImageState(indexOfChild(v));
    }

    /** Marks the row at index (none for -1). */
    public void changeImageState(int index) {
        // Any index is stored as given; -1 or one past the last row leaves every mark hidden.
        currentPosition = index;
        for (int i = 0; i < getChildCount(); i++) {
            // Each child must be a ViewGroup holding a login_length_check view; the cast and the
            // lookup rely on it.
            View check = ((ViewGroup) getChildAt(i)).findViewById(R.id.login_length_check);
            // Hidden marks keep their space, so the rows do not shift as the mark moves.
            check.setVisibility(i == index ? View.VISIBLE : View.INVISIBLE);
        }
    }

    public int getCurrentPisiont() {
        return currentPosition;
    }
}
