/*
 * Hides a search list layout. Without animation it is hidden at once in the constructor; with
 * animation it is hidden when the slide-out ends. The page argument is not stored.
 */
package com.evtanix.optimize;

import android.view.View;
import android.view.animation.Animation;
import android.widget.LinearLayout;

import com.evtanix.android.weituo.component.rzrq.RzrqTransaction;

/** The search list slid out (or, without animation, at once): it is hidden. */
public class RzrqSearchHideAnimListener implements Animation.AnimationListener {
    private final LinearLayout layout;

    public RzrqSearchHideAnimListener(RzrqTransaction page, LinearLayout layout, boolean animate) {
        this.layout = layout;
        // With animate false the layout is gone as soon as the listener is built; with true it
        // stays visible until onAnimationEnd.
        if (!animate) {
            layout.setVisibility(View.GONE);
        }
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
