/*
 * Covers the whole path from the log-in screen. setUp starts a host without logging in, and the
 * test fills WeituoLogin and taps log in. It then walks the trade menu to the REITs first page and
 * on to its order cancel, where the order bought through StandInTrader before the log-in must be
 * listed. The trader clears all open orders before and after the test so only this test's order
 * can appear.
 */
package com.evtanix.android.weituo.component;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evtanix.android.framework.ui.TabFrameHostTest;
import com.evtanix.android.view.base.MenuListViewWeituo;
import com.evtanix.component.base.page.query.v2.BaseQueryView;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.android.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * After log-in, the trade menu's REITs entry opens the REITs query first page (6810), whose menu
 * opens the REITs order cancel (6811) listing the fund order the account holds.
 */
@RunWith(RobolectricTestRunner.class)
public class ReitsFirstPageTest {
    private TabFrameHostTest.FrameHost host;
    /**
     * A second session on the same account, used to place and clear orders outside the UI.
     */
    private StandInTrader trader;

    @Before
    public void setUp() throws Exception {
        host = TradeSession.start();
        trader = new StandInTrader("10001001", "123456");
        trader.cancelAll();
    }

    @After
    public void tearDown() throws Exception {
        trader.cancelAll();
        trader.release();
        TradeSession.logOut();
    }

    private static <T> T find(View view, Class<T> type) {
        return TradeSession.find(view, type);
    }

    @Test
    public void theTradeMenuOpensTheReitsMenuAndItsOrderCancel() throws Exception {
        String contract = trader.buy("508000", "3.20", 100);
        WeituoLogin login = find(host.getWindow().getDecorView(), WeituoLogin.class);
        // Waits until the log-in page has a current broker before the fields are filled and the
        // button is tapped.
        StandInTrader.await(() -> login.weituoInfoManager.getCurrentQs() != null);
        ((EditText) login.findViewById(R.id.weituo_edit_account)).setText("10001001");
        ((EditText) login.findViewById(R.id.weituo_edit_trade_password)).setText("123456");
        ((android.widget.CompoundButton) login.findViewById(R.id.cb_account_login_read_tips)).setChecked(true);
        login.findViewById(R.id.weituo_btn_login).performClick();
        // The wait ends when the middleware reports frame 2604, the page whose menu is searched
        // next.
        StandInTrader.await(() -> MiddlewareProxy.getCurrentPageId() == 2604);

        MenuListViewWeituo menu = find(host.getWindow().getDecorView(), MenuListViewWeituo.class);
        // Stays -1 if no entry is titled REITs基金. The loop does not break, so the last matching
        // entry is the one clicked.
        int at = -1;
        for (int i = 0; i < menu.getAdapter().getCount(); i++) {
            if ("REITs基金".equals(((MenuListViewWeituo.MenuItemInfo) menu.getAdapter().getItem(i)).title)) {
                at = i;
            }
        }
        menu.performItemClick(null, at, at);
        StandInTrader.await(() -> MiddlewareProxy.getCurrentPageId() == 6810);

        RecyclerView list = find(host.getWindow().getDecorView(), RecyclerView.class);
        // The recycler view fills after layout, so the test waits for a child before reading the
        // first row. find returns the first RecyclerView in the window.
        StandInTrader.await(() -> list.getChildCount() > 0);
        View row = list.getChildAt(0);
        // The first TextView in the first row carries the entry's title.
        assertEquals("REITs撤单", find(row, TextView.class).getText().toString());
        row.performClick();
        StandInTrader.await(() -> MiddlewareProxy.getCurrentPageId() == 6811);

        BaseQueryView queryView = find(host.getWindow().getDecorView(), BaseQueryView.class);
        StandInTrader.await(() -> queryView.getModel() != null && queryView.getModel().getRowCount() > 0);
        // Column id 2135 of row 0 holds the contract number that buy returned.
        assertEquals(contract, queryView.getModel().getValueById(2135, 0));
    }
}
