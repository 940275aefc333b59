/*
 * Runs one account through the suitability prompt that appears before a Stock Connect buy is
 * placed, driving the real pages inside a Robolectric host. setUp logs the account in and tearDown
 * logs it out, so each test starts from a fresh session. The static pick and order helpers fill
 * the shared trade form's binding and return the dialog that the order button raises; webText and
 * clickable reach into the protocol page the prompt's link opens. The single test moves through
 * the link, the page's back button, a cancel, a refused confirm and a ticked confirm, then orders
 * once more to see the prompt skipped.
 */
package com.evtanix.component.wt.hkstockconnect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;
import android.widget.CheckBox;
import android.widget.EditText;

import com.evtanix.android.framework.ui.TabFrameHostTest;
import com.evtanix.android.weituo.component.TradeSession;
import com.evtanix.component.wt.hkstockconnect.databinding.PageWtHkstockconnectBinding;
import com.evtanix.component.wt.hkstockconnect.transaction.BaseHKTransactionPage;
import com.evtanix.lib.hxui.widget.titlebar.HXUITitleBar;
import com.evtanix.plat.android.R;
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
 * The suitability flow an HK order runs first: 李四 (C2) buying Stock Connect (R4) is shown the mismatch
 * with its risk statement, whose link opens its text; 放弃交易 stops the order, 继续交易 needs the agreement ticked, then signs the
 * statement and goes on to the order's check by the server; a signed statement is not asked for again.
 */
@RunWith(RobolectricTestRunner.class)
public class HKAppropriateFlowTest {
    /**
     * Window the logged-in session renders its pages into; every view lookup in this class starts
     * from its decor view.
     */
    private TabFrameHostTest.FrameHost host;

    @Before
    public void setUp() throws Exception {
        // Logs in with the account whose risk level the prompt compares against the product, so
        // the mismatch prompt is raised on its buys.
        host = TradeSession.logIn("10001002", "654321");
    }

    @After
    public void tearDown() {
        TradeSession.logOut();
    }

    /** The protocol page's text, once loaded. */
    private String webText() {
        WebView web = TradeSession.find(host.getWindow().getDecorView(), WebView.class);
        // Yields null both when no WebView is in the window yet and when one exists but has loaded
        // nothing through loadDataWithBaseURL, so callers can poll it with await until the page
        // text arrives.
        return web == null || shadowOf(web).getLastLoadDataWithBaseURL() == null ? null
                : shadowOf(web).getLastLoadDataWithBaseURL().data;
    }

    /** The first view under this one that takes a tap. */
    private static View clickable(View view) {
        // Depth first: the view itself wins, then each child subtree in order, so the first
        // clickable view in layout order is returned, or null when there is none.
        if (view.isClickable()) {
            return view;
        }
        // The instanceof test in the loop condition guards the cast; a plain View has no children
        // and ends the search at once.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = clickable(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Picks 00700 by typing its code into the search, and waits for its price. */
    static void pick(PageWtHkstockconnectBinding page) throws Exception {
        // Clicking the stock field opens the search dialog, and the EditText is taken from the
        // latest dialog, so no other dialog may open in between.
        page.snvStock.performClick();
        TradeSession.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), EditText.class).setText("00700");
        // The price field filling in marks the quote for the typed code as arrived.
        TradeSession.await(() -> page.etStockprice.getText().length() > 0);
    }

    /** Taps the order button for 100 shares; the dialog that shows next. */
    static HexinDialog order(PageWtHkstockconnectBinding page) throws Exception {
        page.etStockvolume.setText("100");
        // typing takes the user a moment (the order button drops a second tap within half a second)
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        // Remembering the previous latest dialog lets the wait tell a new dialog from one already
        // shown, such as a prompt kept from an earlier order.
        Dialog before = ShadowDialog.getLatestDialog();
        page.btnTransaction.performClick();
        TradeSession.await(() -> ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog().isShowing());
        // The cast expects the order button's next dialog to be a HexinDialog, whether prompt or
        // server answer.
        return (HexinDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void aRiskierProductAsksForTheStatementOnceSigned() throws Exception {
        // 6846 is the page id openFromHome waits for after tapping the entry.
        HKConnectHomeTest.openFromHome(host, "买入", 6846);
        PageWtHkstockconnectBinding page = ((BaseHKTransactionPage) MiddlewareProxy.getCurrentPage()).getViewBinding();
        pick(page);
        HexinDialog prompt = order(page);
        assertEquals("适当性匹配提示", prompt.getTitleText().toString());
        String text = TradeSession.texts(prompt.getWindow().getDecorView());
        // Passing the collected text as the message shows the whole dialog content when either
        // phrase is missing.
        assertTrue(text, text.contains("谨慎型(C2)") && text.contains("《港股通交易风险揭示书》"));
        // the statement's link opens its text (25200) over the order; back, the prompt shows again
        TextView links = prompt.findViewById(R.id.tv_protocol);
        ((Spanned) links.getText()).getSpans(0, links.length(), ClickableSpan.class)[0].onClick(links);
        TradeSession.await(() -> webText() != null);
        assertFalse(prompt.isShowing());
        // The loaded statement carries the logged-in fund account, the same id given to logIn.
        assertTrue(webText(), webText().contains("资金账号10001002"));
        // Climbs from the WebView until an ancestor also holds a title bar, so the back button
        // found is the protocol page's and not one on the order page beneath it.
        View protocolPage = TradeSession.find(host.getWindow().getDecorView(), WebView.class);
        while (TradeSession.find(protocolPage, HXUITitleBar.class) == null) {
            protocolPage = (View) protocolPage.getParent();
        }
        clickable(TradeSession.find(protocolPage, HXUITitleBar.class)).performClick(); // the page's back
        TradeSession.await(prompt::isShowing);
        // 放弃交易: the order stops, nothing is confirmed
        assertEquals("放弃交易", prompt.getCancelButton().getText().toString());
        prompt.getCancelButton().performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(prompt.isShowing());
        // The latest dialog still being the prompt shows that cancelling raised no confirm or
        // result dialog.
        assertTrue(ShadowDialog.getLatestDialog() == prompt);

        // 继续交易 without the agreement ticked is refused on the prompt
        prompt = order(page);
        // Ordering again raises the prompt once more, because cancelling signed nothing.
        assertEquals("继续交易", prompt.getOkButton().getText().toString());
        prompt.getOkButton().performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("请先勾选已阅读并同意相关协议", ShadowToast.getTextOfLatestToast());
        // The toast together with the prompt still showing proves the OK press was refused before
        // any signing.
        assertTrue(prompt.isShowing());
        // ticked: the statement is signed and the order goes on to the server's check (李四's funds fall short)
        TradeSession.find(prompt.getWindow().getDecorView(), CheckBox.class).performClick();
        // Effectively final copy for the lambda below, since prompt itself is reassigned earlier
        // in the method.
        HexinDialog signed = prompt;
        prompt.getOkButton().performClick();
        // Waits for a dialog other than the signed prompt, which is the server's answer to the
        // order.
        TradeSession.await(() -> ShadowDialog.getLatestDialog() != signed && ShadowDialog.getLatestDialog().isShowing());
        HexinDialog checked = (HexinDialog) ShadowDialog.getLatestDialog();
        assertEquals("可用资金不足", checked.getContent().toString());
        checked.getOkButton().performClick();

        // signed: the next order (the result cleared the form) goes straight to the server's check
        pick(page);
        // Had the statement been asked for again, this dialog would be the suitability prompt
        // rather than the server's refusal.
        HexinDialog next = order(page);
        assertEquals("可用资金不足", next.getContent().toString());
    }
}
