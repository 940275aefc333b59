/*
 * Each test logs in, opens the vote password page from the trade menu, and submits it step by
 * step. Each missing field must be refused by a toast before the next one is filled. pick opens a
 * field's drop-down and chooses a row, confirm accepts the confirmation dialog, and dialogText
 * reads the dialog showing last. The password's state carries over on the server from one
 * submission to the next. Activation, reporting it lost, and a second report must therefore run in
 * that order.
 */
package com.evtanix.android.component.shvote;

import static org.junit.Assert.assertEquals;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.evtanix.android.framework.ui.TabFrameHostTest;
import com.evtanix.android.weituo.component.TradeSession;
import com.evtanix.plat.android.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The vote password service (投票密码服务 3844 in the trade menu): the market and account, a security held, then
 * 激活密码 with the check code, or 挂失/注销 of an active password. The page refuses a missing market, security or
 * check code; the stand-in refuses to report lost a password that is not active.
 */
@RunWith(RobolectricTestRunner.class)
public class ShvotePasswordTest {
    private TabFrameHostTest.FrameHost host;
    private ShvotePasswordManager page;

    @Before
    public void setUp() throws Exception {
        host = TradeSession.logIn("10001001", "123456");
        TradeSession.openFromTradeMenu(host, "投票密码服务", 3844);
        page = TradeSession.find(host.getWindow().getDecorView(), ShvotePasswordManager.class);
    }

    @After
    public void tearDown() {
        TradeSession.logOut();
    }

    /**
     * Reads either the app's prompt layout or a plain AlertDialog's message. It returns an empty
     * string when no dialog is showing, so waits on it just keep polling.
     */
    private static String dialogText() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog == null || !dialog.isShowing()) {
            return "";
        }
        TextView content = dialog.findViewById(R.id.prompt_content);
        content = content != null ? content : dialog.findViewById(android.R.id.message);
        return content == null ? "" : content.getText().toString();
    }

    /** Taps the field and picks the row of its drop-down once it lists that many rows. */
    private void pick(int field, int row) throws Exception {
        // The tap is repeated on every poll because the drop-down may open before its rows arrive.
        // The wait needs count > row, so row 0 needs one entry.
        TradeSession.await(() -> {
            page.findViewById(field).performClick();
            PopupWindow popup = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            return popup != null && popup.isShowing() && ((ListView) popup.getContentView()).getCount() > row;
        });
        ListView list = (ListView) Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // Passing the row as both position and id picks it as a tap on that row would.
        list.performItemClick(null, row, row);
    }

    private void submit() {
        page.findViewById(R.id.button).performClick();
    }

    private static void confirm() throws Exception {
        TradeSession.await(() -> dialogText().contains("您是否确认以上密码服务操作"));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    @Test
    public void aPasswordIsActivatedThenReportedLost() throws Exception {
        submit();
        // With nothing chosen, the market is the first field checked.
        assertEquals("请先选择交易市场！", ShadowToast.getTextOfLatestToast());

        pick(R.id.marketview, 0);
        assertEquals("上海A股", ((TextView) page.findViewById(R.id.marketview)).getText().toString());
        submit();
        assertEquals("请先选择证券代码！", ShadowToast.getTextOfLatestToast());

        pick(R.id.stockcode, 0);
        assertEquals("600000", ((TextView) page.findViewById(R.id.stockcode)).getText().toString());
        submit();
        assertEquals("请先输入激活校验码！", ShadowToast.getTextOfLatestToast());

        ((EditText) page.findViewById(R.id.verify_code_edit)).setText("123456");
        submit();
        confirm();
        TradeSession.await(() -> dialogText().contains("600000投票密码已激活"));
        ShadowDialog.getLatestDialog().dismiss();

        // Row 1 of the operation drop-down switches to 挂失/注销, while the market and security stay
        // as chosen.
        pick(R.id.option_view, 1);
        submit();
        confirm();
        TradeSession.await(() -> dialogText().contains("600000投票密码已挂失/注销"));
        ShadowDialog.getLatestDialog().dismiss();

        // The same request again now finds no active password, since the last step made it lost,
        // so the server refuses it.
        submit();
        confirm();
        TradeSession.await(() -> dialogText().contains("600000没有已激活的投票密码"));
    }
}
