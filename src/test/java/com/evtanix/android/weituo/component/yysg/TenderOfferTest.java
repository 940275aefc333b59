/*
 * Exercises the tender offer pages reached from the trade menu. Each test logs in through setUp
 * and logs out afterwards. open taps an entry on the first page, waits for the target frame, types
 * a code and waits for the name lookup. declare then types a quantity and submits it, confirming
 * when a confirmation dialog appears, and returns the text of the final dialog. openWithType
 * instead opens the first page with a tenderType parameter and reports which frame a tap leads to.
 */
package com.evtanix.android.weituo.component.yysg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.evtanix.android.framework.ui.TabFrameHostTest;
import com.evtanix.android.weituo.component.TradeSession;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.android.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The tender offer (要约收购, 6812 from the trade menu): its first page opens the pre-acceptance (3574) and the
 * rescission (3575) of the default tender type; a typed code shows the offer, a confirmed declaration is
 * answered by the stand-in and listed by 要约查询 (6813).
 */
@RunWith(RobolectricTestRunner.class)
public class TenderOfferTest {
    private TabFrameHostTest.FrameHost host;

    @Before
    public void setUp() throws Exception {
        host = TradeSession.logIn("10001001", "123456");
    }

    @After
    public void tearDown() {
        TradeSession.logOut();
    }

    private Yysgpage open(int button, int frame, String code) throws Exception {
        // The first page is found by its layout class, and the entry is tapped on it by id.
        TradeSession.find(host.getWindow().getDecorView(), com.evtanix.lib.hxui.widget.HXUIConstraintLayout.class)
                .findViewById(button).performClick();
        TradeSession.await(() -> MiddlewareProxy.getCurrentPageId() == frame);
        shadowOf(Looper.getMainLooper()).idle();
        Yysgpage page = TradeSession.find(host.getWindow().getDecorView(), Yysgpage.class);
        ((EditText) page.findViewById(R.id.yysg_stock_code_et)).setText(code);
        // The name field fills only after the code lookup returns, so the test waits for it before
        // returning the page.
        TradeSession.await(() -> ((TextView) page.findViewById(R.id.yysg_stock_name_tv)).getText().length() > 0);
        return page;
    }

