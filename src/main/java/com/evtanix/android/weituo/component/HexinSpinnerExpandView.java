/*
 * Fills a list inside this layout with string rows and forwards row taps, with a row id chosen by
 * the caller, to a SpinnerItemClickListener. Each row is a LinearLayout wrapping the platform's
 * one-line text view, so listeners receive a LinearLayout and can find the text by id. clearData
 * removes every child view of this layout, the list included.
 */
package com.evtanix.android.weituo.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.evtanix.optimize.SpinnerItemClickListener;
import com.evtanix.plat.android.ChenghaoSecurity.R;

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

    /**
     * Lists the texts in the layout's list (spinner_listview); a tapped row is handed to the
     * listener with its position and the given row id.
     */
    public void setAdapter(Context context, final String[] items, final int rowId, final SpinnerItemClickListener listener) {
        // The list is found in this view's own layout, so setAdapter has to run after inflation
        // and before clearData.
        ListView list = (ListView) findViewById(R.id.spinner_listview);
        list.setAdapter(new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1, items) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // A recycled row is reused only if it is a LinearLayout; in that case its existing
                // text view is updated in place rather than rebuilt.
                LinearLayout row = convertView instanceof LinearLayout ? (LinearLayout) convertView : null;
                if (row == null) {
                    row = new LinearLayout(getContext());
                    // The parent adapter builds the simple_list_item_1 text view for this
                    // position, with no view offered for reuse.
                    View text = super.getView(position, null, row);
                    text.setId(R.id.yyb_text); // the row's text, as the pages' row listeners look it up
                    row.addView(text);
                } else {
                    ((TextView) row.getChildAt(0)).setText(getItem(position));
                }
                return row;
            }
        });
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // With a null listener, taps do nothing.
                if (listener != null) {
                    // The cast holds because getView always returns a LinearLayout; rowId is the
                    // value given to setAdapter, passed on unchanged.
                    listener.onHexinSpinnerItemClick(parent, (LinearLayout) view, position, id, rowId);
                }
            }
        });
    }

    /** Drops the rows. */
    public void clearData() {
        removeAllViews();
    }

    /** A row tapped, as the HK Stock Connect trade page hears it (onItemClick with the row id). */
    public interface OnSpinnerItemClickListener extends com.evtanix.optimize.SpinnerItemClickListener {
    }
}
