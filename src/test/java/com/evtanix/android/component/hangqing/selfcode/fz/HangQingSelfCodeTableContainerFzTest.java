/*
 * Checks that the watch list is kept in the app database, for each user, across restarts. start()
 * closes the database singleton before starting a session, so each restart opens a new connection
 * that has to read back what was written. open() taps the bottom bar's fourth tab and finds the
 * table. add() walks the search dialog to add one code and waits for the table to grow by one row.
 * The database reset runs both before and after every test, so no test sees rows left by another,
 * and tearDown also logs out.
 */
package com.evtanix.android.component.hangqing.selfcode.fz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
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
import com.evtanix.android.weituo.component.TradeSession;
import com.evtanix.android.weituo.view.ClearableEditText;
import com.evtanix.lib.database.db.AppDatabase;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.android.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.time.Duration;

/**
 * The watch list (自选股, frame 2201): empty, it offers 去添加股票 (then 添加自选股 under the rows); a stock
 * found by its code in the search joins the list with its quote; a long press takes it off. The list is the app's database's,
 * so what was added or removed is there when the app starts again, and it is the user's own.
 */
@RunWith(RobolectricTestRunner.class)
public class HangQingSelfCodeTableContainerFzTest {

    @Before
    @After
    public void closeTheDatabase() throws Exception {
        Field field = AppDatabase.class.getDeclaredField("INSTANCE");
        field.setAccessible(true);
        AppDatabase open = (AppDatabase) field.get(null);
        // The field is null when no database has been opened since the last reset, for example on
        // the first @Before.
        if (open != null) {
            open.close();
        }
        field.set(null, null);
    }

    @After
    public void tearDown() {
        TradeSession.logOut();
    }

    /** Starts the app again (a new database connection, a new activity). */
    private TabFrameHostTest.FrameHost start() throws Exception {
        // The reset comes before start(), so the new activity's session is the first to touch the
        // database after the restart.
        closeTheDatabase();
        return TradeSession.start();
    }

    /** Opens the watch list, the bottom bar's 自选. */
    private static HangQingSelfcodeTableLandscapeFz open(TabFrameHostTest.FrameHost host) {
        ((TabWidget) host.findViewById(R.id.hx_page_bottom_bar)).getChildAt(3).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2201, MiddlewareProxy.getCurrentPageId());
        return TradeSession.find(host.getWindow().getDecorView(), HangQingSelfcodeTableLandscapeFz.class);
    }

    private static View addArea(View table) {
        return table.getRootView().findViewById(R.id.fl_add_stock);
    }

    /** The plus (the empty list's 去添加股票, else 添加自选股 under the rows): the search, the code typed, the first row tapped. */
    private static void add(HangQingSelfcodeTableLandscapeFz table, String code) throws Exception {
        // The row count before the add. A null model counts as 0, and 0 also picks the empty
        // list's add area over the footer under the rows.
        int before = table.model == null ? 0 : table.model.rows;
        (before == 0 ? addArea(table) : table.findViewById(R.id.selfcode_add_footer)).performClick();
        Dialog search = ShadowDialog.getLatestDialog();
        ((ClearableEditText) search.findViewById(R.id.auto_stockcode)).setText(code);
        // Advances the clock by 200 ms so the typed code's posted search work can run. The await
        // then waits for the title to read 搜索结果.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        TextView tip = search.findViewById(R.id.title_text);
        TradeSession.await(() -> "搜索结果".contentEquals(tip.getText()));
        RecyclerView rows = search.findViewById(R.id.recyclerView);
        // The result list is measured and laid out by hand so that it has row views to tap.
        // Without this, getChildAt(0) would have no laid-out row to return.
        rows.measure(1080, 1920);
        rows.layout(0, 0, 1080, 1920);
        rows.getChildAt(0).performClick();
        // Tapping a result closes the search, and the table is then awaited to grow by exactly one
        // row, for example from 1 to 2 on the second add.
        assertFalse(search.isShowing());
        TradeSession.await(() -> table.model != null && table.model.rows == before + 1);
    }

    @Test
    public void aStockAddedOrRemovedStaysSoAfterARestart() throws Exception {
        HangQingSelfcodeTableLandscapeFz table = open(start());
        assertEquals(View.VISIBLE, addArea(table).getVisibility());
        assertEquals(View.GONE, table.getListView().getVisibility());
        add(table, "600036");
        // As these asserts show, column 55 holds the stock name and column 4 holds the code.
        assertEquals("招商银行", table.model.getValueById(0, 55));
        assertEquals(View.GONE, addArea(table).getVisibility());
        add(table, "600519");

        // the list comes back in the order added
        HangQingSelfcodeTableLandscapeFz again = open(start());
        TradeSession.await(() -> again.model != null && again.model.rows == 2);
        assertEquals("600036", again.model.getValueById(0, 4));
        assertEquals("贵州茅台", again.model.getValueById(1, 55));

        // a long press offers 删除自选
        again.getListView().getOnItemLongClickListener().onItemLongClick(again.getListView(), null, 0, 0);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TradeSession.await(() -> again.model.rows == 1);
        assertEquals("贵州茅台", again.model.getValueById(0, 55));

        // A third restart shows only 600519, so the removal was written to the database as well.
        HangQingSelfcodeTableLandscapeFz third = open(start());
        TradeSession.await(() -> third.model != null && third.model.rows == 1);
        assertEquals("600519", third.model.getValueById(0, 4));
    }

    @Test
    public void theListIsTheLoggedInUsersOwn() throws Exception {
        // The row added here belongs to account 10001001 and is written while that user is logged
        // in.
        TabFrameHostTest.FrameHost host = TradeSession.logIn(start(), "10001001", "123456");
        add(open(host), "600519");

        TradeSession.logOut();
        HangQingSelfcodeTableLandscapeFz guest = open(start());
        // A guest session after the log-out sees the empty list's add area, so the user's row is
        // not in the guest's list.
        assertEquals(View.VISIBLE, addArea(guest).getVisibility());

        HangQingSelfcodeTableLandscapeFz owner = open(TradeSession.logIn(start(), "10001001", "123456"));
        // Logging in again to the same account brings the one row back.
        TradeSession.await(() -> owner.model != null && owner.model.rows == 1);
        assertEquals("贵州茅台", owner.model.getValueById(0, 55));
    }
}
