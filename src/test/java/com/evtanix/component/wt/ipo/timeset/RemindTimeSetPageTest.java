/*
 * Robolectric test of the reminder-time page (6864), reached from the one-click subscription page.
 * open() taps the remind-alarm entry, waits for page 6864, drains the main looper and returns the
 * page's view binding. save() rolls the hour wheel forward and clicks whatever visible view reads
 * 保存, found by a recursive text search. The tests then check the setting stored in
 * NumberUtil.instance and the alarms held by the shadow AlarmManager. They also reopen the page to
 * see what it restores. Each test starts a new trade session and logs out afterwards.
 */
package com.evtanix.component.wt.ipo.timeset;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.evtanix.android.framework.ui.TabFrameHostTest;
import com.evtanix.android.weituo.component.TradeSession;
import com.evtanix.android.weituo.component.xgsgnew.XgsgPLNewRuleTest;
import com.evtanix.component.wt.ipo.databinding.PageWtIpoRemindTimeSetBinding;
import com.evtanix.component.wt.ipo.timeset.view.PickView;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.wt.component.ipo.oem.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;

import java.util.Calendar;

import unnamed.NumberUtil;

/**
 * 申购提醒 of the purchase page (frame 6864, the reminder's time): a time picked and switched on is
 * saved, a daily alarm set for it, and the page shows it when opened again; a time outside the
 * subscription hours is refused.
 */
@RunWith(RobolectricTestRunner.class)
public class RemindTimeSetPageTest {
    private View root;

    @Before
    public void setUp() throws Exception {
        TabFrameHostTest.FrameHost host = TradeSession.start();
        XgsgPLNewRuleTest.openFromTradeMenu(host, "一键申购", 6860);
        root = host.getWindow().getDecorView();
    }

    @After
    public void tearDown() {
        TradeSession.logOut();
    }

    private PageWtIpoRemindTimeSetBinding open() throws Exception {
        root.findViewById(R.id.remind_alarm).performClick();
        TradeSession.await(() -> MiddlewareProxy.getCurrentPageId() == 6864);
        // Draining lets the page load any stored setting into its picker and switch before the
        // test reads them.
        shadowOf(Looper.getMainLooper()).idle();
        return ((RemindTimeSetPage) MiddlewareProxy.getCurrentPage()).getViewBinding();
    }

    /** Turns the hour wheel on by that many hours and taps 保存 in the title bar. */
    private void save(PageWtIpoRemindTimeSetBinding page, int hours) {
        // The first PickView inside the time picker is taken as the hour wheel.
        PickView hour = TradeSession.find(page.timePickView, PickView.class);
        for (int i = 0; i < hours; i++) {
            // Each step moves the hour one position forward: from the default 10, one step shows
            // 11, as the first test checks, while ten steps leave the allowed 9:30–15:00 window,
            // which the refusal test relies on.
            hour.moveToNext(false);
        }
        click(root, "保存");
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static boolean click(View view, String text) {
        // This matches only a visible TextView whose whole text equals the label. The "|| true"
        // counts the match as found even when performClick reports no listener, so the search
        // stops at the first match.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText()) && view.isShown()) {
            return view.performClick() || true;
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                // Depth-first search that returns as soon as any subtree reports a click, so at
                // most one view is tapped.
                if (click(((android.view.ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Test
    public void aTimeSwitchedOnIsSavedWithADailyAlarmAndShowsAgain() throws Exception {
        PageWtIpoRemindTimeSetBinding page = open();
        // With nothing saved, the picker opens at 10:26.
        assertEquals("10", page.timePickView.getHour());
        assertEquals("26", page.timePickView.getMinute());
        // The switch must be on for the saved time to be treated as active; the reopened page
        // later reports it as open.
        page.switchButton.performClick();
        save(page, 1);

        // A successful save returns to the subscription page (6860).
        TradeSession.await(() -> MiddlewareProxy.getCurrentPageId() == 6860);
        assertEquals(11, NumberUtil.instance.getRemindSetting().getHour());
        AlarmManager alarms = (AlarmManager) RuntimeEnvironment.getApplication().getSystemService(Context.ALARM_SERVICE);
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(alarms).getNextScheduledAlarm();
        Calendar at = Calendar.getInstance();
        // The trigger time is converted to a local Calendar, because the alarm holds epoch millis
        // while the assertions compare wall-clock hour and minute.
        at.setTimeInMillis(alarm.triggerAtTime);
        assertEquals(11, at.get(Calendar.HOUR_OF_DAY));
        assertEquals(26, at.get(Calendar.MINUTE));
        // The alarm repeats daily rather than firing once.
        assertEquals(AlarmManager.INTERVAL_DAY, alarm.interval);

        PageWtIpoRemindTimeSetBinding again = open();
        assertEquals("11", again.timePickView.getHour());
        assertTrue(again.switchButton.isOpen());
        // The delete button is shown only once a reminder exists.
        assertEquals(View.VISIBLE, again.deleteButton.getVisibility());
    }

    @Test
    public void aDeletedReminderCancelsItsAlarm() throws Exception {
        PageWtIpoRemindTimeSetBinding page = open();
        page.switchButton.performClick();
        save(page, 1);
        TradeSession.await(() -> MiddlewareProxy.getCurrentPageId() == 6860);
        AlarmManager alarms = (AlarmManager) RuntimeEnvironment.getApplication().getSystemService(Context.ALARM_SERVICE);
        // Saving schedules exactly one alarm, which is the alarm the deletion below must remove.
        assertEquals(1, shadowOf(alarms).getScheduledAlarms().size());

        open().deleteButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Deletion asks for confirmation in a dialog, and its 删除 button is found by text in that
        // dialog's own window.
        click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "删除");
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(NumberUtil.instance.getRemindSetting());
        // Deleting clears both the stored setting and the scheduled alarm.
        assertEquals(0, shadowOf(alarms).getScheduledAlarms().size());
    }

    @Test
    public void aTimeOutsideTheSubscriptionHoursIsRefused() throws Exception {
        PageWtIpoRemindTimeSetBinding page = open();
        save(page, 10);
        String tip = TradeSession.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        // The dialog's collected text is passed as the failure message, so a mismatch shows what
        // the dialog actually said.
        assertTrue(tip, tip.contains("请设置9:30至15:00之间的提醒时间"));
        assertNull(NumberUtil.instance.getRemindSetting());
        // A refused time stores nothing and keeps the user on page 6864.
        assertEquals(6864, MiddlewareProxy.getCurrentPageId());
    }
}
