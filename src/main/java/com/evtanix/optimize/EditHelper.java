/*
 * Groups an input, its focus helper and its index. The fields are public and filled in by the
 * caller.
 */
package com.evtanix.optimize;

import android.widget.EditText;

/** An input of a page with the keyboard helper that serves it and its place among the page's inputs. */
public class EditHelper {
    public EditText editText;
    public InputFocusHelper inputHelper;
    public int index;

    /**
     * Both arguments are ignored, so all fields start as null or 0.
     */
    public EditHelper(Object page, Object unused) {
    }
}
