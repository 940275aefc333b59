/*
 * Drives the stock-option permission page through its steps the way a logged-in user would. Each
 * step's text is awaited from the server, and the tick box is set before every submit. The last
 * submit sends the application, after which the button becomes a close button. The teardown undoes
 * the global listener the page registered, so later tests start without it.
 */
package com.evtanix.android.component.qs.huafu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.CheckBox;

import com.evtanix.android.framework.ui.TabFrameHostTest;
import com.evtanix.android.weituo.component.TradeSession;
import com.evtanix.optimize.FrameManager;
import com.evtanix.plat.android.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Stock options' permission to the simulation (期权权限开通 in the trade menu, frame 3632): each step's page comes
 * from the server, the risk disclosure goes on only once ticked, and the application opens the permission.
 */
@RunWith(RobolectricTestRunner.class)
public class StockOptionAuthToSimulationTest {

    @After
    public void tearDown() {
        // the page took back presses while in front; the registry outlives the test's activity
        FrameManager.getInstance().getTopFrame().removeOnBackActionOnTopListener();
        TradeSession.logOut();
    }

    @Test
    public void theStepsLeadToTheOpenedPermissionOnlyWithTheDisclosureTicked() throws Exception {
        TabFrameHostTest.FrameHost host = TradeSession.logIn("10001001", "123456");
        TradeSession.openFromTradeMenu(host, "期权权限开通", 3632);
        StockOptionAuthToSimulation page = TradeSession.find(host.getWindow().getDecorView(), StockOptionAuthToSimulation.class);
        CheckBox tick = page.findViewById(R.id.check_xy_state);
        // Steps arrive from the server asynchronously, and a step's html stays null until its page
        // is loaded, so reading it before this wait would fail.
        TradeSession.await(() -> page.stepViews.get(0).html != null);
        assertTrue(page.stepViews.get(0).html.contains("标准化合约"));

        // Submitting only moves to the next step with the box ticked, so it is set before each
        // click.
        tick.setChecked(true);
        page.submitButton.performClick();
        TradeSession.await(() -> page.stepViews.get(1).html != null);
        assertTrue(page.stepViews.get(1).html.contains("风险"));
        // Once on the risk step, the button is off again until that step's disclosure is ticked,
        // which is why the tick is set a second time below.
        assertFalse(page.submitButton.isEnabled());

        tick.setChecked(true);
        page.submitButton.performClick();
        TradeSession.await(() -> page.stepViews.get(2).html != null);
        // On the last step the button reads 申请开通, and its click sends the application instead of
        // loading another page of text.
        assertEquals("申请开通", page.submitButton.getText().toString());
        page.submitButton.performClick();
        // The step becomes 3 only after the application is answered; the success text and the 关闭
        // label then confirm the finished state.
        TradeSession.await(() -> page.step == 3);
        assertEquals(View.VISIBLE, page.findViewById(R.id.succ_text).getVisibility());
        assertEquals("关闭", page.submitButton.getText().toString());
    }
}
