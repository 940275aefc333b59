/*
 * A first-page entry built with null for the base item's first argument.
 */
package com.evtanix.optimize;

/** One entry of a first page's rows (FjjjFirstPage): its title and the id of the frame it opens. */
public class RowItem extends FirstPageItem {
    public RowItem(String title, int id) {
        super(null, title, id);
    }
}
