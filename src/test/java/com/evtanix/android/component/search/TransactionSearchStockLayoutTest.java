/*
 * Shows the search layout in a bare host activity, with the client's services built and started by
 * hand. It types into the search field and reads the first row of the result list. type clears the
 * field, types, advances the main looper, and polls until the title reads 搜索结果. It then lays out
 * the list so the first row exists to read. The teardown drops the network connection so the next
 * test connects anew.
 */
package com.evtanix.android.component.search;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.LayoutInflater;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evtanix.android.framework.ui.TabFrameHostTest;
import com.evtanix.android.weituo.view.ClearableEditText;
import com.evtanix.plat.android.R;
import com.evtanix.stub.TradeServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;

import unnamed.NetWorkClinet;
import unnamed.RouterConfig;
import unnamed.ServiceLocator;
import unnamed.UiManagerHolder;

/**
 * The trade stock search: a typed code, or the first letters of the name, lists the stock from the quote
 * stand-in; an unknown code lists nothing and says so.
 */
@RunWith(RobolectricTestRunner.class)
public class TransactionSearchStockLayoutTest {
    private TransactionSearchStockLayout search;

    @Before
    public void setUp() {
        TradeServer.ensureRunning();
        // The service locator is configured, then started, then the UI manager is readied. The
        // layout needs all three before it can be inflated below.
        ServiceLocator.init(new RouterConfig.Builder(RuntimeEnvironment.getApplication()).build());
        ServiceLocator.start();
        ServiceLocator.get(UiManagerHolder.class).initImmediate(RuntimeEnvironment.getApplication());
        TabFrameHostTest.FrameHost host = Robolectric.buildActivity(TabFrameHostTest.FrameHost.class).setup().get();
        search = (TransactionSearchStockLayout) LayoutInflater.from(host).inflate(R.layout.view_transaction_search_stock, null);
        host.setContentView(search);
        // Called directly because the layout is set as content rather than brought forward by a
        // frame.
        search.onForeground(1, new ArrayList<>());
    }

    @After
    public void tearDown() {
        NetWorkClinet.getInstance().disconnect();
    }

    /** Empties the field (the browse list shows again), types text and waits for the list to answer it; returns the rows' texts, name and code, or the empty row's. */
    private String type(String text) throws InterruptedException {
        ClearableEditText field = search.findViewById(R.id.auto_stockcode);
        field.setText("");
        // Clearing first brings back the browse list, so the title leaves 搜索结果 and the wait below
        // waits for the new query rather than the previous one.
        shadowOf(Looper.getMainLooper()).idle();
        field.setText(text);
        // Advances the main looper's clock 200 ms so work the text change posted with a delay gets
        // run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        TextView tip = search.findViewById(R.id.title_text);
        RecyclerView list = search.findViewById(R.id.recyclerView);
        // Polls for up to 20 seconds, running the main looper each round so answers posted to it
        // are handled. On timeout it goes on and reads whatever the list shows.
        long end = System.currentTimeMillis() + 20000;
        while (!"搜索结果".contentEquals(tip.getText()) && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // No window lays the list out in this setup, so measuring and laying it out by hand
        // creates the child rows read below.
        list.measure(1080, 1920);
        list.layout(0, 0, 1080, 1920);
        // An unknown code yields a single row carrying empty_text instead of the name and code
        // views.
        TextView empty = list.getChildAt(0).findViewById(R.id.empty_text);
        if (empty != null) {
            return empty.getText().toString();
        }
        return ((TextView) list.getChildAt(0).findViewById(R.id.stockname_tv)).getText() + " "
                + ((TextView) list.getChildAt(0).findViewById(R.id.stockcode_tv)).getText();
    }

    @Test
    public void aTypedCodeOrLettersFindTheStockAndAnUnknownCodeNothing() throws Exception {
        assertEquals("贵州茅台 600519", type("600519"));
        // The letters match the first letters of the name and find the same stock as the code.
        assertEquals("贵州茅台 600519", type("gzmt"));
        assertEquals("未找到相关股票", type("999999"));
    }
}
