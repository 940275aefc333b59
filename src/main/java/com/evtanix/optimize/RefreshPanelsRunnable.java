/*
 * Empties the regular-investment form's fields and hides its minimum-amount row.
 */
package com.evtanix.optimize;

import android.view.View;
import android.widget.TextView;

import com.evtanix.android.component.kfsjjdt.KFSJJjjdtDJ;
import com.evtanix.plat.android.ChenghaoSecurity.R;

/** Clears the regular-investment registration's form (the fund, its name, NAV, amount and minimum). */
public class RefreshPanelsRunnable implements Runnable {
    private final KFSJJjjdtDJ page;
    private final boolean clear;

    /**
     * showInfo is not used; only clear matters.
     */
    public RefreshPanelsRunnable(KFSJJjjdtDJ page, boolean clear, boolean showInfo) {
        this.page = page;
        this.clear = clear;
    }

    @Override
    public void run() {
        // With clear false, the form is left as it is.
        if (!clear) {
            return;
        }
        // Each id must name a TextView or a subclass such as EditText, or the cast fails.
        for (int id : new int[]{R.id.found_code_et, R.id.found_code_tv_show, R.id.jingzhi_jine_et, R.id.dingtou_jine_et,
                R.id.min_dt_je_tv}) {
            ((TextView) page.findViewById(id)).setText("");
        }
        page.findViewById(R.id.min_dt_je_lay).setVisibility(View.GONE);
    }
}
