/*
 * Walks the trade menu into the shareholder-meeting pages and votes, both as the account holder
 * and as the margin account. openMeeting goes from the menu to the meetings list to the motion
 * list, checking that it lands on 600000 浦发银行. row builds a motion's row from the adapter, and
 * commit taps submit and runs the looper. openMargin and marginVote reach the margin first page's
 * entries and cast one vote. The server keeps votes across pages within a test, so later checks
 * reopen pages and expect the earlier vote. Every test starts from a fresh log-in and logs out
 * afterwards.
 */
package com.evtanix.android.component.shvote;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.evtanix.android.framework.ui.TabFrameHostTest;
import com.evtanix.android.view.base.MenuListViewWeituo;
import com.evtanix.android.weituo.component.rzrq.RzrqFirstPage;
import com.evtanix.optimize.FirstPageItem;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.optimize.VoteListAdapter;
import com.evtanix.plat.android.R;

import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import com.evtanix.android.weituo.component.TradeSession;

/**
 * The shareholders' meeting vote from the trade menu: 网络投票 lists the meetings of the account's
 * holdings, a meeting opens its motions, and a vote the page accepts is counted by the stand-in;
 * motions left without a choice, or a cumulative vote naming more candidates than are elected,
 * are refused by the page.
 */
@RunWith(RobolectricTestRunner.class)
public class ShvoteVoteTest {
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
     * Polls for up to 20 seconds, running the main looper each round so posted answers are
     * handled. It then asserts, so a timeout fails the test rather than letting it go on.
     */
    static void await(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 20000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    static <T> T find(View view, Class<T> type) {
        return TradeSession.find(view, type);
    }

    /** The first view under root showing the text. */
    static View withText(View root, String text) {
        // Search is depth-first in child order, so the first match in layout order is returned;
        // contentEquals lets styled text match the plain string.
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = withText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The message of the dialog showing last. */
    private static String dialogText() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog == null || !dialog.isShowing()) {
            return "";
        }
        TextView content = dialog.findViewById(R.id.prompt_content);
        content = content != null ? content : dialog.findViewById(android.R.id.message);
        return content == null ? "" : content.getText().toString();
    }

    /** Opens 网络投票 from the trade menu and the account's meeting on 浦发银行. */
    private ShvoteVote openMeeting() throws Exception {
        MenuListViewWeituo menu = find(host.getWindow().getDecorView(), MenuListViewWeituo.class);
        for (int i = 0; i < menu.getAdapter().getCount(); i++) {
            if ("网络投票".equals(((MenuListViewWeituo.MenuItemInfo) menu.getAdapter().getItem(i)).title)) {
                menu.performItemClick(null, i, i);
            }
        }
        // 3840 is the meetings list frame.
        await(() -> MiddlewareProxy.getCurrentPageId() == 3840);
        Shvotegddh meetings = find(host.getWindow().getDecorView(), Shvotegddh.class);
        ListView list = find(meetings, ListView.class);
        // The account's holdings give two meetings, and the first row is the one on 浦发银行.
        await(() -> list.getAdapter().getCount() == 2);
        list.performItemClick(null, 0, 0);
        await(() -> MiddlewareProxy.getCurrentPageId() == 3842);
        ShvoteVote vote = find(host.getWindow().getDecorView(), ShvoteVote.class);
        ExpandableListView motions = vote.findViewById(R.id.shvote_list);
        await(() -> motions.getExpandableListAdapter() != null);
        // Runs of whitespace are folded to two spaces, so the check does not depend on how the
        // label spaces code and name.
        assertEquals("600000  浦发银行", ((TextView) vote.findViewById(R.id.code_picker_text)).getText().toString()
                .replaceAll("\\s+", "  "));
        return vote;
    }

    /** The row of a motion (group, child) as the list shows it. */
    private static View row(ShvoteVote vote, int group, int child) {
        ExpandableListView motions = vote.findViewById(R.id.shvote_list);
        // No view is passed for reuse, so each call builds the row anew from the adapter's current
        // data instead of reading the list's laid-out children.
        return ((VoteListAdapter) motions.getExpandableListAdapter()).getChildView(group, child, false, null, motions);
    }

