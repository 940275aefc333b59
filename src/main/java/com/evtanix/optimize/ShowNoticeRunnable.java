/*
 * Reads the page's notice through KFSJJjjxxcx.getNotice when the task runs and shows it as a short
 * toast.
 */
package com.evtanix.optimize;

import android.text.TextUtils;
import android.widget.Toast;

import com.evtanix.android.weituo.component.kfsjj.KFSJJjjxxcx;
import com.evtanix.plat.android.R;

/** Shows the fund info list's notice: the text of a reply without rows, or that there is no data. */
public class ShowNoticeRunnable implements Runnable {
    private final KFSJJjjxxcx page;

    public ShowNoticeRunnable(KFSJJjjxxcx page) {
        this.page = page;
    }

    @Override
    public void run() {
        String notice = KFSJJjjxxcx.getNotice(page);
        // A null or zero-length notice is replaced by the kfsjj_no_data text, so a reply with a
        // text shows that text and one without shows the resource.
        Toast.makeText(page.getContext(), TextUtils.isEmpty(notice)
                ? page.getResources().getString(R.string.kfsjj_no_data) : notice, Toast.LENGTH_SHORT).show();
    }
}
