/*
 * Holds a query-table body cell's two text views, found once by id when the holder is made. Each
 * view has two getters that return the same object, so callers may use either name.
 */
package unnamed;

import android.view.View;

import com.evtanix.component.base.R;
import com.evtanix.lib.hxui.widget.basic.HXUITextView;

/** A body cell of a query table (hx_base_view_table_cell): its text and its second line. */
public class CellViewHolder extends TableViewHolder {
    private final HXUITextView textView;
    private final HXUITextView subTextView;

    public CellViewHolder(View rootView) {
        super(rootView);
        // These are the same ids that CellHolder looks up, so both holders can work over the same
        // cell layout.
        textView = rootView.findViewById(R.id.tv_col1);
        subTextView = rootView.findViewById(R.id.tv_col2);
    }

    public HXUITextView getTextView() {
        return textView;
    }

    public HXUITextView getSubTextView() {
        return subTextView;
    }

    /** The cell's text (getTextView). */
    public HXUITextView mainTextView() {
        return textView;
    }

    /** The cell's second line (getSubTextView). */
    public HXUITextView subTextView() {
        return subTextView;
    }
}
