/*
 * Drives the watch list's index drawer through the app under Robolectric. Each test starts a
 * session, taps the bottom bar's fourth tab to reach frame 2201, and then finds the drawer and its
 * overlay in the decor view. One test opens the drawer with a click on the handle, reads the
 * chart's pre-close for two indexes, and closes it with a touch on 收起. The other drags the handle
 * just short of and just past half the overlay's height. The main looper only runs posted work
 * when advanced, so it is idled by hand after each gesture. tearDown logs out.
 */
package com.evtanix.android.component.hangqing.selfcode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.evtanix.android.component.curve.view.CurveSurfaceView;
import com.evtanix.android.view.TabWidget;
import com.evtanix.android.weituo.component.TradeSession;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.android.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/**
 * The watch list's index drawer (自选股, frame 2201): its handle 大盘指数 pulls the index overlay down over
 * the list; the overlay's chart shows the index chosen in its bar; 收起 or the handle closes it.
 */
@RunWith(RobolectricTestRunner.class)
public class SelfCodePullSlidingDrawerTest {
    private SelfCodePullSlidingDrawer drawer;
    private SelfCodeDpOverLayContainer overlay;

    @Before
    public void openTheWatchList() {
        View decor = TradeSession.start().getWindow().getDecorView();
        ((TabWidget) decor.findViewById(R.id.hx_page_bottom_bar)).getChildAt(3).performClick();
        // idle() runs the posted tab switch, and the page id check fails at once if the tap did
        // not land on the watch list.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2201, MiddlewareProxy.getCurrentPageId());
        // Both views are looked up after the switch, from the activity this session built, and are
        // used only within this test.
        drawer = TradeSession.find(decor, SelfCodePullSlidingDrawer.class);
        overlay = TradeSession.find(decor, SelfCodeDpOverLayContainer.class);
    }

    @After
    public void tearDown() {
        TradeSession.logOut();
    }

    /**
     * Advances the looper's clock by 500 ms so that posted open or close work has run before the
     * drawer state is read. The tests rely on it finishing within that time.
     */
    private static void settle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    /**
     * Both event times are the current uptime and the meta state is 0, so no modifier keys are
     * set. The event goes to the given view, so x and y are in that view's coordinates.
     */
    private static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
    }

    /**
     * Reads the pre-close of the first unit in the chart of the overlay's first page. Each index's
     * minute data has its own pre-close, which is how the tests tell which index is shown.
     */
    private double shownPreClose() {
        ViewGroup pages = overlay.findViewById(R.id.container);
        CurveSurfaceView chart = ((SelfCodeDpOverLayCurveBasePage) pages.getChildAt(0)).getCurveSurfaceView();
        return chart.getUnits().get(0).getPreClose();
    }

    @Test
    public void theHandleOpensTheIndexesAndTheChartFollowsTheBar() throws Exception {
        View handle = drawer.getHandle();
        assertEquals(View.INVISIBLE, overlay.getVisibility());
        handle.performClick();
        settle();
        assertTrue(drawer.isOpened());
        assertEquals(View.VISIBLE, overlay.getVisibility());
        // While the drawer is open the handle stretches to the full width. On close it goes back
        // to selfstock_tab_width, which the end of this test checks.
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, handle.getLayoutParams().width);
        // 上证指数's minutes first
        TradeSession.await(() -> shownPreClose() == 3050.12);

        overlay.getIndexBar().getChildAt(1).performClick(); // 深证成指
        TradeSession.await(() -> shownPreClose() == 9850.50);

        View close = overlay.findViewById(R.id.handle2); // 收起
        // A down event on the overlay, 5 px inside 收起's top-left corner, closes the drawer through
        // the overlay's touch dispatch rather than through a click on the view.
        touch(overlay, MotionEvent.ACTION_DOWN, close.getLeft() + 5, close.getTop() + 5);
        settle();
        assertFalse(drawer.isOpened());
        assertEquals(View.INVISIBLE, overlay.getVisibility());
        assertEquals(drawer.getResources().getDimensionPixelSize(R.dimen.selfstock_tab_width), handle.getLayoutParams().width);
    }

    @Test
    public void aDragPastHalfOpensAShorterOneSpringsBack() {
        View handle = drawer.getHandle();
        float x = handle.getWidth() / 2f;
        float y = handle.getHeight() / 2f;
        // Drags of half − 20 and half + 20 px straddle the threshold. For example, with a 1000 px
        // overlay, 480 springs back and 520 opens.
        int half = overlay.getMeasuredHeight() / 2;
        for (int drag : new int[]{half - 20, half + 20}) {
            touch(drawer, MotionEvent.ACTION_DOWN, x, y);
            // A small 30 px move comes first, so the drawer sees a drag begin before the final
            // offset arrives.
            touch(drawer, MotionEvent.ACTION_MOVE, x, y + 30);
            touch(drawer, MotionEvent.ACTION_MOVE, x, y + drag);
            touch(drawer, MotionEvent.ACTION_UP, x, y + drag);
            settle();
            // Nothing is reset between the two drags, so the second one starts from the closed
            // state the first leaves behind.
            assertEquals(drag > half, drawer.isOpened());
        }
    }
}
