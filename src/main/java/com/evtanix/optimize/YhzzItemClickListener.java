/*
 * Opens the tapped entry's frame directly, or first sends the agreement check, depending on the
 * page's sign-agreement value.
 */
package com.evtanix.optimize;

import android.view.View;
import android.widget.AdapterView;

import com.evtanix.android.weituo.component.yhzz.YhzzFirstPage;

/**
 * A row of the transfer home opens its frame, as the page's two buttons do: at once, or, when the
 * broker asks for the transfer agreement (is_yzzz_sign_agreement 10000), after the agreement check
 * (2621/22421) that the page's reply handling answers.
 */
public class YhzzItemClickListener implements AdapterView.OnItemClickListener {
    private final YhzzFirstPage page;

    public YhzzItemClickListener(YhzzFirstPage page) {
        this.page = page;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        YhzzItem item = YhzzFirstPage.getAdapter(page).getItem(position);
        if (YhzzFirstPage.getSignAgreement(page) == 10000) {
            // The frame is stored on the page before the check goes out, because the check's body
            // is empty and the reply handling opens the frame afterwards.
            YhzzFirstPage.setSelectedPageId(page, item.getPageId());
            RequestManager.sendRequest(2621, 22421, YhzzFirstPage.getPageInstanceId(page), "");
        } else {
            // Any value other than 10000 opens the frame at once.
            RequestManager.executeRequest(new FrameRequest(7501, item.getPageId()));
        }
    }
}
