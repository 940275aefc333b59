/*
 * Tests the vote declaration page and its vote info query page, which have no frame, by building
 * them directly and attaching them to the logged-in host. show binds a controller to the current
 * page's manager with a context and intent for the given frame number, makes its root the host's
 * content, dispatches the optional runtime parameter and then the foreground event. declaration
 * chains the steps: votes loads the query, its first vote record becomes the declaration's
 * ParamStore, and the form's filled fields are checked. placeVote is static so other test classes
 * can reuse the whole vote flow with their own host.
 */
package com.evtanix.component.wt.hkstockconnect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.evtanix.android.framework.ui.TabFrameHostTest;
import com.evtanix.android.weituo.component.TradeSession;
import com.evtanix.component.wt.hkstockconnect.databinding.PageWtHkstockconnectVoteDeclareBinding;
import com.evtanix.component.wt.hkstockconnect.vote.VoteDeclarePage;
import com.evtanix.component.wt.hkstockconnect.vote.VoteInfoQueryPage;
import com.evtanix.lib.uiframework.uicontroller.HXUIController;
import com.evtanix.middleware.MiddlewareProxy;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import unnamed.FrameIntent;
import unnamed.HexinDialog;
import unnamed.PageContext;
import unnamed.ParamStore;
import unnamed.QueryModel;

/**
 * The newer vote declaration (VoteDeclarePage) and its vote info query (VoteInfoQueryPage), variants of 3335's and
 * 3338's older pages with no frame of their own, shown here in the logged-in host as the frames would show them; the
 * info query's row is handed to the declaration as its frame parameter. 张三 holds 400 00005 (notice 202600005).
 */
@RunWith(RobolectricTestRunner.class)
public class HKVoteDeclareVariantTest {
    /**
     * Set by setUp, or by placeVote on a throwaway instance when another test class borrows the
     * flow.
     */
    private TabFrameHostTest.FrameHost host;

    @Before
    public void setUp() throws Exception {
        // The vote assertions rely on this account being the holder described in the class
        // comment.
        host = TradeSession.logIn("10001001", "123456");
    }

    @After
    public void tearDown() {
        TradeSession.logOut();
    }

    /**
     * Returns the controller it was given, keeping its concrete type for the caller. With a null
     * param no runtime parameter event is sent. The parameter is dispatched before the foreground
     * event, and the final idle means the work posted on foregrounding has run before the caller
     * checks anything.
     */
    private <T extends HXUIController> T show(T page, int frame, ParamStore param) {
        page.initWithCreatedView(MiddlewareProxy.getCurrentPage().getManager(), new PageContext(frame), new FrameIntent(frame), null);
        // Replaces the host's content, so whatever view was shown is detached; HKVoteRecordsTest
        // saves its own view and puts it back afterwards.
        host.setContentView(page.getRootView());
        if (param != null) {
            page.dispatchEvent(HXUIController.EVENT_RUNTIME_PARAM, param);
        }
        page.dispatchEvent(HXUIController.EVENT_FOREGROUND, null);
        shadowOf(Looper.getMainLooper()).idle();
        return page;
    }

    /** The info query's list once it has its row. */
    private VoteInfoQueryPage votes() throws Exception {
        VoteInfoQueryPage info = show(new VoteInfoQueryPage(), 3338, null);
        // Waits for a model with exactly one row; cell reads row 0 only.
        TradeSession.await(() -> info.getQueryView().getModel() != null && info.getQueryView().getModel().getRowCount() == 1);
        return info;
    }

    /**
     * Finds the column by its header position and reads the cell's "cellData1" string, with null
     * as the default; the name must match a header entry exactly.
     */
    private static String cell(QueryModel model, String column) {
        return model.getCell(0, model.getHeader().indexOf(column)).getString("cellData1", null);
    }

