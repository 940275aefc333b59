/*
 * request builds a query from the selected row and sends it tagged with this object's instance id.
 * receive takes a table reply, pulls the codes column, and updates the page through post.
 */
package com.evtanix.optimize;

import com.evtanix.android.component.shvote.ShvotePasswordManager;

/**
 * Asks the securities of the vote password page's chosen market and account (22316 with 2108 market and 2106
 * account) and puts them in its security list (2102 codes).
 */
public class ShvoteRequestListener implements DataReceiver {
    /** The page's frame (an id chosen in frames.xml: no file names one). */
    private static final int FRAME = 3844;
    private final ShvotePasswordManager page;

    public ShvoteRequestListener(ShvotePasswordManager page) {
        this.page = page;
    }

    @Override
    public void request() {
        // The selected index indexes both the market-name and account arrays, so it must be set
        // before this runs, as the market click listener does.
        int row = ShvotePasswordManager.getSelectedIndex(page);
        String text = RequestBuilder.create().put(2108, ShvotePasswordManager.getMarketNames(page)[row])
                .put(2106, ShvotePasswordManager.getAccounts(page)[row]).build();
        try {
            // If no instance id can be obtained, the exception is printed and nothing is sent, so
            // the security list keeps its old contents.
            RequestManager.sendRequest(FRAME, 22316, InstanceRegistry.getInstanceId(this), text);
        } catch (InstanceIdException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void receive(DataMessage message) {
        // Replies that are not tables are dropped without any change to the page.
        if (!(message instanceof TableDataMessage)) {
            return;
        }
        String[] codes = ((TableDataMessage) message).getData(2102);
        // The update is posted, so the names and adapters change on the page's thread, not on the
        // thread that delivered the data.
        page.post(() -> {
            ShvotePasswordManager.setStockNames(page, codes);
            // Two adapters are made from the same codes: one stored on the page, and one set on
            // the list view if that view already exists.
            ShvotePasswordManager.setStockAdapter(page, new ShvoteListAdapter(page, codes));
            // When the list view is missing, only the stored names and stored adapter change.
            if (ShvotePasswordManager.getStockListView(page) != null) {
                ShvotePasswordManager.getStockListView(page).setAdapter(new ShvoteListAdapter(page, codes));
            }
        });
    }
}
