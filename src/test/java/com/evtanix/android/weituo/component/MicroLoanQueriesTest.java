package com.evtanix.android.weituo.component;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.LayoutInflater;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.evtanix.android.weituo.component.microloan.WeituoMicroloanYqsq;
import com.evtanix.android.weituo.microloan.MicroLoanBiaoDi;
import com.evtanix.middleware.data.mobile.StuffTableStruct;
import com.evtanix.middleware.data.mobile.StuffTextStruct;
import com.evtanix.plat.android.R;
import com.evtanix.stub.TradeServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

import unnamed.AccountInfo;
import unnamed.AccountManager;
import unnamed.NetWorkClinet;

/** The pledge targets (MicroLoanBiaoDi, frame 3108) and the loan extension (WeituoMicroloanYqsq, 3118). */
@RunWith(RobolectricTestRunner.class)
public class MicroLoanQueriesTest {
    private Activity activity;
    private StandInTrader trader;

    @Before
    public void setUp() throws Exception {
        TradeServer.ensureRunning();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        trader = new StandInTrader("10001001", "123456");
        AccountManager.getInstance().setCurrentAccount(new AccountInfo("10001001"));
    }

    @After
    public void tearDown() {
        AccountManager.getInstance().logout();
        trader.release();
        NetWorkClinet.getInstance().disconnect();
    }

    @Test
    public void theTargetsListAndASixDigitCodeSearchesForOne() throws Exception {
        MicroLoanBiaoDi page = (MicroLoanBiaoDi) LayoutInflater.from(activity).inflate(R.layout.page_weituo_microloan_biaodi, null);
        activity.setContentView(page);
        page.onForeground();
        // Before any search, the model holds all four targets; typing a code is expected to
        // replace it with a new one.
        StandInTrader.await(() -> page.model != null);
        assertEquals(4, page.model.totalRows());
        Object listed = page.model;
        // Each digit is appended separately, as key presses would arrive. The await then only
        // proves the model was replaced, and the row assertions expect the single match for
        // 600519.
        for (char digit : "600519".toCharArray()) {
            ((EditText) page.findViewById(R.id.et)).append("" + digit);
        }
        StandInTrader.await(() -> page.model != listed);
        assertEquals(1, page.model.totalRows());
        assertEquals("贵州茅台", page.model.getValueById(0, 2103));
        assertEquals("0.6", page.model.getValueById(0, 2718));
    }

    /** Takes a 7-day loan on 600000 and shows the extension page (3118). */
    private WeituoMicroloanYqsq extensionPageAfterALoan() throws Exception {
        // Unlike the add-pledge loan, this request carries a fifth pair, ctrlid 36749 with 01, and
        // ctrlcount is 5 to match.
        StuffTextStruct loan = (StuffTextStruct) trader.send(3107, 21512, "ctrlcount=5\nctrlid_0=36676\nctrlvalue_0=600000\n"
                + "ctrlid_1=36748\nctrlvalue_1=7天期\nctrlid_2=36719\nctrlvalue_2=400\nctrlid_3=36725\nctrlvalue_3=2000\n"
                + "ctrlid_4=36749\nctrlvalue_4=01");
        assertTrue(loan.getContent(), loan.getContent().contains("借款已受理"));
        WeituoMicroloanYqsq page = (WeituoMicroloanYqsq) LayoutInflater.from(activity).inflate(R.layout.page_weituo_microloan_yqsq, null);
        activity.setContentView(page);
        return page;
    }

    @Test
    public void theLoansAreListedOnceWhenTheExtensionPageComesBack() throws Exception {
        WeituoMicroloanYqsq page = extensionPageAfterALoan();
        TextView period = page.findViewById(R.id.page_weituo_xed_yqsq_sjjkzq_value);
        // The page is brought to the foreground twice. The period is cleared each time, so each
        // wait can only end on text filled by that showing. A contract list that kept items from
        // both showings would contain repeats.
        for (int shown = 0; shown < 2; shown++) {
            period.setText("");
            page.onForeground();
            StandInTrader.await(() -> period.getText().length() > 0);
        }
        page.findViewById(R.id.page_weituo_xed_yqsq_hybh).performClick();
        ListView contracts = (ListView) Shadows.shadowOf(activity.getApplication()).getLatestPopupWindow().getContentView();
        // Items are compared through HashSet, so the check rests on the items' equals and
        // hashCode; any repeat makes the set smaller than the adapter's count.
        java.util.Set<Object> distinct = new java.util.HashSet<>();
        for (int i = 0; i < contracts.getAdapter().getCount(); i++) {
            distinct.add(contracts.getAdapter().getItem(i));
        }
        assertEquals(distinct.size(), contracts.getAdapter().getCount());
    }

    @Test
    public void anExtensionMovesTheRepayDateAndTheTermTheLoanHasIsRefused() throws Exception {
        WeituoMicroloanYqsq page = extensionPageAfterALoan();
        page.onForeground();
        TextView period = page.findViewById(R.id.page_weituo_xed_yqsq_sjjkzq_value);
        StandInTrader.await(() -> period.getText().length() > 0);
        assertEquals("7天/6.80%", period.getText().toString());

        // the term the loan has now is not an extension
        page.findViewById(R.id.page_weituo_xed_yqsq_confirm).performClick();
        // Confirming with the loan's current 7-day term gets this alert instead of an extension.
        assertEquals("该产品未做延期操作，请重新选择延期期限",
                Shadows.shadowOf((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getMessage().toString());

        page.findViewById(R.id.page_weituo_xed_yqsq_sqyqqx).performClick();
        ListView periods = (ListView) Shadows.shadowOf(activity.getApplication()).getLatestPopupWindow().getContentView();
        // Item 1 of the term popup is the 14-day term, and the period text then changes to it
        // while the rate stays 6.80%.
        periods.getAdapter().getView(1, null, periods).performClick();
        StandInTrader.await(() -> "14天/6.80%".equals(period.getText().toString()));
        // The new repay date is read from the page before confirming. It must then appear both in
        // the server's message and in the first contract row the trader's 3118 query returns.
        String due = ((TextView) page.findViewById(R.id.page_weituo_xed_yqsq_yqhkrq_value)).getText().toString();
        page.findViewById(R.id.page_weituo_xed_yqsq_confirm).performClick();
        Dialog shown = ShadowDialog.getLatestDialog();
        StandInTrader.await(() -> ShadowDialog.getLatestDialog() != shown);
        String message = ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.prompt_content)).getText().toString();
        assertTrue(message, message.contains("新还款日期: " + due));
        StuffTableStruct contracts = (StuffTableStruct) trader.send(3118, 21501, "");
        assertEquals(due, contracts.getData(2583)[0]);
    }
}
