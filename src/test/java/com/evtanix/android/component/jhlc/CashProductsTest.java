/*
 * Drives the collective-wealth cash-product pages end to end under Robolectric, with a fresh trade
 * log-in before each test and a log-out after it. The open helper always restarts from page 2604,
 * walks the trade menu to the group and then to the requested frame, and returns the shown page of
 * the wanted class. The two dialog helpers read and answer whichever dialog is newest, so each
 * check reads the prompt the last click produced. Every step that depends on a reply or a page
 * change polls through TradeSession.await instead of asserting at once.
 */
package com.evtanix.android.component.jhlc;

import static org.junit.Assert.assertEquals;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.evtanix.android.framework.ui.TabFrameHostTest;
import com.evtanix.android.weituo.component.TradeSession;
import com.evtanix.plat.android.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * The cash products of the collective wealth menu (集合理财 3010): 现金产品登记 (3022) registers an open cash
 * product with its trigger amount, after which the product is no longer listed; 预留取款 (3033) checks its fields
 * and sends the reserve, which the stand-in takes for an amount within the cash and refuses for one not above 0.
 */
@RunWith(RobolectricTestRunner.class)
public class CashProductsTest {
    /**
     * Set by the log-in in setUp; open and the reserve query's lookup both search this host's
     * window, so it must exist before any step runs.
     */
    private TabFrameHostTest.FrameHost host;

    @Before
    public void setUp() throws Exception {
        // as on a device, a selection made before layout reaches the listener with its row view, at layout
        System.setProperty("robolectric.useRealSpinnerSelection", "true");
        // Each test starts logged in with this account, and tearDown's logOut ends the session so
        // tests never share one.
        host = TradeSession.logIn("10001001", "123456");
    }

    @After
    public void tearDown() {
        TradeSession.logOut();
        // Cleared only after the log-out, so the property set in setUp cannot reach other test
        // classes running in the same JVM.
        System.clearProperty("robolectric.useRealSpinnerSelection");
    }

    /**
     * Going back to page 2604 first, and waiting until the middleware reports it, means a second
     * open in one test starts from the same menu state instead of from the previously opened page.
     */
    private <T> T open(String title, int frame, Class<T> type) throws Exception {
        com.evtanix.middleware.MiddlewareProxy.executorAction(new unnamed.ActionRequest(1, 2604));
        TradeSession.await(() -> com.evtanix.middleware.MiddlewareProxy.getCurrentPageId() == 2604);
        TradeSession.openFromTradeMenu(host, "集合理财", 3010);
        TradeSession.openFromTradeMenu(host, title, frame);
        // Searches the whole decor view, so the result is whichever shown instance of the type the
        // frame put on screen.
        return TradeSession.find(host.getWindow().getDecorView(), type);
    }

