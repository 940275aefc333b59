/*
 * A posted task that shows a short toast of a fixed string resource; the view is used only for its
 * context.
 */
package com.evtanix.optimize;

import android.view.View;
import android.widget.Toast;

import com.evtanix.plat.android.R;

/** Posted when a fund list's filter is tapped again with no companies to pick: says so. */
public class ShowCompanySelectTask implements Runnable {
    private final View page;

    public ShowCompanySelectTask(View page) {
        this.page = page;
    }

    @Override
    public void run() {
        Toast.makeText(page.getContext(), R.string.kfsjj_no_company, Toast.LENGTH_SHORT).show();
    }
}
