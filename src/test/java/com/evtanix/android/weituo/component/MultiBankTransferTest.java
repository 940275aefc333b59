/*
 * Drives the multi-bank transfer pages through a logged-in trade session. setUp opens the transfer
 * home (page 2621) from the trade menu, and each test opens an entry of the home's list, fills the
 * fields and reads the dialogs that follow. The helpers find views in the host window, type into
 * the clearable edits, and wait for a newly shown HexinDialog, so every transfer or collection
 * press is paired with whatever dialog the page raises next. Refusals are tried first and a
 * transfer that goes through comes last, so the balances asserted at the end reflect only the
 * accepted one.
 */
package com.evtanix.android.weituo.component;

import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.view.View;
import android.widget.ListPopupWindow;
import android.widget.TextView;

import com.evtanix.android.framework.ui.TabFrameHostTest;
import com.evtanix.android.view.base.MenuListViewWeituo;
import com.evtanix.component.base.view.HXUISpinnerView;
import com.evtanix.component.wt.bankstocktransfer.R;
import com.evtanix.lib.hxui.widget.HXUIClearableEditText;
import com.evtanix.middleware.MiddlewareProxy;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import unnamed.HexinDialog;

/**
 * The transfers of an account with several banks, each with a fund account of its own, as the user reaches
 * them from the transfer home's list (银证转账 in the trade menu): bank to securities (2902) and back (2903)
 * with 张三's second bank, 招商银行 (bank password 222222, bank balance 20000.00, fund account 5000.00), and fund
 * collection (2905).
 */
@RunWith(RobolectricTestRunner.class)
public class MultiBankTransferTest {
    private TabFrameHostTest.FrameHost host;

