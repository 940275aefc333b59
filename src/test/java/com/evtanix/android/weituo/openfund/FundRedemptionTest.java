/*
 * Tests fund redemption from fund menu 2640. setUp scans the menu list for the 基金赎回 item, clicks
 * it and waits for frame 2634 and its page. The fund is chosen on picker frame 2637, whose row tap
 * returns to 2634 with the fund filled in. redeem types the shares, taps 确定赎回 and returns the next
 * showing HexinDialog. Every tap goes through tap, which advances the looper clock a second first
 * so the page's double-tap guard does not drop it.
 */
package com.evtanix.android.weituo.openfund;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.evtanix.android.framework.ui.TabFrameHostTest;
import com.evtanix.android.weituo.component.TradeSession;
import com.evtanix.android.weituo.component.kfsjj.KFSJJFirstPage;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.optimize.FirstPageItem;
import com.evtanix.plat.android.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import unnamed.HexinDialog;

/**
 * Fund redemption: 基金赎回 in the fund menu (2640) opens OpenFundSh (2634); its fund field opens the redeemable
 * funds (2637, OpenFundPicker), whose row brings the fund back; 确定赎回 sends 2634/2027 reqctrl 2026 and the
 * confirmation 2028.
 */
@RunWith(RobolectricTestRunner.class)
public class FundRedemptionTest {
    private TabFrameHostTest.FrameHost host;
    /**
     * Kept from setUp and read again after the picker returns, so the test relies on 2634 showing
     * this same page instance.
     */
    private OpenFundSh page;

    @Before
    public void setUp() throws Exception {
        host = TradeSession.logIn("10001001", "123456");
        TradeSession.openFromTradeMenu(host, "开放式基金", 2640);
        ListView list = TradeSession.find(host.getWindow().getDecorView(), KFSJJFirstPage.class).findViewById(R.id.kfsjj_firstpage_lv);
        // Every item titled 基金赎回 is clicked. If none has that title, nothing is clicked and frame
        // 2634 never comes.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if ("基金赎回".equals(((FirstPageItem) list.getAdapter().getItem(i)).title)) {
                list.performItemClick(null, i, i);
            }
        }
        // Needs both the page id and the page in the window, since the id can switch before the
        // view is attached.
        TradeSession.await(() -> MiddlewareProxy.getCurrentPageId() == 2634
                && TradeSession.find(host.getWindow().getDecorView(), OpenFundSh.class) != null);
        page = TradeSession.find(host.getWindow().getDecorView(), OpenFundSh.class);
    }

    @After
    public void tearDown() {
        TradeSession.logOut();
    }

    /** A tap, a second after the last one (the page drops a double tap). */
    private static void tap(View view) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        view.performClick();
    }

    private HexinDialog redeem(String shares) throws Exception {
        Object before = ShadowDialog.getLatestDialog();
        ((EditText) page.findViewById(R.id.fund_shfe_value)).setText(shares);
        tap(page.findViewById(R.id.btn_confirm));
        TradeSession.await(() -> ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog().isShowing());
        return (HexinDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void aPickedFundIsRedeemedOnceConfirmedAndSharesPastTheHoldingAreRefused() throws Exception {
        tap(page.findViewById(R.id.fund_name_value));
        TradeSession.await(() -> MiddlewareProxy.getCurrentPageId() == 2637);
        OpenFundPicker picker = TradeSession.find(host.getWindow().getDecorView(), OpenFundPicker.class);
        // Two redeemable funds; row 0 is 110011, the one picked below.
        TradeSession.await(() -> picker.getModel() != null && picker.getModel().loadedRows() == 2);
        assertEquals("110011", picker.getModel().getValueById(0, 2606));
        picker.listview.performItemClick(null, 0, 0);

        TextView fund = page.findViewById(R.id.fund_name_value);
        TradeSession.await(() -> MiddlewareProxy.getCurrentPageId() == 2634 && fund.getText().toString().endsWith("易方达中小盘"));
        // The field shows the code, a run of spaces, then the name.
        assertEquals("110011        易方达中小盘", fund.getText().toString());
        // 2000.00 redeemable shares, so 3000 is refused and 500 goes through.
        assertEquals("2000.00", ((TextView) page.findViewById(R.id.fund_kshfe_value)).getText().toString());

        HexinDialog refused = redeem("3000");
        assertEquals("可用份额2000.00份小于赎回份额", refused.getContent().toString());
        refused.findViewById(R.id.ok_btn).performClick();

        HexinDialog confirm = redeem("500");
        // The confirmation formats the shares with two decimals, so "500" reads "500.00".
        assertEquals("基金: 易方达中小盘(110011)\n赎回份额: 500.00\n确认赎回？", confirm.getContent().toString());
        confirm.findViewById(R.id.ok_btn).performClick();
        TradeSession.await(() -> ShadowDialog.getLatestDialog() != confirm);
        assertEquals("赎回委托已提交，合同编号: 200003", ((HexinDialog) ShadowDialog.getLatestDialog()).getContent().toString());
        // A submitted redemption empties the fund field, so the next one has to go through the
        // picker again.
        assertEquals("", fund.getText().toString());

        tap(fund);
        TradeSession.await(() -> MiddlewareProxy.getCurrentPageId() == 2637);
        OpenFundPicker again = TradeSession.find(host.getWindow().getDecorView(), OpenFundPicker.class);
        // The picker's next load shows 2000.00 less the 500 redeemed, that is 1500.00 in column
        // 2125 of row 0.
        TradeSession.await(() -> again.getModel() != null && "1500.00".equals(again.getModel().getValueById(0, 2125)));
    }
}
