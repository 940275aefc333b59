/*
 * Sets the given layout to GONE when the animation ends. The page and the animation flag are not
 * stored, so hiding always waits for onAnimationEnd.
 */
package com.evtanix.optimize;

import android.view.View;
import android.view.animation.Animation;

import com.evtanix.android.weituo.component.rzrq.RzrqFinancingMark;

/** The code search panel slid out: it is hidden. */
public class SearchLayoutAnimationListener implements Animation.AnimationListener {
    private final View layout;

    public SearchLayoutAnimationListener(RzrqFinancingMark page, View layout, boolean animation) {
        this.layout = layout;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        layout.setVisibility(View.GONE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
