/*
 * A plain holder with public fields that the page fills in and reads back; nothing here checks
 * them.
 */
package com.evtanix.optimize;

import android.view.View;

/** An input of a page (FirstPageForHuaJin) with the keyboard bound to it and its place among the page's inputs. */
public class EntryHolder {
    public View view;
    public InputFocusHelper focusHelper;
    public int index;
}
