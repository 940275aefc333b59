/*
 * Runnable that fetches today's new share JSON from the URL in the app resources and hands the
 * text to the navigation bar to parse.
 */
package com.evtanix.optimize;

import com.evtanix.android.component.FirstPageNaviBarQS;
import com.evtanix.plat.android.ChenghaoSecurity.R;
import com.evtanix.util.HexinUtils;

/** Asks the information server for today's new shares and hands the answer to the navigation bar. */
public class NewStockRequestTask implements Runnable {
    private final FirstPageNaviBarQS naviBar;

    public NewStockRequestTask(FirstPageNaviBarQS naviBar) {
        this.naviBar = naviBar;
    }

    @Override
    public void run() {
        // The URL comes from string resources, so it is read through the bar's Resources.
        String result = HexinUtils.requestJsonString(naviBar.getResources().getString(R.string.today_newstock_url));
        // A null result means no answer arrived, so parseJson is skipped and the bar keeps its
        // current data.
        if (result != null) {
            naviBar.parseJson(result);
        }
    }
}
