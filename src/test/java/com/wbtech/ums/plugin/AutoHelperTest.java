/*
 * Drives the analytics point editor end to end under Robolectric. Setup builds the app's main
 * activity once the UI resources are ready, hands the application to UmsAgent and starts
 * UmsServer. Each test then sets or clears the application's debuggable flag and reconfigures the
 * shared UmsConfig to switch between tagging and release behaviour, calling AutoHelper.onClick
 * itself on tab views found by their text. The helpers walk the view tree, read the history file,
 * pick UmsServer's last record on a path and poll for results that arrive after a call returns.
 * Teardown puts point mode back to normal.
 */
package com.wbtech.ums.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.graphics.Color;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.evtanix.lib.uiframework.HXUIManager;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.android.Hexin;
import com.evtanix.stub.UmsServer;
import com.wbtech.ums.R;
import com.wbtech.ums.UmsAgent;
import com.wbtech.ums.activity.AppVersionListActivity;
import com.wbtech.ums.UmsConfig;
import com.wbtech.ums.utils.AutoUtil;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The analytics point editor: a click reaches AutoHelper.onClick as the SDK's build plugin puts the
 * call at the head of the app's click handlers (no build tool here does, so the test calls it). In
 * the tagging (debuggable) build a click on a view opens the point dialog, and the point saved goes
 * to the analytics stand-in; in a release build a click on that view records the point's event,
 * kept in the history file while no server answers and posted with it later.
 */
@RunWith(RobolectricTestRunner.class)
public class AutoHelperTest {
    private Application app;
    private Hexin hexin;

    @Before
    public void openTheApp() throws InterruptedException {
        // Waits at most five seconds, in 20 ms steps, for the UI resources; past that the setup
        // carries on without failing here.
        long end = System.currentTimeMillis() + 5000;
        while (!HXUIManager.isResourceReady() && System.currentTimeMillis() < end) {
            Thread.sleep(20);
        }
        MiddlewareProxy.getUiManagerService().destroy();
        hexin = Robolectric.buildActivity(Hexin.class).setup().get();
        // Runs the work the activity's setup posted to the main looper, so the tab bar exists
        // before a test looks for tabs.
        shadowOf(Looper.getMainLooper()).idle();
        app = RuntimeEnvironment.getApplication();
        UmsAgent.globalContext = app;
        UmsServer.ensureRunning();
    }

    @After
    public void pointModeOff() {
        // UmsConfig is one shared instance, so the mode a test sets would otherwise remain for the
        // next test.
        UmsConfig.getInstance().withPointMode(UmsAgent.PointMode.NORMAL);
    }

    @Test
    public void aTaggedTabsClicksAreRecordedAndWaitForTheServer() throws Exception {
        View trade = tab("交易");
        View mine = tab("首页");
        // the tagging build: the click opens the point dialog; the point is saved to the server
        app.getApplicationInfo().flags |= ApplicationInfo.FLAG_DEBUGGABLE;
        // The identifier given here comes back as the account of the recorded event later in this
        // test.
        UmsConfig.getInstance().withUrlPrefix(UmsServer.URL_PREFIX).withIdentifier("10001001")
                .withPointMode(UmsAgent.PointMode.POINT).configurate();
        AutoHelper.onClick(trade);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(AutoUtil.getPath(trade), shadowOf(dialog).getMessage().toString());
        // The dialog's form: child 0 takes the event id, child 1 the label and child 2 shows the
        // versions.
        LinearLayout form = (LinearLayout) shadowOf(dialog).getView();
        ((EditText) form.getChildAt(0)).setText("tab_trade");
        ((EditText) form.getChildAt(1)).setText("交易页签");
        // Saving goes through the positive button; idling the looper runs what the click posted,
        // and the server record is still polled for because it may come after the click returns.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(waitFor(() -> received("/savePointConfig").contains("\"eventid\":\"tab_trade\"")));
        // the view carries a point now: another click only tells so
        AutoHelper.onClick(trade);
        assertEquals("该位置已有埋点，无法点选", ShadowToast.getTextOfLatestToast());

        // a release build fetches the points; with no server, the click's event waits in the history file
        app.getApplicationInfo().flags &= ~ApplicationInfo.FLAG_DEBUGGABLE;
        UmsConfig.getInstance().configurate();
        // A local port where nothing answers; it is set without configurate, so the points were
        // already fetched above and only the later posts fail.
        UmsConfig.getInstance().withUrlPrefix("http://127.0.0.1:1/ums");
        File history = new File(UmsAgent.historyFile(app));
        AutoHelper.onClick(mine); // no point: nothing recorded
        AutoHelper.onClick(trade);
        assertTrue(waitFor(() -> read(history).contains("tab_trade")));
        String kept = read(history);
        // eventInfo occurring once (first index equal to last) shows that only the trade click was
        // kept and the click on the tab without a point added nothing; the file's text is the
        // failure message.
        assertEquals(kept, kept.indexOf("eventInfo"), kept.lastIndexOf("eventInfo"));
        assertTrue(kept, kept.contains("\"label\":\"交易页签\"") && kept.contains("\"account\":\"10001001\""));

        // the server back: the next start posts the history with the event
        UmsConfig.getInstance().withUrlPrefix(UmsServer.URL_PREFIX).configurate();
        assertFalse(history.exists());
        // The upload names the event under event_identifier, a key other than the eventid the
        // point was saved with.
        assertTrue(received("/uploadLog"), received("/uploadLog").contains("\"event_identifier\":\"tab_trade\""));
    }

