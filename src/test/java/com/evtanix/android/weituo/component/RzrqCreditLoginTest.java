/*
 * Checks the step from an ordinary trade log-in to the credit account. Tapping a margin entry from
 * 2647 leads to log-in page 2602 in its credit form, and a successful log-in returns to 2647 with
 * the margin log-in state set. tapEntry, typeCreditLogIn and creditLogIn are static so the other
 * margin tests reuse them. creditLogIn chains the first two and then waits for 2647. The second
 * test uses an account the server refuses and checks that the app stays on 2602 with the state
 * unset.
 */
package com.evtanix.android.weituo.component;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ListView;

import com.evtanix.android.framework.ui.TabFrameHostTest;
import com.evtanix.android.weituo.component.rzrq.RzrqFirstPage;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.optimize.AppContext;
import com.evtanix.optimize.FirstPageItem;
import com.evtanix.plat.android.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * The credit log-in: a margin page that finds the trade account logged in without its credit account opens the
 * trade log-in (2602) in its credit nature; the account logged in there enters its credit account and lands on the
 * margin first page (2647, "xyyyb"), whose pages then open; an account without a credit account is refused.
 */
@RunWith(RobolectricTestRunner.class)
public class RzrqCreditLoginTest {
    private TabFrameHostTest.FrameHost host;

    @After
    public void tearDown() {
        TradeSession.logOut();
    }

    /** Taps the margin first page's entry of that title. */
    static void tapEntry(TabFrameHostTest.FrameHost host, String title) {
        // tapEntry clicks every entry whose title matches and does not wait, so each caller waits
        // for the page it expects.
        RzrqFirstPage first = TradeSession.find(host.getWindow().getDecorView(), RzrqFirstPage.class);
        ListView list = first.findViewById(R.id.rzrq_firstpage_lv);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (title.equals(((FirstPageItem) list.getAdapter().getItem(i)).title)) {
                list.performItemClick(null, i, i);
            }
        }
    }

    /** On the log-in page a margin page opened: types the account and password and taps 登录. */
    static WeituoLogin typeCreditLogIn(TabFrameHostTest.FrameHost host, String account, String password) throws Exception {
        // The form is filled only once page 2602 is current and getCurrentQs() on
        // weituoInfoManager is non-null.
        TradeSession.await(() -> MiddlewareProxy.getCurrentPageId() == 2602);
        WeituoLogin login = TradeSession.find(host.getWindow().getDecorView(), WeituoLogin.class);
        TradeSession.await(() -> login.weituoInfoManager.getCurrentQs() != null);
        // Asserting isXYyyb makes the helper fail on an ordinary log-in page, before it types the
        // account into the wrong form.
        assertTrue(login.isXYyyb());
        ((EditText) login.findViewById(R.id.weituo_edit_account)).setText(account);
        ((EditText) login.findViewById(R.id.weituo_edit_trade_password)).setText(password);
        ((CompoundButton) login.findViewById(R.id.cb_account_login_read_tips)).setChecked(true);
        login.findViewById(R.id.weituo_btn_login).performClick();
        return login;
    }

    /** From the margin first page: the entry of that title asks the credit log-in, which lands on 2647. */
    static void creditLogIn(TabFrameHostTest.FrameHost host, String entry, String account, String password) throws Exception {
        tapEntry(host, entry);
        typeCreditLogIn(host, account, password);
        // Landing back on 2647 is the sign of success. A refused log-in stays on 2602, so this
        // wait would not end.
        TradeSession.await(() -> MiddlewareProxy.getCurrentPageId() == 2647);
    }

    @Test
    public void aMarginListAsksTheCreditLogInWhichLandsOnTheMarginFirstPage() throws Exception {
        host = TradeSession.logIn("10001001", "123456");
        // The state is checked before the credit log-in, so the true value afterwards can only
        // come from that step.
        assertFalse(AppContext.getInstance().getLoginState().isRzrqLoggedIn());
        TradeSession.openFromTradeMenu(host, "融资融券", 2647);
        creditLogIn(host, "买券还券", "10001001", "123456");
        assertTrue(AppContext.getInstance().getLoginState().isRzrqLoggedIn());
        // the margin first page shows itself logged in: its title offers 退出委托
        assertTrue(TradeSession.texts(host.getWindow().getDecorView()).contains("退出委托"));
    }

    @Test
    public void anAccountWithoutACreditAccountIsRefused() throws Exception {
        // Account 10001003 has no credit account, so the same steps end in a refusal dialog
        // instead of a return to 2647.
        host = TradeSession.logIn("10001003", "112233");
        TradeSession.openFromTradeMenu(host, "融资融券", 2647);
        tapEntry(host, "买券还券");
        typeCreditLogIn(host, "10001003", "112233");
        TradeSession.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && TradeSession.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("该账户未开通信用账户"));
        // The page id and the login state together show that the refusal left nothing half logged
        // in.
        assertEquals(2602, MiddlewareProxy.getCurrentPageId());
        assertFalse(AppContext.getInstance().getLoginState().isRzrqLoggedIn());
    }
}
