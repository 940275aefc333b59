/*
 * Public holder of an edit box, its InputFocusHelper and its index; the constructor sets nothing,
 * so the caller fills every field.
 */
package com.evtanix.optimize;

import android.widget.EditText;

/** An edit box of the fund info list with its input helper and its index (as {@link EditHelper}). */
public class InputHelper {
    public EditText editText;
    public InputFocusHelper focusHelper;
    public int index;

    public InputHelper(Object page, Object unused) {
    }
}
