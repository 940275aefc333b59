/*
 * On a spinner pick, converts the adapter position through the page's transferIndex into the index
 * among all products. It stores that index and resets the page's inputs. A negative position, such
 * as AdapterView.INVALID_POSITION, changes nothing.
 */
package com.evtanix.optimize;

import android.view.View;
import android.widget.AdapterView;

import com.evtanix.android.weituo.component.microloan.MicroLoan;

/** The product picked on the older loan page (MicroLoan): its index among all products; what was typed is cleared. */
public class CycleItemSelectedListener implements AdapterView.OnItemSelectedListener {
    private final MicroLoan page;

    public CycleItemSelectedListener(MicroLoan page) {
        this.page = page;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        if (position >= 0) {
            page.selectedProductIndex = page.transferIndex(position);
            page.resetPage();
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
