/*
 * Tests first-page nodes built from a one-node configuration that each test writes into the cache
 * directory, using a node type the test registers itself. openWith registers a BaseNodeStyle for
 * TYPE, writes the configuration, and starts a guest session or logs in. It then taps the first
 * tab, waits for page 6801 and drains the main looper before returning the decor view. Each test
 * finds its node by class, waits for the node's asynchronous content, checks it, and usually taps
 * an entry and waits for the page that entry opens. tearDown removes the registration and ends the
 * session so that no later test sees either.
 */
package com.evtanix.android.component;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.evtanix.android.component.firstpage.InternalScrollViewSDK9;
import com.evtanix.android.component.firstpage.feedflow.ExpandedTabLayout;
import com.evtanix.android.component.firstpage.qs.FirstpageNewsInformationFlowQs;
import com.evtanix.android.component.firstpage.qs.FixedAdQs;
import com.evtanix.android.component.qs.kaiyuan.XgsgNodeQsGZ;
import com.evtanix.android.framework.ui.TabFrameHostTest;
import com.evtanix.android.view.TabWidget;
import com.evtanix.android.weituo.component.TradeSession;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.android.R;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.ThreadPoolExecutor;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import unnamed.BaseNodeStyle;
import unnamed.NodeTypes;

/**
 * Nodes that no style of the shipped configuration names, built as the node list builds them: a saved
 * configuration lists the node under a node type that the test gives the node's layout.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FirstPageListedNodesTest {
    /**
     * Node type id that exists only while a test runs; it is put into NodeTypes.descriptors in
     * openWith and removed in tearDown.
     */
    private static final int TYPE = 9001;
    /**
     * Opening of a JSON "url" field; callers append the address and the closing quote, so URL +
     * STAND_IN + "gone\"" yields "url":"…/firstpage/gone".
     */
    private static final String URL = "\"url\":\"";
    /**
     * Base of the node URLs; each test appends a path (fixedad, gone, newstock), and that path
     * picks the answer its node loads.
     */
    private static final String STAND_IN = "http://127.0.0.1:18604/firstpage/";

    @After
    public void tearDown() {
        // NodeTypes.descriptors is a static map, so without this removal the TYPE entry could stay
        // registered for tests that run later in the same process.
        NodeTypes.descriptors.remove(TYPE);
        TradeSession.logOut();
    }

    /** The 首页 tab with the saved configuration listing one node of TYPE (the given layout) with the fields given. */
    private static View openWith(int layout, String fields) throws Exception {
        // A null user makes the overload start a guest session instead of logging in.
        return openWith(layout, fields, null);
    }

    /** The same, logged in first with the account and password given (none: a guest). */
    private static View openWith(int layout, String fields, String[] user) throws Exception {
        // The style is registered before the session starts because the node list builds the node
        // when the page opens, and it needs a layout for TYPE at that point.
        NodeTypes.descriptors.put(TYPE, new BaseNodeStyle(layout));
        // The configuration is written at the cache path of the saved configuration, which the
        // page reads when it opens.
        File saved = new File(RuntimeEnvironment.getApplication().getCacheDir(), "firstpage/firstpage_nodes_qs.txt");
        // Files.write does not create missing directories, so the firstpage folder is made first.
        saved.getParentFile().mkdirs();
        // With fields "\"data\":\"\"" the file reads
        // {"time":0,"content":[{"tid":9001,"position":1,"title":"node","data":""}]}, which is one
        // node placed at position 1.
        Files.write(saved.toPath(), ("{\"time\":0,\"content\":[{\"tid\":" + TYPE + ",\"position\":1,\"title\":\"node\","
                + fields + "}]}").getBytes(StandardCharsets.UTF_8));
        TabFrameHostTest.FrameHost host = user == null ? TradeSession.start() : TradeSession.logIn(user[0], user[1]);
        // Child 0 of the TabWidget is the 首页 tab; the wait that follows holds until the page
        // switch to 6801 has taken effect.
        TradeSession.find(host.getWindow().getDecorView(), TabWidget.class).getChildAt(0).performClick();
        TradeSession.await(() -> MiddlewareProxy.getCurrentPageId() == 6801);
        // Runs the work still posted to the main looper so that the node views exist before
        // callers search for them.
        shadowOf(Looper.getMainLooper()).idle();
        return host.getWindow().getDecorView();
    }

    @Test
    public void theFixedAdsShowAndAnAdOpensItsPage() throws Exception {
        FixedAdQs node = TradeSession.find(openWith(R.layout.firstpage_node_fixed_ad_qs, URL + STAND_IN + "fixedad\""), FixedAdQs.class);
        assertNotNull(node);
        // The ads load asynchronously, so the node becomes visible only after the answer arrives.
        TradeSession.await(() -> node.getVisibility() == View.VISIBLE);
        ViewGroup ads = (ViewGroup) node.findViewById(R.id.llContent);
        // The collected texts are passed as the message so that a failure shows what the node
        // actually displayed.
        assertTrue(TradeSession.texts(node), TradeSession.texts(node).contains("新股甲 今日申购"));
        // Each child of llContent is one ad row; tapping the first one must open page 2804.
        ads.getChildAt(0).performClick();
        TradeSession.await(() -> MiddlewareProxy.getCurrentPageId() == 2804);
    }

    @Test
    public void aFailedAdRequestLeavesTheFixedAdNodeHidden() throws Exception {
        FixedAdQs node = TradeSession.find(openWith(R.layout.firstpage_node_fixed_ad_qs, URL + STAND_IN + "gone\""), FixedAdQs.class);
        // An idle executor means the failed request has finished; the looper is drained next so
        // that the callback it posted runs before visibility is checked.
        TradeSession.await(() -> ((ThreadPoolExecutor) unnamed.ThreadPool.getExecutor()).getActiveCount() == 0);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, node.getVisibility());
        assertEquals(0, ((ViewGroup) node.findViewById(R.id.llContent)).getChildCount());
    }

    @Test
    public void theNewsFlowListsEachTabsNewsAndANewsOpens() throws Exception {
        // An empty data string leaves the node to use its own tabs, and the next wait expects 要闻,
        // 滚动 and 机会 in that order.
        View page = openWith(R.layout.firstpage_node_news_information_flow_qs, "\"data\":\"\"");
        FirstpageNewsInformationFlowQs flow = TradeSession.find(page, FirstpageNewsInformationFlowQs.class);
        ExpandedTabLayout tabs = (ExpandedTabLayout) flow.findViewById(R.id.tablayout);
        // texts joins the tab labels, each followed by a newline, so an exact match also checks
        // their order and their number.
        TradeSession.await(() -> TradeSession.texts(tabs).equals("要闻\n滚动\n机会\n"));
        NewsTouTiao headlines = TradeSession.find(flow, NewsTouTiao.class);
        TradeSession.await(() -> TradeSession.texts(headlines).contains("新股申购：新股甲"));
        // Confirms that the headline list holds only the expected news and no 上涨 item.
        assertFalse(TradeSession.texts(headlines), TradeSession.texts(headlines).contains("上涨"));
        ((ViewGroup) headlines).getChildAt(0).performClick();
        TradeSession.await(() -> MiddlewareProxy.getCurrentPageId() == 2804);
    }

    @Test
    public void theNewsFlowTakesItsTabsFromTheNodeAndAsksTheNextPageAtTheEnd() throws Exception {
        // data is a JSON string holding an array of tab titles; the next wait expects 不明 to be
        // dropped and only 滚动 and 机会 to remain.
        View page = openWith(R.layout.firstpage_node_news_information_flow_qs,
                "\"data\":\"[{\\\"title\\\":\\\"滚动\\\"},{\\\"title\\\":\\\"不明\\\"},{\\\"title\\\":\\\"机会\\\"}]\"");
        FirstpageNewsInformationFlowQs flow = TradeSession.find(page, FirstpageNewsInformationFlowQs.class);
        ExpandedTabLayout tabs = (ExpandedTabLayout) flow.findViewById(R.id.tablayout);
        TradeSession.await(() -> TradeSession.texts(tabs).equals("滚动\n机会\n"));
        NewsGroup rolling = TradeSession.find(flow, NewsGroup.class);
        // The first answer fills exactly one page of NewsBase.PAGE_SIZE rows.
        TradeSession.await(() -> ((ViewGroup) rolling).getChildCount() == NewsBase.PAGE_SIZE);
        // The reported total exceeds the rows shown, which is the condition for asking for another
        // page.
        assertTrue(rolling.isTotalBigThanCount());
        InternalScrollViewSDK9 list = TradeSession.find(page, InternalScrollViewSDK9.class);
        // Scrolling far past the bottom reaches the end of the list, and the next wait expects
        // more than one page of rows afterwards.
        list.scrollTo(0, 100000);
        TradeSession.await(() -> ((ViewGroup) rolling).getChildCount() > NewsBase.PAGE_SIZE);
    }

    @Test
    public void theBrokersNewShareNodeCountsTheDaysSharesAndARowOpensTheSubscription() throws Exception {
        // The node is opened for a logged-in account rather than a guest.
        View page = openWith(R.layout.firstpage_node_xgsg_gz, URL + STAND_IN + "newstock\"", new String[]{"10001001", "123456"});
        XgsgNodeQsGZ node = TradeSession.find(page, XgsgNodeQsGZ.class);
        TradeSession.await(() -> TradeSession.texts(node).contains("新股甲"));
        // The header counts the day's shares; the answer this test loads gives 今日2只.
        assertTrue(TradeSession.texts(node), TradeSession.texts(node).contains("今日2只"));
        ((ViewGroup) node.findViewById(R.id.content_layout)).getChildAt(0).performClick();
        TradeSession.await(() -> MiddlewareProxy.getCurrentPageId() == 3848);
    }
}
