package unnamed;

import android.view.View;

/** The first (fixed) column's cell of a query table (hx_base_view_table_first_cell). */
public class FirstCellViewHolder extends CellViewHolder {
    public FirstCellViewHolder(View rootView) {
        super(rootView);
    }
}
