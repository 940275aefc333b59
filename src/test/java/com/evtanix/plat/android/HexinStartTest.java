/*
 * Builds the launcher activity Hexin through its lifecycle and checks page ids, title text, the
 * bottom bar and the signature-error dialog. Before each test, the code waits for HXUIManager
 * resources and destroys the process-wide UI manager service. Every Hexin a test builds is added
 * to started, so the @After step can drain the log-in page's pending branch-list reply on the main
 * looper. The order is Before, test, After: if the drain were skipped, a late reply would run
 * inside the next test.
 */
package com.evtanix.plat.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import com.evtanix.android.view.TabWidget;
import com.evtanix.android.weituo.component.TradeSession;
import com.evtanix.android.weituo.component.WeituoLogin;
import com.evtanix.lib.uiframework.HXUIManager;
import com.evtanix.lib.hxui.widget.titlebar.HXUITitleBar;
import com.evtanix.middleware.MiddlewareProxy;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import unnamed.HexinDialog;

/**
 * The program starts as the start command runs it (the manifest's Application, then its launcher
 * activity Hexin): the default tab page is shown under the signature-error dialog, and bottom-bar
 * clicks change the frame (首页, then back to 交易).
 */
@RunWith(RobolectricTestRunner.class)
public class HexinStartTest {
    /**
     * JUnit makes a new instance for each test, so this list only ever holds the current test's
     * activities.
     */
    private final List<Activity> started = new ArrayList<>();

    /**
     * The UI manager service (a router singleton) outlives each test's application in this JVM and
     * still names the containers of earlier tests: start from a clean one, as a new process does.
     */
    @Before
    public void freshUiManagerService() throws InterruptedException {
        // Polls every 20 ms for up to 5 s, so destroy() runs only once resources are ready or the
        // deadline has passed.
        long end = System.currentTimeMillis() + 5000;
        while (!HXUIManager.isResourceReady() && System.currentTimeMillis() < end) {
            Thread.sleep(20);
        }
        MiddlewareProxy.getUiManagerService().destroy();
    }

    /**
     * The trade log-in shown at the start asks its branch list; its reply (when a stand-in answers, up to 5 s), posted
     * to the page, is taken here, not in the start of the next test, where it would run before that test's
     * application is set up.
     */
    @After
    public void takeTheLogInPagesBranchList() throws InterruptedException {
        // If an activity's view tree holds no WeituoLogin, the loop below does nothing for it.
        for (Activity hexin : started) {
            WeituoLogin login = TradeSession.find(hexin.getWindow().getDecorView(), WeituoLogin.class);
            long end = System.currentTimeMillis() + 5000;
            // Waits until the log-in's manager has a current branch (getCurrentQs non-null) or 5 s
            // pass, idling the main looper each round so the posted reply actually runs.
            while (login != null && login.weituoInfoManager.getCurrentQs() == null && System.currentTimeMillis() < end) {
                Thread.sleep(20);
                shadowOf(Looper.getMainLooper()).idle();
            }
        }
        // A last short wait and idle runs anything posted after the loop ended, including when no
        // log-in page was found.
        Thread.sleep(100);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void startShowsDefaultTabPageAndTabClickChangesFrame() {
        // The application class and the MAIN/LAUNCHER resolution are both read from the package
        // manager, so a manifest change that moves either fails here.
        assertTrue(RuntimeEnvironment.getApplication() instanceof HexinApplication);
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        assertEquals(Hexin.class.getName(), RuntimeEnvironment.getApplication().getPackageManager()
                .resolveActivity(launcher, 0).activityInfo.name);

        Hexin hexin = Robolectric.buildActivity(Hexin.class, launcher).create().start().resume().visible().get();
        started.add(hexin);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(2602, MiddlewareProxy.getCurrentPageId());
        HXUITitleBar title = hexin.findViewById(R.id.hx_page_title_bar);
        assertEquals("交易登录", title.getTitle().toString());
        TabWidget bar = hexin.findViewById(R.id.hx_page_bottom_bar);
        assertEquals(5, bar.getChildCount());
        // There are five tabs and index 2 is selected; page 2602 belongs to that middle tab, which
        // the later click on child 2 returns to.
        assertEquals(2, bar.getSelectedIndex());

        // no release certificate is known, so the signature check fails and its dialog shows
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof HexinDialog && dialog.isShowing());
        assertEquals(hexin.getString(R.string.package_signature_error_title),
                ((HexinDialog) dialog).getTitleText().toString());

        // A click posts its frame change, so each click is followed by an idle before the page id
        // and title are read.
        bar.getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(6801, MiddlewareProxy.getCurrentPageId());
        assertEquals("首页", title.getTitle().toString());

        bar.getChildAt(2).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2602, MiddlewareProxy.getCurrentPageId());
        assertFalse(hexin.isFinishing());
    }

    @Test
    public void signatureErrorDialogLeavesTheApp() {
        Hexin hexin = Robolectric.buildActivity(Hexin.class).create().start().resume().visible().get();
        started.add(hexin);
        shadowOf(Looper.getMainLooper()).idle();
        HexinDialog dialog = (HexinDialog) ShadowDialog.getLatestDialog();
        assertEquals(hexin.getString(R.string.package_signature_error_title), dialog.getTitleText().toString());

        // isFinishing() turns true once finish() has been called, even though the activity is not
        // destroyed here.
        dialog.findViewById(R.id.ok_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(hexin.isFinishing());
    }

    @Test
    public void appLinkOpensItsFrameAndAForeignLinkIsRejected() {
        // setup() runs create through visible in one call; the amihexin scheme with host gotoHQ
        // must land on page 2203.
        Hexin hexin = Robolectric.buildActivity(Hexin.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("amihexin://gotoHQ"))).setup().get();
        started.add(hexin);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2203, MiddlewareProxy.getCurrentPageId());
        assertFalse(hexin.isFinishing());
        ((TabWidget) hexin.findViewById(R.id.hx_page_bottom_bar)).getChildAt(2).performClick();
        assertEquals(2602, MiddlewareProxy.getCurrentPageId());

        // Only create() runs for the foreign scheme, so the activity must already be finishing by
        // then; it is left out of started.
        Hexin foreign = Robolectric.buildActivity(Hexin.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("otherapp://gotoHQ"))).create().get();
        assertTrue(foreign.isFinishing());
    }
}
