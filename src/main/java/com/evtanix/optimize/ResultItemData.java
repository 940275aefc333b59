/*
 * A plain holder with one public mutable field; frameId stays 0 until a caller sets it.
 */
package com.evtanix.optimize;

/**
 * A menu entry as an older page reads its runtime parameter: the frame the entry opens (the trade
 * menu passes its entries, MenuListViewWeituo.MenuItemData, as this).
 */
public class ResultItemData {
    public int frameId;
}
