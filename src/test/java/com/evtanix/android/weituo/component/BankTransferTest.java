/*
 * Logs the test account in through TradeSession before each test, opens 银证转账 from the trade menu
 * to reach the transfer home (2621), and logs out after each test. Each test drives the transfer
 * pages with clicks and typed text, then uses StandInTrader.await to poll for a page id, a loaded
 * field or a new dialog, since these appear after the tap and not during it. A new dialog is
 * recognised through ShadowDialog by comparing the latest dialog with the one shown before the
 * tap. The amounts asserted build on a fund account that starts at 100000.00.
 */
package com.evtanix.android.weituo.component;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

import com.evtanix.android.framework.ui.TabFrameHostTest;
import com.evtanix.android.view.base.MenuListViewWeituo;
import com.evtanix.component.base.view.HXUISpinnerView;
import com.evtanix.lib.hxui.widget.HXUIClearableEditText;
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
 * The bank-securities transfer as the user reaches it: log in, 银证转账 in the trade menu (the
 * transfer home, 2621), then bank to securities (1826) and securities to bank (1828) against the
 * stand-in's banks; the amount and passwords are checked by the page and by the server.
 */
@RunWith(RobolectricTestRunner.class)
public class BankTransferTest {
    private TabFrameHostTest.FrameHost host;

    @Before
    public void setUp() throws Exception {
        // The loop clicks every menu row titled 银证转账, and setUp then waits until the page id shows
        // the transfer home.
        host = TradeSession.logIn("10001001", "123456");
        MenuListViewWeituo menu = find(host.getWindow().getDecorView(), MenuListViewWeituo.class);
        for (int i = 0; i < menu.getAdapter().getCount(); i++) {
            if ("银证转账".equals(((MenuListViewWeituo.MenuItemInfo) menu.getAdapter().getItem(i)).title)) {
                menu.performItemClick(null, i, i);
            }
        }
        StandInTrader.await(() -> MiddlewareProxy.getCurrentPageId() == 2621);
    }

    @After
    public void tearDown() {
        TradeSession.logOut();
    }

    static <T extends View> T find(View view, Class<T> type) {
        // Delegates to TradeSession's search; the capital query test uses it to reach the page
        // object and read its model.
        return TradeSession.find(view, type);
    }

    private <T extends View> T view(int id) {
        // Looks the id up from the decor view on every call, so the view comes from whatever page
        // is shown at that moment rather than one kept from an earlier page.
        return host.getWindow().getDecorView().findViewById(id);
    }

    private void type(int id, String text) {
        ((HXUIClearableEditText) view(id)).setText(text);
    }

    /** Waits for a new dialog and returns it. */
    private static HexinDialog dialogAfter(Dialog before) throws Exception {
        // A dialog counts as new only if it is a different object from before and is showing;
        // passing the previous confirmation skips it and catches the dialog that replaces it, and
        // a dialog that is not a HexinDialog fails the cast.
        StandInTrader.await(() -> ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog().isShowing());
        return (HexinDialog) ShadowDialog.getLatestDialog();
    }

    /** Opens a page of the transfer home and waits for the stand-in's banks. */
    private void openFromHome(int button, int frame) throws Exception {
        // The second wait keys on the bank spinner showing the first bank, which tells the test
        // the bank list has arrived before anything is typed.
        view(button).performClick();
        StandInTrader.await(() -> MiddlewareProxy.getCurrentPageId() == frame);
        StandInTrader.await(() -> "工商银行".contentEquals(((HXUISpinnerView) view(
                com.evtanix.component.wt.bankstocktransfer.R.id.spn_layout_bank)).getText()));
    }

    /** Taps the transfer button and returns the dialog that follows. */
    private HexinDialog transfer() throws Exception {
        // Recorded before the tap so that dialogAfter can tell the dialog the tap raises from any
        // earlier one.
        Dialog before = ShadowDialog.getLatestDialog();
        view(com.evtanix.component.wt.bankstocktransfer.R.id.tv_button_transfer).performClick();
        return dialogAfter(before);
    }