    /**
     * Returns the empty string while no dialog is showing, so an await comparing it with a message
     * keeps polling until the dialog appears.
     */
    private static String dialogText() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog == null || !dialog.isShowing()) {
            return "";
        }
        TextView content = dialog.findViewById(R.id.prompt_content);
        // Falls back from the app's prompt layout to the platform AlertDialog message view, so
        // both dialog styles can be read.
        content = content != null ? content : dialog.findViewById(android.R.id.message);
        return content == null ? "" : content.getText().toString();
    }

    /**
     * The newest dialog must be an AlertDialog, otherwise the cast throws; button is a
     * DialogInterface button constant.
     */
    private static void press(int button) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
    }

    @Test
    public void aRegisteredProductLeavesTheList() throws Exception {
        JhlcCashProductRegister page = open("现金产品登记", 3022, JhlcCashProductRegister.class);
        Spinner products = page.findViewById(R.id.product_code_spinner);
        Spinner companies = page.findViewById(R.id.company_code_spinner);
        // The lists fill in after the page opens, so the selections are read only once there is
        // one product row and the company spinner has reached its second entry.
        TradeSession.await(() -> page.model != null && page.model.rows == 1 && companies.getSelectedItemPosition() == 1);
        assertEquals("现金增利集合计划", products.getSelectedItem().toString());
        assertEquals("华安证券资管", companies.getSelectedItem().toString());

        EditText amount = page.findViewById(R.id.subscription_money_value);
        // An empty trigger amount is refused before anything is sent; the positive button closes
        // that prompt so the next one can be read.
        amount.setText("");
        page.findViewById(R.id.button_option).performClick();
        assertEquals("请输入触发金额!", dialogText());
        press(DialogInterface.BUTTON_POSITIVE);

        amount.setText("5000");
        page.findViewById(R.id.button_option).performClick();
        // The typed 5000 comes back with two decimals, as 5000.00, in the success message.
        TradeSession.await(() -> dialogText().contains("现金增利集合计划登记成功，触发金额5000.00元"));
        press(DialogInterface.BUTTON_NEGATIVE);
        // After the registration the product list holds only its placeholder entry.
        TradeSession.await(() -> "没有可登记产品".equals(String.valueOf(products.getSelectedItem())));

        // 现金产品注销 (3025, JhlcCashProductModification's deregistration) ends it: the register lists it again
        com.evtanix.android.weituo.jhlc.JhlcCashProductModification end = open("现金产品注销", 3025,
                com.evtanix.android.weituo.jhlc.JhlcCashProductModification.class);
        // Exactly one registration is listed, the one just made.
        TradeSession.await(() -> end.model != null && end.model.rowCount == 1);
        // Selects row 0 by calling the item-click callback directly.
        end.onItemClick(null, null, 0, 0);
        end.findViewById(R.id.button_option).performClick();
        // This confirmation uses the custom dialog's ok_btn view, not an AlertDialog button.
        ShadowDialog.getLatestDialog().findViewById(R.id.ok_btn).performClick();
        TradeSession.await(() -> dialogText().contains("现金增利集合计划已注销"));
        ShadowDialog.getLatestDialog().dismiss();
        JhlcCashProductRegister again = open("现金产品登记", 3022, JhlcCashProductRegister.class);
        // One row again in a freshly opened register shows that deregistering put the product back
        // in the list.
        TradeSession.await(() -> again.model != null && again.model.rows == 1);
    }

    @Test
    public void theReserveChecksItsFieldsAndTheServerRefusesNothing() throws Exception {
        JhlcCashProductObligate page = open("预留取款", 3033, JhlcCashProductObligate.class);
        // The capital account field is filled in with the logged-in account.
        assertEquals("10001001", ((EditText) page.findViewById(R.id.et_capital_account)).getText().toString());
        EditText amount = page.findViewById(R.id.et_withdraw_money);

        page.findViewById(R.id.button_option).performClick();
        TradeSession.await(() -> "取款金额不能为空".equals(dialogText()));
        press(DialogInterface.BUTTON_POSITIVE);

        // With 100 the field check passes, a confirmation comes first and its positive button
        // submits.
        amount.setText("100");
        page.findViewById(R.id.button_option).performClick();
        TradeSession.await(() -> dialogText().contains("是否确认以上预留取款委托"));
        press(DialogInterface.BUTTON_POSITIVE);
        TradeSession.await(() -> dialogText().contains("预留取款委托已提交"));
        press(DialogInterface.BUTTON_POSITIVE);

        // 0 also passes the page's own check and the confirmation; the refusal arrives only as the
        // reply after submission.
        amount.setText("0");
        page.findViewById(R.id.button_option).performClick();
        TradeSession.await(() -> dialogText().contains("是否确认以上预留取款委托"));
        press(DialogInterface.BUTTON_POSITIVE);
        TradeSession.await(() -> "取款金额须大于0".equals(dialogText()));
        ShadowDialog.getLatestDialog().dismiss();

        page.findViewById(R.id.btnQuery).performClick(); // the reserves, in the cancel's frame 3014 with the kind 3034
        // The query button navigates away, to frame 3014.
        TradeSession.await(() -> com.evtanix.middleware.MiddlewareProxy.getCurrentPageId() == 3014);
        com.evtanix.android.weituo.component.jhlc.JhlcProductCheDan query = TradeSession.find(host.getWindow().getDecorView(),
                com.evtanix.android.weituo.component.jhlc.JhlcProductCheDan.class);
        // The model being loaded together with functionId 3034 shows that the frame opened the
        // reserve listing and not another kind.
        TradeSession.await(() -> query.model != null && query.functionId == 3034);
    }
}
