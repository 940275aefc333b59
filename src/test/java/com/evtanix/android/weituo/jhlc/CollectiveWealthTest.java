/*
 * Tests the collective wealth pages under Robolectric. Every page is reached by open, which goes
 * back to page 2604, opens 集合理财 (3010) and then the sub-page by title. subscribe picks the first
 * raising product, types an amount and taps submit, and leaves the dialog that follows to the
 * caller. dialogText reads the showing prompt so waits can poll for a message. The holdings,
 * cancel and redemption tests first subscribe 20000 so there is something to act on. The last two
 * tests check the PDF viewer on a valid and an invalid file, and the risk-level request given a
 * reply directly.
 */
package com.evtanix.android.weituo.jhlc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.widget.EditText;
import android.widget.TextView;

import com.evtanix.android.framework.ui.TabFrameHostTest;
import com.evtanix.android.weituo.component.TradeSession;
import com.evtanix.android.weituo.component.jhlc.JhlcProductCheDan;
import com.evtanix.android.weituo.component.jhlc.JhlcProductQuery;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.optimize.CtrlDataReply;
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
import org.robolectric.shadows.ShadowToast;

import cx.hell.android.pdfview.OpenFileActivity;

/**
 * The collective wealth products (集合理财, 3010 in the trade menu): 产品查询 lists the products; a
 * subscription confirmed takes the cash and shows in 持仓查询 and 委托查询; 现金产品赎回 redeems shares held. The
 * page refuses an empty amount, the stand-in one under the product's minimum or more shares than held.
 * 资产管理合同 opens the contract the stand-in sends as a PDF in the viewer, which refuses a file that is no PDF.
 */
@RunWith(RobolectricTestRunner.class)
public class CollectiveWealthTest {
    private TabFrameHostTest.FrameHost host;

    @Before
    public void setUp() throws Exception {
        host = TradeSession.logIn("10001001", "123456");
    }

    @After
    public void tearDown() {
        TradeSession.logOut();
    }

    private <T> T page(Class<T> type) {
        return TradeSession.find(host.getWindow().getDecorView(), type);
    }

