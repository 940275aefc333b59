/*
 * Shows the batch subscription page XinguShengouPL from its layout in a fresh activity after a
 * trade log-in, then calls onForeground and request as a host page would. open waits until the
 * list has two rows and the available funds are shown. Ticking a row and typing its amount updates
 * the estimated cost; the subscribe button then leads to a confirmation dialog and a result
 * dialog. The purchase list (6860) is then opened through RequestManager to see what was
 * subscribed.
 */
package com.evtanix.android.weituo.component;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evtanix.android.framework.ui.TabFrameHostTest;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.optimize.FrameRequest;
import com.evtanix.optimize.RequestManager;
import com.evtanix.plat.android.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/**
 * The legacy batch subscription (XinguShengouPL, a variant of 3848 with no frame of its own, shown here from its
 * layout after 张三's log-in, its request called as the page holding it would): the quota and funds of 3846/20436,
 * today's new shares from the web list; two chosen and subscribed (3055/20434), then listed as subscribed by the
 * purchase page (6860). Chosen rows that need more than the funds disable 申购.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1000dp")
public class XinguShengouPLTest {

    /**
     * Ends the trade session that open started through TradeSession.logIn.
     */
    @After
    public void tearDown() {
        TradeSession.logOut();
    }

    private static String text(View page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    private TabFrameHostTest.FrameHost host;

    /**
     * The log-in gives the frame host; the page itself is set as the content of a separate
     * activity, so it is measured and lays out its rows.
     */
    private XinguShengouPL open() throws Exception {
        host = TradeSession.logIn("10001001", "123456");
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        XinguShengouPL page = (XinguShengouPL) LayoutInflater.from(activity).inflate(R.layout.page_xgsg_pl, null);
        activity.setContentView(page);
        page.onForeground();
        page.request();
        ListView list = page.findViewById(R.id.list);
        // Waits for both the two issue rows and the funds text, since the tests read both at once.
        TradeSession.await(() -> list.getChildCount() == 2 && text(page, R.id.tv_available_money).length() > 0);
        return page;
    }

    /** Types the row's amount and ticks it. */
    private static void choose(ListView list, int row, String amount) {
        TradeSession.find(list.getChildAt(row), EditText.class).setText(amount);
        TradeSession.find(list.getChildAt(row), CheckBox.class).setChecked(true);
        // The looper is run so that the page's work on the changed amount and checkbox is done
        // before the cost is read.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void twoNewSharesChosenAreSubscribedAndThenListedAsSubscribed() throws Exception {
        XinguShengouPL page = open();
        ListView list = page.findViewById(R.id.list);
        assertEquals("沪市5000股，深市3000股", text(page, R.id.tv_sged));
        assertEquals("10.0万元", text(page, R.id.tv_available_money));
        assertTrue(TradeSession.texts(list).contains("新股甲 732001  15.20元\n5000\n新股乙 301001  28.60元\n3000"));

        choose(list, 0, "1000");
        choose(list, 1, "500");
        // 1000 × 15.20 + 500 × 28.60 = 15200 + 14300 = 29500.
        assertEquals("29500.0元", text(page, R.id.tv_pre_use));
        page.findViewById(R.id.btnSubscribe).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        String asked = TradeSession.texts(confirm.getWindow().getDecorView());
        assertTrue(asked, asked.contains("股票名称   新股甲\n委托数量   1000\n\n股票名称   新股乙\n委托数量   500"));
        confirm.findViewById(R.id.ok_btn).performClick();
        // Waits for a dialog other than the confirmation that is showing; that is the result
        // dialog.
        TradeSession.await(() -> ShadowDialog.getLatestDialog() != confirm && ShadowDialog.getLatestDialog().isShowing());
        String result = TradeSession.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        assertTrue(result, result.contains("新股申购结果") && result.contains("新股甲 申购1000股，委托编号: ")
                && result.contains("新股乙 申购500股，委托编号: "));

        // the purchase page's list (2633/22532) shows what the account subscribed of each
        RequestManager.executeAction(new FrameRequest(0, 6860));
        TradeSession.await(() -> MiddlewareProxy.getCurrentPageId() == 6860);
        RecyclerView purchases = host.getWindow().getDecorView().findViewById(R.id.recycler_view);
        // Waits for at least two rows and the second one's text, because rows can appear before
        // their texts are filled in.
        TradeSession.await(() -> purchases.getChildCount() >= 2
                && TradeSession.texts(purchases.getChildAt(1)).contains("已申购500股"));
        assertTrue(TradeSession.texts(purchases.getChildAt(0)).contains("已申购1000股"));
    }

    @Test
    public void chosenRowsNeedingMoreThanTheFundsDisableSubscribing() throws Exception {
        XinguShengouPL page = open();
        ListView list = page.findViewById(R.id.list);
        // each row's amount starts at its limit within the market's quota: 5000 x 15.20 + 3000 x 28.60
        for (int row = 0; row < 2; row++) {
            TradeSession.find(list.getChildAt(row), CheckBox.class).setChecked(true);
        }
        shadowOf(Looper.getMainLooper()).idle();
        // 161800 is more than the 10.0万元 (100000) shown as available, so the shortfall note shows
        // and 申购 is turned off.
        assertEquals("161800.0元", text(page, R.id.tv_pre_use));
        assertEquals(View.VISIBLE, page.findViewById(R.id.tvTipZjbz).getVisibility());
        assertFalse(page.findViewById(R.id.btnSubscribe).isEnabled());
    }
}
