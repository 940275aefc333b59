/*
 * Tests the message centre opened from the trade menu, with PushServer reset and a fresh log-in
 * before each test, so badges, messages and push switches start from the same seeded state. The
 * find helpers search the view tree depth first for the first shown instance of a class, and row
 * lays a RecyclerView out at a fixed 1080×1920 so that its rows exist before they are searched by
 * label text. A channel's unread count is read from the badge view in its row, with no badge
 * counting as 0. Tests move between pages by clicking views and waiting for MiddlewareProxy's
 * current page id to change.
 */
package com.evtanix.android.component.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evtanix.android.component.push.base.ChannelData;
import com.evtanix.android.component.push.base.NoMessageView;
import com.evtanix.android.component.push.center.ChannelCenter;
import com.evtanix.android.component.push.column.ColumnList;
import com.evtanix.android.component.push.content.ContentDisplay;
import com.evtanix.android.component.push.setting.SettingCenter;
import com.evtanix.android.framework.ui.TabFrameHostTest;
import com.evtanix.android.weituo.component.TradeSession;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.android.R;
import com.evtanix.stub.PushServer;
import com.kyleduo.switchbutton.SwitchButton;

import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import unnamed.BadgeHandle;
import unnamed.PushCenter;

/**
 * The message centre from the trade menu after a log-in: the channels with their unread badges, a
 * channel's messages, a message's content (reading it clears one from the badge), an empty
 * channel, swipe-to-delete and the push settings.
 */
@RunWith(RobolectricTestRunner.class)
public class MessageCentreTest {
    /**
     * Host from the log-in in setUp; every page lookup searches its window.
     */
    private TabFrameHostTest.FrameHost host;

    @Before
    public void setUp() throws Exception {
        // Reset comes before the log-in, so this session sees only the seeded messages and
        // switches.
        PushServer.reset();
        host = TradeSession.logIn("10001001", "123456");
        TradeSession.openFromTradeMenu(host, "消息中心", 2107);
    }

    @After
    public void tearDown() {
        TradeSession.logOut();
    }

    /**
     * Short form of TradeSession.await for the lambdas below.
     */
    static void await(BooleanSupplier done) throws InterruptedException {
        TradeSession.await(done);
    }

    private <T> T find(Class<T> type) {
        return find(host.getWindow().getDecorView(), type);
    }

    /**
     * Pre-order depth-first search: the view itself is checked before its children, and only views
     * for which isShown holds match (visible, with every ancestor visible, and attached), so
     * hidden pages left in the tree are skipped.
     */
    @SuppressWarnings("unchecked")
    static <T> T find(View view, Class<T> type) {
        if (type.isInstance(view) && view.isShown()) {
            return (T) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        // null when nothing matches; callers either await a non-null result or fail on first use.
        return null;
    }

    /** The shown row of list whose view id holds text. */
    static View row(RecyclerView list, int id, String text) {
        // Measuring and laying out at a phone-sized 1080×1920 makes the RecyclerView bind and
        // attach rows for its current data, so getChildCount reflects the latest adapter contents.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        for (int i = 0; i < list.getChildCount(); i++) {
            View found = rowIn(list.getChildAt(i), id, text);
            if (found != null) {
                return found;
            }
        }
        // null when no laid-out row carries the text, for example while the list is still loading.
        return null;
    }

