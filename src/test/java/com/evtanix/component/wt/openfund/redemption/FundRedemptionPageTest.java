/*
 * Robolectric test of the fund redemption page (6836). setUp logs in, opens the 场外基金赎回 menu row,
 * and taps the fund field to open the redeemable-fund picker (2637). It waits for the picker's two
 * rows and picks the first, then waits for the return to 6836 with the holding's 2000.00
 * redeemable shares shown. redeem() types shares, taps 确定赎回 and returns whichever new dialog
 * appears. One test completes a redemption and checks that the form is cleared; the other checks
 * that the page refuses share counts outside the allowed bounds.
 */
package com.evtanix.component.wt.openfund.redemption;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.evtanix.android.framework.ui.TabFrameHostTest;
import com.evtanix.android.weituo.component.TradeSession;
import com.evtanix.android.weituo.component.kfsjj.KFSJJFirstPage;
import com.evtanix.android.weituo.openfund.OpenFundPicker;
import com.evtanix.component.wt.openfund.R;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.optimize.FirstPageItem;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import unnamed.HexinDialog;

/**
 * The MVVM fund redemption: 场外基金赎回 in the fund menu (2640) opens FundRedemptionPage (6836); its fund opens the
 * redeemable funds (2637), whose row hands the holding back; 确定赎回 sends 2634/2027 reqctrl 2026, confirmed by 2028.
 */
@RunWith(RobolectricTestRunner.class)
public class FundRedemptionPageTest {
    private TabFrameHostTest.FrameHost host;

    @Before
    public void setUp() throws Exception {
        host = TradeSession.logIn("10001001", "123456");
        TradeSession.openFromTradeMenu(host, "开放式基金", 2640);
        ListView list = TradeSession.find(root(), KFSJJFirstPage.class).findViewById(R.id.kfsjj_firstpage_lv);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if ("场外基金赎回".equals(((FirstPageItem) list.getAdapter().getItem(i)).title)) {
                list.performItemClick(null, i, i);
            }
        }
        // The page id changes before inflation, so the wait also requires the fund field to exist.
        TradeSession.await(() -> MiddlewareProxy.getCurrentPageId() == 6836 && root().findViewById(R.id.tv_fund_name_value) != null);
        root().findViewById(R.id.tv_fund_name_value).performClick();
        TradeSession.await(() -> MiddlewareProxy.getCurrentPageId() == 2637);
        OpenFundPicker picker = TradeSession.find(root(), OpenFundPicker.class);
        // The picker's model loads asynchronously, so the row tap waits until both rows are in.
        TradeSession.await(() -> picker.getModel() != null && picker.getModel().loadedRows() == 2);
        picker.listview.performItemClick(null, 0, 0);
        // The return alone is not enough; the wait also covers the holding being copied into the
        // form, which the redeemable-share text shows.
        TradeSession.await(() -> MiddlewareProxy.getCurrentPageId() == 6836 && "2000.00".equals(text(R.id.tv_redeemable_share_value)));
    }

    @After
    public void tearDown() {
        TradeSession.logOut();
    }

    private View root() {
        return host.getWindow().getDecorView();
    }

    private String text(int id) {
        return ((TextView) root().findViewById(id)).getText().toString();
    }

    /** Types the shares, taps 确定赎回 and returns the dialog that shows. */
    private HexinDialog redeem(String shares) throws Exception {
        Object before = ShadowDialog.getLatestDialog();
        ((EditText) root().findViewById(R.id.et_redemption_share)).setText(shares);
        root().findViewById(R.id.btn_confirm).performClick();
        TradeSession.await(() -> ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog().isShowing());
        return (HexinDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void aHoldingPickedIsRedeemedOnceConfirmedAndTheFormCleared() throws Exception {
        // The fund field shows the code, five spaces, then the name.
        assertEquals("110011     易方达中小盘", text(R.id.tv_fund_name_value));
        // The collected texts of the reveal fields are split by line, and the second line holds
        // the fund company.
        assertEquals("易方达基金", TradeSession.texts(root().findViewById(R.id.rv_reveal_fields)).split("\n")[1]);
        HexinDialog confirm = redeem("500");
        // Typed shares are shown with two decimals, so 500 appears as 500.00.
        assertEquals("基金: 易方达中小盘(110011)\n赎回份额: 500.00\n确认赎回？", confirm.getContent().toString());
        confirm.findViewById(R.id.ok_btn).performClick();
        TradeSession.await(() -> ShadowDialog.getLatestDialog() != confirm);
        assertEquals("赎回委托已提交，合同编号: 200003", ((HexinDialog) ShadowDialog.getLatestDialog()).getContent().toString());
        shadowOf(Looper.getMainLooper()).idle();
        // After a successful submission, the fund field is emptied and the confirm button is
        // disabled until a new holding is picked.
        assertEquals("", text(R.id.tv_fund_name_value));
        assertFalse(root().findViewById(R.id.btn_confirm).isEnabled());
    }

    @Test
    public void sharesPastTheHoldingOrBelowTheMinimumAreRefused() throws Exception {
        ((EditText) root().findViewById(R.id.et_redemption_share)).setText("0");
        // Zero shares disable the button outright, so no dialog appears for that case.
        assertFalse(root().findViewById(R.id.btn_confirm).isEnabled());
        HexinDialog past = redeem("3000");
        // 3000 exceeds the 2000.00 available, and the dialog quotes both amounts.
        assertEquals("可用份额2000.00份小于赎回份额", past.getContent().toString());
        // Closing the dialog first lets redeem() recognise the next dialog as new.
        past.findViewById(R.id.ok_btn).performClick();
        // 0.5 is below the minimum of 1.00 shares.
        assertEquals("赎回份额不能小于最低赎回份额1.00份", redeem("0.5").getContent().toString());
    }
}
