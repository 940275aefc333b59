/*
 * Animation callback that sets the given section to GONE when the animation ends. Start and repeat
 * do nothing.
 */
package com.evtanix.optimize;

import android.view.View;
import android.view.animation.Animation;

/** Hides the trade page's search section once it has slid out. */
public class SlideOutListener implements Animation.AnimationListener {

    private final Object page;
    private final View section;
    private final boolean animateIn;

    public SlideOutListener(Object page, View section, boolean animateIn) {
        this.page = page;
        this.section = section;
        this.animateIn = animateIn;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // GONE rather than INVISIBLE, so the section stops taking layout space. This runs each
        // time the animation it is attached to ends.
        section.setVisibility(View.GONE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
