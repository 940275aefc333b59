package com.evtanix.optimize;

import android.widget.ListView;

import com.evtanix.android.weituo.component.hkstock.WithDrawalsHK;
import com.evtanix.plat.android.ChenghaoSecurity.R;

/** Posted by the HK cancel page with a new list's cells and colours: the list takes them and redraws. */
public class WithDrawalsRefreshRunnable implements Runnable {
    private final WithDrawalsHK page;
    private final String[][] values;
    private final int[][] colors;

    public WithDrawalsRefreshRunnable(WithDrawalsHK page, String[][] values, int[][] colors) {
        this.page = page;
        this.values = values;
        this.colors = colors;
    }

    @Override
    public void run() {
        ListView list = (ListView) page.findViewById(R.id.codelist);
        WithDrawalsAdapter adapter = (WithDrawalsAdapter) list.getAdapter();
        adapter.setValues(values);
        adapter.setColors(colors);
        adapter.notifyDataSetChanged();
    }
}
