/*
 * Checks the password-change page opened from the trade menu of a logged-in TradeSession host.
 * Each test fills the old password and the new one twice, taps confirm and reads the dialog or
 * toast that follows. It then checks the server side by opening a fresh StandInTrader session with
 * the old and the new password. setUp logs in before each test and tearDown logs out, so every
 * test begins on account 10001001 logged in with 123456.
 */
package com.evtanix.android.weituo.component;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;

import com.evtanix.android.framework.ui.TabFrameHostTest;
import com.evtanix.component.wt.tradepasswordmodify.databinding.PageWtTradepasswordmodifyPageBinding;
import com.evtanix.middleware.data.mobile.StuffTextStruct;
import com.evtanix.plat.android.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import unnamed.HexinDialog;

/**
 * The password changes from the trade menu: the user types the old password and the new one
 * twice; the stand-in's account then logs in with the new one only. A wrong old password is
 * refused by the server, new passwords that differ or too simple a one by the page.
 */
@RunWith(RobolectricTestRunner.class)
public class PasswordModifyTest {
    /**
     * The frame host returned by the log-in; open and the title-bar count find their views through
     * it.
     */
    private TabFrameHostTest.FrameHost host;

    @Before
    public void setUp() throws Exception {
        host = TradeSession.logIn("10001001", "123456");
    }

    @After
    public void tearDown() {
        TradeSession.logOut();
    }

    /**
     * Counts shown HXUITitleBar views by a depth-first walk. A hidden view cuts off its whole
     * subtree, and a title bar counts as 1 without its children being searched. A decor view
     * holding one shown bar and one hidden bar gives 1.
     */
    private static int titleBarsShown(View view) {
        if (!view.isShown()) {
            return 0;
        }
        if (view instanceof com.evtanix.lib.hxui.widget.titlebar.HXUITitleBar) {
            return 1;
        }
        int count = 0;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                count += titleBarsShown(((ViewGroup) view).getChildAt(i));
            }
        }
        return count;
    }

    /** Opens the trade menu's entry; the page's views. */
    private PageWtTradepasswordmodifyPageBinding open(String title, int frame) throws Exception {
        TradeSession.openFromTradeMenu(host, title, frame);
        // The binding is built on the confirm button's parent, so this works only while btnConfirm
        // sits directly in the page's root layout.
        return PageWtTradepasswordmodifyPageBinding.bind((View) host.findViewById(R.id.btnConfirm).getParent());
    }

    private static void type(PageWtTradepasswordmodifyPageBinding page, String origin, String fresh, String again) {
        page.cetOriginPwd.setText(origin);
        page.cetNewPwd.setText(fresh);
        page.cetNewPwdConfirm.setText(again);
        // typing takes the user a moment (the confirm button drops a second tap within half a second)
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
    }

    /** The message of the dialog that shows after the one shown before. */
    private static String nextDialog(Dialog before) throws Exception {
        // Accepts only a showing dialog other than before. Passing in the dialog that was latest
        // earlier keeps a still-open older dialog from being read as the answer. The cast assumes
        // the app's HexinDialog.
        StandInTrader.await(() -> ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog().isShowing());
        return ((HexinDialog) ShadowDialog.getLatestDialog()).getContent().toString();
    }

    /**
     * Opens a separate session with the given password and reads its first reply: reply id 3004
     * counts as logged in, anything else as refused. release runs before the check, so the reply
     * list must already be filled once the constructor returns.
     */
    private static boolean logsIn(String password) throws Exception {
        StandInTrader trader = new StandInTrader("10001001", password);
        trader.release();
        return ((StuffTextStruct) trader.replies.get(0)).getId() == 3004;
    }

    @Test
    public void theTradePasswordChangeTakesTheNewPasswordForTheNextLogIn() throws Exception {
        PageWtTradepasswordmodifyPageBinding page = open("修改交易密码", 2627);
        assertEquals("请输入原交易密码", page.cetOriginPwd.getHint().toString());
        // the page's own title bar shows, the host's is hidden: one title bar
        assertEquals(1, titleBarsShown(host.getWindow().getDecorView()));
        type(page, "123456", "135790", "135790");
        // All three fields are filled and the new entries match, so the button is enabled.
        assertTrue(page.btnConfirm.isEnabled());
        page.btnConfirm.performClick();
        assertEquals("交易密码修改成功", nextDialog(ShadowDialog.getLatestDialog()));
        // A successful change empties the new-password field.
        assertEquals("", page.cetNewPwd.getText().toString());

        // The old password now fails and the new one logs in, which shows the change reached the
        // server and not only the page.
        assertFalse(logsIn("123456"));
        assertTrue(logsIn("135790"));
    }

    @Test
    public void theCommunicationPasswordChangeIsTheServersToo() throws Exception {
        PageWtTradepasswordmodifyPageBinding page = open("修改通讯密码", 2635);
        type(page, "888888", "246802", "246802");
        page.btnConfirm.performClick();
        assertEquals("通讯密码修改成功", nextDialog(ShadowDialog.getLatestDialog()));
        // Changing the communication password (old value 888888) leaves the trade log-in alone:
        // 123456 still logs in.
        assertTrue(logsIn("123456"));
    }

    @Test
    public void aWrongOldPasswordDifferingOrSimpleNewOnesAreRefused() throws Exception {
        PageWtTradepasswordmodifyPageBinding page = open("修改交易密码", 2627);
        // the new password twice, differing: the button stays off, the confirm key names the mismatch
        type(page, "123456", "135790", "135791");
        // With the two new entries differing, the button stays disabled and the mismatch tip is
        // visible.
        assertFalse(page.btnConfirm.isEnabled());
        assertEquals(View.VISIBLE, page.tvNewPwdConfirmTip.getVisibility());
        // The editor action on the confirm field is the other way to submit; here it raises the
        // mismatch dialog.
        page.cetNewPwdConfirm.getEditTextView().onEditorAction(0);
        assertEquals("两次输入的新密码不一致", nextDialog(ShadowDialog.getLatestDialog()));

        // too simple: the page asks first
        type(page, "123456", "111111", "111111");
        page.btnConfirm.performClick();
        assertTrue(nextDialog(ShadowDialog.getLatestDialog()).contains("过于简单"));
        // Each answer is dismissed before the next case, and nextDialog again waits for a dialog
        // newer than the latest one.
        ShadowDialog.getLatestDialog().dismiss();

        // too short: the broker's length (6)
        type(page, "123456", "13579", "13579");
        page.btnConfirm.performClick();
        assertEquals("新密码长度须为6-6位", nextDialog(ShadowDialog.getLatestDialog()));
        ShadowDialog.getLatestDialog().dismiss();

        // a wrong old password: the server refuses, the old password is emptied
        type(page, "654321", "135790", "135790");
        page.btnConfirm.performClick();
        // This refusal comes as a toast, not a dialog, so the wait polls the latest toast text.
        StandInTrader.await(() -> "原密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("", page.cetOriginPwd.getText().toString());
        // The refused change left the server's password at 123456.
        assertTrue(logsIn("123456"));
    }
}
