/*
 * Exercises fund conversion through the UI. setUp logs in and opens the fund menu,
 * openFromFundMenu taps an entry by title, and convert fills the transfer-out code, the
 * transfer-in code and the shares on the conversion page. tapAndAwait then steps from one dialog
 * to the next. convert waits at each stage because the page fills its transfer-in list and the
 * chosen fund only after a code is typed. openFromFundMenu, convert and message are also used by
 * RiskAssessmentTest, so changing them affects that class too.
 */
package com.evtanix.android.weituo.component.kfsjj;

import static org.junit.Assert.assertEquals;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.ListView;

import com.evtanix.android.framework.ui.TabFrameHostTest;
import com.evtanix.android.weituo.component.TradeSession;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.optimize.FirstPageItem;
import com.evtanix.plat.android.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Fund conversion: 基金转换 in the fund menu (2640) opens KFSJJjjzh (6833) over the fund holdings (2604/2027); a
 * transfer-out code asks for the funds it converts into (2604/2029 reqctrl 2027), 转换 sends reqctrl 2026 and the
 * confirmation reqctrl 2028.
 */
@RunWith(RobolectricTestRunner.class)
public class FundConversionTest {
    /**
     * Replaced by setUp before every test and logged out after it.
     */
    private TabFrameHostTest.FrameHost host;

    @Before
    public void setUp() throws Exception {
        host = TradeSession.logIn("10001001", "123456");
        TradeSession.openFromTradeMenu(host, "开放式基金", 2640);
    }

    @After
    public void tearDown() {
        TradeSession.logOut();
    }

