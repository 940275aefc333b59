/*
 * Maps pager positions to data positions from one stored size, and pools page views through a
 * ViewRecycler built with the given creator.
 */
package unnamed;

import android.content.Context;
import android.view.View;

/**
 * The pages of a looping pager adapter: with two items or more the data repeats ROUNDS times, so that
 * the pager can be swiped either way for long; a page's real position is its place in the data. Its page
 * views come from a pool.
 */
public class PageAdapterLooperHelper<V extends View> {
    private static final int ROUNDS = 100;

    private final ViewRecycler<V> recycler;
    private int dataSize;

    public PageAdapterLooperHelper(Context context, ViewRecycler.ViewCreator<V> creator) {
        recycler = new ViewRecycler<>(context, creator);
    }

    public void setDataSize(int dataSize) {
        this.dataSize = dataSize;
    }

    public int getRealCount() {
        return dataSize;
    }

    public int getCount() {
        // With 3 items the pager reports 300 pages; a single item or none is reported as is, so a
        // lone page does not loop.
        return dataSize > 1 ? dataSize * ROUNDS : dataSize;
    }

    public int getRealPosition(int position) {
        // Position 205 with 3 items is item 1; size 0 yields 0 instead of dividing by zero.
        return dataSize == 0 ? 0 : position % dataSize;
    }

    public V obtainView() {
        return recycler.obtain();
    }

    public void recycle(V view) {
        recycler.recycle(view);
    }
}
