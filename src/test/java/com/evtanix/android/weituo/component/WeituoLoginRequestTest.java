/*
 * Calls DataManager.login directly with a LoginRequest and a callback that records the result. The
 * callback stores either the account it was given or the error message in two fields. login then
 * polls the main looper until one of those fields is set or ten seconds pass. tearDown logs the
 * account out and drops the shared connection, so later tests start without a session.
 */
package com.evtanix.android.weituo.component;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.evtanix.middleware.data.StuffBaseStruct;
import com.evtanix.stub.TradeServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import unnamed.AccountManager;
import unnamed.DataManager;
import unnamed.LoginRequest;
import unnamed.NetWorkClinet;

/**
 * The trade log-in page's request path (AbstractWeituoLogin.startLogin hands the page's request to
 * DataManager) against the stand-in: a known account is accepted, a wrong password is refused with the
 * server's message.
 */
@RunWith(RobolectricTestRunner.class)
public class WeituoLoginRequestTest {
    /**
     * Only one of these is set per log-in: success by onLoginSuccess, failure by onLoginFailed.
     */
    private String success;
    private String failure;

    private final DataManager.LoginCallback callback = new DataManager.LoginCallback() {
        @Override
        public void onLoginFailed(String error, String gwDataStr, LoginRequest curRequest) {
            failure = error;
        }

        @Override
        public void onLoginSuccess(String account, String pwd, LoginRequest curRequest) {
            success = account;
        }

        @Override
        public void handleReceiveData(StuffBaseStruct data, LoginRequest curLogReq) {
        }
    };

    @Before
    public void setUp() {
        TradeServer.ensureRunning();
    }

    @After
    public void tearDown() {
        AccountManager.getInstance().logout();
        NetWorkClinet.getInstance().disconnect();
    }

    private void login(String account, String password) throws InterruptedException {
        // Only the account and password vary; the other arguments are fixed empty strings, "0" and
        // nulls.
        LoginRequest request = new LoginRequest(account, password, "", "0", "0", "", null, null, null);
        DataManager.getInstance().login(callback, request);
        long end = System.currentTimeMillis() + 10000;
        // Stops on either outcome or after 10 seconds; on timeout both fields stay as they were
        // and the assertions report it.
        while (success == null && failure == null && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** A wrong password is refused with the server's message; the right one then logs in. */
    @Test
    public void wrongPasswordIsRefusedThenTheRightOneLogsIn() throws Exception {
        login("10001002", "111111");
        assertNull(success);
        assertEquals("交易密码错误", failure);

        // The earlier failure must be cleared, or the polling loop would end at once on the old
        // value before the second answer arrives.
        failure = null;
        login("10001002", "654321");
        assertEquals("10001002", success);
        assertNull(failure);
    }
}
