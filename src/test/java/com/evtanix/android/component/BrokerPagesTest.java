/*
 * Robolectric tests that inflate broker pages into a TradeSession host, drive them by clicks and
 * typed text, and wait for dialogs or list content to appear. Each test either logs in with a test
 * account or starts as a guest. tearDown logs out, so every test starts logged out.
 */
package com.evtanix.android.component;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.LayoutInflater;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;

import com.evtanix.android.component.qs.guojin.GuoJinMoreDepartmentList;
import com.evtanix.android.component.qs.huajin.FirstPageForHuaJin;
import com.evtanix.android.component.qs.kaiyuan.WeituoOpenFingerprintPageKY;
import com.evtanix.android.framework.ui.TabFrameHostTest;
import com.evtanix.android.weituo.component.TradeSession;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.optimize.AppContext;
import com.evtanix.plat.android.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The brokers' pages of the 首页 tab that vary a built page or stand on their own. */
@RunWith(RobolectricTestRunner.class)
public class BrokerPagesTest {
    @After
    public void tearDown() {
        TradeSession.logOut();
    }

    private static String dialogText() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Gives "" when no dialog exists or the latest one is closed. Conditions awaited on it
        // stay false until a showing dialog has the text.
        return dialog == null || !dialog.isShowing() ? "" : TradeSession.texts(dialog.getWindow().getDecorView());
    }

    private static WeituoOpenFingerprintPageKY openFingerprintPage(TabFrameHostTest.FrameHost host) {
        // Inflated without a parent, then handed to the host to be shown like any page.
        WeituoOpenFingerprintPageKY page = (WeituoOpenFingerprintPageKY) LayoutInflater.from(host)
                .inflate(R.layout.page_weituo_open_fingerprint_ky, null);
        host.showViewPage(page);
        return page;
    }

    @Test
    public void theFingerprintLogInOpensOnceTheServerAllowsIt() throws Exception {
        TabFrameHostTest.FrameHost host = TradeSession.logIn("10001001", "123456");
        WeituoOpenFingerprintPageKY page = openFingerprintPage(host);
        Button open = page.findViewById(R.id.open_fingerprint_btn);
        // The first tap asks the server, and confirming its answer sets fingerprintOpened. The
        // second tap then reports that fingerprint log-in can be used, and the button's text shows
        // it as opened.
        open.performClick();
        TradeSession.await(() -> dialogText().contains("可以开通指纹登录"));
        ShadowDialog.getLatestDialog().findViewById(R.id.ok_btn).performClick();
        assertTrue(page.fingerprintOpened);
        open.performClick();
        TradeSession.await(() -> dialogText().contains("可使用指纹登录交易"));
        ShadowDialog.getLatestDialog().findViewById(R.id.ok_btn).performClick();
        assertEquals("已开通指纹登录", open.getText().toString());
    }

    @Test
    public void aGuestIsToldToLogInFirst() throws Exception {
        // start() gives a host with no trade log-in, so the agreement tap must ask for log-in and
        // leave fingerprintOpened false.
        WeituoOpenFingerprintPageKY page = openFingerprintPage(TradeSession.start());
        page.findViewById(R.id.fingerprint_agreement).performClick();
        TradeSession.await(() -> dialogText().contains("请先登录交易账户"));
        assertFalse(page.fingerprintOpened);
    }

    @Test
    public void theBranchesListThoseOfTheChosenCity() throws Exception {
        TabFrameHostTest.FrameHost host = TradeSession.start();
        GuoJinMoreDepartmentList page = (GuoJinMoreDepartmentList) LayoutInflater.from(host)
                .inflate(R.layout.page_guojin_more_department_list, null);
        host.showViewPage(page);
        ListView branches = page.findViewById(R.id.departments_list);
        // Waits for the first city's list, which includes a Shanghai branch, before switching
        // cities.
        TradeSession.await(() -> TradeSession.texts(branches).contains("上海浦东营业部"));
        ((Spinner) page.findViewById(R.id.city_spinner)).setSelection(2);
        // Selecting position 2 must replace the list: Chengdu branches appear and no Shanghai
        // branch remains.
        TradeSession.await(() -> TradeSession.texts(branches).contains("成都天府营业部"));
        String shown = TradeSession.texts(branches);
        assertTrue(shown, shown.contains("成都春熙路营业部") && !shown.contains("上海"));
    }

    /** The Huajin first page as the 首页 tab's queue would hold it; its 融资融券 entry asks the credit log-in. */
    private static Dialog huajinCreditLogIn(String password) throws Exception {
        // Logs in, shows the page, checks its main entries and taps the margin entry. It then
        // fills the credit log-in dialog with the given password and returns the dialog, so each
        // test can check whether it closed.
        TabFrameHostTest.FrameHost host = TradeSession.logIn("10001001", "123456");
        FirstPageForHuaJin page = (FirstPageForHuaJin) LayoutInflater.from(host).inflate(R.layout.first_page_huajin, null);
        host.showViewPage(page);
        TradeSession.await(() -> TradeSession.texts(page).contains("融资融券"));
        String shown = TradeSession.texts(page);
        assertTrue(shown, shown.contains("委托交易") && shown.contains("基金理财") && shown.contains("港股通"));
        findText(page, "融资融券").performClick();
        TradeSession.await(() -> dialogText().contains("信用账号登录"));
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.account_et)).setText("10001001");
        ((EditText) dialog.findViewById(R.id.tranction_password_et)).setText(password);
        // Both EditTexts are filled before ok is tapped, so the dialog submits this account and
        // password.
        dialog.findViewById(R.id.ok_btn).performClick();
        return dialog;
    }

    /**
     * Searches depth-first for the first TextView whose whole text equals the given string. It
     * returns null when none does, and performClick on that null would throw.
     */
    private static android.view.View findText(android.view.View view, String text) {
        if (view instanceof android.widget.TextView && text.equals(((android.widget.TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                android.view.View found = findText(((android.view.ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void theHuajinMarginEntryLogsInTheCreditAccountAndOpensTheMarginPage() throws Exception {
        assertFalse(huajinCreditLogIn("123456").isShowing());
        // The right password closes the dialog; the test then waits for page 2647 and checks the
        // credit log-in state.
        TradeSession.await(() -> MiddlewareProxy.getCurrentPageId() == 2647);
        assertTrue(AppContext.getInstance().getLoginState().isRzrqLoggedIn());
    }

    @Test
    public void aWrongCreditPasswordIsTold() throws Exception {
        huajinCreditLogIn("000000");
        // A wrong password leaves the credit account logged out once the error is shown.
        TradeSession.await(() -> dialogText().contains("交易密码错误"));
        assertFalse(AppContext.getInstance().getLoginState().isRzrqLoggedIn());
    }
}
