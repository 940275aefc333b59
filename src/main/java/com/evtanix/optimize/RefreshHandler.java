/*
 * Main-looper handler used by two pages. The constructor chosen decides which page, and exactly
 * one of the two fields is non-null. For the batch collateral order it asks for the stock again;
 * for the XiNan first page it turns a list of entries into menu items.
 */
package com.evtanix.optimize;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.evtanix.android.component.xinan.FirstPageXiNan;
import com.evtanix.android.weituo.component.rzrq.DbpplTransaction;

import java.util.ArrayList;
import java.util.List;

/**
 * The batch collateral order's refresh (DbpplTransaction): 1 asks for the stock typed again. For the XiNan first
 * page it takes DataTask's answer: 1 lists the service's entries ({name, frame id}) in the page's list.
 */
public class RefreshHandler extends Handler {
    private final DbpplTransaction page;
    private final FirstPageXiNan firstPage;

    public RefreshHandler(DbpplTransaction page) {
        super(Looper.getMainLooper());
        this.page = page;
        this.firstPage = null;
    }

    public RefreshHandler(FirstPageXiNan firstPage, Object unused) {
        super(Looper.getMainLooper());
        this.page = null;
        this.firstPage = firstPage;
    }

    @Override
    public void handleMessage(Message msg) {
        // firstPage is tested first. With the DbpplTransaction constructor it is null, and control
        // goes to the second branch.
        if (firstPage != null) {
            if (msg.what == 1) {
                List<MenuItemData> items = new ArrayList<>();
                // obj must be a List of String arrays {name, frame id}. For example, {"A", "12"}
                // gives an item named A that opens frame 12. A non-numeric id makes parseInt
                // throw.
                for (Object o : (List<?>) msg.obj) {
                    String[] entry = (String[]) o;
                    MenuItemData item = new MenuItemData(firstPage);
                    item.name = entry[0];
                    item.frameId = Integer.parseInt(entry[1]);
                    items.add(item);
                }
                // The adapter's items are replaced by the whole new list, not appended to.
                FirstPageXiNan.getListMenuAdapter(firstPage).setItems(items);
            }
        } else if (msg.what == 1) {
            DbpplTransaction.invokeRequestStockInfo(page);
        }
    }
}
