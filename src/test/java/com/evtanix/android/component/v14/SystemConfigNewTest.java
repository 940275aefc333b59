/*
 * Drives the settings page under Robolectric. Each test starts a session, clicks the first tab to
 * reach page 6801, clicks the grid entry labelled 系统设置 and waits for page 2282. It then finds a
 * row by its visible label and checks what clicking or toggling it writes: the app's preferences,
 * the system ACCELEROMETER_ROTATION value or the current theme. Setup idles the main looper after
 * each page change so posted layout work has run before any view search. Tear-down logs the
 * session out after every test.
 */
package com.evtanix.android.component.v14;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.GridView;
import com.evtanix.android.view.TabWidget;
import android.widget.TextView;

import com.evtanix.android.component.FirstPageQS;
import com.evtanix.android.weituo.component.TradeSession;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.android.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import unnamed.PreferenceUtil;

/** The settings page (frame 2282, the first page's 系统设置): its rows change the app's settings; a system setting needs the write permission. */
@RunWith(RobolectricTestRunner.class)
public class SystemConfigNewTest {
    /**
     * Activity started by the session; every row lookup searches its decor view.
     */
    private Activity activity;

    @Before
    public void open() throws Exception {
        activity = TradeSession.start();
        // The wait below expects this click on the tab widget's first child to bring page 6801,
        // whose grid holds the settings entry.
        TradeSession.find(activity.getWindow().getDecorView(), TabWidget.class).getChildAt(0).performClick();
        TradeSession.await(() -> MiddlewareProxy.getCurrentPageId() == 6801);
        // Runs pending main-looper work so the grid and its adapter exist before the search.
        shadowOf(Looper.getMainLooper()).idle();
        GridView grid = (GridView) TradeSession.find(activity.getWindow().getDecorView(), FirstPageQS.class)
                .findViewById(R.id.firstpagegrid);
        // Finds the entry by its item value, not by a fixed position, and passes that position as
        // both the position and the id of the click.
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            if ("系统设置".equals(grid.getAdapter().getItem(i))) {
                grid.performItemClick(null, i, i);
            }
        }
        // Waits for page 2282, then idles again so its rows are laid out before the tests look for
        // them.
        TradeSession.await(() -> MiddlewareProxy.getCurrentPageId() == 2282);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @After
    public void tearDown() {
        TradeSession.logOut();
    }

    /** The list row that shows text. */
    private View row(String text) {
        // The matching TextView's parent is treated as the clickable row. The assertion names the
        // missing label instead of letting getParent throw on null.
        View found = find(activity.getWindow().getDecorView(), text);
        assertNotNull(text, found);
        return (View) found.getParent();
    }