    private static String dialogText() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Empty when no dialog is showing, so a contains wait keeps polling until the awaited
        // message appears.
        if (dialog == null || !dialog.isShowing()) {
            return "";
        }
        TextView content = dialog.findViewById(R.id.prompt_content);
        // Prompt dialogs use prompt_content; android.R.id.message is tried only when that is
        // absent.
        content = content != null ? content : dialog.findViewById(android.R.id.message);
        return content == null ? "" : content.getText().toString();
    }

    private void open(String title, int frame) throws Exception {
        // Going to 2604 first puts the session where 集合理财 is offered, so both titles open from the
        // same starting point each time.
        MiddlewareProxy.executorAction(new unnamed.ActionRequest(1, 2604));
        TradeSession.await(() -> MiddlewareProxy.getCurrentPageId() == 2604);
        TradeSession.openFromTradeMenu(host, "集合理财", 3010);
        TradeSession.openFromTradeMenu(host, title, frame);
    }

    /** 集合理财认购 with the product raising (A00001) and the amount typed. */
    private JhlcProductSubscription subscribe(String amount) throws Exception {
        open("集合理财认购", 3011);
        JhlcProductSubscription form = page(JhlcProductSubscription.class);
        // Two products are listed. Row 0 is the one still raising, A00001.
        TradeSession.await(() -> form.model != null && form.model.rowCount == 2);
        form.onItemClick(null, null, 0, 0);
        // Picking row 0 fills the form at once, so the name is checked without a wait.
        assertEquals("稳利集合资产管理计划", ((TextView) form.findViewById(R.id.bank_name)).getText().toString());
        ((EditText) form.findViewById(R.id.subscription_money_value)).setText(amount);
        form.findViewById(R.id.button_option).performClick();
        return form;
    }

    @Test
    public void aConfirmedSubscriptionListsInTheHoldingsAndOrders() throws Exception {
        open("产品查询", 3018);
        JhlcProductCheDan products = page(JhlcProductCheDan.class);
        // Three products are listed before any subscription.
        TradeSession.await(() -> products.model != null && products.model.rows == 3);

        subscribe("20000");
        // The submit tap only asks for confirmation; the subscription is sent after ok.
        TradeSession.await(() -> dialogText().contains("是否确认认购"));
        ShadowDialog.getLatestDialog().findViewById(R.id.ok_btn).performClick();
        TradeSession.await(() -> dialogText().contains("认购稳利集合资产管理计划 20000.00元已提交"));
        // Dismissed so the next page's waits do not match this result.
        ShadowDialog.getLatestDialog().dismiss();

        open("持仓查询", 3015);
        JhlcProductCheDan holdings = page(JhlcProductCheDan.class);
        TradeSession.await(() -> holdings.model != null && holdings.model.rows == 1);
        // The holding shows the 20000.00 subscribed.
        assertTrue(TradeSession.texts(holdings).contains("20000.00"));

        open("委托查询", 3016);
        JhlcProductQuery orders = page(JhlcProductQuery.class);
        TradeSession.await(() -> orders.model != null && orders.model.rowCount == 1);
        assertTrue(TradeSession.texts(orders).contains("A00001"));
    }

    @Test
    public void theProductListHeaderShowsTheColumnTitles() throws Exception {
        open("产品查询", 3018);
        JhlcProductCheDan products = page(JhlcProductCheDan.class);
        // The header values fill from the table reply, so the title is awaited.
        TradeSession.await(() -> java.util.Arrays.asList(products.header.getValues()).contains("产品代码"));
    }

    @Test
    public void aSubscriptionCancelledGivesTheCashBack() throws Exception {
        subscribe("20000");
        TradeSession.await(() -> dialogText().contains("是否确认认购"));
        ShadowDialog.getLatestDialog().findViewById(R.id.ok_btn).performClick();
        TradeSession.await(() -> dialogText().contains("已提交"));
        ShadowDialog.getLatestDialog().dismiss();

        open("产品撤单", 3014);
        JhlcProductCheDan cancel = page(JhlcProductCheDan.class);
        TradeSession.await(() -> cancel.model != null && cancel.model.rows == 1);
        // The single subscription is row 0, and its details show at once in the confirm dialog.
        cancel.onItemClick(null, null, 0, 0);
        assertTrue(dialogText().contains("产品代码：A00001"));
        ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(android.content.DialogInterface.BUTTON_POSITIVE)
                .performClick();
        // The list refresh follows the success message, so both are awaited together.
        TradeSession.await(() -> dialogText().contains("撤单成功") && cancel.model.rows == 0);

        open("持仓查询", 3015);
        JhlcProductCheDan holdings = page(JhlcProductCheDan.class);
        // No holding remains after the cancel.
        TradeSession.await(() -> holdings.model != null && holdings.model.rows == 0);
    }

    @Test
    public void anEmptyOrTooSmallAmountIsRefused() throws Exception {
        subscribe("");
        // The empty amount is refused on the page, so the message is read without a wait.
        assertEquals("请输入认购金额!", dialogText());
        ShadowDialog.getLatestDialog().dismiss();

        ((EditText) page(JhlcProductSubscription.class).findViewById(R.id.subscription_money_value)).setText("500");
        page(JhlcProductSubscription.class).findViewById(R.id.button_option).performClick();
        TradeSession.await(() -> dialogText().contains("认购金额不能低于10000元"));
    }

    @Test
    public void sharesHeldCanBeRedeemedUpToWhatIsHeld() throws Exception {
        subscribe("20000");
        TradeSession.await(() -> dialogText().contains("是否确认认购"));
        ShadowDialog.getLatestDialog().findViewById(R.id.ok_btn).performClick();
        TradeSession.await(() -> dialogText().contains("已提交"));
        ShadowDialog.getLatestDialog().dismiss();

        open("现金产品赎回", 3026);
        JhlcCashProductModification redeem = page(JhlcCashProductModification.class);
        TradeSession.await(() -> redeem.model != null && redeem.model.rowCount == 1);
        redeem.onItemClick(null, null, 0, 0);
        TextView available = redeem.findViewById(R.id.avail_share_value);
        // The shares available equal the 20000.00 subscribed.
        TradeSession.await(() -> "20000.00".equals(available.getText().toString()));
        EditText shares = redeem.findViewById(R.id.subscription_money_value);

        // 50000 exceeds the 20000 shares. It is refused only after the confirmation is accepted.
        shares.setText("50000");
        redeem.findViewById(R.id.button_option).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.ok_btn).performClick();
        TradeSession.await(() -> dialogText().contains("可赎回份额不足"));
        ShadowDialog.getLatestDialog().dismiss();

        // 5000 of the 20000 is within the holding.
        shares.setText("5000");
        redeem.findViewById(R.id.button_option).performClick();
        // The confirmation quoting the shares shows on the tap, so it is checked without a wait.
        assertTrue(dialogText().contains("赎回份额：5000"));
        ShadowDialog.getLatestDialog().findViewById(R.id.ok_btn).performClick();
        TradeSession.await(() -> dialogText().contains("赎回稳利集合资产管理计划 5000.00份已提交"));
    }

    @Test
    public void theAssetContractOpensInThePdfViewer() throws Exception {
        open("资产管理合同", 3040);
        // The page starts the viewer activity instead of showing the contract itself, so the
        // intent is awaited and then taken.
        TradeSession.await(() -> Shadows.shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent shown = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(OpenFileActivity.class.getName(), shown.getComponent().getClassName());
        // Building the activity from the captured intent runs its full setup on the contract file.
        OpenFileActivity viewer = Robolectric.buildActivity(OpenFileActivity.class, shown).setup().get();
        assertEquals("协议内容", ((TextView) viewer.findViewById(R.id.top_textview_title)).getText().toString());
        // 1/2 means the first of the contract's two pages is shown.
        assertEquals("1/2", ((TextView) viewer.findViewById(R.id.page_num)).getText().toString());

        // The file is named .pdf but holds plain text, so only its content can cause the refusal.
        java.io.File notPdf = new java.io.File(RuntimeEnvironment.getApplication().getCacheDir(), "note.pdf");
        java.nio.file.Files.write(notPdf.toPath(), "just text".getBytes());
        OpenFileActivity refused = Robolectric.buildActivity(OpenFileActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.fromFile(notPdf))).create().get();
        assertTrue(refused.isFinishing());
        assertEquals("无效的PDF文档", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aRiskAnswerWithoutALevelIsNotPassed() {
        // The flag is reset first so the assert shows what the reply left, not a value from an
        // earlier test.
        MiddlewareProxy.getmRuntimeDataManager().setRiskLevelPassed(false);
        CtrlDataReply reply = new CtrlDataReply();
        reply.addCtrl(37001, 0, "");
        reply.addCtrl(37002, 0, "");
        // The request is given the reply directly, with no page involved.
        new unnamed.RiskLevelRequest().receive(reply);
        assertFalse(MiddlewareProxy.getmRuntimeDataManager().isRiskLevelPassed());
    }
}
