/*
 * Robolectric test of the input framework's stock keyboard on the exchange-fund conversion page
 * (6875). The @Before step logs in with a second account, opens the 场内基金 menu (6870) and clicks
 * its 场内基金转换 row. The test focuses and taps the fund-in code field, then checks through the
 * InputManager from ServiceLocator that the keyboard's root view is the only child of the dialog's
 * inmost container. Keys are pressed with real touch events, and settle() advances fake time so
 * delayed posts run. The test types a full code, deletes a digit and hides the keyboard.
 */
package com.evtanix.input;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evtanix.android.framework.ui.TabFrameHostTest;
import com.evtanix.android.weituo.component.TradeSession;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.android.R;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import unnamed.InputManager;
import unnamed.ServiceLocator;
import unnamed.StockSearchKeyboard;

/**
 * The exchange-fund conversion's code fields take the stock keyboard through the input framework's manager:
 * a tap on the field shows the keyboard at the bottom of the window (KeyboardDialog), its keys type into
 * the field, its hide key takes it away.
 */
@RunWith(RobolectricTestRunner.class)
public class HXInputManagerTest {
    private TabFrameHostTest.FrameHost host;

    @Before
    public void openTheConversion() throws Exception {
        host = TradeSession.logIn("10001002", "654321");
        TradeSession.openFromTradeMenu(host, "场内基金", 6870);
        RecyclerView menu = TradeSession.find(host.getWindow().getDecorView(), RecyclerView.class);
        // The RecyclerView menu lays out its rows after the page shows, so rows are searched only
        // once at least one exists.
        TradeSession.await(() -> menu.getChildCount() > 0);
        for (int i = 0; i < menu.getChildCount(); i++) {
            // Each row is identified by the text of its first TextView.
            if ("场内基金转换".equals(TradeSession.find(menu.getChildAt(i), TextView.class).getText().toString())) {
                menu.getChildAt(i).performClick();
            }
        }
        TradeSession.await(() -> MiddlewareProxy.getCurrentPageId() == 6875);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @After
    public void tearDown() {
        TradeSession.logOut();
    }

    private static void settle() {
        // Advancing 500 ms of fake time runs delayed main-looper work, such as showing or removing
        // the keyboard view, that idle() alone would leave pending.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    private static View key(View keyboard, String text) {
        // key() returns the first visible TextView whose text equals the label, searching
        // depth-first, or null when none matches.
        if (keyboard instanceof TextView && text.equals(((TextView) keyboard).getText().toString()) && keyboard.isShown()) {
            return keyboard;
        }
        if (keyboard instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) keyboard).getChildCount(); i++) {
                View found = key(((ViewGroup) keyboard).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** A finger down and up on the key (the keys act on release). */
    private static void press(View key) {
        long now = SystemClock.uptimeMillis();
        key.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        // The up event is stamped 50 ms after the down at the same point (1,1) inside the key,
        // since the keys act on release; a click alone would not type.
        key.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 1, 1, 0));
        settle();
    }

    @Test
    public void theStockKeyboardTypesIntoTheFundInField() {
        EditText in = host.findViewById(R.id.et_transfer_in);
        // Focus comes before the click, so the tap is treated as tapping a focused field.
        in.requestFocus();
        in.performClick();
        settle();
        InputManager manager = ServiceLocator.get(InputManager.class);
        assertTrue(manager.getCurrentKeyboard() instanceof StockSearchKeyboard);
        ViewGroup container = host.findViewById(com.evtanix.input.R.id.dialog_inmost_container);
        assertNotNull(container);
        assertEquals(1, container.getChildCount());
        // The container holds exactly the current keyboard's root view, which confirms that the
        // keyboard shown is the one the manager reports.
        assertSame(manager.getCurrentKeyboard().getRootView(), container.getChildAt(0));
        // The system soft input is turned off for the field, so only the stock keyboard appears.
        assertFalse(in.getShowSoftInputOnFocus());

        for (String digit : new String[] {"1", "8", "0", "1", "0", "2"}) {
            press(key(container, digit));
        }
        // Six digits form a whole code, and the field holds exactly the six digits pressed.
        assertEquals("180102", in.getText().toString());
        // a whole code: the page asks its name and hides the keyboard
        assertEquals(0, container.getChildCount());

        // Tapping the field again brings the keyboard back after it was hidden automatically.
        in.performClick();
        settle();
        // 删除 removes the last character: 180102 becomes 18010.
        press(key(container, "删除"));
        assertEquals("18010", in.getText().toString());
        press(key(container, "隐藏"));
        assertEquals(0, container.getChildCount());
        // After 隐藏, the manager still holds the keyboard but reports it as not showing.
        assertFalse(manager.getCurrentKeyboard().isShowing());
    }
}
