/*
 * Clears the quota page's three credit-line inputs, looking each view up by id every time it runs.
 */
package com.evtanix.optimize;

import android.widget.EditText;

import com.evtanix.android.weituo.component.rzrq.RzrqEdtzForAboss;
import com.evtanix.plat.android.ChenghaoSecurity.R;

/** Posted by the broker's quota adjustment (RzrqEdtzForAboss) once it asked its figures: the amounts typed are cleared. */
public class RequestTask2 implements Runnable {
    private final RzrqEdtzForAboss page;

    public RequestTask2(RzrqEdtzForAboss page) {
        this.page = page;
    }

    @Override
    public void run() {
        int[] inputs = {R.id.et_apply_line_of_credit, R.id.et_apply_line_of_credit_rq, R.id.et_apply_line_of_credit_rzrq};
        for (int id : inputs) {
            EditText input = page.findViewById(id);
            // findViewById gives null for an id the page's layout lacks; that input is skipped
            // instead of failing.
            if (input != null) {
                input.setText("");
            }
        }
    }
}
