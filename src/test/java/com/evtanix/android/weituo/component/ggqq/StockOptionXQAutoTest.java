/*
 * Covers the automatic-exercise agreements page, opened at frame 3619: signing one for a held
 * contract, refusing a zero amount, changing one and cancelling one. setUp waits until one
 * agreement is listed and the page's option list is loaded, because the contract popup reads from
 * that list. answerTo accepts a confirmation and returns the answer dialog. Rows are built through
 * the adapter's getView, and the tests tap the buttons inside those rows.
 */
package com.evtanix.android.weituo.component.ggqq;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;

import com.evtanix.android.framework.ui.TabFrameHostTest;
import com.evtanix.android.weituo.component.TradeSession;
import com.evtanix.plat.android.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import unnamed.HexinDialog;

/**
 * Stock options' automatic exercise (期权自动行权 in the trade menu, frame 3619): an agreement signed for a
 * contract held, one with no amount refused, one changed, one cancelled.
 */
@RunWith(RobolectricTestRunner.class)
public class StockOptionXQAutoTest {
    private StockOptionXQAuto page;
    /**
     * The page's android.R.id.list; its adapter count is how the tests see agreements added and
     * removed.
     */
    private ListView agreements;

    @Before
    public void setUp() throws Exception {
        TabFrameHostTest.FrameHost host = TradeSession.logIn("10001001", "123456");
        TradeSession.openFromTradeMenu(host, "期权自动行权", 3619);
        page = TradeSession.find(host.getWindow().getDecorView(), StockOptionXQAuto.class);
        agreements = page.findViewById(android.R.id.list);
        // getOptionList is non-null only once the held contracts have loaded; signing before then
        // would leave the popup empty.
        TradeSession.await(() -> agreements.getAdapter().getCount() == 1 && StockOptionXQAuto.getOptionList(page) != null);
    }

    @After
    public void tearDown() {
        TradeSession.logOut();
    }

    private HexinDialog answerTo(Dialog confirm) throws InterruptedException {
        confirm.findViewById(R.id.ok_btn).performClick();
        TradeSession.await(() -> ShadowDialog.getLatestDialog() != confirm);
        return (HexinDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void aSignedAgreementIsListedAndNoAmountIsRefused() throws Exception {
        page.findViewById(R.id.hyinfo).performClick();
        // hyinfo opens the contract popup, and its item 0 is the held contract the signing applies
        // to.
        page.popupListView.performItemClick(null, 0, 0);
        ((EditText) page.findViewById(R.id.xq_strategy_value)).setText("0.1");
        ((EditText) page.findViewById(R.id.xq_amount_et)).setText("0");
        ((CheckBox) page.findViewById(R.id.check_xy_state)).setChecked(true);
        page.findViewById(R.id.wt_qq_xq_buy_xqbtn).performClick();
        // The zero amount is caught on the page, so the notice is there at once, with no wait.
        assertEquals("行权数量必须大于0", ((HexinDialog) ShadowDialog.getLatestDialog()).getContent().toString());
        ShadowDialog.getLatestDialog().findViewById(R.id.ok_btn).performClick();

        ((EditText) page.findViewById(R.id.xq_amount_et)).setText("20");
        // The held amount is 10, and the field caps what is typed: 20 is read back as 10.
        assertEquals("10", ((EditText) page.findViewById(R.id.xq_amount_et)).getText().toString());
        page.findViewById(R.id.wt_qq_xq_buy_xqbtn).performClick();
        HexinDialog answer = answerTo(ShadowDialog.getLatestDialog());
        assertEquals("自动行权协议已签署: 50ETF购12月2900，协议数量10张", answer.getContent().toString());
        answer.findViewById(R.id.ok_btn).performClick();
        // After signing, the adapter holds two rows, and the option list still has its single held
        // contract.
        TradeSession.await(() -> agreements.getAdapter().getCount() == 2 && StockOptionXQAuto.getOptionList(page).size() == 1);
    }

    @Test
    public void aCancelledAgreementLeavesTheList() throws Exception {
        // A fresh row for position 0 is built from the adapter rather than taken from the list's
        // laid-out children.
        android.view.View row = agreements.getAdapter().getView(0, null, agreements);
        // The existing agreement uses the "profit X yuan" strategy with 0.05.
        assertTrue(TradeSession.texts(row).contains("盈利X元即行权 0.05元"));
        row.findViewById(R.id.xq_item_cancel).performClick();
        // The cancel button posts its confirmation, so the looper is idled before the latest
        // dialog is read.
        shadowOf(Looper.getMainLooper()).idle();
        HexinDialog answer = answerTo(ShadowDialog.getLatestDialog());
        assertEquals("自动行权协议已解约: 300ETF购12月4000", answer.getContent().toString());
        answer.findViewById(R.id.ok_btn).performClick();
        // With no agreements left, the list is empty and nodata_tv becomes visible.
        TradeSession.await(() -> agreements.getAdapter().getCount() == 0
                && page.findViewById(R.id.nodata_tv).getVisibility() == android.view.View.VISIBLE);
    }

    @Test
    public void aChangedAgreementShowsItsNewValueAndAmount() throws Exception {
        // Modify loads the agreement into the form and relabels the submit button, which is
        // checked next.
        agreements.getAdapter().getView(0, null, agreements).findViewById(R.id.xq_item_modify).performClick();
        assertEquals("修改", ((android.widget.Button) page.findViewById(R.id.wt_qq_xq_buy_xqbtn)).getText().toString());
        ((EditText) page.findViewById(R.id.xq_strategy_value)).setText("0.08");
        ((EditText) page.findViewById(R.id.xq_amount_et)).setText("5");
        page.findViewById(R.id.wt_qq_xq_buy_xqbtn).performClick();
        HexinDialog answer = answerTo(ShadowDialog.getLatestDialog());
        assertEquals("自动行权协议已修改: 300ETF购12月4000，协议数量5张", answer.getContent().toString());
        answer.findViewById(R.id.ok_btn).performClick();
        // getView builds a new row on each poll, so the changed value 0.08 shows once the list
        // reloads.
        TradeSession.await(() -> TradeSession.texts(agreements.getAdapter().getView(0, null, agreements)).contains("0.08元"));
    }
}
