/*
 * Guards taps on the first page's list. Entries that the page names as special pass three checks
 * in order: log-in, then unsigned, then signed. Each failed check opens its own dialog and stops.
 * Other entries skip the checks.
 */
package com.evtanix.optimize;

import android.view.View;
import android.widget.AdapterView;

import com.evtanix.android.component.xinan.FirstPageXiNan;

/**
 * A tap on the XiNan first page's list. An entry of the special names (the 金点子 services) needs the XiNan
 * log-in and a signed service: without a log-in the page asks for the trade log-in, unsigned it offers the
 * sign-up, with a sign state the service does not know it shows the account's data notice; else the page opens
 * the entry's frame.
 */
public class ListItemClickListener implements AdapterView.OnItemClickListener {
    private final FirstPageXiNan page;

    public ListItemClickListener(FirstPageXiNan page) {
        this.page = page;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        MenuItemData item = FirstPageXiNan.getListMenuAdapter(page).getItem(position);
        if (page.containsSpecialName(item.name)) {
            LoginInfo info = DataManager.getInstance().getLoginInfo();
            // Missing login info counts as not logged in, which also keeps getSignState below from
            // running on null.
            if (info == null || !DataManager.getInstance().isLoggedIn()) {
                FirstPageXiNan.invokeLoginDialog(page);
                return;
            }
            if (LoginInfo.UNSIGNED.equals(info.getSignState())) {
                FirstPageXiNan.invokeOpenAccountDialog(page);
                return;
            }
            // Only the exact SIGNED state gets through; any state other than the two known ones
            // ends here.
            if (!LoginInfo.SIGNED.equals(info.getSignState())) {
                FirstPageXiNan.invokeDataErrorDialog(page);
                return;
            }
        }
        page.handleMenuItem(item);
    }
}