    @Test
    public void bankToSecuritiesMovesTheMoneyOnceConfirmed() throws Exception {
        // Starting from 100000.00 available, moving 1000 in gives the 101000.00 in the reply; the
        // confirmation shows the amount with two decimals.
        openFromHome(R.id.llyt_bank_to_stock, 1826);
        type(com.evtanix.component.wt.bankstocktransfer.R.id.layout_edit_amount, "1000");
        type(com.evtanix.component.wt.bankstocktransfer.R.id.layout_edit_bank_pwd, "111111");
        HexinDialog confirm = transfer();
        assertEquals("从工商银行转入证券账户1000.00元，是否确认？", ((android.widget.TextView) confirm.findViewById(
                com.evtanix.component.wt.bankstocktransfer.R.id.tv_confirm_content)).getText().toString());
        confirm.getOkButton().performClick();
        HexinDialog done = dialogAfter(confirm);
        assertEquals("转账已受理，可用资金: 101000.00", done.getContent().toString());

        // closing the tip goes back to the transfer home, whose 转账查询 menu's 当日转账流水 lists the transfer
        done.getOkButton().performClick();
        // After OK on the tip the page returns to the transfer home, which has to be reached
        // before the query list can be clicked.
        StandInTrader.await(() -> MiddlewareProxy.getCurrentPageId() == 2621);
        openFlow();
        androidx.recyclerview.widget.RecyclerView records = view(
                com.evtanix.component.wt.bankstocktransfer.R.id.rv_transfer_record);
        // Both the adapter count and the laid-out child count must be 1, because the row is read
        // with getChildAt(0), which finds nothing until the RecyclerView has laid the row out.
        StandInTrader.await(() -> records.getAdapter().getItemCount() == 1 && records.getChildCount() == 1);
        View row = records.getChildAt(0);
        assertEquals("+1000.00", text(row, com.evtanix.component.wt.bankstocktransfer.R.id.tv_transfer_money));
        assertEquals("工商银行", text(row, com.evtanix.component.wt.bankstocktransfer.R.id.tv_bank));
        assertEquals("银行转证券", text(row, com.evtanix.component.wt.bankstocktransfer.R.id.tv_type));
    }

    /** From the transfer home: 转账查询 (the queries' menu, 6822), then its 当日转账流水 (2901). */
    private void openFlow() throws Exception {
        // Item 0 of the query menu is the daily transfer flow, 2901.
        openQuery(0, 2901);
    }

    /**
     * The home list's first row (position 0) is always clicked to reach the query menu, 6822; item
     * then picks a row of that menu, whose two children must be laid out before getChildAt can
     * reach them.
     */
    private void openQuery(int item, int frame) throws Exception {
        ((android.widget.ListView) view(R.id.lv_yhzz_item)).performItemClick(null, 0, 0);
        StandInTrader.await(() -> MiddlewareProxy.getCurrentPageId() == 6822);
        androidx.recyclerview.widget.RecyclerView menu = view(com.evtanix.component.wt.bankstocktransfer.R.id.rv_content);
        StandInTrader.await(() -> menu.getChildCount() == 2);
        menu.getChildAt(item).performClick();
        StandInTrader.await(() -> MiddlewareProxy.getCurrentPageId() == frame);
    }

    /** 账户资金查询 (2906): each bank's fund account with its money, the 汇总 row left out. */
    @Test
    public void capitalQueryListsEachBanksFundAccount() throws Exception {
        // Item 1 of the query menu opens the fund account query, 2906.
        openQuery(1, 2906);
        com.evtanix.android.weituo.dyh.DYHAccountCapitalQuery page = find(host.getWindow().getDecorView(),
                com.evtanix.android.weituo.dyh.DYHAccountCapitalQuery.class);
        // Waits for exactly two rows, one per bank, before reading cells by row index and column
        // id; row 0 holds the 100000.00 the other tests start from.
        StandInTrader.await(() -> page.model != null && page.model.totalRows() == 2);
        assertEquals("工商银行", page.model.getValueById(0, 2173));
        assertEquals("100000.00", page.model.getValueById(0, 2110));
        assertEquals("5000.00", page.model.getValueById(1, 2110));
    }

    /** The transfer between the banks' fund accounts (2904, the home's 银证划转): out of the main one into 招商银行's. */
    @Test
    public void transferBetweenFundAccountsMovesTheMoneyOnceConfirmed() throws Exception {
        ((android.widget.ListView) view(R.id.lv_yhzz_item)).performItemClick(null, 2, 2);
        // Position 2 of the home list must lead to 2904.
        StandInTrader.await(() -> MiddlewareProxy.getCurrentPageId() == 2904);
        android.widget.TextView funds = view(com.evtanix.component.wt.bankstocktransfer.R.id.tv_stock_money_value);
        // Waiting for the main account's funds ensures the page has its data before the preset
        // receiving account in the spinner is checked.
        StandInTrader.await(() -> "100000.00".contentEquals(funds.getText()));
        assertEquals("招商银行 人民币", ((HXUISpinnerView) view(
                com.evtanix.component.wt.bankstocktransfer.R.id.spn_roll_in_account)).getText().toString());
        int amount = com.evtanix.component.wt.bankstocktransfer.R.id.layout_edit_transfer_money;
        int password = com.evtanix.component.wt.bankstocktransfer.R.id.layout_edit_deal_pwd;
        int button = com.evtanix.component.wt.bankstocktransfer.R.id.btn_transfer;
        // The refusals are checked in turn: no amount, a wrong fund password, then 100000.01, one
        // cent over the 100000.00 available; each click returns the dialog the page or the server
        // raises.
        type(password, "123456");
        assertEquals("请输入转账金额", click(button).getContent().toString());
        type(amount, "2000");
        type(password, "000000");
        assertEquals("资金密码错误", click(button).getContent().toString());
        type(amount, "100000.01");
        type(password, "123456");
        assertEquals("可转资金不足", click(button).getContent().toString());

        // With a valid amount and password the confirmation appears, and after OK the main account
        // goes from 100000.00 to 98000.00; the funds text is awaited so the page's own figure is
        // shown to refresh too.
        type(amount, "2000");
        type(password, "123456");
        HexinDialog confirm = click(button);
        assertEquals("从工商银行资金账户转2000.00元到招商银行资金账户，是否确认？", ((android.widget.TextView) confirm.findViewById(
                com.evtanix.component.wt.bankstocktransfer.R.id.tv_confirm_content)).getText().toString());
        confirm.getOkButton().performClick();
        assertEquals("划转已受理，工商银行资金账户余额: 98000.00", dialogAfter(confirm).getContent().toString());
        StandInTrader.await(() -> "98000.00".contentEquals(funds.getText()));
    }

