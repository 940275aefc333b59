/*
 * Bundles an edit box with its keyboard helper and index. Only the view is set by the constructor;
 * the helper and index are assigned afterwards through the public fields.
 */
package com.evtanix.optimize;

import android.view.View;

/** An edit box of a page with the page's own keyboard for it, and the index the page reports when that keyboard closes. */
public class FocusTarget {
    public View view;
    public InputFocusHelper helper;
    public int index;

    public FocusTarget(Object page, View view) {
        this.view = view;
    }
}
