/*
 * Hides the given view when its slide-out animation ends and, if asked, hides the keyboard through
 * whichever page the listener was built for.
 */
package com.evtanix.optimize;

import android.view.View;
import android.view.animation.Animation;

import com.evtanix.android.weituo.component.yywt.OrderTransaction;

/** The reserved order page's search log slid away: it is hidden (and the keyboard with it when asked). */
public class AnimationEndListener implements Animation.AnimationListener {
    private final OrderTransaction page;
    private com.evtanix.android.weituo.component.rzrq.RzrqZxFinancingBuy financingBuy;

    /** The special financing buy's search slid away (RzrqZxFinancingBuy): it is hidden, the keyboard too when asked. */
    public AnimationEndListener(com.evtanix.android.weituo.component.rzrq.RzrqZxFinancingBuy page, View view, boolean hideKeyboard) {
        // Chains to the other constructor with a null order page, so view and hideKeyboard are set
        // in one place; financingBuy is assigned afterwards.
        this((OrderTransaction) null, view, hideKeyboard);
        this.financingBuy = page;
    }

    private final View view;
    private final boolean hideKeyboard;

    public AnimationEndListener(OrderTransaction page, View view, boolean hideKeyboard) {
        this.page = page;
        this.view = view;
        this.hideKeyboard = hideKeyboard;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // GONE rather than INVISIBLE, so the hidden view stops taking space in the layout.
        view.setVisibility(View.GONE);
        // financingBuy is checked first because the financing-buy constructor leaves page null;
        // the else branch runs only for an order-page listener.
        if (hideKeyboard && financingBuy != null) {
            financingBuy.hideSoftKeyboard();
        } else if (hideKeyboard) {
            page.hideSoftKeyboard();
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
