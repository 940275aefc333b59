/*
 * An animation listener that hides the section when the slide-out ends and, if built with clear
 * true, then calls the page's clearStockInfo(false).
 */
package com.evtanix.optimize;

import android.view.View;
import android.view.animation.Animation;

import com.evtanix.android.weituo.component.zxqygz.TransactionZxqygzStock;

/** Hides the transfer page's search section once it slid out; with clear, the form is emptied too. */
public class SearchHideListener implements Animation.AnimationListener {
    private final TransactionZxqygzStock page;
    private final View section;
    private final boolean clear;

    public SearchHideListener(TransactionZxqygzStock page, View section, boolean clear) {
        this.page = page;
        this.section = section;
        this.clear = clear;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        section.setVisibility(View.GONE);
        // The section is hidden first, so the form is emptied only once it is out of sight; with
        // clear false the form keeps its values.
        if (clear) {
            page.clearStockInfo(false);
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
