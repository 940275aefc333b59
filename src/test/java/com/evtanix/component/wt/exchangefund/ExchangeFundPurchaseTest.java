package com.evtanix.component.wt.exchangefund;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.evtanix.android.framework.ui.TabFrameHostTest;
import com.evtanix.android.weituo.component.TradeSession;
import com.evtanix.lib.hxui.widget.HXUIClearableEditText;
import com.evtanix.plat.android.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Exchange-fund purchase (场内基金申购, frame 6814 from the trade menu): a typed fund shows its name and the
 * available funds; 申购 asks to confirm, and the confirmed order takes the cash; past the cash it is refused.
 */
@RunWith(RobolectricTestRunner.class)
public class ExchangeFundPurchaseTest {
    private TabFrameHostTest.FrameHost host;

    @Before
    public void setUp() throws Exception {
        host = TradeSession.logIn("10001001", "123456");
    }

    @After
    public void tearDown() {
        TradeSession.logOut();
    }

    /** Opens the page, types the fund and the amount, taps 申购 and 确定 in the confirmation; returns the toast. */
    private String purchase(String fund, String amount) throws Exception {
        TradeSession.openFromTradeMenu(host, "场内基金申购", 6814);
        View root = host.getWindow().getDecorView();
        TradeSession.await(() -> "100000.00".equals(text(root, R.id.tv_cn_fund_available_mount)));
        ((TextView) root.findViewById(R.id.tv_stock_code)).setText(fund);
        TradeSession.await(() -> !text(root, R.id.tv_stock_name).isEmpty());
        assertEquals("张江REIT", text(root, R.id.tv_stock_name));
        ((HXUIClearableEditText) root.findViewById(R.id.et_trade_price)).getEditTextView().setText(amount);
        root.findViewById(R.id.btn_trade).performClick();
        TradeSession.await(() -> ShadowDialog.getLatestDialog() != null
                && TradeSession.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("是否确认"));
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.ok_btn).performClick();
        TradeSession.await(() -> ShadowToast.getTextOfLatestToast() != null);
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowToast.getTextOfLatestToast();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void aConfirmedPurchaseTakesTheCash() throws Exception {
        assertTrue(purchase("508000", "1000").contains("张江REIT申购1000.00元已提交"));
        View root = host.getWindow().getDecorView();
        TradeSession.await(() -> "99000.00".equals(text(root, R.id.tv_cn_fund_available_mount)));
    }

    @Test
    public void aPurchasePastTheCashIsRefused() throws Exception {
        assertTrue(purchase("508000", "200000").contains("可用资金不足"));
    }
}