    private static void commit(ShvoteVote vote) {
        vote.findViewById(R.id.shvote_commit).performClick();
        // Running the looper lets the page's check post its dialog before the caller reads it.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aVoteOnEveryMotionIsCountedByTheServer() throws Exception {
        ShvoteVote vote = openMeeting();
        ExpandableListView motions = vote.findViewById(R.id.shvote_list);
        VoteListAdapter adapter = (VoteListAdapter) motions.getExpandableListAdapter();
        assertEquals(5, adapter.getChildrenCount(0)); // 1.00, 2.00, 3.00 and its 3.01, 3.02
        assertEquals(4, adapter.getChildrenCount(1)); // 4.00 (elect 2) and three candidates

        // 一键投票, then 同意 on the select-all row: every non-cumulative motion agreed
        ((Button) adapter.getGroupView(0, true, null, motions).findViewById(R.id.shvote_group_key)).performClick();
        withText(row(vote, 0, 0), "同意").performClick();
        // two candidates of three, as 4.00 elects two
        find(row(vote, 1, 1), EditText.class).setText("1200");
        find(row(vote, 1, 2), EditText.class).setText("800");
        commit(vote);
        // Taken right after commit, the latest dialog is the confirmation, and its ok_btn sends
        // the vote.
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertTrue(dialogText().contains("是否确定提交投票委托"));
        confirm.findViewById(R.id.ok_btn).performClick();
        await(() -> dialogText().contains("投票已提交"));

        // the meeting's motions, asked again, are counted as voted
        MiddlewareProxy.executorAction(new unnamed.ActionRequest(1, 2604));
        await(() -> MiddlewareProxy.getCurrentPageId() == 2604);
        ShvoteVote again = openMeeting();
        // The first motion's status becomes 已投票 once the server has counted the vote.
        await(() -> "已投票".equals(((VoteListAdapter) ((ExpandableListView) again.findViewById(R.id.shvote_list))
                .getExpandableListAdapter()).getChild(0, 0).getStatus()));

        // 投票查询 on the meetings page lists the meeting voted in; it opens with the votes given
        MiddlewareProxy.executorAction(new unnamed.ActionRequest(1, 3840));
        await(() -> MiddlewareProxy.getCurrentPageId() == 3840);
        find(host.getWindow().getDecorView(), Shvotegddh.class).findViewById(R.id.shvote_chaxun_btn).performClick();
        await(() -> MiddlewareProxy.getCurrentPageId() == 3841);
        ListView records = find(find(host.getWindow().getDecorView(), Shvotetpcx.class), ListView.class);
        await(() -> records.getAdapter().getCount() == 1);
        // The single record is the meeting on 600000 just voted in.
        assertTrue(TradeSession.texts(records).contains("600000"));
        records.performItemClick(null, 0, 0);
        // A voted meeting opens in frame 3843 rather than the 3842 used for voting.
        await(() -> MiddlewareProxy.getCurrentPageId() == 3843);
        ShvoteVote voted = find(host.getWindow().getDecorView(), ShvoteVote.class);
        await(() -> ((ExpandableListView) voted.findViewById(R.id.shvote_list)).getExpandableListAdapter() != null
                && "已投票".equals(((VoteListAdapter) ((ExpandableListView) voted.findViewById(R.id.shvote_list))
                .getExpandableListAdapter()).getChild(0, 0).getStatus()));
    }

    @Test
    public void motionsWithoutAChoiceOrTooManyCandidatesAreRefused() throws Exception {
        ShvoteVote vote = openMeeting();
        // With no choice made, the page refuses the vote itself and sends nothing.
        commit(vote);
        assertEquals("请对所有非累积投票议案进行表决", dialogText());
        ShadowDialog.getLatestDialog().dismiss();

        ExpandableListView motions = vote.findViewById(R.id.shvote_list);
        VoteListAdapter adapter = (VoteListAdapter) motions.getExpandableListAdapter();
        ((Button) adapter.getGroupView(0, true, null, motions).findViewById(R.id.shvote_group_key)).performClick();
        withText(row(vote, 0, 0), "反对").performClick();
        // Votes for all three candidates exceed the two that 4.00 elects, which is what the page
        // refuses.
        for (int candidate = 1; candidate <= 3; candidate++) {
            find(row(vote, 1, candidate), EditText.class).setText("100");
        }
        commit(vote);
        assertEquals("累计投票人数不能高于应选人数", dialogText());
    }