    @Test
    public void theVersionListChoosesThePointsVersions() throws Exception {
        // the server has seen client data of 9.0.1 and of this version, 9.1.0
        app.getApplicationInfo().flags |= ApplicationInfo.FLAG_DEBUGGABLE;
        // Robolectric's mutable package info lets the test change the version the app reports
        // between the two configurations.
        PackageInfo info = shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName());
        info.versionName = "9.0.1";
        UmsConfig.getInstance().withUrlPrefix(UmsServer.URL_PREFIX).withPointMode(UmsAgent.PointMode.POINT).configurate();
        info.versionName = "9.1.0";
        UmsConfig.getInstance().configurate();

        AutoHelper.onClick(tab("首页"));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        LinearLayout form = (LinearLayout) shadowOf(dialog).getView();
        TextView versions = (TextView) form.getChildAt(2);
        assertEquals("版本：9.1.0", versions.getText().toString());
        // The click only starts an intent; Robolectric does not launch the activity, so the test
        // builds it from the intent the main activity started.
        versions.performClick();
        ActivityController<AppVersionListActivity> screen = Robolectric.buildActivity(AppVersionListActivity.class,
                shadowOf(hexin).getNextStartedActivity()).setup();
        AppVersionListActivity list = screen.get();
        shadowOf(Looper.getMainLooper()).idle();
        ListView rows = list.findViewById(R.id.lv_app_version);
        View old = (View) find(rows, "9.0.1").getParent();
        // The colours tell the rows apart: the chosen version is black, an unchosen one gray.
        assertEquals(Color.BLACK, ((TextView) find(rows, "9.1.0")).getCurrentTextColor()); // chosen
        assertEquals(Color.GRAY, ((TextView) find(rows, "9.0.1")).getCurrentTextColor());
        // 选择版本, tick 9.0.1, 保存, back: the dialog shows both, and the point saved names both
        TextView option = list.findViewById(R.id.tv_version_option);
        // The option text toggles: the first touch enters choosing, the second saves the tick and
        // leaves the text at 选择版本.
        touch(option);
        touch(old.findViewById(R.id.iv_selector));
        touch(option);
        assertEquals("选择版本", option.getText().toString());
        touch(list.findViewById(R.id.img_back));
        assertTrue(list.isFinishing());
        // Robolectric does not end a finishing activity by itself, so the lifecycle is driven to
        // destroy before the dialog is checked for the chosen versions.
        screen.pause().stop().destroy(); // the system ends the finished screen
        assertEquals("版本：9.0.1、9.1.0", versions.getText().toString());
        ((EditText) form.getChildAt(0)).setText("tab_home");
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(waitFor(() -> received("/savePointConfig").contains("\"versions\":\"9.0.1、9.1.0\"")));
    }

    /**
     * Sends a down and then an up event at (0,0) through dispatchTouchEvent, so views that react
     * to touches and not only to performClick get them, then runs what they posted.
     */
    private static void touch(View view) {
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The tab bar's tab showing the text. */
    private View tab(String text) {
        View label = find(MiddlewareProxy.getUiManager().getTabBarView(), text);
        assertNotNull(text, label);
        // Climbs to the nearest clickable ancestor, the view a real click on the tab would reach.
        while (!label.isClickable()) {
            label = (View) label.getParent();
        }
        return label;
    }

    /**
     * Depth-first, parent before children, returning the first TextView whose text equals the
     * given text exactly, or null when none does.
     */
    private static View find(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The last record the stand-in got on the path, or "". */
    private static String received(String path) {
        // Newest first, so a path recorded twice gives its latest record; the trailing space keeps
        // a path from matching a longer one that starts with it.
        List<String> records = UmsServer.received();
        for (int i = records.size() - 1; i >= 0; i--) {
            if (records.get(i).startsWith(path + " ")) {
                return records.get(i);
            }
        }
        return "";
    }

    private static String read(File file) {
        try {
            // A missing file or a read error reads as empty text, so a poll simply tries again.
            return file.exists() ? new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8) : "";
        } catch (java.io.IOException e) {
            return "";
        }
    }

    private static boolean waitFor(java.util.function.BooleanSupplier condition) throws InterruptedException {
        // Checks every 20 ms for up to five seconds and once more after the deadline, so a
        // condition that turns true at the last moment is still seen.
        for (long end = System.currentTimeMillis() + 5000; System.currentTimeMillis() < end; Thread.sleep(20)) {
            if (condition.getAsBoolean()) {
                return true;
            }
        }
        return condition.getAsBoolean();
    }
}
