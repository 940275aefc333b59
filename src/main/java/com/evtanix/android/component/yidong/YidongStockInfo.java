/*
 * One public display string, set and read directly by its users.
 */
package com.evtanix.android.component.yidong;

/** A stock's pushed price line in the movement (异动) lists: its change in percent, as shown ("+1.23%", "--"). */
public class YidongStockInfo {
    public String mZDFValue;
}
