/*
 * Callbacks for the keyboard showing and hiding: onShow scrolls the container by the page's
 * computed offset, and onHide scrolls it back to the top.
 */
package com.evtanix.optimize;

import com.evtanix.android.component.qs.wanlian.fjjj.FjjjTransaction;

/** The structured-fund buy/sell panel's keyboard comes up or goes: the panel's container (when it has one) moves up to keep four key rows free, and back. */
public class PopupStateListener {
    private final FjjjTransaction page;

    public PopupStateListener(FjjjTransaction page) {
        this.page = page;
    }

    public void onShow() {
        if (page.containerView != null) {
            // A negative offset is clamped to 0, e.g. getContainerMoveY of -40 leaves the view
            // unscrolled.
            page.containerView.scrollTo(0, Math.max(0, page.getContainerMoveY()));
        }
    }

    public void onHide() {
        if (page.containerView != null) {
            page.containerView.scrollTo(0, 0);
        }
    }
}
