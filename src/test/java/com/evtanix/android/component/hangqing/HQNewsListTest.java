/*
 * Builds an HQNewsList by hand, as a page would: it hands the list a StockInfo carrying an index's
 * type and news query through a RuntimeParam, calls onForeground, and counts the list's children
 * as pages arrive. setUp starts the trade stub, initialises and starts the service locator with a
 * router config, and makes the UI manager ready before building the host activity the list and the
 * news page live in. Tapping a row then opens the article in the news page.
 */
package com.evtanix.android.component.hangqing;

import static com.evtanix.android.component.hangqing.HushenPageTest.await;
import static com.evtanix.android.component.hangqing.HushenPageTest.find;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.TextView;

import com.evtanix.android.component.HQNewsItem;
import com.evtanix.android.component.HQNewsList;
import com.evtanix.android.component.NewsBrowserLayout;
import com.evtanix.android.framework.ui.TabFrameHostTest;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.optimize.RuntimeParam;
import com.evtanix.optimize.StockInfo;
import com.evtanix.plat.android.R;
import com.evtanix.stub.TradeServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.NetWorkClinet;
import unnamed.RouterConfig;
import unnamed.ServiceLocator;
import unnamed.UiManagerHolder;

/**
 * A quote page's news list (HQNewsList; no page of the tree places it): given an index's news address as a page
 * would hand it, it shows 大盘资讯 and the first page, 下一页 adds the next, and a row opens its article (2209).
 */
@RunWith(RobolectricTestRunner.class)
public class HQNewsListTest {
    private TabFrameHostTest.FrameHost host;

    @Before
    public void setUp() {
        // The locator is initialised before start(), and the UI manager is ready before the host
        // activity is built.
        TradeServer.ensureRunning();
        ServiceLocator.init(new RouterConfig.Builder(RuntimeEnvironment.getApplication()).build());
        ServiceLocator.start();
        ServiceLocator.get(UiManagerHolder.class).initImmediate(RuntimeEnvironment.getApplication());
        host = Robolectric.buildActivity(TabFrameHostTest.FrameHost.class).setup().get();
    }

    @After
    public void tearDown() {
        NetWorkClinet.getInstance().disconnect();
    }

    @Test
    public void anIndexsNewsPagesOnAndARowOpensItsArticle() throws Exception {
        HQNewsList list = new HQNewsList(host);
        StockInfo index = new StockInfo("上证指数", "1A0001");
        index.type = "16";
        // The query the list requests with; page=1 asks for the first page.
        index.url = "code=1A0001&market=16&page=1";
        list.parseRuntimeParam(new RuntimeParam(1, index));
        list.onForeground();
        // 23 = 1 bar + 10 rows × 2 (each row with its line) + 1 footer.
        await(() -> list.getChildCount() == 23); // the bar, ten rows, each with its line, the footer
        assertEquals("大盘资讯", ((TextView) list.getChildAt(0)).getText().toString());
        // Child 2 is checked to be a news row; it is the row tapped at the end.
        assertTrue(list.getChildAt(2) instanceof HQNewsItem);

        ((View) list.findViewById(R.id.nextpage).getParent()).performClick();
        // 40 = 23 - 1 footer + 9 rows × 2 (each row with its line).
        await(() -> list.getChildCount() == 40); // nine more rows, no footer on the last page

        // Child 2 is still the first article after paging, so the expected article index stays 0.
        list.getChildAt(2).performClick();
        await(() -> MiddlewareProxy.getCurrentPageId() == 2209);
        NewsBrowserLayout browser = find(host.getWindow().getDecorView(), NewsBrowserLayout.class);
        assertEquals("http://127.0.0.1:18604/news/article/1A0001/0", shadowOf(browser.getWebView()).getLastLoadedUrl());
    }
}
