/*
 * Records a list's first visible row so the page can return to where it was.
 */
package com.evtanix.optimize;

/**
 * Where a list page was left: its first visible row. A page stores it in the application when it
 * goes to the background and starts from it when it comes back; -1 means none is stored.
 */
public class HexinPageState {

    public int position = -1;

    public HexinPageState() {
    }

    /**
     * Any int is stored as given, -1 included, which this class treats as "nothing stored".
     */
    public HexinPageState(int position) {
        this.position = position;
    }
}
