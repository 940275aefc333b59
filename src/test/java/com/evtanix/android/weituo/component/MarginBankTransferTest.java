/*
 * Drives the margin account's bank transfers through the real trade menu and pages against the
 * trade server. open picks an entry on the margin first page and waits until the bank spinner is
 * filled. transfer and tapTransfer fill in the form and return the dialog that the tap brings up.
 * The tests walk through refused inputs, a confirmed transfer, the day's list that opens after it,
 * and the history page's date checks. setUp logs in and opens 融资融券 (2647) before each test;
 * tearDown logs out.
 */
package com.evtanix.android.weituo.component;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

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
 * The margin account's bank to securities (2873) and back (2874) as the user reaches them: 融资融券 in the trade
 * menu, then 银行转证券 or 证券转银行 in the margin first page's list; the page checks the amount, the stand-in the bank password
 * and the balance; once done, the tip opens the day's margin transfers (2875), whose link opens their history (2915).
 */
@RunWith(RobolectricTestRunner.class)
public class MarginBankTransferTest {
    private TabFrameHostTest.FrameHost host;

    @Before
    public void setUp() throws Exception {
        host = TradeSession.logIn("10001001", "123456");
        TradeSession.openFromTradeMenu(host, "融资融券", 2647);
    }

    /** Taps the margin first page's entry and waits for its page's bank. */
    private void open(String title, int frame, int spinner) throws Exception {
        // The margin first page is found among the shown views, and its list is searched by item
        // title.
        ListView list = TradeSession.find(host.getWindow().getDecorView(), RzrqFirstPage.class)
                .findViewById(com.evtanix.plat.android.R.id.rzrq_firstpage_lv);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (title.equals(((FirstPageItem) list.getAdapter().getItem(i)).title)) {
                list.performItemClick(null, i, i);
            }
        }
        // After the click, the test waits first for the frame id and then for the spinner to show
        // 工商银行. The form is used only once the bank list has arrived, so a tap is never made
        // before a bank is chosen.
        StandInTrader.await(() -> MiddlewareProxy.getCurrentPageId() == frame);
        StandInTrader.await(() -> "工商银行".contentEquals(((HXUISpinnerView) view(spinner)).getText()));
    }

    @After
    public void tearDown() {
        TradeSession.logOut();
    }

    /**
     * Looks up an id across the whole window, so views of whichever page is showing are found.
     */
    private <T extends View> T view(int id) {
        return host.getWindow().getDecorView().findViewById(id);
    }

    /**
     * The amount and the bank password are both set before the button is tapped, because the page
     * checks them on that tap.
     */
    private HexinDialog transfer(String amount, String bankPassword) throws Exception {
        ((HXUIClearableEditText) view(R.id.edit_layout_transfer_amount)).setText(amount);
        ((HXUIClearableEditText) view(R.id.edit_layout_bank_pwd)).setText(bankPassword);
        return tapTransfer();
    }

    private HexinDialog tapTransfer() throws Exception {
        // The dialog that is latest before the tap is remembered; waiting for a different, showing
        // dialog keeps an earlier message from counting as the answer to this tap.
        Dialog before = ShadowDialog.getLatestDialog();
        view(R.id.btn_transfer).performClick();
        StandInTrader.await(() -> ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog().isShowing());
        return (HexinDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void bankToTheMarginAccountIsCheckedThenListedInTheDaysTransfers() throws Exception {
        open("银行转证券", 2873, R.id.spn_layout_bank);
        // Each refused input gives a message dialog: an empty amount, a wrong bank password, then
        // 50000.01, which the page refuses as an insufficient bank balance.
        assertEquals("请输入转账金额", transfer("", "111111").getContent().toString());
        assertEquals("银行密码错误", transfer("1000", "000000").getContent().toString());
        assertEquals("银行余额不足", transfer("50000.01", "111111").getContent().toString());

        HexinDialog confirm = transfer("1000", "111111");
        // The confirm text shows the amount with two decimals: input 1000 is shown as 1000.00.
        assertEquals("从工商银行转入证券账户1000.00元，是否确认？",
                ((TextView) confirm.findViewById(R.id.tv_confirm_content)).getText().toString());
        confirm.getOkButton().performClick();
        StandInTrader.await(() -> ShadowDialog.getLatestDialog() != confirm && ShadowDialog.getLatestDialog().isShowing());
        HexinDialog done = (HexinDialog) ShadowDialog.getLatestDialog();
        // The available funds after the transfer are 101000.00: the account's 100000.00 plus the
        // 1000.00 just moved in.
        assertEquals("转账已受理，可用资金: 101000.00", done.getContent().toString());

        done.getOkButton().performClick();
        StandInTrader.await(() -> MiddlewareProxy.getCurrentPageId() == 2875);
        RecyclerView records = view(R.id.rv_transfer_record);
        // The wait needs both the adapter count and a laid-out child, because the row view is read
        // at once.
        StandInTrader.await(() -> records.getAdapter().getItemCount() == 1 && records.getChildCount() == 1);
        assertEquals("+1000.00", ((TextView) records.getChildAt(0).findViewById(R.id.tv_transfer_money)).getText().toString());

        // 历史转账记录 (2915): the week's margin transfers, today's under today; a start after the end is refused
        view(R.id.tv_history_transfer_record).performClick();
        StandInTrader.await(() -> MiddlewareProxy.getCurrentPageId() == 2915);
        android.widget.ExpandableListView days = view(R.id.expand_list_history);
        StandInTrader.await(() -> days.getExpandableListAdapter() != null && days.getExpandableListAdapter().getGroupCount() == 1);
        // The history groups transfers by day under yyyyMMdd keys, so today's single transfer
        // appears under today's date string.
        String today = new java.text.SimpleDateFormat("yyyyMMdd", java.util.Locale.ROOT).format(new java.util.Date());
        assertEquals(today, days.getExpandableListAdapter().getGroup(0));
        assertEquals("银行转证券", ((unnamed.TransferRecordInfo.Record) days.getExpandableListAdapter().getChild(0, 0)).getType());
        TextView start = view(com.evtanix.component.base.R.id.tv_start_time);
        String shown = start.getText().toString();
        start.performClick();
        android.app.DatePickerDialog picker = (android.app.DatePickerDialog) ShadowDialog.getLatestDialog();
        java.util.Calendar tomorrow = java.util.Calendar.getInstance();
        tomorrow.add(java.util.Calendar.DATE, 1);
        // A start date of tomorrow is after the end date; after OK the shown start must stay as it
        // was, so the refused pick is not applied.
        picker.updateDate(tomorrow.get(java.util.Calendar.YEAR), tomorrow.get(java.util.Calendar.MONTH), tomorrow.get(java.util.Calendar.DATE));
        picker.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals(shown, start.getText().toString());

        // on 自定义 a picked end (yesterday) is asked for by 查询, not at once
        ((android.view.ViewGroup) view(com.evtanix.component.base.R.id.tab_timer)).getChildAt(3).performClick();
        view(com.evtanix.component.base.R.id.tv_end_time).performClick();
        picker = (android.app.DatePickerDialog) ShadowDialog.getLatestDialog();
        // The calendar still holds tomorrow, so subtracting two days gives yesterday.
        tomorrow.add(java.util.Calendar.DATE, -2);
        picker.updateDate(tomorrow.get(java.util.Calendar.YEAR), tomorrow.get(java.util.Calendar.MONTH), tomorrow.get(java.util.Calendar.DATE));
        picker.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        // About a second of idling: the group count is checked afterwards to show that picking the
        // end date alone does not query again.
        for (int i = 0; i < 50; i++) { // a second, for a reply to come
            Thread.sleep(20);
            org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        }
        assertEquals(1, days.getExpandableListAdapter().getGroupCount());
        view(com.evtanix.component.base.R.id.tv_confirm).performClick();
        // After tv_confirm the range ends yesterday, so today's transfer drops out and the list
        // has no groups.
        StandInTrader.await(() -> days.getExpandableListAdapter().getGroupCount() == 0);
    }

    /** 证券转银行 (2874): a transfer not confirmed can be asked again at once. */
    @Test
    public void aMarginAccountToBankNotConfirmedCanBeAskedAgain() throws Exception {
        // On this page the bank spinner has a different id, spn_layout_bank_name, and the amount
        // field is edit_layout_transfer_balance.
        open("证券转银行", 2874, R.id.spn_layout_bank_name);
        HXUIClearableEditText amount = view(R.id.edit_layout_transfer_balance);
        // The hint shows the amount that can go out, 100000.00; the form is filled in only once it
        // has arrived.
        StandInTrader.await(() -> "可转出100000.00".equals(String.valueOf(amount.getHint())));
        ((HXUIClearableEditText) view(R.id.edit_layout_fund_pwd)).setText("123456");
        amount.setText("500");
        HexinDialog confirm = tapTransfer();
        // After the confirm is cancelled, one idle runs the page's posted work; the transfer
        // button must then be enabled again for a new request.
        confirm.getCancelButton().performClick();
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(view(R.id.btn_transfer).isEnabled());
    }

    /** 证券转银行 (2874): what can go out, the fund password and the amount checked, then listed in 2875. */
    @Test
    public void marginAccountToBankIsCheckedThenListedInTheDaysTransfers() throws Exception {
        open("证券转银行", 2874, R.id.spn_layout_bank_name);
        HXUIClearableEditText amount = view(R.id.edit_layout_transfer_balance);
        StandInTrader.await(() -> "可转出100000.00".equals(String.valueOf(amount.getHint())));
        HXUIClearableEditText password = view(R.id.edit_layout_fund_pwd);
        password.setText("123456");
        assertEquals("请输入转账金额", tapTransfer().getContent().toString());
        amount.setText("100000.01");
        // 100000.01 is 0.01 above the 100000.00 that can go out, so the page answers 可转资金不足.
        assertEquals("可转资金不足", tapTransfer().getContent().toString());
        amount.setText("500");
        password.setText("000000");
        // With a valid amount of 500, the wrong fund password 000000 is refused on its own.
        assertEquals("资金密码错误", tapTransfer().getContent().toString());

        amount.setText("500");
        password.setText("123456");
        HexinDialog confirm = tapTransfer();
        assertEquals("从证券账户转出到工商银行500.00元，是否确认？", confirm.getContent().toString());
        confirm.getOkButton().performClick();
        StandInTrader.await(() -> ShadowDialog.getLatestDialog() != confirm && ShadowDialog.getLatestDialog().isShowing());
        HexinDialog done = (HexinDialog) ShadowDialog.getLatestDialog();
        // 100000.00 minus the 500.00 moved out leaves 99500.00 available.
        assertEquals("转账已受理，可用资金: 99500.00", done.getContent().toString());
        done.getOkButton().performClick();
        StandInTrader.await(() -> MiddlewareProxy.getCurrentPageId() == 2875);
        RecyclerView records = view(R.id.rv_transfer_record);
        StandInTrader.await(() -> records.getAdapter().getItemCount() == 1 && records.getChildCount() == 1);
        assertEquals("证券转银行", ((TextView) records.getChildAt(0).findViewById(R.id.tv_type)).getText().toString());
    }
}
