/*
 * Sets the search layout to GONE once the animation ends. The page and keepFocus arguments are not
 * stored, so the page and its focus are left untouched here.
 */
package com.evtanix.optimize;

import android.view.View;
import android.view.animation.Animation;
import android.widget.LinearLayout;

import com.evtanix.android.component.qs.wanlian.fjjj.FjjjTransaction;

/** The structured-fund buy/sell panel's search list has slid out: it is gone. */
public class SearchSlideAnimationListener implements Animation.AnimationListener {
    private final LinearLayout searchLayout;

    public SearchSlideAnimationListener(FjjjTransaction page, LinearLayout searchLayout, boolean keepFocus) {
        this.searchLayout = searchLayout;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        searchLayout.setVisibility(View.GONE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
