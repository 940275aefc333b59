package com.evtanix.android.weituo.component;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.evtanix.optimize.SpinnerItemClickListener;
import com.evtanix.plat.android.R;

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

    /** Drops the rows. */
    public void clearData() {
        removeAllViews();
    }

    /** Lists the options in the layout's list, the one at selected checked. */
    protected ListView showOptions(Context context, String[] options, int selected, AdapterView.OnItemClickListener tap) {
        ListView list = (ListView) findViewById(R.id.spinner_listview);
        list.setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_list_item_single_choice, options));
        list.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        list.setItemChecked(selected, true);
        list.setOnItemClickListener(tap);
        return list;
    }

    /** Lists the options; a tap tells the listener, as from the list (0). */
    public void setAdapter(Context context, String[] options, int selected, SpinnerItemClickListener listener) {
        showOptions(context, options, selected, (parent, view, position, id) -> listener.onItemClick(parent, view, position, id, 0));
    }
}
