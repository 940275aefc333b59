/*
 * Tests LOF redemption. setUp logs in, opens frame 3622 and waits until the holdings table has
 * loaded one row. That row, fund 161725 with 1000.00 shares, is what both tests redeem. redeem
 * types the shares, taps 赎回 and returns the next showing HexinDialog, which is either the
 * confirmation or a refusal.
 */
package com.evtanix.android.weituo.lof;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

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

import unnamed.HexinDialog;

/**
 * LOF redemption (LOF基金赎回 in the trade menu, frame 3622, LOFjjsh): the LOF holdings (2633/22220), a row or a code
 * asks 22229 for the fund and its shares, 赎回 sends 22235 and its confirmation 22240.
 */
@RunWith(RobolectricTestRunner.class)
public class LofRedemptionTest {
    /**
     * Shared by all helpers. It stays valid for the whole test because every step happens on frame
     * 3622.
     */
    private LOFjjsh page;

    @Before
    public void setUp() throws Exception {
        TabFrameHostTest.FrameHost host = TradeSession.logIn("10001001", "123456");
        TradeSession.openFromTradeMenu(host, "LOF基金赎回", 3622);
        page = TradeSession.find(host.getWindow().getDecorView(), LOFjjsh.class);
        // The one loaded holding row is what the first test taps and later checks for the reduced
        // shares.
        TradeSession.await(() -> page.model != null && page.model.loadedRows() == 1);
    }

    @After
    public void tearDown() {
        TradeSession.logOut();
    }

    private String text(int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    private HexinDialog redeem(String shares) throws Exception {
        Object before = ShadowDialog.getLatestDialog();
        ((EditText) page.findViewById(R.id.rengou_jine_et)).setText(shares);
        page.findViewById(R.id.btn_sengou).performClick();
        TradeSession.await(() -> ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog().isShowing());
        return (HexinDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void aHoldingTappedIsRedeemedOnceConfirmed() throws Exception {
        // Column 2102 of row 0 holds the fund code.
        assertEquals("161725", page.model.getValueById(0, 2102));
        // A null view and position 0 are passed, as for an item click on the first row.
        page.listview.performItemClick(null, 0, 0);
        TradeSession.await(() -> "1000.00".equals(text(R.id.can_use_price)));
        assertEquals("招商中证白酒", text(R.id.productName));

        HexinDialog confirm = redeem("300");
        assertTrue(confirm.getContent().toString().endsWith("确认赎回？"));
        confirm.findViewById(R.id.ok_btn).performClick();
        TradeSession.await(() -> ShadowDialog.getLatestDialog() != confirm && ShadowDialog.getLatestDialog().isShowing());
        HexinDialog answer = (HexinDialog) ShadowDialog.getLatestDialog();
        assertEquals("赎回委托已提交，合同编号: 200003", answer.getContent().toString());
        // The code field empties once the answer shows, so another redemption has to pick its fund
        // again.
        TradeSession.await(() -> text(R.id.found_code_et).isEmpty());

        answer.findViewById(R.id.ok_btn).performClick();
        // After the answer's ok the holdings reload: 1000.00 less the 300 redeemed gives 700.00 in
        // column 2125.
        TradeSession.await(() -> "700.00".equals(page.model.getValueById(0, 2125)));
    }

    @Test
    public void noSharesOrMoreThanHeldAreRefused() throws Exception {
        ((EditText) page.findViewById(R.id.found_code_et)).setText("16172");
        ((EditText) page.findViewById(R.id.found_code_et)).setText("161725");
        TradeSession.await(() -> "1000.00".equals(text(R.id.can_use_price)));

        page.findViewById(R.id.btn_sengou).performClick();
        // With no shares typed the page refuses with a toast at once, so no wait is needed.
        assertEquals("请输入赎回份额", ShadowToast.getTextOfLatestToast());
        // 1500 is more than the 1000.00 held, so the dialog is the refusal rather than a
        // confirmation.
        assertEquals("可用份额1000.00份小于赎回份额", redeem("1500").getContent().toString());
    }
}
