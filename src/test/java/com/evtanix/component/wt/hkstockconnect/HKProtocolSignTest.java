/*
 * Drives one Stock Connect buy order through the risk statement's sign page under Robolectric: the
 * buy page's order button raises the protocol view, and the test walks through a cancel, a refused
 * unticked submit, a ticked submit, the success dialog and the order's confirmation. Pages answer
 * through work posted to the main looper, so every click whose outcome is checked is followed by
 * TradeSession.await or a looper idle. setUp logs in before each test and stores the host, and
 * tearDown logs out again.
 */
package com.evtanix.component.wt.hkstockconnect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.TextView;

import com.evtanix.android.framework.ui.TabFrameHostTest;
import com.evtanix.android.weituo.component.TradeSession;
import com.evtanix.component.wt.appropriate.base.R;
import com.evtanix.component.wt.hkstockconnect.databinding.PageWtHkstockconnectBinding;
import com.evtanix.component.wt.hkstockconnect.transaction.BaseHKTransactionPage;
import com.evtanix.lib.hxui.widget.business.HXUIProtocolView;
import com.evtanix.middleware.MiddlewareProxy;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import unnamed.HexinDialog;

/**
 * The suitability flow "protocol_sign": 王五 (C4, Stock Connect R4 within his level) has not signed the
 * risk statement, so his HK order opens the sign page (frame 6102) with it; 取消 stops the order, 签署 needs the box ticked,
 * then signs it and the order goes on to its confirmation; signed, the next order is not asked again.
 */
@RunWith(RobolectricTestRunner.class)
public class HKProtocolSignTest {
    /**
     * Host returned by the login; the sign page's views are searched from its window's decor view.
     */
    private TabFrameHostTest.FrameHost host;

    @Before
    public void setUp() throws Exception {
        // Each test starts from a new login as account 10001003, the account whose statement the
        // class comment describes as unsigned.
        host = TradeSession.logIn("10001003", "112233");
    }

    @After
    public void tearDown() {
        // JUnit runs this even when the test fails, so the next test's logIn never meets a session
        // that is still open.
        TradeSession.logOut();
    }

    @Test
    public void anUnsignedStatementIsSignedOnItsPageThenTheOrderGoesOn() throws Exception {
        HKConnectHomeTest.openFromHome(host, "买入", 6846);
        // The cast holds only because openFromHome left the buy page (frame 6846) in front; the
        // binding gives the order form's views.
        PageWtHkstockconnectBinding page = ((BaseHKTransactionPage) MiddlewareProxy.getCurrentPage()).getViewBinding();
        // The stock is filled through the shared flow helper before the volume is typed.
        HKAppropriateFlowTest.pick(page);
        page.etStockvolume.setText("100");
        // Runs queued looper work and moves the looper clock a second on before tapping; the same
        // one-second idle comes before the second order tap below.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        page.btnTransaction.performClick();
        View decor = host.getWindow().getDecorView();
        // The sign page is detected as an HXUIProtocolView inside the host window rather than as a
        // dialog, so its presence in the view tree marks that it opened.
        TradeSession.await(() -> TradeSession.find(decor, HXUIProtocolView.class) != null);
        // 取消: the page closes unsigned and the order stops (no confirmation); ordering again asks again
        Dialog shown = ShadowDialog.getLatestDialog();
        decor.findViewById(R.id.tv_cancel).performClick();
        TradeSession.await(() -> TradeSession.find(decor, HXUIProtocolView.class) == null);
        // The real sleep plus an idle gives any delayed follow-up of the cancel time to post a
        // dialog; without them a late confirmation could go unnoticed and the check would pass
        // wrongly.
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
        // Still the same dialog instance, so the cancel opened nothing and the order stopped.
        assertTrue(ShadowDialog.getLatestDialog() == shown);
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        page.btnTransaction.performClick();
        TradeSession.await(() -> TradeSession.find(decor, HXUIProtocolView.class) != null);
        WebView web = TradeSession.find(decor, WebView.class);
        // The statement reaches the WebView through loadDataWithBaseURL, and the shadow records
        // only the last call, so a non-null record means the content has been loaded.
        TradeSession.await(() -> shadowOf(web).getLastLoadDataWithBaseURL() != null);
        // The loaded text carries the logged-in account number, showing the statement is built for
        // this account.
        assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains("资金账号10001003"));
        HXUIProtocolView protocol = TradeSession.find(decor, HXUIProtocolView.class);
        assertTrue(TradeSession.texts(protocol), TradeSession.texts(protocol).contains("《港股通交易风险揭示书》"));
        // 签署 without the box ticked is refused on the page
        View submit = decor.findViewById(R.id.tv_submit);
        submit.performClick();
        // The unticked submit is refused with a toast only; the page stays open and no dialog is
        // expected.
        assertEquals("请先勾选已阅读并同意相关协议", ShadowToast.getTextOfLatestToast());
        // ticked: signed, 确定 closes the page and the order goes on to its confirmation
        TradeSession.find(protocol, CheckBox.class).performClick();
        // Snapshot taken before the ticked submit, so the wait accepts only a dialog that the
        // submit itself opened.
        Dialog before = ShadowDialog.getLatestDialog();
        submit.performClick();
        TradeSession.await(() -> ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog().isShowing());
        HexinDialog signed = (HexinDialog) ShadowDialog.getLatestDialog();
        assertEquals("协议签署成功", signed.getContent().toString());
        // OK on the success dialog is what lets the order continue; the next wait needs a
        // different dialog that is showing.
        signed.getOkButton().performClick();
        TradeSession.await(() -> ShadowDialog.getLatestDialog() != signed && ShadowDialog.getLatestDialog().isShowing());
        HexinDialog confirm = (HexinDialog) ShadowDialog.getLatestDialog();
        assertTrue(confirm.getContent().toString(), confirm.getContent().toString().contains("确认委托"));
        // Declines the confirmation and idles, so the buy page is back in front for the next
        // order.
        confirm.getCancelButton().performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // signed once: the next order goes straight to its confirmation
        HexinDialog next = HKAppropriateFlowTest.order(page);
        assertTrue(next.getContent().toString(), next.getContent().toString().contains("确认委托"));
    }
}
