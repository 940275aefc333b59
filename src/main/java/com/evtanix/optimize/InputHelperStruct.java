/*
 * Public holder of an editor, its InputFocusHelper and its place; the constructor leaves every
 * field for the caller to set.
 */
package com.evtanix.optimize;

import android.view.View;

/** An input of the conversion page (KFSJJjjzh) with its keyboard helper and its place (0-2). */
public class InputHelperStruct {
    public View editor;
    public InputFocusHelper helper;
    public int inputId;

    public InputHelperStruct(Object page, Object unused) {
    }
}
