/*
 * Holds a body cell's two text views. They are found by id once, in the constructor, and the
 * getters return those same views for the holder's whole life, so binding code never searches the
 * view tree again.
 */
package unnamed;

import android.view.View;

import com.evtanix.component.base.R;
import com.evtanix.lib.hxui.widget.basic.HXUITextView;

/** A body cell (hx_base_view_table_cell): its first and second text line. */
public class CellHolder extends BaseTableViewHolder {
    private final HXUITextView firstTextView;
    private final HXUITextView secondTextView;

    public CellHolder(View itemView) {
        super(itemView);
        firstTextView = itemView.findViewById(R.id.tv_col1);
        secondTextView = itemView.findViewById(R.id.tv_col2);
    }

    public HXUITextView getFirstTextView() {
        return firstTextView;
    }

    public HXUITextView getSecondTextView() {
        return secondTextView;
    }
}
