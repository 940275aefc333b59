/*
 * Checks the tracking state of UserBehaviorTracker: return records, event naming, how a new state
 * takes the runtime id, and which page ids count as fixed pages. Setup clears the runtime, pushed
 * and active states and the runtime data, since the tracker is used through static methods and
 * keeps them between tests.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UserBehaviorTrackerTest {

    @Before
    public void clearState() {
        UserBehaviorTracker.setRuntimeState(null);
        UserBehaviorTracker.pushState(null);
        UserBehaviorTracker.setActiveState(null);
        UserBehaviorTracker.setRuntimeData(null);
    }

    @Test
    public void theBackKeyIsRecordedAsAReturn() {
        // Recording a return sets the runtime flag is_fanhui to 1 and a previous state whose state
        // is the code given.
        UserBehaviorTracker.recordReturnState(1);
        assertEquals("1", UserBehaviorTracker.getRuntimeData("is_fanhui"));
        assertEquals(1, UserBehaviorTracker.getPreviousState().state);
    }

    @Test
    public void anEventNamesTheCurrentStateAndKeepsItsAnchor() {
        RequestHeader current = new RequestHeader("2205");
        UserBehaviorTracker.setRuntimeState(current);
        RequestHeader anchor = new RequestHeader("", "", "push_7");
        // The event name with a g_ prefix becomes the current state's token, and the anchor header
        // itself, not a copy, becomes the previous state.
        UserBehaviorTracker.recordFullEvent(1, "push_open", false, null, null, anchor);
        assertEquals("g_push_open", current.getToken());
        assertSame(anchor, UserBehaviorTracker.getPreviousState());
    }

    @Test
    public void aNewStateTakesTheRuntimeIdOnlyFromAFixedPage() {
        // The runtime id becomes the new state's path only while the runtime state is a fixed
        // page: 2804 passes, while with 2205 the path stays null and no last state is kept.
        UserBehaviorTracker.putRuntimeValue("id", "free_zhengu_600000");
        UserBehaviorTracker.setRuntimeState(new RequestHeader("2804"));
        UserBehaviorTracker.pushState(new RequestHeader());
        UserBehaviorTracker.refreshTrackingState();
        assertEquals("free_zhengu_600000", UserBehaviorTracker.getCurrentState().getPath());

        UserBehaviorTracker.setRuntimeState(new RequestHeader("2205"));
        UserBehaviorTracker.refreshTrackingState();
        assertNull(UserBehaviorTracker.getCurrentState().getPath());
        assertNull(UserBehaviorTracker.getLastState());
    }

    @Test
    public void onlyNumericFixedPageIdsAreFixedPages() {
        assertTrue(UserBehaviorTracker.isFixedPageString("2804"));
        assertFalse(UserBehaviorTracker.isFixedPageString("2205"));
        assertFalse(UserBehaviorTracker.isFixedPageString("page"));
        // Numeric, but longer than an int can hold (over 2147483647), so not a fixed page either;
        // 2205 shows that digits alone are not enough.
        assertFalse(UserBehaviorTracker.isFixedPageString("99999999999"));
    }
}