    /** Opens the margin first page from the trade menu, then its entry of that title. */
    private void openMargin(String title, int frame) throws Exception {
        MenuListViewWeituo menu = find(host.getWindow().getDecorView(), MenuListViewWeituo.class);
        for (int i = 0; i < menu.getAdapter().getCount(); i++) {
            if ("融资融券".equals(((MenuListViewWeituo.MenuItemInfo) menu.getAdapter().getItem(i)).title)) {
                menu.performItemClick(null, i, i);
            }
        }
        // 2647 is the margin first page.
        await(() -> MiddlewareProxy.getCurrentPageId() == 2647);
        ListView list = find(host.getWindow().getDecorView(), RzrqFirstPage.class).findViewById(R.id.rzrq_firstpage_lv);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Entries are matched by title, so the caller names the entry as the page lists it.
            if (title.equals(((FirstPageItem) list.getAdapter().getItem(i)).title)) {
                list.performItemClick(null, i, i);
            }
        }
        await(() -> MiddlewareProxy.getCurrentPageId() == frame);
    }

    /** The margin account's vote on 600000's motion 1.00: 同意, no relation (不存在关系). */
    private void marginVote() throws Exception {
        openMargin("融资融券投票", 3948);
        KtpYAList motions = find(host.getWindow().getDecorView(), KtpYAList.class);
        ListView list = find(motions, ListView.class);
        // The motion list fills from the server; row 0 is 600000's motion 1.00.
        await(() -> list.getAdapter().getCount() > 0);
        list.performItemClick(null, 0, 0); // 600000 1.00
        await(() -> MiddlewareProxy.getCurrentPageId() == 3949);
        ShvoteRzrqVoteGZ vote = find(host.getWindow().getDecorView(), ShvoteRzrqVoteGZ.class);
        // This page puts the name first and the code after three spaces, unlike the meeting page's
        // label.
        assertEquals("浦发银行   600000", ((TextView) vote.findViewById(R.id.stock_info)).getText().toString());

        vote.findViewById(R.id.shvote_commit).performClick(); // no choice yet
        assertEquals("请先选择表决意见！", dialogText());
        ShadowDialog.getLatestDialog().dismiss();
        // A choice and a relation are both given before the second commit, which the page then
        // sends.
        vote.findViewById(R.id.agree).performClick();
        vote.findViewById(R.id.btn_bczgx).performClick();
        vote.findViewById(R.id.shvote_commit).performClick();
        await(() -> dialogText().contains("投票已提交: 1.00"));
        // Returns to the trade menu so a following openMargin can find it.
        MiddlewareProxy.executorAction(new unnamed.ActionRequest(1, 2604));
        await(() -> MiddlewareProxy.getCurrentPageId() == 2604);
    }

    @Test
    public void theMarginAccountVotesOnAMotionWithItsRelationAndFindsItInItsVotes() throws Exception {
        marginVote();
        MiddlewareProxy.executorAction(new unnamed.ActionRequest(1, 2604));
        await(() -> MiddlewareProxy.getCurrentPageId() == 2604);
        // The vote query entry opens the same list frame, 3948, as voting does.
        openMargin("融资融券投票查询", 3948);
        ListView votes = find(find(host.getWindow().getDecorView(), KtpYAList.class), ListView.class);
        await(() -> votes.getAdapter().getCount() == 1);
        votes.performItemClick(null, 0, 0);
        // 3947 shows the details of the chosen vote.
        await(() -> MiddlewareProxy.getCurrentPageId() == 3947);
        ListView details = find(find(host.getWindow().getDecorView(), ResultStatisticsDetails.class), ListView.class);
        boolean agreed = false;
        for (int i = 0; i < details.getAdapter().getCount(); i++) {
            // Looks for a DetailItem row whose value is 同意. The instanceof test comes before the
            // cast, so only DetailItem rows are cast.
            agreed |= String.valueOf(details.getAdapter().getItem(i)).length() > 0
                    && details.getAdapter().getItem(i) instanceof com.evtanix.optimize.DetailItem
                    && "同意".equals(((com.evtanix.optimize.DetailItem) details.getAdapter().getItem(i)).value);
        }
        assertTrue(agreed);
    }

    @Test
    public void theResultStatisticsCountTheVoteOnlyWithEveryFieldGiven() throws Exception {
        marginVote();
        openMargin("投票结果统计", 3945);
        ShvoteResultStatistics query = find(host.getWindow().getDecorView(), ShvoteResultStatistics.class);
        // The query checks its fields in turn, and the vote code is asked for first.
        query.findViewById(R.id.serach).performClick();
        assertEquals("请输入投票代码！", dialogText());
        ShadowDialog.getLatestDialog().dismiss();

        ((EditText) query.findViewById(R.id.edit_tpdm)).setText("600000");
        ((EditText) query.findViewById(R.id.edit_yadm)).setText("1.00");
        ((EditText) query.findViewById(R.id.edit_dhbm)).setText("GD600000");
        query.findViewById(R.id.serach).performClick();
        assertEquals("请选择存在关系！", dialogText());
        ShadowDialog.getLatestDialog().dismiss();
        // The relation is picked from a pop-up list rather than typed.
        query.findViewById(R.id.edit_czgx).performClick();
        ListView relations = find(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), ListView.class);
        // Row 1 of the pop-up is 不存在关系, matching the relation marginVote gave.
        relations.performItemClick(null, 1, 1); // 不存在关系, as voted
        query.findViewById(R.id.serach).performClick();
        // Only with every field given does the query go through and open 3946.
        await(() -> MiddlewareProxy.getCurrentPageId() == 3946);
        ListView counted = find(find(host.getWindow().getDecorView(), ResultStatisticsContent.class), ListView.class);
        await(() -> counted.getAdapter().getCount() == 1);
        // The single counted row is motion 1.00, the one marginVote voted on.
        assertTrue(TradeSession.texts(counted).contains("1.00"));
    }
}