    /**
     * Depth-first search in child order, so a label that appears twice resolves to the earliest
     * TextView. contentEquals compares a styled CharSequence by its characters. Returns null when
     * nothing matches.
     */
    private static View find(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** 切换账号 opens the app-user log-in, whose 忘记密码 shows the forgotten-password ways: SMS, e-mail, the service line. */
    @Test
    public void theAccountChangeOpensTheLogInAndItsForgottenPassword() {
        row("切换账号").performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The click starts another activity rather than changing frames. The test reads the intent
        // from the shadow's record of started activities and builds the log-in activity from that
        // same intent.
        android.content.Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(com.evtanix.plat.android.LoginAndRegisterActivity.class.getName(), started.getComponent().getClassName());
        Activity login = org.robolectric.Robolectric.buildActivity(com.evtanix.plat.android.LoginAndRegisterActivity.class, started)
                .setup().get();
        find(login.getWindow().getDecorView(), "忘记密码").performClick();
        View forget = TradeSession.find(login.getWindow().getDecorView(), com.evtanix.android.component.ForgetPassword.class);
        assertNotNull(forget);
        // Choosing SMS replaces the forgotten-password view: its title text appears and
        // ForgetPassword is no longer found.
        forget.findViewById(R.id.sms_reset).performClick();
        assertNotNull(find(login.getWindow().getDecorView(), "短信验证找回密码"));
        assertEquals(null, TradeSession.find(login.getWindow().getDecorView(), com.evtanix.android.component.ForgetPassword.class));
        // Back returns to the forgotten-password choices, and the earlier reference is reused for
        // the next clicks.
        login.onBackPressed();
        forget.findViewById(R.id.kefu_number).performClick();
        // The service-line entry starts ACTION_DIAL, which only opens the dialer with the number
        // filled in and places no call.
        android.content.Intent dial = shadowOf(login).getNextStartedActivity();
        assertEquals(android.content.Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:400-000-0000", dial.getDataString());
        forget.findViewById(R.id.back).performClick();
        assertNotNull(find(login.getWindow().getDecorView(), "忘记密码"));
        // isFinishing is checked before the close click to show that back and the back button left
        // the log-in activity alive.
        assertFalse(login.isFinishing());
        login.findViewById(R.id.close).performClick();
        assertTrue(login.isFinishing());
    }

    @Test
    public void theTradeLogInLengthAndKeepAliveAreSaved() {
        row("自动退出委托时长").performClick();
        // getLatestDialog returns the dialog this row click most recently created.
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The length list is the grandparent of the option's text. Its current position is 2
        // before any choice, the index the stored length maps to.
        SystemSettingLoginLength lengths = (SystemSettingLoginLength) find(dialog.getWindow().getDecorView(), "15分钟")
                .getParent().getParent();
        assertEquals(2, lengths.getCurrentPisiont());
        ((View) find(dialog.getWindow().getDecorView(), "15分钟").getParent()).performClick();
        // Pressing OK stores 15 under this preference file and key and dismisses the dialog. The
        // 180 passed to getInt is only returned when nothing is stored.
        dialog.findViewById(R.id.ok_btn).performClick();
        assertEquals(15, PreferenceUtil.getInt(activity, "_sp_quitweituo_timeout", "quitweituo_timeout", 180));
        assertFalse(dialog.isShowing());

        ((CompoundButton) row("交易保持连接").findViewById(R.id.system_config_switch)).setChecked(false);
        // Switching keep-alive off writes false at once, with no dialog. Because the default is
        // true, a key that was never written fails this assertion.
        assertFalse(PreferenceUtil.getBoolean(activity, "_sp_config_transaction", "is_trans_auto_keep_alive", true));
    }

    /** 买入后自动加入自选 sets only the watch-list preference: the screen rotation stays as the user left it. */
    @Test
    public void theAutoAddSwitchLeavesTheScreenRotationAlone() {
        CompoundButton add = row("买入后自动加入自选").findViewById(R.id.system_config_switch);
        // The rotation is first set to the opposite of what a rotation-linked switch would write.
        // For example, if checked becomes true, rotation is set to 0; an unchanged 0 afterwards
        // shows the switch left rotation alone.
        boolean checked = !add.isChecked();
        int rotation = checked ? 0 : 1;
        android.provider.Settings.System.putInt(activity.getContentResolver(),
                android.provider.Settings.System.ACCELEROMETER_ROTATION, rotation);
        add.setChecked(checked);
        assertEquals(rotation, android.provider.Settings.System.getInt(activity.getContentResolver(),
                android.provider.Settings.System.ACCELEROMETER_ROTATION, -1));
        // The default is the opposite of the expected value, so a preference that was never
        // written fails the assertion.
        assertEquals(checked, PreferenceUtil.getBoolean(activity, "sp_key_add_selfStock", "sp_add_selfstock_when_buy", !checked));
    }

    @Test
    public void theRotationSwitchWritesTheSystemSettingAndNightModeSwitchesTheTheme() {
        CompoundButton rotate = row("自动旋转屏幕").findViewById(R.id.system_config_switch);
        // The switch writes 1 for on and 0 for off. The default of -1 would show that nothing was
        // written.
        rotate.setChecked(!rotate.isChecked());
        assertEquals(rotate.isChecked() ? 1 : 0, android.provider.Settings.System.getInt(activity.getContentResolver(),
                android.provider.Settings.System.ACCELEROMETER_ROTATION, -1));

        // Comparing against 1 - theme assumes two themes numbered 0 and 1 that night mode flips
        // between.
        int theme = com.evtanix.android.theme.ThemeManager.getCurrentTheme();
        View page = TradeSession.find(activity.getWindow().getDecorView(), SystemConfigNew.class);
        // The page background is read as a ColorDrawable so its colour can be compared after each
        // flip.
        int colour = ((android.graphics.drawable.ColorDrawable) page.getBackground()).getColor();
        CompoundButton night = row("夜间模式").findViewById(R.id.system_config_switch);
        night.setChecked(!night.isChecked());
        assertEquals(1 - theme, com.evtanix.android.theme.ThemeManager.getCurrentTheme());
        assertTrue(colour != ((android.graphics.drawable.ColorDrawable) page.getBackground()).getColor());
        // Idles and fetches the row again, so the second flip uses the switch the page shows after
        // the theme change has been processed.
        shadowOf(Looper.getMainLooper()).idle();
        CompoundButton back = row("夜间模式").findViewById(R.id.system_config_switch);
        back.setChecked(!back.isChecked());
        assertEquals(theme, com.evtanix.android.theme.ThemeManager.getCurrentTheme());
        // Flipping back restores both the theme number and the exact background colour.
        assertEquals(colour, ((android.graphics.drawable.ColorDrawable) page.getBackground()).getColor());
    }
}
