/*
 * Builds its title from the given day text followed by each item's name and value, and replaces
 * the whole text on every call.
 */
package com.evtanix.android.component.curve.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import unnamed.CurveItem;
import unnamed.CurveItemList;
import unnamed.CurveObj;

/** The past day's intraday sheet's title bar: the day, then the values at its cursor (or its last minute). */
public class HistoryFenshiTop extends TextView {
    public HistoryFenshiTop(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void cursorChange(CurveItemList itemList, String text, int index, CurveObj curveObj) {
        // A null text starts the line empty; for day D with items A=1 and B=2 the title reads "D
        // A1  B2", with two spaces before each item.
        StringBuilder line = new StringBuilder(text != null ? text : "");
        if (itemList != null) {
            for (CurveItem item : itemList.getItems()) {
                line.append("  ").append(item.getName()).append(item.getValue());
            }
        }
        setText(line.toString());
    }
}
