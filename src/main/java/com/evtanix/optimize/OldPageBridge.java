/*
 * Default methods let an implementing page override only the no-argument onPageFinishInflate. The
 * PageInflateListener form that takes the controller forwards to it and drops the controller, so
 * both inflate paths end in the same method.
 */
package com.evtanix.optimize;

import com.evtanix.lib.uiframework.uicontroller.HXUIController;

import unnamed.PageInflateListener;

/**
 * Joins the older page interfaces (ComponentLifecycle, ComponentContainerListener) to the page
 * framework's events: the framework's inflate call reaches the page's onPageFinishInflate().
 */
public interface OldPageBridge extends PageInflateListener {
    /** A container that is not a ComponentLifecycle has nothing to do here. */
    default void onPageFinishInflate() {
    }

    @Override
    default void onPageFinishInflate(HXUIController controller) {
        onPageFinishInflate();
    }
}
