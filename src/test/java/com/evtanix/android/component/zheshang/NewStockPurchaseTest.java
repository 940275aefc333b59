/*
 * Logs in, inflates the purchase layout into a plain activity and calls onPageFinishInflate, as a
 * page holding it would. It then waits for the new-share list to show two rows and compares their
 * texts. The expected subscription date is today's date in yyyy-MM-dd, so the check does not
 * depend on a fixed day.
 */
package com.evtanix.android.component.zheshang;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.LayoutInflater;
import android.widget.ListView;

import com.evtanix.android.weituo.component.TradeSession;
import com.evtanix.plat.android.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The Zheshang purchase page (NewStockPurchase, a variant of 6860 with no frame of its own, shown here from its layout
 * after 张三's log-in, finished as the page holding it would): the day's new shares from the broker's JSON list.
 */
@RunWith(RobolectricTestRunner.class)
public class NewStockPurchaseTest {

    @After
    public void tearDown() {
        TradeSession.logOut();
    }

    @Test
    public void listsTheDaysNewSharesWithTheirPrices() throws Exception {
        TradeSession.logIn("10001001", "123456");
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        NewStockPurchase page = (NewStockPurchase) LayoutInflater.from(activity).inflate(R.layout.page_zs_newstock_purchase, null);
        activity.setContentView(page);
        page.onPageFinishInflate();
        ListView list = page.findViewById(R.id.new_stock_list);
        // Waits on child views rather than the adapter, so the rows must have been laid out.
        TradeSession.await(() -> list.getChildCount() == 2);
        String today = new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.ROOT).format(new java.util.Date());
        // Each share gives two lines: name and code, then issue price and subscription date. Every
        // line ends in a newline.
        assertEquals("新股甲 732001\n发行价 15.20  申购日 " + today + "\n新股乙 301001\n发行价 28.60  申购日 " + today + "\n",
                TradeSession.texts(list));
    }
}
