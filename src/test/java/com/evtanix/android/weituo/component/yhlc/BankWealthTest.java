/*
 * Tests the bank wealth pages under Robolectric, starting from menu 3080: contract signing and its
 * query, subscription and its cancel, the refusal of an empty amount or an unsigned product, and
 * the risk-level check. setUp logs in and opens the menu. open goes back to 3080 before each
 * sub-page, so every page is reached from the same menu. signFirstProduct is needed before a
 * subscription or the contract query can succeed. dialogText reads whichever prompt is showing, so
 * waits can poll it for a message.
 */
package com.evtanix.android.weituo.component.yhlc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.evtanix.android.framework.ui.TabFrameHostTest;
import com.evtanix.android.weituo.component.TradeSession;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.optimize.CtrlDataReply;
import com.evtanix.optimize.RiskQueryHelper;
import com.evtanix.plat.android.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The bank wealth products (银行理财, 3080 in the trade menu): a product's contract signed on 电子合同签署
 * lists in 合同查询; a subscription of a signed product takes the cash and lists in 撤单, where a cancel gives
 * it back. The page refuses an empty amount, and the stand-in a product whose contract is unsigned.
 */
@RunWith(RobolectricTestRunner.class)
public class BankWealthTest {
    /**
     * Set in setUp for each test and used for every view lookup.
     */
    private TabFrameHostTest.FrameHost host;

    @Before
    public void setUp() throws Exception {
        // a spinner selects as Android's does (on layout), not at once as Robolectric's shadow does
        System.setProperty("robolectric.useRealSpinnerSelection", "true");
        host = TradeSession.logIn("10001001", "123456");
        TradeSession.openFromTradeMenu(host, "银行理财", 3080);
    }

    @After
    public void tearDown() {
        // The property is cleared so the real spinner selection does not carry into other test
        // classes run in the same JVM.
        System.clearProperty("robolectric.useRealSpinnerSelection");
        TradeSession.logOut();
    }

    /**
     * Looks up the page of the given type under the host window's decor view. The type parameter
     * spares each caller a cast.
     */
    private <T> T page(Class<T> type) {
        return TradeSession.find(host.getWindow().getDecorView(), type);
    }

