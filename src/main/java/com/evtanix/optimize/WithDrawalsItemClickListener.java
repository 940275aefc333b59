/*
 * Only the tapped position reaches page.requestItemSelect; the view and id are ignored, so the
 * list position must match the index of the page's row data.
 */
package com.evtanix.optimize;

import android.view.View;
import android.widget.AdapterView;

import com.evtanix.android.weituo.component.hkstock.WithDrawalsHK;

/** A row of the HK cancel page: asks the server to cancel the order in that row. */
public class WithDrawalsItemClickListener implements AdapterView.OnItemClickListener {
    private final WithDrawalsHK page;

    public WithDrawalsItemClickListener(WithDrawalsHK page) {
        this.page = page;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        page.requestItemSelect(position);
    }
}
