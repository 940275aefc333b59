/*
 * Drives the trade log-in page (frame 2602) the way a user does, inside the frame host that
 * TradeSession.start builds. logIn finds the WeituoLogin view in the window's view tree and waits
 * until the page has its branch information. It then fills in the account and password, ticks the
 * agreement box and clicks log-in. waitFor polls for up to ten seconds and runs the main looper on
 * each pass, so the server's answer and any navigation it causes are delivered. The tests then
 * check the page id, the user id or the text of the dialog that is shown.
 */
package com.evtanix.android.weituo.component;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.evtanix.android.framework.ui.TabFrameHostTest;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.android.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * The trade log-in page as the frame table opens it (the 交易 tab, frame 2602): the account and
 * password typed into its fields and its log-in button clicked, answered by the stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class WeituoLoginPageTest {
    /**
     * Set up by TradeSession.start and ended by TradeSession.logOut after each test.
     */
    private TabFrameHostTest.FrameHost host;

    @Before
    public void setUp() {
        // the user has granted the phone-state permission the log-in asks for
        host = TradeSession.start();
    }

    @After
    public void tearDown() {
        TradeSession.logOut();
    }

    private void logIn(String account, String password) throws InterruptedException {
        // The log-in must start on frame 2602; any other page id fails the test before a field is
        // touched.
        assertEquals(2602, MiddlewareProxy.getCurrentPageId());
        WeituoLogin page = findPage(host.getWindow().getDecorView());
        assertNotNull(page);
        // the user types once the page shows the server's branch
        waitFor(() -> page.weituoInfoManager.getCurrentQs() != null);
        ((EditText) page.findViewById(R.id.weituo_edit_account)).setText(account);
        ((EditText) page.findViewById(R.id.weituo_edit_trade_password)).setText(password);
        // the user ticks the page's "read and agreed" box, which the log-in requires
        ((android.widget.CompoundButton) page.findViewById(R.id.cb_account_login_read_tips)).setChecked(true);
        page.findViewById(R.id.weituo_btn_login).performClick();
    }

    /**
     * Depth-first search of the view tree that returns the first WeituoLogin found, or null when
     * the tree holds none.
     */
    private static WeituoLogin findPage(View view) {
        if (view instanceof WeituoLogin) {
            return (WeituoLogin) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                WeituoLogin found = findPage(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Sleeps 20 ms and then runs the main looper's queued work on each pass, for at most 10
     * seconds; on timeout it returns without failing, and the caller's next assertion reports the
     * problem.
     */
    private void waitFor(java.util.function.BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /**
     * True when this view or any view below it is a TextView whose text contains the given string.
     */
    private static boolean showsText(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) {
            return true;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (showsText(group.getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * An account the server knows logs in: it becomes the app's trade account and the page the log-in
     * goes to next (2604, the trade first page) opens and stays.
     */
    @Test
    public void knownAccountLogsInAndOpensTheTradeFirstPage() throws Exception {
        logIn("10001001", "123456");
        waitFor(() -> MiddlewareProxy.getCurrentPageId() == 2604);
        assertEquals(2604, MiddlewareProxy.getCurrentPageId());
        assertEquals("10001001", MiddlewareProxy.getUserId());
        // The looper runs once more and the page id is checked again, so a later navigation away
        // from 2604 would fail the test.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2604, MiddlewareProxy.getCurrentPageId());
    }

    /** A wrong password is refused: the server's message is shown and the page stays. */
    @Test
    public void wrongPasswordShowsTheServersMessage() throws Exception {
        logIn("10001001", "111111");
        // Waits for a dialog that is actually showing, because the latest dialog may exist but not
        // yet be shown.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        assertTrue(showsText(dialog.getWindow().getDecorView(), "交易密码错误"));
        assertEquals(2602, MiddlewareProxy.getCurrentPageId());
    }
}
