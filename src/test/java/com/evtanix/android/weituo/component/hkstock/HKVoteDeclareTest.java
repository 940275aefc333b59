/*
 * Drives the HK vote declaration flow under Robolectric. Each test logs in, goes from the trade
 * menu to the HK first page and its vote menu, and opens the declaration page. openWithTheVote
 * fills that page by tapping the title bar image, which opens the vote list, and picking the
 * list's only row, which returns to the page with the notice and motion numbers filled. declare
 * then types the three quantities and returns the next dialog that shows. The host is replaced on
 * each login and the session is logged out after every test, so no test starts inside another's
 * session.
 */
package com.evtanix.android.weituo.component.hkstock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.widget.TextView;

import com.evtanix.android.framework.ui.TabFrameHostTest;
import com.evtanix.android.weituo.component.TradeSession;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.optimize.TableDataMessage;
import com.evtanix.plat.android.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * The older HK vote declaration (投票申报 3335, HKtpsbAll, in the vote menu 3331 of the HK first page) and its list of
 * votes (3338, HKQueryCommon, its title bar's 投票公告信息), against the stand-in's votes of the HK stocks held.
 */
@RunWith(RobolectricTestRunner.class)
public class HKVoteDeclareTest {
    /**
     * Set by openVoteMenu on each login, and every view lookup goes through its window's decor
     * view.
     */
    private TabFrameHostTest.FrameHost host;

    @After
    public void tearDown() {
        // Logging out after each test makes the next test's logIn start a fresh session.
        TradeSession.logOut();
    }

    private static String text(android.view.View page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    private void openVoteMenu() throws Exception {
        host = TradeSession.logIn("10001001", "123456");
        TradeSession.openFromTradeMenu(host, "港股通交易", 3180);
        // The HK first page has no handle here, so the vote entry is tapped through the host's
        // decor view.
        host.getWindow().getDecorView().findViewById(R.id.vote_layout).performClick();
        // The page switch is asynchronous, so the wait comes first. Idling the looper afterwards
        // runs what the new page posted before the next step.
        TradeSession.await(() -> MiddlewareProxy.getCurrentPageId() == 3331);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** 张三's declaration page with the stock picked from the list of votes (00005 汇丰控股, 400 held). */
    private HKtpsbAll openWithTheVote() throws Exception {
        openVoteMenu();
        TradeSession.openFromTradeMenu(host, "投票申报", 3335);
        // The title bar image is the way from the declaration page to its list of votes (3338).
        host.getWindow().getDecorView().findViewById(R.id.title_bar_img).performClick();
        TradeSession.await(() -> MiddlewareProxy.getCurrentPageId() == 3338);
        shadowOf(Looper.getMainLooper()).idle();
        HKQueryCommon list = TradeSession.find(host.getWindow().getDecorView(), HKQueryCommon.class);
        // The list fills from a reply. Exactly one vote row is expected, so row 0 is the 00005
        // entry.
        TradeSession.await(() -> list.getModel() != null && list.getModel().rowCount == 1);
        // Picking row 0 with null views and a zero id is enough to send the page back to 3335 with
        // the vote's numbers.
        list.onItemClick(null, null, 0, 0);
        TradeSession.await(() -> MiddlewareProxy.getCurrentPageId() == 3335);
        shadowOf(Looper.getMainLooper()).idle();
        HKtpsbAll page = TradeSession.find(host.getWindow().getDecorView(), HKtpsbAll.class);
        // The stock name fills from a later reply, so it is awaited before the notice and motion
        // numbers are checked.
        TradeSession.await(() -> text(page, R.id.ggt_tpsb_stock_code_tv1).contains("汇丰控股"));
        assertEquals("202600005", text(page, R.id.ggt_tpsb_ggbh_et));
        assertEquals("1", text(page, R.id.ggt_tpsb_yabh_et));
        return page;
    }

    private static Dialog declare(HKtpsbAll page, String yes, String no, String abstain) throws Exception {
        ((TextView) page.findViewById(R.id.ggt_tpsb_zcsl_et)).setText(yes);
        ((TextView) page.findViewById(R.id.ggt_tpsb_fdsl_et)).setText(no);
        ((TextView) page.findViewById(R.id.ggt_tpsb_fqsl_et)).setText(abstain);
        // The dialog showing before the tap is kept so the wait below can tell a new dialog from a
        // leftover one. A null here still works, since any new dialog differs from it.
        Dialog before = ShadowDialog.getLatestDialog();
        page.findViewById(R.id.btn_ok).performClick();
        TradeSession.await(() -> ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog().isShowing());
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void declareAVoteAfterConfirmingAndTheDeclarationsListIt() throws Exception {
        HKtpsbAll page = openWithTheVote();
        // 300 yes plus 100 no plus 0 abstain gives 400, within the 400 held, so the page asks for
        // confirmation instead of refusing.
        Dialog question = declare(page, "300", "100", "0");
        assertTrue(TradeSession.texts(question.getWindow().getDecorView()).contains("汇丰控股(00005) 议案1：赞成300股，反对100股，弃权0股"));
        question.findViewById(R.id.ok_btn).performClick();
        TradeSession.await(() -> ShadowDialog.getLatestDialog() != question && ShadowDialog.getLatestDialog().isShowing());
        String result = TradeSession.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        assertTrue(result, result.contains("投票申报已提交"));
        ShadowDialog.getLatestDialog().findViewById(R.id.ok_btn).performClick();

        // Reopening the vote menu logs in again and replaces host before the query page 3316 is
        // opened.
        openVoteMenu();
        TradeSession.openFromTradeMenu(host, "投票申报查询", 3316);
        HKTPQueryList declared = TradeSession.find(host.getWindow().getDecorView(), HKTPQueryList.class);
        TradeSession.await(() -> declared.getModel() != null && declared.getModel().rowCount == 1);
        assertEquals("00005", declared.getModel().getValueById(0, 2102));
        // The row shows 400, the same as the 300 + 100 + 0 declared.
        assertEquals("400", declared.getModel().getValueById(0, 2200));
    }

    @Test
    public void declarationRefusedWithAQuantityMissingOrPastTheHolding() throws Exception {
        HKtpsbAll page = openWithTheVote();
        // An empty yes quantity is refused before any total is checked. Tapping ok dismisses it,
        // so the next declare waits for a different dialog.
        Dialog missing = declare(page, "", "100", "0");
        assertTrue(TradeSession.texts(missing.getWindow().getDecorView()).contains("请输入赞成数量！"));
        missing.findViewById(R.id.ok_btn).performClick();
        // 500 + 0 + 0 = 500 exceeds the 400 held, so the refusal names the range 1 to 400.
        Dialog refused = declare(page, "500", "0", "0");
        assertTrue(TradeSession.texts(refused.getWindow().getDecorView()).contains("投票数量合计须在1至持有数量(400股)之间"));
    }

    @Test
    public void anEmptyNoticeListKeepsTheNoticeNumber() throws Exception {
        HKtpsbAll page = openWithTheVote();
        // a notice-number list (type 1) that names no notice
        TableDataMessage notices = new TableDataMessage();
        notices.setHeadType(1);
        notices.setColumn(2622, new String[0], null);
        page.handleTableDataReply(notices);
        // With no notice named, the notice number set from the vote list must stay and not be
        // cleared.
        assertEquals("202600005", text(page, R.id.ggt_tpsb_ggbh_et));
    }
}
