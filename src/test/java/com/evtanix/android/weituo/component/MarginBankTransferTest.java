package com.evtanix.android.weituo.component;

import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evtanix.android.framework.ui.TabFrameHostTest;
import com.evtanix.android.weituo.component.rzrq.RzrqFirstPage;
import com.evtanix.component.base.view.HXUISpinnerView;
import com.evtanix.component.wt.bankstocktransfer.R;
import com.evtanix.lib.hxui.widget.HXUIClearableEditText;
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
 * The margin account's bank to securities (2873) as the user reaches it: 融资融券 in the trade menu, then
 * 银行转证券 in the margin first page's list; the page checks the amount, the stand-in the bank password
 * and the balance; once done, the tip opens the day's margin transfers (2875).
 */
@RunWith(RobolectricTestRunner.class)
public class MarginBankTransferTest {
    private TabFrameHostTest.FrameHost host;

    @Before
    public void setUp() throws Exception {
        host = TradeSession.logIn("10001001", "123456");
        TradeSession.openFromTradeMenu(host, "融资融券", 2647);
        ListView list = TradeSession.find(host.getWindow().getDecorView(), RzrqFirstPage.class)
                .findViewById(com.evtanix.plat.android.R.id.rzrq_firstpage_lv);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if ("银行转证券".equals(((FirstPageItem) list.getAdapter().getItem(i)).title)) {
                list.performItemClick(null, i, i);
            }
        }
        StandInTrader.await(() -> MiddlewareProxy.getCurrentPageId() == 2873);
        StandInTrader.await(() -> "工商银行".contentEquals(((HXUISpinnerView) view(R.id.spn_layout_bank)).getText()));
    }

    @After
    public void tearDown() {
        TradeSession.logOut();
    }

    private <T extends View> T view(int id) {
        return host.getWindow().getDecorView().findViewById(id);
    }

    private HexinDialog transfer(String amount, String bankPassword) throws Exception {
        ((HXUIClearableEditText) view(R.id.edit_layout_transfer_amount)).setText(amount);
        ((HXUIClearableEditText) view(R.id.edit_layout_bank_pwd)).setText(bankPassword);
        Dialog before = ShadowDialog.getLatestDialog();
        view(R.id.btn_transfer).performClick();
        StandInTrader.await(() -> ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog().isShowing());
        return (HexinDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void bankToTheMarginAccountIsCheckedThenListedInTheDaysTransfers() throws Exception {
        assertEquals("请输入转账金额", transfer("", "111111").getContent().toString());
        assertEquals("银行密码错误", transfer("1000", "000000").getContent().toString());
        assertEquals("银行余额不足", transfer("50000.01", "111111").getContent().toString());

        HexinDialog confirm = transfer("1000", "111111");
        assertEquals("从工商银行转入证券账户1000.00元，是否确认？",
                ((TextView) confirm.findViewById(R.id.tv_confirm_content)).getText().toString());
        confirm.getOkButton().performClick();
        StandInTrader.await(() -> ShadowDialog.getLatestDialog() != confirm && ShadowDialog.getLatestDialog().isShowing());
        HexinDialog done = (HexinDialog) ShadowDialog.getLatestDialog();
        assertEquals("转账已受理，可用资金: 101000.00", done.getContent().toString());

        done.getOkButton().performClick();
        StandInTrader.await(() -> MiddlewareProxy.getCurrentPageId() == 2875);
        RecyclerView records = view(R.id.rv_transfer_record);
        StandInTrader.await(() -> records.getAdapter().getItemCount() == 1 && records.getChildCount() == 1);
        assertEquals("+1000.00", ((TextView) records.getChildAt(0).findViewById(R.id.tv_transfer_money)).getText().toString());
    }
}