    @Before
    public void setUp() throws Exception {
        host = TradeSession.logIn("10001001", "123456");
        MenuListViewWeituo menu = TradeSession.find(host.getWindow().getDecorView(), MenuListViewWeituo.class);
        // Every item titled 银证转账 is clicked, since the loop never stops early; the wait below ends
        // only once page 2621 is current.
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

    /**
     * Looks in the host window's decor view, so it finds views of whichever page is shown at the
     * time. The caller's expected type decides the cast, which throws at assignment if the view is
     * of another class.
     */
    private <T extends View> T view(int id) {
        return host.getWindow().getDecorView().findViewById(id);
    }

    private void type(int id, String text) {
        ((HXUIClearableEditText) view(id)).setText(text);
    }

    /** Opens the home list's entry, then picks 招商银行 in the bank spinner as the user does. */
    private void openWithSecondBank(int entry, int frame) throws Exception {
        ((android.widget.ListView) view(com.evtanix.plat.android.R.id.lv_yhzz_item)).performItemClick(null, entry, entry);
        StandInTrader.await(() -> MiddlewareProxy.getCurrentPageId() == frame);
        HXUISpinnerView banks = view(R.id.spn_layout_bank);
        // The spinner must first show 工商银行 before it is opened, so the pick of row 1, 招商银行, is not
        // overwritten by the page's own first fill.
        StandInTrader.await(() -> "工商银行".contentEquals(banks.getText()));
        banks.performClick();
        // The popup is read by reflection from a field named popup, so renaming that field breaks
        // this helper.
        ListPopupWindow popup = ReflectionHelpers.getField(banks, "popup");
        android.widget.ListView rows = popup.getListView();
        rows.performItemClick(rows.getAdapter().getView(1, null, rows), 1, 1);
        StandInTrader.await(() -> "招商银行".contentEquals(banks.getText()));
    }

    /**
     * Waits until a dialog other than before is latest and showing, then casts it; a dialog that
     * is not a HexinDialog fails the cast.
     */
    private static HexinDialog dialogAfter(Dialog before) throws Exception {
        StandInTrader.await(() -> ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog().isShowing());
        return (HexinDialog) ShadowDialog.getLatestDialog();
    }

    /**
     * The latest dialog is captured before the press, so the dialog this press raises can be told
     * apart from any earlier one.
     */
    private HexinDialog transfer() throws Exception {
        Dialog before = ShadowDialog.getLatestDialog();
        view(R.id.tv_button_transfer).performClick();
        return dialogAfter(before);
    }

    private static String content(HexinDialog confirm) {
        return ((TextView) confirm.findViewById(R.id.tv_confirm_content)).getText().toString();
    }

    @Test
    public void bankToSecuritiesFillsThePickedBanksFundAccount() throws Exception {
        // Entry 3 of the home's list opens page 2902, bank to securities.
        openWithSecondBank(3, 2902);
        // the balance, asked with the bank password in the query dialog
        Dialog before = ShadowDialog.getLatestDialog();
        view(R.id.tv_query_money_tip).performClick();
        Dialog query = dialogAfter(before);
        ((HXUIClearableEditText) query.findViewById(R.id.layout_edit_bank_pwd)).setText("222222");
        query.findViewById(R.id.btn_ok).performClick();
        StandInTrader.await(() -> "20000.00".contentEquals(((TextView) view(R.id.tv_bank_money)).getText()));

        // Two refusals come first: a wrong bank password, then 20000.01, one cent over the
        // 20000.00 bank balance, before 3000 with the right password is confirmed.
        type(R.id.layout_edit_amount, "3000");
        type(R.id.layout_edit_bank_pwd, "000000");
        assertEquals("银行密码错误", transfer().getContent().toString());
        type(R.id.layout_edit_amount, "20000.01");
        type(R.id.layout_edit_bank_pwd, "222222");
        assertEquals("银行余额不足", transfer().getContent().toString());

        type(R.id.layout_edit_amount, "3000");
        type(R.id.layout_edit_bank_pwd, "222222");
        HexinDialog confirm = transfer();
        assertEquals("从招商银行转入其资金账户3000.00元，是否确认？", content(confirm));
        confirm.getOkButton().performClick();
        // The fund account's 5000.00 plus the 3000 transferred gives the 8000.00 shown.
        assertEquals("转账已受理，招商银行资金账户余额: 8000.00", dialogAfter(confirm).getContent().toString());
    }

    @Test
    public void securitiesToBankEmptiesThePickedBanksFundAccount() throws Exception {
        // Entry 4 opens page 2903, and the amount's hint shows the 5000.00 that may be transferred
        // out.
        openWithSecondBank(4, 2903);
        HXUIClearableEditText amount = view(R.id.layout_edit_transfer_money);
        StandInTrader.await(() -> "可转出5000.00".equals(String.valueOf(amount.getHint())));
        // 招商银行 asks both passwords this way
        type(R.id.layout_edit_deal_pwd, "123456");
        // No amount has been typed yet, so this first press is refused for the missing amount.
        assertEquals("请输入转账金额", transfer().getContent().toString());
        amount.setText("5000.01");
        type(R.id.layout_edit_deal_pwd, "123456");
        type(R.id.layout_edit_bank_pwd, "222222");
        // 5000.01 is one cent over the 5000.00 fund account; the passwords are retyped before
        // every press.
        assertEquals("可转资金不足", transfer().getContent().toString());
        amount.setText("1000");
        type(R.id.layout_edit_deal_pwd, "999999");
        type(R.id.layout_edit_bank_pwd, "222222");
        assertEquals("资金密码错误", transfer().getContent().toString());

        amount.setText("1000");
        type(R.id.layout_edit_deal_pwd, "123456");
        type(R.id.layout_edit_bank_pwd, "222222");
        HexinDialog confirm = transfer();
        assertEquals("从招商银行资金账户转出到银行1000.00元，是否确认？", content(confirm));
        confirm.getOkButton().performClick();
        // 5000.00 less the 1000 transferred leaves 4000.00, and the hint then follows the new
        // balance.
        assertEquals("转账已受理，招商银行资金账户余额: 4000.00", dialogAfter(confirm).getContent().toString());
        StandInTrader.await(() -> "可转出4000.00".equals(String.valueOf(amount.getHint())));
    }

    /** 资金归集 (2905): the fund accounts and their total; 一键归集 asks the fund password, then moves 招商银行's into the main one. */
    @Test
    public void fundCollectionMovesTheOtherFundAccountsIntoTheMainOne() throws Exception {
        ((android.widget.ListView) view(com.evtanix.plat.android.R.id.lv_yhzz_item)).performItemClick(null, 5, 5);
        // Entry 5 opens page 2905. The total of 105000.000 over two accounts, with the second
        // holding 5000.000, leaves 100000.000 in the main one.
        StandInTrader.await(() -> MiddlewareProxy.getCurrentPageId() == 2905);
        android.widget.ListView accounts = view(R.id.lv_account);
        TextView total = view(R.id.tv_total_value);
        StandInTrader.await(() -> "105000.000".contentEquals(total.getText()));
        assertEquals("合计(2个账户)", ((TextView) view(R.id.tv_total_text)).getText().toString());
        assertEquals("5000.000", ((String[]) accounts.getAdapter().getItem(1))[1]);
        // Without a fund password, the collect press gets a prompt rather than the confirm.
        assertEquals("请输入资金密码", collect().getContent().toString());

        ((TextView) view(R.id.et_funds_pwd)).setText("000000");
        // A wrong password still gets the confirm dialog. The refusal only comes from the server
        // after OK, so the test presses it.
        HexinDialog confirm = collect();
        assertEquals("将1个辅资金账户的资金共5000.00元归集到主资金账户(工商银行)，是否确认？", confirm.getContent().toString());
        confirm.getOkButton().performClick();
        assertEquals("资金密码错误", dialogAfter(confirm).getContent().toString());

        ((TextView) view(R.id.et_funds_pwd)).setText("123456");
        confirm = collect();
        confirm.getOkButton().performClick();
        // The main account's 100000 plus the 5000 collected gives 105000.00, and the second
        // account's row then drops to 0.000.
        assertEquals("资金归集已受理，主资金账户可用资金: 105000.00", dialogAfter(confirm).getContent().toString());
        StandInTrader.await(() -> "0.000".equals(((String[]) accounts.getAdapter().getItem(1))[1]));
    }

    private HexinDialog collect() throws Exception {
        Dialog before = ShadowDialog.getLatestDialog();
        view(R.id.btn_one_key_collection).performClick();
        return dialogAfter(before);
    }

    /** The flow query's 历史转账记录 (1847 with 2907): the week's transfers, a day a group. */
    @Test
    public void historyListsTheWeeksTransfersByDay() throws Exception {
        // a transfer of the day first: the home's 银行转证券 (1826), whose done tip goes back to the home
        view(com.evtanix.plat.android.R.id.llyt_bank_to_stock).performClick();
        // Pressing OK on the server's answer below is what returns to the home, page 2621, which
        // the next wait checks.
        StandInTrader.await(() -> MiddlewareProxy.getCurrentPageId() == 1826);
        StandInTrader.await(() -> "工商银行".contentEquals(((HXUISpinnerView) view(R.id.spn_layout_bank)).getText()));
        type(R.id.layout_edit_amount, "1000");
        type(R.id.layout_edit_bank_pwd, "111111");
        HexinDialog confirm = transfer();
        confirm.getOkButton().performClick();
        dialogAfter(confirm).getOkButton().performClick();
        StandInTrader.await(() -> MiddlewareProxy.getCurrentPageId() == 2621);

        ((android.widget.ListView) view(com.evtanix.plat.android.R.id.lv_yhzz_item)).performItemClick(null, 0, 0);
        // Entry 0 opens page 6822. The first of its two menu items opens 2901, whose history link
        // opens 1847.
        StandInTrader.await(() -> MiddlewareProxy.getCurrentPageId() == 6822);
        androidx.recyclerview.widget.RecyclerView menu = view(R.id.rv_content);
        StandInTrader.await(() -> menu.getChildCount() == 2);
        menu.getChildAt(0).performClick();
        StandInTrader.await(() -> MiddlewareProxy.getCurrentPageId() == 2901);
        view(R.id.tv_history_transfer_record).performClick();
        StandInTrader.await(() -> MiddlewareProxy.getCurrentPageId() == 1847);
        android.widget.ExpandableListView days = view(R.id.expand_list_history);
        StandInTrader.await(() -> days.getExpandableListAdapter() != null && days.getExpandableListAdapter().getGroupCount() == 1);
        // The one group's key is today's date as yyyyMMdd in the ROOT locale, and its first child
        // is the transfer made above.
        assertEquals(new java.text.SimpleDateFormat("yyyyMMdd", java.util.Locale.ROOT).format(new java.util.Date()),
                days.getExpandableListAdapter().getGroup(0));
        assertEquals("银行转证券", ((unnamed.TransferRecordInfo.Record) days.getExpandableListAdapter().getChild(0, 0)).getType());
    }
}
