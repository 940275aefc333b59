/*
 * Holds only the root view it was made with, fixed for the holder's life.
 */
package unnamed;

import android.view.View;

/** A table cell view kept as its view's tag, so a recycled view finds its parts again. */
public class TableViewHolder {
    private final View rootView;

    public TableViewHolder(View rootView) {
        this.rootView = rootView;
    }

    public View getRootView() {
        return rootView;
    }
}
