/*
 * Looks up the header cell's title view once, at construction, so binding code can set its text
 * without searching the view tree again.
 */
package unnamed;

import android.view.View;

import com.evtanix.component.base.R;
import com.evtanix.lib.hxui.widget.basic.HXUITextView;

/** A header cell of a query table (hx_base_view_table_header_cell): its title text. */
public class HeaderHolder extends BaseTableViewHolder {
    private final HXUITextView textView;

    public HeaderHolder(View itemView) {
        super(itemView);
        textView = itemView.findViewById(R.id.tv_header);
    }

    public HXUITextView getTextView() {
        return textView;
    }
}
