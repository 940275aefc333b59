package com.evtanix.android.weituo.component.yywt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.TextView;

import com.evtanix.android.component.ColumnDragableTableWeiTuo;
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

import unnamed.HexinDialog;

/**
 * Reserved orders (预约委托 in the trade menu, frame 4035): the risk disclosure that must be agreed to before
 * the order, the cancel of an order still waiting, and the query.
 */
@RunWith(RobolectricTestRunner.class)
public class ReservedOrdersTest {
    private TabFrameHostTest.FrameHost host;

    @Before
    public void setUp() throws Exception {
        host = TradeSession.logIn("10001001", "123456");
        TradeSession.openFromTradeMenu(host, "预约委托", 4035);
    }

    @After
    public void tearDown() {
        TradeSession.logOut();
    }

    private <T extends ColumnDragableTableWeiTuo> T openList(String title, int frame, Class<T> type) throws Exception {
        TradeSession.openFromTradeMenu(host, title, frame);
        T page = TradeSession.find(host.getWindow().getDecorView(), type);
        TradeSession.await(() -> page.getModel() != null);
        return page;
    }

    private static int row(ColumnDragableTableWeiTuo page, String code) {
        for (int r = 0; r < page.getModel().loadedRows(); r++) {
            if (code.equals(page.getModel().getValueById(r, 2102))) {
                return r;
            }
        }
        return -1;
    }

    @Test
    public void theOrderOpensOnlyOnceTheRiskDisclosureIsAgreed() throws Exception {
        TradeSession.openFromTradeMenu(host, "预约下单", 4038);
        Fxjs page = TradeSession.find(host.getWindow().getDecorView(), Fxjs.class);
        TextView notice = page.findViewById(R.id.weituo_order_fxjs_text);
        TradeSession.await(() -> notice.getText().toString().startsWith("预约委托风险揭示"));
        assertFalse(notice.getText().toString().endsWith("%61"));

        page.findViewById(R.id.fxjs_confirm).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(4038, MiddlewareProxy.getCurrentPageId());

        ((CheckBox) page.findViewById(R.id.agree_fxjs)).setChecked(true);
        page.findViewById(R.id.fxjs_confirm).performClick();
        TradeSession.await(() -> MiddlewareProxy.getCurrentPageId() == 4039);
    }

    @Test
    public void aCancelledOrderLeavesTheCancelList() throws Exception {
        OrderChedan page = openList("预约撤单", 4040, OrderChedan.class);
        int r = row(page, "600000");
        page.listview.performItemClick(null, r, r);
        shadowOf(Looper.getMainLooper()).idle();
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.ok_btn).performClick();
        TradeSession.await(() -> ShadowDialog.getLatestDialog() != confirm);
        HexinDialog answer = (HexinDialog) ShadowDialog.getLatestDialog();
        assertEquals("预约委托已撤单，委托编号: 900001", answer.getContent().toString());
        answer.dismiss();
        TradeSession.await(() -> row(page, "600000") < 0 && row(page, "000001") >= 0);
    }

    @Test
    public void theQueryListsTheOrdersWithTheirStatus() throws Exception {
        OrderQuery page = openList("预约查询", 4041, OrderQuery.class);
        int r = row(page, "600000");
        assertTrue(r >= 0);
        assertEquals("未报", page.getModel().getValueById(r, 2105));
        assertEquals("200", page.getModel().getValueById(r, 2126));
        assertTrue(row(page, "000001") >= 0);
    }
}