    private static String dialogText() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Returns empty when there is no dialog or it has been dismissed, so a wait on contains
        // keeps polling instead of matching an old message.
        if (dialog == null || !dialog.isShowing()) {
            return "";
        }
        TextView content = dialog.findViewById(R.id.prompt_content);
        // Prompt dialogs keep their text in prompt_content and alert dialogs in
        // android.R.id.message. The second is used only when the first is absent.
        content = content != null ? content : dialog.findViewById(android.R.id.message);
        return content == null ? "" : content.getText().toString();
    }

    private void open(String title, int frame) throws Exception {
        // Returning to 3080 first means the sub-page title is opened from that menu, not from
        // whatever page the previous step left showing.
        MiddlewareProxy.executorAction(new unnamed.ActionRequest(1, 3080));
        TradeSession.await(() -> MiddlewareProxy.getCurrentPageId() == 3080);
        TradeSession.openFromTradeMenu(host, title, frame);
    }

    /** Signs the contract of the first product listed (100001) through the risk disclosure, description and agreement. */
    private void signFirstProduct() throws Exception {
        open("电子合同签署", 3083);
        YhlcContractSign sign = page(YhlcContractSign.class);
        ListView products = sign.findViewById(R.id.view_list);
        // Two products are offered before signing, and the list fills asynchronously.
        TradeSession.await(() -> products.getAdapter().getCount() == 2);
        // Row 0 is product 100001, which the contract query later lists as HT100001.
        products.performItemClick(null, 0, 0);
        sign.findViewById(R.id.button_option).performClick();
        // The three refreshButton taps step through the risk disclosure, the description and the
        // agreement, one tap each.
        for (int step = 1; step <= 3; step++) {
            sign.findViewById(R.id.refreshButton).performClick();
        }
        TradeSession.await(() -> dialogText().contains("稳健理财1号电子合同签署成功"));
        // Dismissed so that dialogText returns empty until the next page shows a dialog.
        ShadowDialog.getLatestDialog().dismiss();
    }

    @Test
    public void aSignedContractListsInTheContractQuery() throws Exception {
        signFirstProduct();
        open("合同查询", 3084);
        YhlcContractQuery query = page(YhlcContractQuery.class);
        // Exactly one contract row is expected: the one just signed.
        TradeSession.await(() -> query.model != null && query.model.rows == 1);
        assertTrue(TradeSession.texts(query).contains("HT100001"));

        // the product signed is no longer offered for signing
        open("电子合同签署", 3083);
        ListView products = page(YhlcContractSign.class).findViewById(R.id.view_list);
        // The offer list drops from 2 to 1 once 100001 is signed.
        TradeSession.await(() -> products.getAdapter().getCount() == 1);
    }

    @Test
    public void aSubscriptionTakesTheCashAndCanBeCancelled() throws Exception {
        signFirstProduct();
        open("理财认购", 3081);
        YhlcRg rg = page(YhlcRg.class);
        // The available cash loads asynchronously. 100000.00 is the balance before the
        // subscription.
        TradeSession.await(() -> "100000.00".equals(((TextView) rg.findViewById(R.id.available_money_tv)).getText().toString()));
        // Typing the code starts the product lookup, which fills the name awaited below.
        rg.foundCodeEt.setText("100001");
        TradeSession.await(() -> "稳健理财1号".equals(rg.productNameTv.getText().toString()));
        rg.rengouAmountEt.setText("20000");
        rg.findViewById(R.id.btn_rengou).performClick();
        TradeSession.await(() -> dialogText().contains("认购稳健理财1号 20000.00元已提交"));
        // 100000.00 minus the 20000 subscribed gives 80000.00, shown once the balance is
        // refreshed.
        TradeSession.await(() -> "80000.00".equals(((TextView) rg.findViewById(R.id.available_money_tv)).getText().toString()));
        ShadowDialog.getLatestDialog().dismiss();

        open("理财撤单", 3082);
        YhlcCd cd = page(YhlcCd.class);
        TradeSession.await(() -> cd.model != null && cd.model.rows == 1);
        // Row 0 is the only pending subscription. Its confirm dialog shows once the looper idles.
        cd.onItemClick(null, null, 0, 0);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(dialogText().contains("名称：稳健理财1号"));
        ShadowDialog.getLatestDialog().findViewById(R.id.ok_btn).performClick();
        TradeSession.await(() -> dialogText().contains("撤单已成功"));
        // The list drops to 0 rows after the cancel succeeds.
        TradeSession.await(() -> cd.model.rows == 0);
    }

    @Test
    public void anEmptyAmountOrAnUnsignedProductIsRefused() throws Exception {
        // signFirstProduct is not called, so 100001 stays unsigned for this test.
        open("理财认购", 3081);
        YhlcRg rg = page(YhlcRg.class);
        rg.foundCodeEt.setText("100001");
        TradeSession.await(() -> "稳健理财1号".equals(rg.productNameTv.getText().toString()));
        rg.findViewById(R.id.btn_rengou).performClick();
        // The empty amount is refused with a toast before any request, so no wait is needed.
        assertEquals("请输入认购金额", ShadowToast.getTextOfLatestToast());

        ((EditText) rg.findViewById(R.id.rengou_jine_et)).setText("20000");
        rg.findViewById(R.id.btn_rengou).performClick();
        // With an amount typed the request goes out, and the refusal comes back as a dialog, so it
        // is awaited.
        TradeSession.await(() -> dialogText().contains("请先签署该产品的电子合同"));
    }

    @Test
    public void aRiskAnswerWithoutALevelLeavesTheRiskTestToTake() {
        // The helper is given replies directly, with no page involved.
        RiskQueryHelper helper = new RiskQueryHelper(host);
        CtrlDataReply reply = new CtrlDataReply();
        // With both 37001 and 37002 empty, no level is given and the check fails.
        reply.addCtrl(37001, 0, "");
        reply.addCtrl(37002, 0, "");
        helper.receive(reply);
        assertFalse(helper.isRiskLevelOk());
        // Adding a non-empty 37001 value to the same reply makes the check pass once the reply is
        // received again.
        reply.addCtrl(37001, 0, "稳健型(C3)");
        helper.receive(reply);
        assertTrue(helper.isRiskLevelOk());
    }
}
