package com.evtanix.android.weituo.component;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtanix.optimize.SpinnerItemClickListener;

/**
 * The drop-down list of a trade page's selector (branches, account types): its rows are child
 * views; clearData empties it when the page lets it go.
 */
public class HexinSpinnerExpandView extends LinearLayout {

    public HexinSpinnerExpandView(Context context) {
        super(context);
    }

    public HexinSpinnerExpandView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** One row a name; a tap on a row tells the listener its position with the list's data type. */
    public void setAdapter(Context context, String[] names, final int dataType, final SpinnerItemClickListener listener) {
        removeAllViews();
        for (int i = 0; i < names.length; i++) {
            final int position = i;
            TextView row = new TextView(context);
            row.setText(names[i]);
            row.setPadding(24, 24, 24, 24);
            row.setOnClickListener(v -> listener.onItemClick(null, v, position, position, dataType));
            addView(row);
        }
    }

    /** Drops the rows. */
    public void clearData() {
        removeAllViews();
    }
}
