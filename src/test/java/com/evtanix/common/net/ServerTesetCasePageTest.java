/*
 * Makes sure the trade server is running and builds a single-stack HXUIManager whose displayer
 * records the controller it shows. It navigates to frame 6815, types a count of 2, taps start and
 * polls until the page title reads 测试完成. The page is reached through the start button's parent,
 * because the displayer hands over only the controller and that controller's root view contains
 * the page.
 */
package com.evtanix.common.net;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.evtanix.lib.uiframework.HXUIManager;
import com.evtanix.lib.uiframework.uicontroller.HXDialog;
import com.evtanix.lib.uiframework.uicontroller.HXUIController;
import com.evtanix.plat.android.R;
import com.evtanix.stub.TradeServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import unnamed.FrameIntent;
import unnamed.PageSwitchListener;

/** The server speed test (frame 6815) connects to the configured server the typed number of times. */
@RunWith(RobolectricTestRunner.class)
public class ServerTesetCasePageTest {

    @Test
    public void theTestRunsAgainstTheConfiguredServerAndSaysWhenItIsDone() throws Exception {
        TradeServer.ensureRunning();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // A one-element array lets the anonymous displayer store the shown controller where the
        // test body can read it.
        HXUIController[] shown = new HXUIController[1];
        HXUIManager.init(activity.getApplication());
        HXUIManager.loadResources();
        HXUIManager manager = new HXUIManager.HXUIManagerBuilder()
                .setActivity(activity)
                .setStackType(HXUIManager.TYPE_SINGLE)
                .setStackNodeId(HXUIManager.getResourceManager().getMainStackId())
                .setDisplayer(new PageSwitchListener() {
                    @Override
                    public void showDialog(HXDialog dialog) {
                    }

                    @Override
                    public void showController(HXUIController controller, HXUIController last) {
                        // Holds the most recently shown controller, which after the navigation
                        // below is the frame 6815 one.
                        shown[0] = controller;
                    }
                })
                .build();
        manager.onResume();
        manager.navigateTo(new FrameIntent(6815));
        // The cast relies on the start button sitting directly inside the ServerTesetCasePage
        // view.
        ServerTesetCasePage page = (ServerTesetCasePage) shown[0].getRootView().findViewById(R.id.btn_start_test).getParent();
        TextView title = page.findViewById(R.id.tv_title);

        ((EditText) page.findViewById(R.id.et_test_count)).setText("2");
        page.findViewById(R.id.btn_start_test).performClick();
        // Each pass sleeps briefly so the connection work can progress, then idles the main looper
        // so posted UI updates apply, including the title change. The loop gives up after ten
        // seconds and leaves the verdict to the assertion.
        long end = System.currentTimeMillis() + 10000;
        while (!"测试完成".contentEquals(title.getText()) && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("测试完成".contentEquals(title.getText()));
    }
}
