/*
 * Tests first-page nodes built from the configuration the app ships, opened as a guest.
 * openFirstPage starts a session, taps the first tab, waits for page 6801 and drains the main
 * looper before returning the decor view. The tests cover the signals node, a notices node whose
 * cached new-share list is empty and is asked for again, the news line and its taps, and a news
 * request that fails while the other nodes still show. tearDown ends the session after each test.
 */
package com.evtanix.android.component;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import com.evtanix.android.component.firstpage.qs.DXJLListView;
import com.evtanix.android.component.firstpage.qs.DXJLNodeQs;
import com.evtanix.android.component.firstpage.qs.NoticeAndIPOSlideQS;
import com.evtanix.android.component.firstpage.qs.NewsSlideNodeQs;
import com.evtanix.android.view.TextViewFlipper;
import com.evtanix.android.framework.ui.TabFrameHostTest;
import com.evtanix.android.view.TabWidget;
import com.evtanix.android.weituo.component.TradeSession;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.optimize.SharedPrefs;

import java.io.File;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.ThreadPoolExecutor;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/** The first page's nodes: 短线精灵 (type 28), the quote server's signals; the news line (77), its failed request. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FirstPageNodesTest {
    @After
    public void tearDown() {
        TradeSession.logOut();
    }

    private static View openFirstPage() throws Exception {
        TabFrameHostTest.FrameHost host = TradeSession.start();
        TradeSession.find(host.getWindow().getDecorView(), TabWidget.class).getChildAt(0).performClick();
        TradeSession.await(() -> MiddlewareProxy.getCurrentPageId() == 6801);
        shadowOf(Looper.getMainLooper()).idle();
        return host.getWindow().getDecorView();
    }

    @Test
    public void theSignalsShowAndALineOpensTheStock() throws Exception {
        DXJLNodeQs node = TradeSession.find(openFirstPage(), DXJLNodeQs.class);
        TradeSession.await(() -> node.getVisibility() == View.VISIBLE);
        String shown = TradeSession.texts(node);
        // A single message holds all three checks, and the % sign shows that a change value was
        // formatted.
        assertTrue(shown, shown.contains("短线精灵") && shown.contains("浦发银行") && shown.contains("%"));
        DXJLListView lines = TradeSession.find(node, DXJLListView.class);
        // The first row of DXJLListView is the first signal line, and tapping it must open page
        // 2205.
        lines.getChildAt(0).performClick();
        TradeSession.await(() -> MiddlewareProxy.getCurrentPageId() == 2205);
        assertEquals(2205, MiddlewareProxy.getCurrentPageId());
    }

    @Test
    public void anEmptyNewShareListKeptFromTheLastAnswerIsAskedAgain() throws Exception {
        // The empty cached answer is stored before the page opens, so the node reads it at start;
        // the test then expects the node to ask again instead of showing the empty list.
        SharedPrefs.putString(RuntimeEnvironment.getApplication(), "sp_weituo_firstpage_dynamic",
                "sp_key_firstpage_dynamic_newstock", "{\"data\":[]}");
        NoticeAndIPOSlideQS notices = TradeSession.find(openFirstPage(), NoticeAndIPOSlideQS.class);
        TradeSession.await(() -> TradeSession.texts(notices).contains("今日新股"));
    }

    @Test
    public void theNewsLineShowsTheTitlesAndOpensTheNews() throws Exception {
        NewsSlideNodeQs node = TradeSession.find(openFirstPage(), NewsSlideNodeQs.class);
        TradeSession.await(() -> node.getVisibility() == View.VISIBLE);
        assertTrue(TradeSession.texts(node), TradeSession.texts(node).contains("新股申购：新股甲"));
        TextViewFlipper lines = TradeSession.find(node, TextViewFlipper.class);
        // Stopping the flipper keeps the displayed line fixed while it is tapped, so the click
        // acts on a known line.
        lines.stopFlipping();
        lines.performClick();
        TradeSession.await(() -> MiddlewareProxy.getCurrentPageId() == 2804);
    }

    @Test
    public void aFailedNewsRequestLeavesTheNewsLineHiddenAndTheOtherNodesShow() throws Exception {
        // the saved copy of the server's configuration, its news url at a path the stand-in answers 404
        String shipped;
        // The shipped asset is read in full so that only the news URL in it changes.
        try (InputStream in = RuntimeEnvironment.getApplication().getAssets().open("firstpage/firstpage_nodes_qs.txt")) {
            shipped = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        File saved = new File(RuntimeEnvironment.getApplication().getCacheDir(), "firstpage/firstpage_nodes_qs.txt");
        saved.getParentFile().mkdirs();
        // Only a path ending in /firstpage/news" is rewritten to /firstpage/gone", so every other
        // node keeps its shipped URL.
        Files.write(saved.toPath(), shipped.replace("/firstpage/news\"", "/firstpage/gone\"").getBytes(StandardCharsets.UTF_8));
        View page = openFirstPage();
        NewsSlideNodeQs news = TradeSession.find(page, NewsSlideNodeQs.class);
        DXJLNodeQs signals = TradeSession.find(page, DXJLNodeQs.class);
        NoticeAndIPOSlideQS notices = TradeSession.find(page, NoticeAndIPOSlideQS.class);
        // The wait covers the other nodes being loaded and the executor being idle, so the failed
        // news request has also finished before the looper is drained.
        TradeSession.await(() -> signals.getVisibility() == View.VISIBLE && TradeSession.texts(notices).contains("今日新股")
                && ((ThreadPoolExecutor) unnamed.ThreadPool.getExecutor()).getActiveCount() == 0);
        shadowOf(Looper.getMainLooper()).idle();
        // assertFalse on VISIBLE accepts GONE and INVISIBLE alike.
        assertFalse(news.getVisibility() == View.VISIBLE);
        // No titles arrived, so the flipper has no line views.
        assertEquals(0, TradeSession.find(news, TextViewFlipper.class).getChildCount());
    }
}
