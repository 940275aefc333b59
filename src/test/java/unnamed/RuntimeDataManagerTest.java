package unnamed;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.evtanix.middleware.MiddlewareProxy;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RuntimeDataManagerTest {

    @Test
    public void anAwaitedActivityResultCountsAsAnOtherRequestUntilCleared() {
        RuntimeDataManager manager = MiddlewareProxy.getmRuntimeDataManager();
        assertFalse(manager.checkOtherRequest());
        manager.setActivityResultHandler((data, requestCode, activity, resultCode) -> { });
        assertTrue(manager.checkOtherRequest());
        manager.setActivityResultHandler(null);
        assertFalse(manager.checkOtherRequest());
    }

    @Test
    public void noTradeAccountMeansNotLoggedInAndATempUser() {
        assertFalse(MiddlewareProxy.getmRuntimeDataManager().isWeituoLogin());
        assertTrue(MiddlewareProxy.isUserInfoTemp());
    }
}