    /**
     * Same as transfer() but for any button id, because the fund-account transfer page uses a
     * different button.
     */
    private HexinDialog click(int button) throws Exception {
        Dialog before = ShadowDialog.getLatestDialog();
        view(button).performClick();
        return dialogAfter(before);
    }

    private static String text(View row, int id) {
        return ((android.widget.TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void bankToSecuritiesRefusesAnEmptyAmountAWrongPasswordAndTooMuch() throws Exception {
        openFromHome(R.id.llyt_bank_to_stock, 1826);
        // The refusal dialogs are not dismissed; each transfer() compares against the latest one,
        // so every refusal is still told apart from the one before it.
        type(com.evtanix.component.wt.bankstocktransfer.R.id.layout_edit_bank_pwd, "111111");
        assertEquals("请输入转账金额", transfer().getContent().toString());

        type(com.evtanix.component.wt.bankstocktransfer.R.id.layout_edit_amount, "100");
        type(com.evtanix.component.wt.bankstocktransfer.R.id.layout_edit_bank_pwd, "000000");
        assertEquals("银行密码错误", transfer().getContent().toString());

        // 50000.01 is refused as over the bank balance, while 100 with the right password would
        // pass the amount check.
        type(com.evtanix.component.wt.bankstocktransfer.R.id.layout_edit_amount, "50000.01");
        type(com.evtanix.component.wt.bankstocktransfer.R.id.layout_edit_bank_pwd, "111111");
        assertEquals("银行余额不足", transfer().getContent().toString());
    }

    @Test
    public void securitiesToBankShowsWhatCanGoOutAndAsksTheFundPassword() throws Exception {
        openFromHome(R.id.llyt_stock_to_bank, 1828);
        HXUIClearableEditText amount = view(com.evtanix.component.wt.bankstocktransfer.R.id.layout_edit_transfer_money);
        // The hint states what can go out; after 500 leaves it is awaited to read 99500.00, so the
        // page reloads this figure after a transfer.
        StandInTrader.await(() -> "可转出100000.00".contentEquals(amount.getHint()));
        amount.setText("500");
        type(com.evtanix.component.wt.bankstocktransfer.R.id.layout_edit_deal_pwd, "999999");
        assertEquals("资金密码错误", transfer().getContent().toString());

        // The amount is typed again before the second try, so the test does not depend on whether
        // the refused attempt kept it.
        amount.setText("500");
        type(com.evtanix.component.wt.bankstocktransfer.R.id.layout_edit_deal_pwd, "123456");
        HexinDialog confirm = transfer();
        confirm.getOkButton().performClick();
        assertEquals("转账已受理，可用资金: 99500.00", dialogAfter(confirm).getContent().toString());
        StandInTrader.await(() -> "可转出99500.00".contentEquals(amount.getHint()));
    }

    @Test
    public void capitalOutChecksTheTradePasswordThenSendsTheMoneyToTheBank() throws Exception {
        ((android.widget.ListView) view(R.id.lv_yhzz_item)).performItemClick(null, 1, 1);
        // Position 1 of the home list opens 6821, a page built from plain EditTexts in the main
        // resources.
        StandInTrader.await(() -> MiddlewareProxy.getCurrentPageId() == 6821);
        android.widget.TextView funds = view(R.id.founds_money_value);
        StandInTrader.await(() -> "100000.00".contentEquals(funds.getText()));
        ((EditText) view(R.id.transfer_money)).setText("200");
        ((EditText) view(R.id.transaction_password)).setText("000000");
        Dialog before = ShadowDialog.getLatestDialog();
        view(R.id.button_transfer).performClick();
        HexinDialog refused = dialogAfter(before);
        assertEquals("交易密码错误", refused.getContent().toString());
        refused.getOkButton().performClick();
        // Idling the main looper runs the work posted by the OK click, after which the trade
        // password field must be empty.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals("", ((EditText) view(R.id.transaction_password)).getText().toString());

        ((EditText) view(R.id.transfer_money)).setText("200");
        ((EditText) view(R.id.transaction_password)).setText("123456");
        view(R.id.button_transfer).performClick();
        // dialogAfter(refused) works because the refusal was the latest dialog before this click;
        // 200 leaving 100000.00 gives 99800.00.
        assertEquals("转账已受理，可用资金: 99800.00", dialogAfter(refused).getContent().toString());
    }
}
