/*
 * Drives the batch extension page and checks two outcomes: selecting every row extends the single
 * contract by the most days, and a row with too many days gets the server's refusal. setUp logs
 * in, opens 2647, clicks the 合约批量展期 entry and waits for page 2695 to list exactly one contract, so
 * both tests start from that contract. apply() is the path both tests share. It taps the button,
 * checks that the confirmation names contract 800001, confirms it, and returns the text of the
 * dialog that replaces it. endDate() reads the contract's end date through its own StandInTrader
 * session, apart from the page.
 */
package com.evtanix.android.weituo.component;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;

import com.evtanix.android.framework.ui.TabFrameHostTest;
import com.evtanix.android.weituo.component.rzrq.RzrqFirstPage;
import com.evtanix.android.weituo.component.rzrq.RzrqHyzqApplyPL;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.middleware.data.mobile.StuffTableStruct;
import com.evtanix.optimize.FirstPageItem;
import com.evtanix.plat.android.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * The batch contract extension (融资融券 2647, then 合约批量展期 2695: RzrqHyzqApplyPL): the contracts
 * ticked (全选: each the most days, 180) are extended together; days past the limit are refused.
 */
@RunWith(RobolectricTestRunner.class)
public class RzrqBatchExtensionTest {
    private TabFrameHostTest.FrameHost host;
    private RzrqHyzqApplyPL page;
    private ListView list;

    @Before
    public void setUp() throws Exception {
        host = TradeSession.logIn("10001001", "123456");
        TradeSession.openFromTradeMenu(host, "融资融券", 2647);
        RzrqFirstPage first = TradeSession.find(host.getWindow().getDecorView(), RzrqFirstPage.class);
        ListView entries = first.findViewById(R.id.rzrq_firstpage_lv);
        for (int i = 0; i < entries.getAdapter().getCount(); i++) {
            if ("合约批量展期".equals(((FirstPageItem) entries.getAdapter().getItem(i)).title)) {
                entries.performItemClick(null, i, i);
            }
        }
        TradeSession.await(() -> MiddlewareProxy.getCurrentPageId() == 2695);
        page = TradeSession.find(host.getWindow().getDecorView(), RzrqHyzqApplyPL.class);
        list = page.findViewById(R.id.hyzq_pl_list);
        // A count of one lets the list arrive asynchronously and also pins the data the assertions
        // assume, since apply() expects this one contract in its confirmation.
        TradeSession.await(() -> list.getAdapter().getCount() == 1);
    }

    @After
    public void tearDown() {
        TradeSession.logOut();
    }

    /** The first row's view as the list shows it. */
    private View row() {
        // Pending main-looper work, such as an adapter update after a click, has to run first. The
        // fixed 480 by 800 measure and layout give the list a size, because a ListView that has
        // never been laid out has no child views to return.
        shadowOf(Looper.getMainLooper()).idle();
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        return list.getChildAt(0);
    }

    /** Taps 申请展期, then 确定 in its confirmation; the server's answer. */
    private String apply() throws Exception {
        page.findViewById(R.id.btn_ok).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertTrue(TradeSession.texts(confirm.getWindow().getDecorView()).contains("合约编号    800001"));
        confirm.findViewById(R.id.ok_btn).performClick();
        // The answer is any showing dialog that is not the confirmation, so the wait ends only
        // once a new dialog has appeared.
        TradeSession.await(() -> ShadowDialog.getLatestDialog() != confirm && ShadowDialog.getLatestDialog().isShowing());
        return TradeSession.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView());
    }

    private String endDate() throws Exception {
        StandInTrader trader = new StandInTrader("10001001", "123456");
        // The result is cast to StuffTableStruct and the first entry of column 2278 is returned,
        // which needs at least one row. release() runs before that read.
        StuffTableStruct contracts = (StuffTableStruct) trader.send(2694, 20039, "");
        trader.release();
        return contracts.getData(2278)[0];
    }

    @Test
    public void theContractsTickedAreExtendedTogether() throws Exception {
        // The date is read before anything is tapped, so the expected date comes from the server's
        // own value.
        String before = endDate();
        ((CheckBox) page.findViewById(R.id.chk_select_all)).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(page.findViewById(R.id.btn_ok).isEnabled());
        assertTrue(apply().contains("合约展期申请已提交：1笔"));
        // The expected end date is the earlier one plus 180 calendar days. Calendar rolls over
        // month and year ends, and both strings use yyyyMMdd, so they compare exactly.
        java.text.SimpleDateFormat f = new java.text.SimpleDateFormat("yyyyMMdd");
        java.util.Calendar c = java.util.Calendar.getInstance();
        c.setTime(f.parse(before));
        c.add(java.util.Calendar.DAY_OF_MONTH, 180);
        assertEquals(f.format(c.getTime()), endDate());
    }

    @Test
    public void daysPastTheLimitAreRefused() throws Exception {
        // row() is called again for each view because the click can rebind the list. Only the
        // first row is ticked, and 200 days is 20 past the 1 to 180 range the refusal names.
        row().findViewById(R.id.chk_hyzq_pl_item).performClick();
        ((EditText) row().findViewById(R.id.et_hyzq_pl_days)).setText("200");
        assertTrue(apply().contains("展期天数须在1到180天之间"));
    }
}
