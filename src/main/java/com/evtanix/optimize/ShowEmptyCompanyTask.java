/*
 * Shows a short toast of the kfsjj_no_company string through the view's context; nothing else on
 * the view is touched.
 */
package com.evtanix.optimize;

import android.view.View;
import android.widget.Toast;

import com.evtanix.plat.android.R;

/** Posted by a fund list whose company filter got no companies: says so. */
public class ShowEmptyCompanyTask implements Runnable {
    private final View page;

    public ShowEmptyCompanyTask(View page) {
        this.page = page;
    }

    @Override
    public void run() {
        Toast.makeText(page.getContext(), R.string.kfsjj_no_company, Toast.LENGTH_SHORT).show();
    }
}
