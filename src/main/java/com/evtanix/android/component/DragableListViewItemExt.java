/*
 * A row, or the titles row, of a column-dragable table that takes all its cells and scrolling from
 * DragableListViewItemExtWeiTuo. It adds setters that the watch-list header calls: the listener,
 * account and edit flag are only stored, and the three visibility setters accept a value and
 * change nothing.
 */
package com.evtanix.android.component;

import android.content.Context;
import android.util.AttributeSet;

import com.evtanix.android.component.hangqing.selfcode.fz.HangQingSelfCodeTableContainerFz;
import com.evtanix.android.component.stockgroup.chicangstock.SelfCodeHeaderAccount;

/** A row (or the titles row) of a {@link ColumnDragableTable}; the same cells as the trading tables' rows. */
public class DragableListViewItemExt extends DragableListViewItemExtWeiTuo {

    public DragableListViewItemExt(Context context) {
        super(context);
    }

    public DragableListViewItemExt(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    // The watch list's titles row (HangQingSelfCodeTableContainerFz) also holds its group menu and
    // edit buttons and the holding group's account line; this row draws none of them and keeps what
    // the page sets.
    private HangQingSelfCodeTableContainerFz.SlidingMenuClickListener slidingMenuListener;
    private SelfCodeHeaderAccount headerAccount;
    private boolean editButtonVisible;

    public void setSlidingMenuOnClickListener(HangQingSelfCodeTableContainerFz.SlidingMenuClickListener listener) {
        slidingMenuListener = listener;
    }

    public void setHeaderAccount(SelfCodeHeaderAccount account) {
        headerAccount = account;
    }

    public void setEditButtonVisibility(boolean visible) {
        editButtonVisible = visible;
    }

    /**
     * Takes View visibility constants and leaves the row's views as they are.
     */
    public void setTableHeadExtVisibility(int visibility) {
    }

    public void setSlidingMenuVisibility(int visibility) {
    }

    public void setEditLayoutVisible(int visibility) {
    }
}
