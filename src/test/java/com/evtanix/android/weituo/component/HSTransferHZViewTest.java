/*
 * Logs in, resets the double-click guard's last tap time, inflates the transfer layout onto the
 * host, and calls onForeground and request by hand. Taps go through tap, which first advances the
 * main looper by a second. The account selectors go through pick, which opens the selector's popup
 * and clicks a row read by reflection. The test checks the default accounts and cash, switches the
 * out account and waits for its balance. It then sends three transfers: the same account both ways
 * is refused, a wrong fund password is refused, and the correct one is confirmed and its result
 * text checked.
 */
package com.evtanix.android.weituo.component;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.evtanix.android.framework.ui.TabFrameHostTest;
import com.evtanix.android.weituo.transfer.TransferSpinnerView;
import com.evtanix.android.weituo.transfer.hz.HSTransferHZView;
import com.evtanix.android.weituo.view.ClearableEditText;
import com.evtanix.plat.android.R;
import com.evtanix.util.HexinUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

import unnamed.HexinDialog;

/**
 * The older 银证划转 view (HSTransferHZView, 2904's requests): no layout or frame of the app holds it (2904 is
 * TransferPage), so the test puts its layout on 张三's screen after log-in and calls onForeground and request as
 * the page holding it would; it lists the fund accounts, and moves money from 招商银行's into the main one.
 */
@RunWith(RobolectricTestRunner.class)
public class HSTransferHZViewTest {

    @After
    public void tearDown() {
        TradeSession.logOut();
    }

    /** Taps the view after half a second (HexinUtils.isDoubleClick drops quicker taps). */
    private static void tap(android.view.View view) {
        // Idling for one second, more than the half second the guard needs, also runs any
        // callbacks queued on the main looper before the click.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        view.performClick();
    }

    /** Picks a row of the selector's drop-down. */
    private static void pick(TransferSpinnerView spinner, int row) {
        tap(spinner);
        // popup is a private field read by reflection; the test relies on it being a
        // ListPopupWindow whose list exists once the tap above has shown it.
        ListView rows = ((android.widget.ListPopupWindow) ReflectionHelpers.getField(spinner, "popup")).getListView();
        // getView builds a row view for the click, so the listener receives a real view as well as
        // the position.
        rows.performItemClick(rows.getAdapter().getView(row, null, rows), row, row);
    }

    private static HexinDialog transfer(HSTransferHZView view) throws Exception {
        // The dialog current before the tap is noted, so the wait can tell this transfer's reply,
        // a refusal or a confirmation, from the previous one.
        Dialog before = ShadowDialog.getLatestDialog();
        tap(view.findViewById(R.id.button_transfer));
        TradeSession.await(() -> ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog().isShowing());
        return (HexinDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void movesMoneyBetweenTheBanksFundAccountsOnceConfirmed() throws Exception {
        TabFrameHostTest.FrameHost host = TradeSession.logIn("10001001", "123456");
        // lastClickTime is static and outlives earlier tests in the same JVM; setting it to 0
        // makes the first tap count as a fresh click.
        ReflectionHelpers.setStaticField(HexinUtils.class, "lastClickTime", 0L);
        HSTransferHZView view = (HSTransferHZView) LayoutInflater.from(host).inflate(R.layout.page_weituo_hs_transfer_hz, null);
        // Attaching the view to the host's window gives the popup anchored on each selector a
        // window to show in.
        host.addContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        view.onForeground();
        view.request();
        TransferSpinnerView out = view.findViewById(R.id.roll_out_account);
        TransferSpinnerView in = view.findViewById(R.id.roll_in_account);
        TextView money = view.findViewById(R.id.stock_money_value);
        // The in selector fills from the reply to request, so it is awaited first; the out
        // selector and the money are read only after.
        TradeSession.await(() -> "招商银行 人民币".equals(in.getSpinnerText()));
        assertEquals("工商银行 人民币", out.getSpinnerText());
        assertEquals("100000.00", money.getText().toString());

        // out of 招商银行's fund account: its money asked (20023); the same account both ways is refused by the view
        pick(out, 1);
        // Picking row 1 makes the out account the same as the in account, which is why the first
        // transfer below is refused.
        TradeSession.await(() -> "5000.00".contentEquals(money.getText()));
        // the balance's reply carries no 36716: the fund password's row stays
        assertEquals(android.view.View.VISIBLE, view.findViewById(R.id.deal_password_row).getVisibility());
        ClearableEditText amount = view.findViewById(R.id.transfer_money);
        ClearableEditText password = view.findViewById(R.id.deal_password);
        amount.setText("1000");
        password.setText("123456");
        assertEquals("不允许自身划转", transfer(view).getContent().toString());
        // Row 0 of the in selector gives the main account, so the two accounts now differ and the
        // password check is reached.
        pick(in, 0);
        password.setText("000000");
        assertEquals("资金密码错误", transfer(view).getContent().toString());

        password.setText("123456");
        HexinDialog confirm = transfer(view);
        assertEquals("从招商银行资金账户转1000.00元到工商银行资金账户，是否确认？", confirm.getContent().toString());
        // Pressing OK through tap keeps the double-click guard from dropping it so soon after the
        // transfer button's tap.
        tap(confirm.findViewById(R.id.ok_btn));
        TradeSession.await(() -> ShadowDialog.getLatestDialog() != confirm && ShadowDialog.getLatestDialog().isShowing());
        // 4000.00 is the 5000.00 balance seen after the pick, less the 1000 moved.
        assertEquals("划转已受理，招商银行资金账户余额: 4000.00",
                ((HexinDialog) ShadowDialog.getLatestDialog()).getContent().toString());
    }
}
