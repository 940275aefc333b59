/*
 * Holds a view with its InputFocusHelper and hideType; the constructor sets nothing, so callers
 * fill the fields.
 */
package com.evtanix.optimize;

import android.view.View;

/** A search box with the input panel bound to it and what closing that panel counts as (hideType). */
public class PopupBinding {
    public View view;
    public InputFocusHelper helper;
    public int hideType;

    public PopupBinding(Object page, Object unused) {
    }
}
