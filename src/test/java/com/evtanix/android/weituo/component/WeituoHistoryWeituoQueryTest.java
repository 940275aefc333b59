package com.evtanix.android.weituo.component;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import com.evtanix.plat.android.R;
import com.evtanix.stub.TradeServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.Date;

import unnamed.NetWorkClinet;

/** The order history (frame 4643) over a date range lists the stand-in's orders of that range. */
@RunWith(RobolectricTestRunner.class)
public class WeituoHistoryWeituoQueryTest {

    private Activity activity;

    @Before
    public void setUp() {
        TradeServer.ensureRunning();
        NetWorkClinet.getInstance().disconnect();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() {
        NetWorkClinet.getInstance().disconnect();
    }

    private static void query(WeituoHistoryWeituoQuery page, String begin, String end) {
        ((EditText) page.findViewById(R.id.history_begin)).setText(begin);
        ((EditText) page.findViewById(R.id.history_end)).setText(end);
        page.findViewById(R.id.confirm).performClick();
    }

    @Test
    public void historyOrdersOverARangeListTheOrdersOfThatRange() throws Exception {
        StandInTrader trader = new StandInTrader("10001001", "123456");
        trader.cancelAll();
        String contract = trader.buy("000001", "12.30", 200);

        WeituoHistoryWeituoQuery page = (WeituoHistoryWeituoQuery) LayoutInflater.from(activity)
                .inflate(R.layout.page_weituo_history_order, null);
        ListBase list = (ListBase) page.findViewById(R.id.page_list_base);
        String today = new SimpleDateFormat("yyyyMMdd").format(new Date());

        query(page, "20200101", today);
        StandInTrader.await(() -> list.model != null);
        assertEquals(1, list.model.totalRows());
        assertEquals(contract, list.model.getValueById(0, 2135));

        Object shown = list.model;
        query(page, "20200101", "20200131");
        StandInTrader.await(() -> list.model != shown);
        assertEquals(0, list.model.totalRows());
        assertEquals(View.VISIBLE, list.findViewById(R.id.empty_note).getVisibility());

        trader.cancel(contract);
        list.release();
        trader.release();
    }
}
