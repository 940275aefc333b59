/*
 * An animation listener that sets the given search view to GONE when its animation ends. The page
 * and postForward arguments are not stored, and start and repeat events do nothing.
 */
package com.evtanix.optimize;

import android.view.View;
import android.view.animation.Animation;

/** The search panel has slid out: it is hidden (the page's normal layout is already shown). */
public class SearchAnimationListener implements Animation.AnimationListener {
    private final View searchView;

    public SearchAnimationListener(Object page, View searchView, boolean postForward) {
        this.searchView = searchView;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        searchView.setVisibility(View.GONE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