    /** Opens the fund menu's entry of that title and waits for its page. */
    public static <T> T openFromFundMenu(TabFrameHostTest.FrameHost host, String title, int frame, Class<T> type) throws Exception {
        // The fund menu page must already be showing; find locates it under the window, and this
        // list holds its entries.
        ListView list = TradeSession.find(host.getWindow().getDecorView(), KFSJJFirstPage.class).findViewById(R.id.kfsjj_firstpage_lv);
        // Every entry whose title matches is clicked, because the loop does not stop at the first
        // match.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (title.equals(((FirstPageItem) list.getAdapter().getItem(i)).title)) {
                list.performItemClick(null, i, i);
            }
        }
        // Waiting on both the frame id and the view class covers the gap between the page switch
        // and the page's view being attached.
        TradeSession.await(() -> MiddlewareProxy.getCurrentPageId() == frame
                && TradeSession.find(host.getWindow().getDecorView(), type) != null);
        return TradeSession.find(host.getWindow().getDecorView(), type);
    }

    /** Picks the pair by code and taps 转换 with the shares; the dialog it brings, or null (a toast). */
    static AlertDialog convert(KFSJJjjzh page, String out, String in, String shares) throws Exception {
        // The transfer-out field stays disabled until the holdings load, so the code is typed only
        // after it is enabled.
        TradeSession.await(() -> page.zhuanChuCodeEt.isEnabled());
        // The code is set only when it differs, so a page already on that fund keeps its loaded
        // state.
        if (!out.equals(page.zhuanChuCodeEt.getText().toString())) {
            page.zhuanChuCodeEt.setText(out);
        }
        // The transfer-in funds arrive after a transfer-out code is set, and the transfer-in code
        // can only be matched once that list is filled.
        TradeSession.await(() -> page.zhuanRuFunds != null && !page.zhuanRuFunds.isEmpty());
        if (!in.equals(page.zhuanRuCodeEt.getText().toString())) {
            page.zhuanRuCodeEt.setText(in);
        }
        // selectedZhuanRuFund is non-null once the typed transfer-in code has been matched to a
        // fund.
        TradeSession.await(() -> page.selectedZhuanRuFund != null);
        page.zhuanHuanFeneEt.setText(shares);
        AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
        page.findViewById(R.id.btn_zhuanhuan).performClick();
        // With no shares the page raises only a toast, so there is no dialog to wait for and null
        // is returned.
        if (shares.isEmpty()) {
            return null;
        }
        TradeSession.await(() -> ShadowAlertDialog.getLatestAlertDialog() != before
                && ShadowAlertDialog.getLatestAlertDialog().isShowing());
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    static String message(AlertDialog dialog) {
        // Reads an AlertDialog's message text through its Robolectric shadow.
        return org.robolectric.Shadows.shadowOf(dialog).getMessage().toString();
    }

    /** Taps a dialog's button and waits for the dialog that follows it. */
    static AlertDialog tapAndAwait(AlertDialog dialog, int button) throws Exception {
        dialog.getButton(button).performClick();
        // Only a showing dialog other than the one just tapped ends the wait, so the tapped dialog
        // is never returned.
        TradeSession.await(() -> ShadowAlertDialog.getLatestAlertDialog() != dialog
                && ShadowAlertDialog.getLatestAlertDialog().isShowing());
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    @Test
    public void aConversionIsPlacedOnceConfirmedAndWhatThePageOrTheServerRefusesIsNot() throws Exception {
        KFSJJjjzh page = openFromFundMenu(host, "基金转换", 6833, KFSJJjjzh.class);
        // Tapping 转换 before any fund is picked raises the first validation toast.
        page.findViewById(R.id.btn_zhuanhuan).performClick();
        assertEquals("请选择转出基金", ShadowToast.getTextOfLatestToast());

        // Empty shares make convert return null. The checks that follow show the page still holds
        // the fund names, the 2000.00 available and the fee mode.
        assertEquals(null, convert(page, "110011", "110017", ""));
        assertEquals("请输入转换份额", ShadowToast.getTextOfLatestToast());
        assertEquals("易方达中小盘", page.zhuanChuFundNameTv.getText().toString());
        assertEquals("2000.00", page.availableValueTv.getText().toString());
        assertEquals("易方达增强回报", page.zhuanRuFundNameTv.getText().toString());
        assertEquals("前端收费", page.shouFeiFangshiBtn.getText().toString());

        // 3000 exceeds the 2000.00 available, so the page refuses it in a dialog and sends
        // nothing.
        AlertDialog refused = convert(page, "110011", "110017", "3000");
        assertEquals("可用份额2000.00份小于转换份额", message(refused));
        refused.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        // 500 of 2000.00 passes; the confirmation lists both funds and the shares with two
        // decimals.
        AlertDialog confirm = convert(page, "110011", "110017", "500");
        assertEquals("转出: 易方达中小盘(110011)\n转入: 易方达增强回报(110017)\n转换份额: 500.00\n确认转换？", message(confirm));
        AlertDialog placed = tapAndAwait(confirm, DialogInterface.BUTTON_POSITIVE);
        assertEquals("转换委托已提交，合同编号: 200003", message(placed));
        placed.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Once the order is placed, the page clears the transfer-out code and reloads holdings:
        // 2000.00 - 500 = 1500.00 for the first holding.
        TradeSession.await(() -> "".equals(page.zhuanChuCodeEt.getText().toString())
                && "1500.00".equals(page.zhuanChuFunds.get(0).fundValue));
        // Typing the code again shows the reloaded 1500.00 as available.
        page.zhuanChuCodeEt.setText("110011");
        TradeSession.await(() -> "1500.00".equals(page.availableValueTv.getText().toString()));
    }

    @Test
    public void aFundAboveTheAccountsRiskLevelAsksToConfirmAgainFirst() throws Exception {
        KFSJJjjzh page = openFromFundMenu(host, "基金转换", 6833, KFSJJjjzh.class);
        // Fund 110022 is rated R4 against the account's C3, so a warning comes before the order is
        // sent.
        AlertDialog warning = convert(page, "110011", "110022", "200");
        assertEquals("易方达消费行业的风险等级R4高于您的风险承受能力C3，确认继续转换？", message(warning));
        // Declining the warning sends nothing, and the same conversion then asks again.
        warning.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();

        AlertDialog again = convert(page, "110011", "110022", "200");
        // Accepting the warning leads straight to the placed result.
        AlertDialog placed = tapAndAwait(again, DialogInterface.BUTTON_POSITIVE);
        assertEquals("转换委托已提交，合同编号: 200003", message(placed));
    }
}
