/*
 * Drives the ETF subscription page under Robolectric, with one logged-in session per test. Each
 * test opens a trade-menu frame by title and id and finds the ETFXjrgAndSg view in the host
 * window. It then types a fund code and waits until the page has looked that code up. order then
 * types a volume, confirms twice and returns the texts of whatever dialog follows the
 * confirmation. setUp must run before open, and tearDown logs out so the next test starts without
 * a session.
 */
package com.evtanix.android.weituo.component.etf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.evtanix.android.framework.ui.TabFrameHostTest;
import com.evtanix.android.weituo.component.TradeSession;
import com.evtanix.plat.android.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * ETF subscription from the trade menu: in cash (3662) the typed fund shows with the available funds and a
 * confirmed order is answered by the stand-in; in stock (3668) the fund's constituent comes into the stock
 * code with the shares held, and more than are held is refused.
 */
@RunWith(RobolectricTestRunner.class)
public class ETFXjrgAndSgTest {
    /**
     * Set anew by setUp for every test; open reaches the page through its window.
     */
    private TabFrameHostTest.FrameHost host;

    @Before
    public void setUp() throws Exception {
        host = TradeSession.logIn("10001001", "123456");
    }

    @After
    public void tearDown() {
        TradeSession.logOut();
    }

    /**
     * Shared by the two tests that need a fund typed; the one that checks an empty code opens its
     * page by hand.
     */
    private ETFXjrgAndSg open(String title, int frame, String fund) throws Exception {
        TradeSession.openFromTradeMenu(host, title, frame);
        ETFXjrgAndSg page = TradeSession.find(host.getWindow().getDecorView(), ETFXjrgAndSg.class);
        ((EditText) page.findViewById(R.id.et_stock_code)).setText(fund);
        // The name is filled only after the code has been looked up, so the callers' checks on
        // name, limit and funds would race without this wait.
        TradeSession.await(() -> ((TextView) page.findViewById(R.id.tv_stock_name)).getText().length() > 0);
        return page;
    }

    /** Types the volume, taps 确定 and 确定 in the confirmation; returns the answer shown. */
    private static String order(ETFXjrgAndSg page, String volume) throws Exception {
        ((EditText) page.findViewById(R.id.et_buy_volume)).setText(volume);
        // btn_ok posts the confirmation, so the main looper is idled before getLatestDialog is
        // read; without it the previous dialog or null would come back.
        page.findViewById(R.id.btn_ok).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.ok_btn).performClick();
        // The answer is recognised only as a dialog other than confirm; reading it earlier would
        // return the confirmation itself.
        TradeSession.await(() -> ShadowDialog.getLatestDialog() != confirm);
        return TradeSession.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView());
    }

    @Test
    public void aCashSubscriptionIsPaidFromTheFunds() throws Exception {
        ETFXjrgAndSg page = open("ETF网上现金认购", 3662, "510300");
        assertEquals("沪深300ETF", ((TextView) page.findViewById(R.id.tv_stock_name)).getText().toString());
        assertEquals("1000000", ((TextView) page.findViewById(R.id.tv_limit_volume)).getText().toString());
        // The available funds arrive later than the name and limit, hence a wait here where those
        // two are plain assertions.
        TradeSession.await(() -> "100000.00".equals(((TextView) page.findViewById(R.id.tv_ky_volume)).getText().toString()));
        assertTrue(order(page, "2000").contains("沪深300ETF认购 2000份已提交"));
    }

    @Test
    public void aStockSubscriptionPastTheHoldingIsRefused() throws Exception {
        ETFXjrgAndSg page = open("ETF网下股票认购", 3668, "510300");
        // In stock mode the constituent's name comes from a second lookup after the fund's, so it
        // is awaited too.
        TradeSession.await(() -> "浦发银行".equals(((TextView) page.findViewById(R.id.tv_stock_name_zq)).getText().toString()));
        assertEquals("600000", ((EditText) page.findViewById(R.id.et_stock_code_zq)).getText().toString());
        assertEquals("1000", ((TextView) page.findViewById(R.id.tv_ky_volume)).getText().toString());
        // 3000 exceeds the 1000 shares held, so the answer carries the refusal rather than a
        // submission.
        assertTrue(order(page, "3000").contains("可用数量不足"));
    }

    @Test
    public void anOrderWithoutAFundCodeIsNotSent() throws Exception {
        TradeSession.openFromTradeMenu(host, "ETF申购", 3663);
        ETFXjrgAndSg page = TradeSession.find(host.getWindow().getDecorView(), ETFXjrgAndSg.class);
        // No code is typed, so the check is made on the page itself: a toast appears at once, with
        // no dialog and no wait.
        page.findViewById(R.id.btn_ok).performClick();
        assertEquals("请输入基金代码!", String.valueOf(ShadowToast.getTextOfLatestToast()));
    }
}
