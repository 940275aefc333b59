/*
 * Wraps one table cell view so subclasses can add fields for its child views; the wrapped view is
 * fixed at construction.
 */
package unnamed;

import android.view.View;

/** A query-table cell view kept as its view's tag, so binding finds its parts by the holder's type. */
public class BaseTableViewHolder {
    private final View itemView;

    public BaseTableViewHolder(View itemView) {
        this.itemView = itemView;
    }

    public View getItemView() {
        return itemView;
    }
}
