/*
 * Sets offsets only and draws nothing, so the gap shows the list's own background.
 */
package com.evtanix.android.view;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.evtanix.plat.android.R;

/** The gap between the items of a horizontal list: each item but the first keeps dp_5 to its left. */
public class RecyclerViewDividerForLeftRight extends RecyclerView.ItemDecoration {
    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
                               @NonNull RecyclerView.State state) {
        // A view being removed has adapter position -1 and, like position 0, gets no gap.
        int left = parent.getChildAdapterPosition(view) > 0
                ? view.getResources().getDimensionPixelOffset(R.dimen.dp_5) : 0;
        outRect.set(left, 0, 0, 0);
    }
}
