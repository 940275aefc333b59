/*
 * Shows a short toast of the kfsjj_no_data string through the view's context; unlike
 * ShowEmptyListTask, it never shows a server text.
 */
package com.evtanix.optimize;

import android.view.View;
import android.widget.Toast;

import com.evtanix.plat.android.R;

/** Posted by a fund list whose reply counts no rows: says so. */
public class ShowNoDataTask implements Runnable {
    private final View page;

    public ShowNoDataTask(View page) {
        this.page = page;
    }

    @Override
    public void run() {
        Toast.makeText(page.getContext(), R.string.kfsjj_no_data, Toast.LENGTH_SHORT).show();
    }
}
