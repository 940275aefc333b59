/*
 * Reads the page's errorMessage when the task runs, not when it is posted, and shows it briefly as
 * a toast.
 */
package com.evtanix.optimize;

import android.text.TextUtils;
import android.widget.Toast;

import com.evtanix.android.weituo.component.kfsjj.KFSJJKeShenGouJJ;
import com.evtanix.plat.android.R;

/** Posted by a fund list (KFSJJKeShenGouJJ) whose reply was a text: shows the text, or that there are no rows. */
public class ShowEmptyListTask implements Runnable {
    private final KFSJJKeShenGouJJ page;

    public ShowEmptyListTask(KFSJJKeShenGouJJ page) {
        this.page = page;
    }

    @Override
    public void run() {
        String message = page.errorMessage;
        // A null or zero-length errorMessage falls back to the kfsjj_no_data string; any other
        // text is shown as it is.
        Toast.makeText(page.getContext(), TextUtils.isEmpty(message)
                ? page.getResources().getString(R.string.kfsjj_no_data) : message, Toast.LENGTH_SHORT).show();
    }
}
