/*
 * An immutable menu entry. The page argument is not kept, functionId always equals id, and
 * toString gives the title so plain adapters show it.
 */
package com.evtanix.optimize;

/** One entry of a first (menu) page's list: its title and the id the page opens for it (also its function id). */
public class FirstPageItem {
    public final String title;
    public final int id;
    public final int functionId;

    public FirstPageItem(Object page, String title, int id) {
        this.title = title;
        this.id = id;
        this.functionId = id;
    }

    @Override
    public String toString() {
        return title;
    }
}