    /** The declaration opened with the info query's row, its stock's name filled. */
    private PageWtHkstockconnectVoteDeclareBinding declaration() throws Exception {
        VoteInfoQueryPage info = votes();
        // The first vote record from the query's view model is passed unchanged as the ParamStore
        // value, and the declaration fills its stock, notice and proposal from it.
        Object vote = info.getViewModel().getVoteInfo(0);
        VoteDeclarePage page = show(new VoteDeclarePage(), 3335, new ParamStore(0, vote));
        PageWtHkstockconnectVoteDeclareBinding form = page.getViewBinding();
        // The stock name arrives later than the page, so the test waits for it before asserting
        // the other fields.
        TradeSession.await(() -> "汇丰控股".equals(form.tvStockName.getText().toString()));
        assertEquals("00005", form.tvStockCode.getText().toString());
        assertEquals("202600005", form.etAnnouncementNum.getText().toString());
        assertEquals("1", form.etProposalNum.getText().toString());
        return form;
    }

    /**
     * Returns an empty string when there is no dialog or it is hidden, so await conditions can
     * call contains on the result without hitting null.
     */
    private static String shown() {
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() ? TradeSession.texts(dialog.getWindow().getDecorView()) : "";
    }

    /**
     * Empty strings leave a field blank, and the page's own checks decide; the submit is tapped
     * after all three fields are set.
     */
    private static void vote(PageWtHkstockconnectVoteDeclareBinding form, String yes, String no, String abstain) {
        form.etApprovalAmount.setText(yes);
        form.etOpposeAmount.setText(no);
        form.etAbstainAmount.setText(abstain);
        form.tvSubmit.performClick();
    }

    /** Places 张三's vote on 00005's proposal 1 and confirms it: the server's answer. */
    static String placeVote(TabFrameHostTest.FrameHost host, String yes, String no, String abstain) throws Exception {
        // setUp does not run on this new instance, so the caller must already be logged in with
        // the host it passes.
        HKVoteDeclareVariantTest test = new HKVoteDeclareVariantTest();
        test.host = host;
        vote(test.declaration(), yes, no, abstain);
        // The first dialog, whose text names the connect, is the confirmation; its OK submits the
        // vote.
        TradeSession.await(() -> ShadowDialog.getLatestDialog() instanceof HexinDialog && shown().contains("沪港通"));
        ((HexinDialog) ShadowDialog.getLatestDialog()).getOkButton().performClick();
        // The second dialog is the server's answer; its text is taken before it is dismissed so
        // the caller's page is left without it.
        TradeSession.await(() -> shown().contains("投票申报已提交"));
        String answer = shown();
        ShadowDialog.getLatestDialog().dismiss();
        return answer;
    }

    @Test
    public void aConfirmedVoteIsPlacedAndLeavesFewerSharesToVote() throws Exception {
        // Before voting, 400 shares can be voted.
        assertEquals("400", cell(votes().getQueryView().getModel(), "可投票数"));
        // 100 for, 50 against and 0 abstaining use 150 shares, so 400 − 150 = 250 should remain.
        String answer = placeVote(host, "100", "50", "0");
        assertTrue(answer, answer.contains("汇丰控股(00005) 投票申报已提交，委托编号: 900001"));

        // votes builds a new query page, so this reads a fresh query rather than the earlier
        // model.
        assertEquals("250", cell(votes().getQueryView().getModel(), "可投票数"));
    }

    @Test
    public void aVoteWithoutItsSharesOrPastTheHoldingIsRefused() throws Exception {
        PageWtHkstockconnectVoteDeclareBinding form = declaration();
        // An empty approval amount is refused on the page with a toast, before any confirmation.
        vote(form, "", "50", "0");
        assertEquals("请输入赞成数量", ShadowToast.getTextOfLatestToast());

        // 300 + 200 + 0 = 500 is more than the 400 held, yet the confirmation still opens; the
        // total is refused only after OK, with a toast.
        vote(form, "300", "200", "0");
        TradeSession.await(() -> ShadowDialog.getLatestDialog() instanceof HexinDialog && shown().contains("沪港通"));
        ((HexinDialog) ShadowDialog.getLatestDialog()).getOkButton().performClick();
        TradeSession.await(() -> "投票数量合计须在1至可投票数(400股)之间".equals(ShadowToast.getTextOfLatestToast()));
    }
}
