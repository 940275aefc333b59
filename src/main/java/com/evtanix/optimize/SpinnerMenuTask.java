/*
 * Writes one title from an array into the spinner_view label inside the given layout.
 */
package com.evtanix.optimize;

import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtanix.android.component.jhlc.JhlcContractSign;
import com.evtanix.plat.android.ChenghaoSecurity.R;

/** Shows one entry in the contract signing's product drop-down (its label, spinner_view). */
public class SpinnerMenuTask implements Runnable {
    private final String[] titles;
    private final RelativeLayout view;
    private final int index;

    public SpinnerMenuTask(JhlcContractSign page, String[] titles, RelativeLayout view, int index, boolean canChangeToRemind) {
        this.titles = titles;
        this.view = view;
        this.index = index;
    }

    @Override
    public void run() {
        // A null layout leaves the label null, and the run then ends quietly.
        TextView label = view == null ? null : (TextView) view.findViewById(R.id.spinner_view);
        // Out-of-range indexes are ignored; for example, index 3 with three titles leaves the
        // label as it was. titles must not be null, because its length is read.
        if (label != null && index >= 0 && index < titles.length) {
            label.setText(titles[index]);
        }
    }
}