    /** Types the quantity, taps 确定 and, when asked, 确定 in the confirmation; returns the answer shown. */
    private static String declare(Yysgpage page, String volume) throws Exception {
        ((EditText) page.findViewById(R.id.yysg_volume_et)).setText(volume);
        // Records the current dialog so the wait below can tell when the page has shown a new one.
        Dialog before = ShadowDialog.getLatestDialog();
        page.findViewById(R.id.btn_ok).performClick();
        TradeSession.await(() -> ShadowDialog.getLatestDialog() != before);
        Dialog asked = ShadowDialog.getLatestDialog();
        // Only a confirmation shows a cancel button; an answer dialog has none, so it is returned
        // as is without a further tap.
        if (asked.findViewById(R.id.cancel_btn) != null && asked.findViewById(R.id.cancel_btn).isShown()) {
            asked.findViewById(R.id.ok_btn).performClick();
            TradeSession.await(() -> ShadowDialog.getLatestDialog() != asked);
        }
        return TradeSession.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView());
    }

    @Test
    public void aPreAcceptanceSetsSharesAsideAndIsListed() throws Exception {
        TradeSession.openFromTradeMenu(host, "要约收购", 6812);
        Yysgpage page = open(R.id.tv_tender_offer_advance, 3574, "600000");
        assertEquals("浦发银行", ((TextView) page.findViewById(R.id.yysg_stock_name_tv)).getText().toString());
        // 1000 shares are available before the declaration.
        assertEquals("1000股", ((TextView) page.findViewById(R.id.yysg_ky_tv)).getText().toString());
        assertEquals("706001", ((EditText) page.findViewById(R.id.yysg_sg_code_et)).getText().toString());
        assertTrue(declare(page, "600").contains("预受要约已提交，合同编号: 400001"));
        ShadowDialog.getLatestDialog().findViewById(R.id.ok_btn).performClick();
        // Closing the answer clears the code field, so the code must be typed again to reload the
        // available quantity.
        assertEquals("", ((EditText) page.findViewById(R.id.yysg_stock_code_et)).getText().toString());

        ((EditText) page.findViewById(R.id.yysg_stock_code_et)).setText("600000");
        // After declaring 600, the available quantity reads 1000 − 600 = 400.
        TradeSession.await(() -> "400股".equals(((TextView) page.findViewById(R.id.yysg_ky_tv)).getText().toString()));
    }

    @Test
    public void aRescissionPastTheDeclaredSharesIsRefused() throws Exception {
        TradeSession.openFromTradeMenu(host, "要约收购", 6812);
        Yysgpage page = open(R.id.tv_tender_offer_rescission, 3575, "600000");
        // With nothing declared, 0 shares can be rescinded, so asking for 100 is refused by the
        // server.
        assertEquals("0股", ((TextView) page.findViewById(R.id.yysg_ky_tv)).getText().toString());
        assertTrue(declare(page, "100").contains("可解除数量不足，最多0股"));
    }

    @Test
    public void theQueryListsTheDeclarations() throws Exception {
        TradeSession.openFromTradeMenu(host, "要约收购", 6812);
        Yysgpage page = open(R.id.tv_tender_offer_advance, 3574, "000001");
        assertTrue(declare(page, "200").contains("合同编号: 400001"));
        // Goes to frame 2604 first, so the menu entry for the query is opened from there.
        MiddlewareProxy.executorAction(new unnamed.ActionRequest(1, 2604));
        TradeSession.await(() -> MiddlewareProxy.getCurrentPageId() == 2604);
        TradeSession.openFromTradeMenu(host, "要约查询", 6813);
        Yycxpage query = TradeSession.find(host.getWindow().getDecorView(), Yycxpage.class);
        TradeSession.await(() -> TradeSession.texts(query).contains("990001"));
        assertTrue(TradeSession.texts(query).contains("平安银行"));
    }

    /** Opens the first page with the tender type in its parameters and taps an entry; returns the frame shown. */
    private int openWithType(int type, int button) throws Exception {
        // Each call starts from frame 2604, so repeated calls in one test do not build on the
        // previous page.
        MiddlewareProxy.executorAction(new unnamed.ActionRequest(1, 2604));
        TradeSession.await(() -> MiddlewareProxy.getCurrentPageId() == 2604);
        unnamed.ParamStore params = new unnamed.ParamStore();
        // The tender type travels to the first page as a parameter of the action that opens it.
        params.putObject("tenderType", type);
        unnamed.ActionRequest action = new unnamed.ActionRequest(1, 6812);
        action.setParam(params);
        MiddlewareProxy.executorAction(action);
        TradeSession.await(() -> MiddlewareProxy.getCurrentPageId() == 6812);
        shadowOf(Looper.getMainLooper()).idle();
        // Taps on the current page's root view and reads the page id after idling, without waiting
        // for a change, so the result is whatever frame shows then.
        MiddlewareProxy.getCurrentPage().getRootView().findViewById(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return MiddlewareProxy.getCurrentPageId();
    }

    @Test
    public void theTenderTypeOpensItsPairOfPagesAndAnUnlistedOneNone() throws Exception {
        // Types 1001 and 1002 each open their own pair of frames; type 1004 opens nothing, so the
        // page stays on 6812.
        assertEquals(3874, openWithType(1001, R.id.tv_tender_offer_advance));
        assertEquals(3875, openWithType(1001, R.id.tv_tender_offer_rescission));
        assertEquals(3872, openWithType(1002, R.id.tv_tender_offer_advance));
        assertEquals(3873, openWithType(1002, R.id.tv_tender_offer_rescission));
        assertEquals(6812, openWithType(1004, R.id.tv_tender_offer_advance));
    }

    @Test
    public void aDeclarationWithoutACodeIsNotSent() throws Exception {
        TradeSession.openFromTradeMenu(host, "要约收购", 6812);
        TradeSession.find(host.getWindow().getDecorView(), com.evtanix.lib.hxui.widget.HXUIConstraintLayout.class)
                .findViewById(R.id.tv_tender_offer_advance).performClick();
        TradeSession.await(() -> MiddlewareProxy.getCurrentPageId() == 3574);
        shadowOf(Looper.getMainLooper()).idle();
        Yysgpage page = TradeSession.find(host.getWindow().getDecorView(), Yysgpage.class);
        // Tapping OK with no code is refused by a toast and no request is sent.
        page.findViewById(R.id.btn_ok).performClick();
        assertEquals("请输入证券代码!", String.valueOf(ShadowToast.getTextOfLatestToast()));
    }
}
