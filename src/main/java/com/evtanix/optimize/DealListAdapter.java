/*
 * Adapts the deal page's parallel text and colour tables to list rows. Recycled rows are reused,
 * and each row fills four cells of two lines.
 */
package com.evtanix.optimize;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtanix.android.component.hongyuan.TodayDealAll;
import com.evtanix.plat.android.ChenghaoSecurity.R;

/**
 * Today's deals, one row a deal: four cells under the page's four headings, each two of the
 * page's columns one above the other (0/1 name and time, 2/3 quantity, 4/5 price, 6/7 side and
 * amount), in the colours the reply gave.
 */
public class DealListAdapter extends BaseAdapter {

    /**
     * The order of these ids sets which column pair each cell shows: cell i holds columns 2i and
     * 2i+1.
     */
    private static final int[] CELLS = {R.id.deal_cell_0, R.id.deal_cell_1, R.id.deal_cell_2, R.id.deal_cell_3};

    private final TodayDealAll page;

    public DealListAdapter(TodayDealAll page) {
        this.page = page;
    }

    @Override
    public int getCount() {
        // The row count follows the page's text table. The colour table is indexed by the same
        // position, so both tables must have the same number of rows.
        return TodayDealAll.getTexts(page).length;
    }

    @Override
    public Object getItem(int position) {
        return TodayDealAll.getTexts(page)[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView != null ? convertView
                : LayoutInflater.from(page.getContext()).inflate(R.layout.view_today_deal_item, parent, false);
        String[] texts = TodayDealAll.getTexts(page)[position];
        int[] colors = TodayDealAll.getNumbers(page)[position];
        for (int cell = 0; cell < CELLS.length; cell++) {
            LinearLayout box = row.findViewById(CELLS[cell]);
            for (int line = 0; line < 2; line++) {
                int column = cell * 2 + line;
                // Each cell layout must hold two TextViews as its first two children.
                TextView text = (TextView) box.getChildAt(line);
                // Short arrays and null entries show as empty text rather than failing.
                text.setText(column < texts.length && texts[column] != null ? texts[column] : "");
                // A zero or missing colour leaves the text's current colour untouched, so a
                // recycled row keeps the colour a previous row set.
                if (column < colors.length && colors[column] != 0) {
                    text.setTextColor(colors[column]);
                }
            }
        }
        return row;
    }
}
