/*
 * Toggles the group shown at the top of an expandable list.
 */
package com.evtanix.optimize;

import android.view.View;
import android.widget.ExpandableListView;

/** The group header kept at the top of the vote list: a tap folds or unfolds the group under it. */
public class GroupHeaderClickListener implements View.OnClickListener {
    private final ExpandableListView list;

    public GroupHeaderClickListener(View page, ExpandableListView list) {
        this.list = list;
    }

    @Override
    public void onClick(View v) {
        // The first visible flat position is turned into a packed position so its group can be
        // read, whether that row is a group header or a child.
        long position = list.getExpandableListPosition(list.getFirstVisiblePosition());
        int group = ExpandableListView.getPackedPositionGroup(position);
        if (list.isGroupExpanded(group)) {
            list.collapseGroup(group);
        } else {
            list.expandGroup(group);
        }
    }
}
