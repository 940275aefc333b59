/*
 * Walks from the trade log-in page to the order pages only through the app's own menu and title
 * bar. After log-in on WeituoLogin and trade first page 2604, the test takes a screenshot and
 * places an order through a StandInTrader. It opens 撤单 (2619) and expects that order as the only
 * row, then goes back and opens 当日委托 (2608), where it queries and looks for the contract.
 * GraphicsMode NATIVE makes draw produce real pixels for the screenshot. The order is cancelled
 * and the trader released at the end, and tearDown logs out.
 */
package com.evtanix.android.weituo.component;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.EditText;

import com.evtanix.android.framework.ui.TabFrameHostTest;
import com.evtanix.android.view.base.MenuListViewWeituo;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.android.R;

import java.io.FileOutputStream;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * From the trade log-in to the order pages through the app's own navigation: an accepted log-in
 * lands on the trade first page (2604), whose menu opens the cancel page and today's orders.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TradeMenuNavigationTest {
    private TabFrameHostTest.FrameHost host;

    @Before
    public void setUp() {
        host = TradeSession.start();
    }

    @After
    public void tearDown() {
        TradeSession.logOut();
    }

    private static <T> T find(View view, Class<T> type) {
        return TradeSession.find(view, type);
    }

    /** Saves what the window shows. */
    private void screenshot(String path) throws Exception {
        View root = host.getWindow().getDecorView();
        // Idling first lets pending UI work finish before the tree is measured and drawn.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // The tree is measured and laid out at exactly the window's current size so that the
        // drawing fills the bitmap; a window of width or height 0 would make createBitmap throw.
        root.measure(View.MeasureSpec.makeMeasureSpec(root.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(root.getHeight(), View.MeasureSpec.EXACTLY));
        root.layout(0, 0, root.getWidth(), root.getHeight());
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(path)) {
            // PNG is lossless, so the quality argument of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /**
     * Titles must match exactly, and the first matching entry is clicked; when no entry matches,
     * an AssertionError names the title.
     */
    private static void open(MenuListViewWeituo menu, String title) {
        for (int i = 0; i < menu.getAdapter().getCount(); i++) {
            if (title.equals(((MenuListViewWeituo.MenuItemInfo) menu.getAdapter().getItem(i)).title)) {
                // No item view is passed, and the position doubles as the item id.
                menu.performItemClick(null, i, i);
                return;
            }
        }
        throw new AssertionError("no menu entry " + title);
    }

    @Test
    public void theTradeMenuAfterLogInOpensTheCancelPageAndTodaysOrders() throws Exception {
        WeituoLogin login = find(host.getWindow().getDecorView(), WeituoLogin.class);
        // the user types once the page has the server's branch list
        StandInTrader.await(() -> login.weituoInfoManager.getCurrentQs() != null);
        ((EditText) login.findViewById(R.id.weituo_edit_account)).setText("10001001");
        ((EditText) login.findViewById(R.id.weituo_edit_trade_password)).setText("123456");
        ((android.widget.CompoundButton) login.findViewById(R.id.cb_account_login_read_tips)).setChecked(true);
        login.findViewById(R.id.weituo_btn_login).performClick();
        StandInTrader.await(() -> MiddlewareProxy.getCurrentPageId() == 2604);

        MenuListViewWeituo menu = find(host.getWindow().getDecorView(), MenuListViewWeituo.class);
        assertNotNull(menu);
        assertTrue(menu.getAdapter().getCount() >= 3);
        screenshot("target/trade-menu.png");

        StandInTrader trader = new StandInTrader("10001001", "123456");
        // Open orders are cleared before buying, so the cancel page lists exactly this order, as
        // the one-row assertion needs.
        trader.cancelAll();
        String contract = trader.buy("600000", "10.50", 300);

        open(menu, "撤单");
        StandInTrader.await(() -> MiddlewareProxy.getCurrentPageId() == 2619);
        WithDrawals cancel = find(host.getWindow().getDecorView(), WithDrawals.class);
        StandInTrader.await(() -> cancel.getModel() != null);
        assertEquals(1, cancel.getModel().totalRows());
        assertEquals(contract, cancel.getModel().getValueById(0, WithDrawals.ID_CONTRACT));

        // back to the trade menu through the title bar's back button, then 当日委托
        host.findViewById(R.id.title_bar_back).performClick();
        StandInTrader.await(() -> MiddlewareProxy.getCurrentPageId() == 2604);
        open(find(host.getWindow().getDecorView(), MenuListViewWeituo.class), "当日委托");
        StandInTrader.await(() -> MiddlewareProxy.getCurrentPageId() == 2608);
        WeituoLsQueryComponentBase today = find(host.getWindow().getDecorView(), WeituoLsQueryComponentBase.class);
        // Today's orders are fetched only after the query button is tapped, and the model stays
        // null until then.
        today.findViewById(R.id.btn_cx).performClick();
        StandInTrader.await(() -> today.model != null);
        boolean listed = false;
        // Only the contract column's rows are scanned, because the inner condition is false for
        // every other column; the OR makes a match in any row enough.
        for (int c = 0; c < today.model.ids.length; c++) {
            for (int r = 0; r < today.model.rows && today.model.ids[c] == WithDrawals.ID_CONTRACT; r++) {
                listed |= contract.equals(today.model.values[r][c]);
            }
        }
        assertTrue(listed);

        // Cancelling leaves no open order from this test behind for the next test on the same
        // account.
        trader.cancel(contract);
        trader.release();
    }
}
