/*
 * Finds the list by the codelist id each time it runs and notifies its adapter. The list must
 * already have an adapter, and that adapter must extend BaseAdapter, or the cast fails.
 */
package com.evtanix.optimize;

import android.widget.BaseAdapter;
import android.widget.ListView;

import com.evtanix.android.weituo.component.hkstock.WithDrawalsHK;
import com.evtanix.plat.android.ChenghaoSecurity.R;

/** Posted by the HK cancel page once its list data is replaced: redraws the list. */
public class WithDrawalsRefreshRunnable implements Runnable {
    private final WithDrawalsHK page;

    public WithDrawalsRefreshRunnable(WithDrawalsHK page) {
        this.page = page;
    }

    @Override
    public void run() {
        ListView list = (ListView) page.findViewById(R.id.codelist);
        ((BaseAdapter) list.getAdapter()).notifyDataSetChanged();
    }
}
