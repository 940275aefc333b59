/*
 * Extends the table cell holder with an icon view, which it looks up once in the cell's root view.
 */
package unnamed;

import android.view.View;

import com.evtanix.component.base.R;

/** The first (fixed) column's cell of a query table (hx_base_view_table_first_cell). */
public class FirstCellViewHolder extends CellViewHolder {
    private final View extraView;

    public FirstCellViewHolder(View rootView) {
        super(rootView);
        // findViewById gives null when the layout has no iv_icon, so extraView can be null.
        extraView = rootView.findViewById(R.id.iv_icon);
    }

    /** The view beside the cell's texts (its icon). */
    public View extraView() {
        return extraView;
    }
}
