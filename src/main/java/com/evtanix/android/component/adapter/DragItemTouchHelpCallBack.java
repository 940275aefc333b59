/*
 * An ItemTouchHelper callback that reorders the list of a DatabindingAdapter in place by rotating
 * a sublist, then tells the adapter which row moved. Swipes are accepted in the directions given
 * but change nothing.
 */
package com.evtanix.android.component.adapter;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import java.util.Collections;
import java.util.List;

/** Lets a list's rows be dragged (in the directions given) to another place; the adapter's items follow. */
public class DragItemTouchHelpCallBack extends ItemTouchHelper.SimpleCallback {
    public DragItemTouchHelpCallBack(int dragDirs, int swipeDirs) {
        super(dragDirs, swipeDirs);
    }

    @Override
    public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder from,
                          @NonNull RecyclerView.ViewHolder to) {
        // Moves are refused for any other adapter, because only DatabindingAdapter exposes its
        // list here.
        if (!(recyclerView.getAdapter() instanceof DatabindingAdapter)) {
            return false;
        }
        // getData creates a list when none is set. The rotation below changes the adapter's own
        // list.
        List<?> items = ((DatabindingAdapter<?>) recyclerView.getAdapter()).getData();
        int start = from.getAdapterPosition();
        int end = to.getAdapterPosition();
        // Refuses positions of -1 (NO_POSITION) or positions past the end of the list.
        if (start < 0 || end < 0 || start >= items.size() || end >= items.size()) {
            return false;
        }
        // Moving down shifts the items in between up by one. For example, in [a,b,c,d] moving 1 to
        // 3 rotates [b,c,d] by -1 to [c,d,b], giving [a,c,d,b].
        if (start < end) {
            Collections.rotate(items.subList(start, end + 1), -1);
        } else {
            // Moving up shifts the items in between down by one. For example, moving 3 to 1
            // rotates [b,c,d] by 1 to [d,b,c], giving [a,d,b,c].
            Collections.rotate(items.subList(end, start + 1), 1);
        }
        // Reports a single move, which matches the rotation, so RecyclerView animates it without
        // rebinding every row.
        recyclerView.getAdapter().notifyItemMoved(start, end);
        return true;
    }

    @Override
    public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int direction) {
    }
}
