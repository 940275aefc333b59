/*
 * Starts Hexin against TradeServer, sends message 36 through MiddlewareProxy's handler, fills in
 * the trade log-in page that opens and waits until the current page id becomes 3848. Setup makes
 * sure TradeServer is running, waits for UI resources and destroys the UI manager service.
 * Teardown logs the account out and drops the network connection, so a later test starts logged
 * out and disconnected.
 */
package com.evtanix.plat.android;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.evtanix.android.weituo.component.xgsgnew.XgsgPLNewRuleTest;
import com.evtanix.lib.uiframework.HXUIManager;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.stub.TradeServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.AccountManager;
import unnamed.NetWorkClinet;

/**
 * The main activity's message 36 (the new-share reminder's 去申购) without a trade log-in opens the
 * trade log-in with the batch subscription (3848) as its target; the accepted log-in lands there.
 */
@RunWith(RobolectricTestRunner.class)
public class NewStockMessageTest {

    @Before
    public void freshUiManagerService() throws InterruptedException {
        TradeServer.ensureRunning();
        long end = System.currentTimeMillis() + 5000;
        while (!HXUIManager.isResourceReady() && System.currentTimeMillis() < end) {
            Thread.sleep(20);
        }
        MiddlewareProxy.getUiManagerService().destroy();
    }

    @After
    public void tearDown() {
        AccountManager.getInstance().logout();
        NetWorkClinet.getInstance().disconnect();
    }

    @Test
    public void message36OpensTheSubscriptionThroughTheTradeLogIn() throws Exception {
        Hexin hexin = Robolectric.buildActivity(Hexin.class).create().start().resume().visible().get();
        shadowOf(Looper.getMainLooper()).idle();
        // The permission is granted only after the activity is up, so start-up runs without it and
        // the log-in runs with it.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);

        MiddlewareProxy.getHandler().sendEmptyMessage(36);
        shadowOf(Looper.getMainLooper()).idle();
        // The page id stays 2602 because the message opens a second log-in page on top of the
        // first, not the target page.
        assertEquals(2602, MiddlewareProxy.getCurrentPageId());

        // the log-in page the message opened (the first one stays under it)
        android.view.View login = MiddlewareProxy.getCurrentPage().getRootView();
        TextView branch = login.findViewById(R.id.yyb_view);
        // Polls up to 10 s for the branch text to fill in, idling the main looper so the posted
        // branch reply reaches the view before the fields are typed.
        for (long end = System.currentTimeMillis() + 10000; branch.getText().length() == 0
                && System.currentTimeMillis() < end; Thread.sleep(20)) {
            shadowOf(Looper.getMainLooper()).idle(); // the user types once the page shows the branch
        }
        ((EditText) login.findViewById(R.id.weituo_edit_account)).setText("10001001");
        ((EditText) login.findViewById(R.id.weituo_edit_trade_password)).setText("123456");
        ((android.widget.CompoundButton) login.findViewById(R.id.cb_account_login_read_tips)).setChecked(true);
        login.findViewById(R.id.weituo_btn_login).performClick();
        // await blocks until the accepted log-in switches to page 3848; TradeLoginRequestTest
        // shows TradeServer accepting this account and password.
        XgsgPLNewRuleTest.await(() -> MiddlewareProxy.getCurrentPageId() == 3848);
    }
}
