/*
 * Fades the menu button with the menu's slide: setDrawPercent clamps the percent to 0..1 and maps
 * it to alpha 0.3..1, and resetDrawPercent snaps it to the menu's present state.
 */
package com.evtanix.android.component.stockgroup;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;

/** The title bar's menu button of the watch list: it fades as the menu slides open (draw percent 1 closed, 0 open). */
public class SlidingMenuTitleView extends AppCompatTextView {
    public SlidingMenuTitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDrawPercent(float percent) {
        // Example: 0.5 gives 0.3 + 0.35 = 0.65; 1.5 is clamped to 1 and gives full alpha.
        setAlpha(0.3f + 0.7f * Math.max(0f, Math.min(1f, percent)));
    }

    /** Draws as the menu stands now. */
    public void resetDrawPercent(SlidingMenu menu) {
        setDrawPercent(menu != null && menu.isMenuShowing() ? 0f : 1f);
    }
}
