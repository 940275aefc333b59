/*
 * Holds the first column cell's icon and two text views, found by id once in the constructor.
 * Binding code sets them through the getters on each bind.
 */
package unnamed;

import android.view.View;

import com.evtanix.component.base.R;
import com.evtanix.lib.hxui.widget.basic.HXUIImageView;
import com.evtanix.lib.hxui.widget.basic.HXUITextView;

/** The first column's cell (hx_base_view_table_first_cell): an icon and two text lines. */
public class CommonFirstCellViewHolder extends BaseTableViewHolder {
    private final HXUITextView firstTextView;
    private final HXUITextView secondTextView;
    private final HXUIImageView imageView;

    public CommonFirstCellViewHolder(View itemView) {
        super(itemView);
        firstTextView = itemView.findViewById(R.id.tv_col1);
        secondTextView = itemView.findViewById(R.id.tv_col2);
        // The icon is looked up in the same layout; findViewById returns null if the layout lacks
        // iv_icon.
        imageView = itemView.findViewById(R.id.iv_icon);
    }

    public HXUITextView getFirstTextView() {
        return firstTextView;
    }

    public HXUITextView getSecondTextView() {
        return secondTextView;
    }

    public HXUIImageView getImageView() {
        return imageView;
    }
}
