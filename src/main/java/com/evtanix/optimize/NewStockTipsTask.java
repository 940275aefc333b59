/*
 * Runnable that writes today's date into shared preferences under the new-share tips key, then
 * shows the given tips text as a long toast. It takes its context from the navigation bar it was
 * built with. The date is written before the toast is shown.
 */
package com.evtanix.optimize;

import android.widget.Toast;

import com.evtanix.android.component.FirstPageNaviBarQS;

/** Shows the day's new-share reminder once and keeps the day, so it is asked for once a day. */
public class NewStockTipsTask implements Runnable {
    private final FirstPageNaviBarQS naviBar;
    private final String tips;

    public NewStockTipsTask(FirstPageNaviBarQS naviBar, String tips) {
        this.naviBar = naviBar;
        this.tips = tips;
    }

    @Override
    public void run() {
        SharedPrefs.putString(naviBar.getContext(), "_sp_status_qs", "sp_key_firstpage_newstock_tips", StringUtils.getToday());
        Toast.makeText(naviBar.getContext(), tips, Toast.LENGTH_LONG).show();
    }
}