    /**
     * findViewById also searches descendants, so a row's root matches as soon as any view inside
     * it with that id holds exactly that text, and the whole row comes back.
     */
    private static View rowIn(View view, int id, String text) {
        TextView label = view.findViewById(id);
        if (label != null && text.equals(label.getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = rowIn(((ViewGroup) view).getChildAt(i), id, text);
                if (found != null && found != ((ViewGroup) view).getChildAt(i).getRootView()) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Fails with the channel name as its message when the row is not laid out; a row with no shown
     * badge view reads as 0 unread.
     */
    private int badge(String channel) {
        View row = row(find(ChannelCenter.class).recyclerView, R.id.tv_channel_name, channel);
        assertNotNull(channel, row);
        BadgeHandle badge = find(row, q.rorbin.badgeview.QBadgeView.class);
        return badge == null ? 0 : badge.getBadgeNumber();
    }

    /**
     * Waits for the row because the channel list loads after the centre opens, then clicks the
     * row's item_surface and waits for page 2114.
     */
    private void openChannel(String channel) throws Exception {
        await(() -> row(find(ChannelCenter.class).recyclerView, R.id.tv_channel_name, channel) != null);
        row(find(ChannelCenter.class).recyclerView, R.id.tv_channel_name, channel).findViewById(R.id.item_surface).performClick();
        await(() -> MiddlewareProxy.getCurrentPageId() == 2114);
    }

    @Test
    public void readingAMessageClearsItFromItsChannelsBadge() throws Exception {
        // The badges are read only after the channel rows appear; the seeded counts are 2 and 1.
        await(() -> row(find(ChannelCenter.class).recyclerView, R.id.tv_channel_name, "交易提醒") != null);
        assertEquals(2, badge("交易提醒"));
        assertEquals(1, badge("系统公告"));

        openChannel("交易提醒");
        ColumnList column = find(ColumnList.class);
        await(() -> column.adapter.getData().size() == 2);
        // Opening one of the two messages marks it read.
        row(column.recyclerView, R.id.tv_msg_title, "委托已成交").findViewById(R.id.item_surface).performClick();
        await(() -> MiddlewareProxy.getCurrentPageId() == 2110);
        ContentDisplay content = find(ContentDisplay.class);
        await(() -> content.contentComponent.getContentText().toString().contains("浦发银行"));

        // Two backs lead from the content to the channel and then to the centre, where the badge
        // must drop by one: 2 − 1 = 1.
        host.findViewById(R.id.title_bar_back).performClick();
        await(() -> MiddlewareProxy.getCurrentPageId() == 2114);
        host.findViewById(R.id.title_bar_back).performClick();
        await(() -> MiddlewareProxy.getCurrentPageId() == 2107);
        await(() -> badge("交易提醒") == 1);
    }

    @Test
    public void allReadFromTheListsChoicesClearsTheChannelsBadge() throws Exception {
        openChannel("交易提醒");
        ColumnList column = find(ColumnList.class);
        await(() -> column.adapter.getData().size() == 2);
        // The first view in the title bar's right container opens the list's choice dialog, where
        // all-read is picked.
        find(com.evtanix.lib.hxui.widget.titlebar.HXUITitleBar.class).getRightContainer().getChildAt(0).performClick();
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.tv_all_read).performClick();
        // Both messages stay listed but carry read == 1.
        await(() -> column.adapter.getData().size() == 2 && column.adapter.getData().get(0).read == 1
                && column.adapter.getData().get(1).read == 1);
        host.findViewById(R.id.title_bar_back).performClick();
        await(() -> MiddlewareProxy.getCurrentPageId() == 2107);
        // Only this channel's badge drops to 0; the other channel keeps its 1.
        await(() -> badge("交易提醒") == 0);
        assertEquals(1, badge("系统公告"));
    }

    @Test
    public void aChannelWithoutMessagesShowsTheEmptyView() throws Exception {
        openChannel("资讯推送");
        ColumnList column = find(ColumnList.class);
        // The empty view appears only after the channel's data has loaded, so it is awaited before
        // its text is read.
        await(() -> find(column, NoMessageView.class) != null);
        assertEquals("暂无消息", find(column, NoMessageView.class).textView.getText().toString());
    }

    @Test
    public void aSwipedAwayMessageIsDeletedAndANewOneShowsOnRefresh() throws Exception {
        openChannel("交易提醒");
        ColumnList column = find(ColumnList.class);
        await(() -> column.adapter.getData().size() == 2);
        // Clicks the row's delete view directly, without performing the swipe that would reveal
        // it.
        row(column.recyclerView, R.id.tv_msg_title, "新股中签提醒").findViewById(R.id.tv_delete).performClick();
        await(() -> column.adapter.getData().size() == 1);
        assertEquals("委托已成交", column.adapter.getData().get(0).title);

        // The new message shows only after the refresh, and sorts first, at index 0.
        PushServer.push("10001001", "1", "撤单成功", "您的撤单已受理");
        column.refreshLayout.autoRefresh();
        await(() -> column.adapter.getData().size() == 2);
        assertEquals("撤单成功", column.adapter.getData().get(0).title);
    }

    @Test
    public void aMessagePushedThroughThePushConnectionShowsInTheOpenLists() throws Exception {
        // the trade log-in bound the push connection to the account
        await(() -> PushServer.isConnected("10001001"));
        // Badge 1 before the push and 2 after it, while the centre stays open.
        await(() -> row(find(ChannelCenter.class).recyclerView, R.id.tv_channel_name, "系统公告") != null);
        assertEquals(1, badge("系统公告"));
        PushServer.push("10001001", "2", "交易时间调整", "下周一起交易时间不变");
        await(() -> badge("系统公告") == 2);
        View row = row(find(ChannelCenter.class).recyclerView, R.id.tv_channel_name, "系统公告");
        // The row's latest-message text switches to the pushed title.
        assertEquals("交易时间调整", ((TextView) row.findViewById(R.id.tv_channel_msg)).getText().toString());

        openChannel("交易提醒");
        ColumnList column = find(ColumnList.class);
        await(() -> column.adapter.getData().size() == 2);
        // While the channel's list is open, a push to it grows the list from 2 to 3 without a
        // refresh.
        PushServer.push("10001001", "1", "撤单成功", "您的撤单已受理");
        await(() -> column.adapter.getData().size() == 3);
        assertEquals("撤单成功", column.adapter.getData().get(0).title);
    }

    @Test
    public void pagesClosedBeforeAPushAreNotReloadedByIt() throws Exception {
        await(() -> PushServer.isConnected("10001001"));
        ChannelCenter center = find(ChannelCenter.class);
        openChannel("交易提醒");
        ColumnList column = find(ColumnList.class);
        await(() -> column.adapter.getData().size() == 2);
        // Kept to detect the centre's reload by object identity rather than by content.
        Object shown = center.adapter.getData();
        host.findViewById(R.id.title_bar_back).performClick();
        // the centre reloads on coming back; its reply is in before the page closes
        await(() -> MiddlewareProxy.getCurrentPageId() == 2107 && center.adapter.getData() != shown);
        host.findViewById(R.id.title_bar_back).performClick();
        // Page 2604 current again means both message pages are closed.
        await(() -> MiddlewareProxy.getCurrentPageId() == 2604);

        // The array cell lets the lambda count calls; waiting for one call proves the push reached
        // the client before the pages are checked.
        int[] told = {0};
        PushCenter.MessageListener listener = () -> told[0]++;
        PushCenter.getInstance().addMessageListener(listener);
        PushServer.push("10001001", "1", "撤单成功", "您的撤单已受理");
        await(() -> told[0] == 1);
        TradeSession.openFromTradeMenu(host, "消息中心", 2107);
        openChannel("交易提醒");
        // The newly opened list loads 3 messages.
        await(() -> find(ColumnList.class).adapter.getData().size() == 3);
        // The closed list still holds its 2, so the push did not reload it.
        assertEquals(2, column.adapter.getData().size());
        // The closed centre still counts 2 unread for this channel, its count from before the
        // push.
        for (Object channel : center.adapter.getData()) {
            if ("交易提醒".equals(((ChannelData) channel).fname)) {
                assertEquals(2, ((ChannelData) channel).number);
            }
        }
    }

    /**
     * null while the settings row is not laid out.
     */
    private SwitchButton channelSwitch(String channel) {
        View row = row(find(SettingCenter.class).recyclerView, R.id.setting_text, channel);
        return row == null ? null : row.findViewById(R.id.switch_button);
    }

    /**
     * The title bar's first right view on the centre opens the settings, page 2112; a channel
     * switch is awaited because the rows load later.
     */
    private void openSettings() throws Exception {
        find(com.evtanix.lib.hxui.widget.titlebar.HXUITitleBar.class).getRightContainer().getChildAt(0).performClick();
        await(() -> MiddlewareProxy.getCurrentPageId() == 2112);
        await(() -> find(SettingCenter.class) != null && channelSwitch("交易提醒") != null);
    }

    @Test
    public void aChannelSwitchedOffInThePushSettingsStaysOffAndGetsNoPushes() throws Exception {
        openSettings();
        assertTrue(channelSwitch("交易提醒").isChecked());
        // Pushes to channel 1 are on at the server before anything is changed.
        assertTrue(PushServer.pushesTo("10001001", "1"));

        channelSwitch("交易提醒").setChecked(false);
        // Switching off reaches the server for this channel only; channel 2 is still pushed.
        await(() -> !PushServer.pushesTo("10001001", "1"));
        assertTrue(PushServer.pushesTo("10001001", "2"));

        // kept: shown off when the settings open again, and on again once switched on
        host.findViewById(R.id.title_bar_back).performClick();
        await(() -> MiddlewareProxy.getCurrentPageId() == 2107);
        openSettings();
        // Awaited because the switch shows the state loaded from the server, not the one set on
        // the closed page.
        await(() -> !channelSwitch("交易提醒").isChecked());
        channelSwitch("交易提醒").setChecked(true);
        await(() -> PushServer.pushesTo("10001001", "1"));
    }
}
