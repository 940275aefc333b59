/*
 * Follows one product through contract signing in a logged-in session. subscribe() opens the
 * subscription form, picks its second row and submits 50000, and the first try is refused until
 * the contract is signed. The test then opens 合同签署 and checks that signing needs a chosen product.
 * It chooses the product from the page's own spinner list and presses refreshButton to step
 * through two web pages and a PDF shown in OpenFileActivity. The press after the PDF signs. The
 * state page and a second subscribe then confirm the signing took effect.
 */
package com.evtanix.android.component.jhlc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.evtanix.android.framework.ui.TabFrameHostTest;
import com.evtanix.android.weituo.component.TradeSession;
import com.evtanix.android.weituo.component.jhlc.JhlcProductCheDan;
import com.evtanix.android.weituo.jhlc.JhlcProductSubscription;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.android.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

import cx.hell.android.pdfview.OpenFileActivity;

/**
 * The collective wealth contract signing (合同签署 3019 in the 集合理财 menu 3010): a product that needs its asset
 * management contract (A00003) is refused a subscription until it is signed; the page asks for a product first, then
 * shows its risk disclosure, its description and the contract (a PDF, in the viewer) a step each, and the step past
 * the last signs it: the product leaves the list, 合同状态 (3020) lists it 已签署 and the subscription goes on.
 */
@RunWith(RobolectricTestRunner.class)
public class ContractSignTest {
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
     * Each open returns to frame 2604 and waits for it, so the menu walk starts from the same page
     * whatever was showing.
     */
    private void open(String title, int frame) throws Exception {
        MiddlewareProxy.executorAction(new unnamed.ActionRequest(1, 2604));
        TradeSession.await(() -> MiddlewareProxy.getCurrentPageId() == 2604);
        TradeSession.openFromTradeMenu(host, "集合理财", 3010);
        TradeSession.openFromTradeMenu(host, title, frame);
    }

    private <T> T page(Class<T> type) {
        return TradeSession.find(host.getWindow().getDecorView(), type);
    }

    private static String dialogText() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog == null || !dialog.isShowing()) {
            return "";
        }
        TextView content = dialog.findViewById(R.id.prompt_content);
        content = content != null ? content : dialog.findViewById(android.R.id.message);
        return content == null ? "" : content.getText().toString();
    }

    /** 集合理财认购 of A00003 (the list's second row) for 50000. */
    private void subscribe() throws Exception {
        open("集合理财认购", 3011);
        JhlcProductSubscription form = page(JhlcProductSubscription.class);
        // Waits for two rows before calling onItemClick on row 1, so the click cannot land on a
        // list that is still loading.
        TradeSession.await(() -> form.model != null && form.model.rowCount == 2);
        form.onItemClick(null, null, 1, 0);
        ((EditText) form.findViewById(R.id.subscription_money_value)).setText("50000");
        form.findViewById(R.id.button_option).performClick();
    }

    @Test
    public void aSignedContractLetsTheSubscriptionGoOn() throws Exception {
        subscribe();
        // The refusal names the missing contract, and dismissing it leaves no prompt behind for
        // the next dialogText() read.
        TradeSession.await(() -> dialogText().contains("请先签署该产品的资产管理合同"));
        ShadowDialog.getLatestDialog().dismiss();

        open("合同签署", 3019);
        JhlcContractSign sign = page(JhlcContractSign.class);
        TextView chosen = sign.findViewById(R.id.spinner_view);
        // The 请选择产品 placeholder together with a loaded model means the page is ready. The contract
        // name in the page's text shows the product is listed.
        TradeSession.await(() -> "请选择产品".equals(chosen.getText().toString()) && sign.model != null);
        assertTrue(TradeSession.texts(sign).contains("稳健增利集合资产管理计划资产管理合同"));

        sign.findViewById(R.id.button_option).performClick();
        // Pressing the button before a product is chosen gives a prompt at once, with no request
        // sent.
        assertEquals("请先选择要签署合同的产品", dialogText());
        ShadowDialog.getLatestDialog().dismiss();

        sign.findViewById(R.id.product_code_spinner).performClick();
        // The product list lives in sign.spinnerView. performItemClick is given a row view built
        // from the adapter for position 0.
        ListView products = sign.spinnerView.findViewById(R.id.spinner_listview);
        products.performItemClick(products.getAdapter().getView(0, null, products), 0, 0);
        assertEquals("稳健增利集合资产管理计划", chosen.getText().toString());

        sign.findViewById(R.id.button_option).performClick();
        WebView web = sign.findViewById(R.id.webview);
        assertEquals(android.view.View.VISIBLE, web.getVisibility());
        // Each refreshButton press moves one step, and the title shows which document is on
        // screen.
        assertEquals("风险揭示书", ((TextView) host.findViewById(R.id.product_subscription_title)).getText().toString());
        host.findViewById(R.id.refreshButton).performClick();
        assertEquals("资产管理计划说明书", ((TextView) host.findViewById(R.id.product_subscription_title)).getText().toString());
        host.findViewById(R.id.refreshButton).performClick();
        // The PDF step starts an activity instead of changing the title. Its intent is taken from
        // the shadow application and built by hand to check that the viewer shows page 1 of 2.
        TradeSession.await(() -> Shadows.shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent shown = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        OpenFileActivity viewer = Robolectric.buildActivity(OpenFileActivity.class, shown).setup().get();
        assertEquals("1/2", ((TextView) viewer.findViewById(R.id.page_num)).getText().toString());

        // The press after the contract step is the one that signs.
        host.findViewById(R.id.refreshButton).performClick();
        TradeSession.await(() -> dialogText().contains("稳健增利集合资产管理计划资产管理合同签署成功"));
        ShadowDialog.getLatestDialog().dismiss();
        // With its only product signed, the spinner falls back to 没有可签署合同的产品.
        TradeSession.await(() -> "没有可签署合同的产品".equals(chosen.getText().toString()));

        open("合同状态", 3020);
        JhlcProductCheDan state = page(JhlcProductCheDan.class);
        // The state page lists the one product, and its text carries 已签署.
        TradeSession.await(() -> state.model != null && state.model.rows == 1);
        assertTrue(TradeSession.texts(state).contains("已签署"));

        subscribe();
        // The second subscribe reaches the confirm prompt instead of the refusal, so the
        // subscription now goes on.
        TradeSession.await(() -> dialogText().contains("是否确认认购"));
    }
}
