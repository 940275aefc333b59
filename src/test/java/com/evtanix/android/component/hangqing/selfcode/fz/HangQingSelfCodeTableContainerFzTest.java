package com.evtanix.android.component.hangqing.selfcode.fz;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evtanix.android.framework.ui.TabFrameHostTest;
import com.evtanix.android.view.TabWidget;
import com.evtanix.android.weituo.view.ClearableEditText;
import com.evtanix.lib.database.db.AppDatabase;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.android.R;
import com.evtanix.stub.TradeServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import unnamed.NetWorkClinet;
import unnamed.RouterConfig;
import unnamed.ServiceLocator;
import unnamed.UiManagerHolder;

/**
 * The watch list (自选股, frame 2201): empty, it offers 去添加股票; a stock found by its code in the
 * search joins the list with its quote; a long press takes it off. The list is the app's database's,
 * so what was added or removed is there when the app starts again.
 */
@RunWith(RobolectricTestRunner.class)
public class HangQingSelfCodeTableContainerFzTest {

    @Before
    @After
    public void closeTheDatabase() throws Exception {
        Field field = AppDatabase.class.getDeclaredField("INSTANCE");
        field.setAccessible(true);
        AppDatabase open = (AppDatabase) field.get(null);
        if (open != null) {
            open.close();
        }
        field.set(null, null);
    }

    @After
    public void tearDown() {
        NetWorkClinet.getInstance().disconnect();
    }

    /** Starts the app again (a new database connection, a new activity) and opens the watch list. */
    private HangQingSelfcodeTableLandscapeFz start() throws Exception {
        closeTheDatabase();
        TradeServer.ensureRunning();
        ServiceLocator.init(new RouterConfig.Builder(RuntimeEnvironment.getApplication()).build());
        ServiceLocator.start();
        ServiceLocator.get(UiManagerHolder.class).initImmediate(RuntimeEnvironment.getApplication());
        TabFrameHostTest.FrameHost host = Robolectric.buildActivity(TabFrameHostTest.FrameHost.class).setup().get();
        ((TabWidget) host.findViewById(R.id.hx_page_bottom_bar)).getChildAt(3).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2201, MiddlewareProxy.getCurrentPageId());
        return find(host.getWindow().getDecorView(), HangQingSelfcodeTableLandscapeFz.class);
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 20000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(true, done.getAsBoolean());
    }

    private static <T> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        for (int i = 0; view instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) view).getChildCount(); i++) {
            T found = find(((android.view.ViewGroup) view).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static View addArea(View table) {
        return table.getRootView().findViewById(R.id.fl_add_stock);
    }

    @Test
    public void aStockAddedOrRemovedStaysSoAfterARestart() throws Exception {
        HangQingSelfcodeTableLandscapeFz table = start();
        assertEquals(View.VISIBLE, addArea(table).getVisibility());
        assertEquals(View.GONE, table.getListView().getVisibility());

        // 去添加股票: the search, 600036 typed, its row tapped
        addArea(table).performClick();
        Dialog search = ShadowDialog.getLatestDialog();
        ((ClearableEditText) search.findViewById(R.id.auto_stockcode)).setText("600036");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        TextView tip = search.findViewById(R.id.title_text);
        await(() -> "搜索结果".contentEquals(tip.getText()));
        RecyclerView rows = search.findViewById(R.id.recyclerView);
        rows.measure(1080, 1920);
        rows.layout(0, 0, 1080, 1920);
        rows.getChildAt(0).performClick();
        assertEquals(false, search.isShowing());
        await(() -> table.model != null && table.model.rows == 1);
        assertEquals("招商银行", table.model.getValueById(0, 55));
        assertEquals(View.GONE, addArea(table).getVisibility());

        HangQingSelfcodeTableLandscapeFz again = start();
        await(() -> again.model != null && again.model.rows == 1);
        assertEquals("600036", again.model.getValueById(0, 4));

        // a long press offers 删除自选
        again.getListView().getOnItemLongClickListener().onItemLongClick(again.getListView(), null, 0, 0);
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, addArea(again).getVisibility());

        HangQingSelfcodeTableLandscapeFz third = start();
        assertEquals(View.VISIBLE, addArea(third).getVisibility());
        assertEquals(0, third.model == null ? 0 : third.model.rows);
    }
}
