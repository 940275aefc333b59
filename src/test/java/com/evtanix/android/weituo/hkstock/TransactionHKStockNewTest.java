/*
 * Tests the HK Stock Connect buy and sell page under Robolectric. open logs in, taps the buy or
 * sell entry on the HK first page, types a code and waits until name, price and quantity are
 * filled. order types a volume and taps 下单, and confirm accepts a confirmation and returns the
 * reply. HexinUtils keeps a static last-click time that treats taps close together as one, so
 * setUp and tearDown reset it and order lets a second pass before each tap. tearDown also clears
 * the saved stock search log that aStockTappedInTheSearchLogIsLoaded fills.
 */
package com.evtanix.android.weituo.hkstock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.evtanix.android.framework.ui.TabFrameHostTest;
import com.evtanix.android.weituo.component.TradeSession;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.optimize.RequestManager;
import com.evtanix.optimize.StockInfo;
import com.evtanix.plat.android.R;
import com.evtanix.util.HexinUtils;

import java.lang.reflect.Field;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/**
 * The older HK Stock Connect buy and sell (3181/3182, TransactionHKStockNew) from the HK first page's 港股买入 and
 * 港股卖出 (frame 3180 in the trade menu's 港股通交易), against the stand-in's HK quotes and holdings.
 */
@RunWith(RobolectricTestRunner.class)
public class TransactionHKStockNewTest {
    /**
     * Replaced by open on each login.
     */
    private TabFrameHostTest.FrameHost host;

    @Before
    public void setUp() throws Exception {
        // the clock starts again with each test: a tap of an earlier test must not count as this one's first
        Field last = HexinUtils.class.getDeclaredField("lastClickTime");
        // The field is private, so it is reached through reflection.
        last.setAccessible(true);
        // The field is static, so null is the target. Setting 0 makes a test's first tap count.
        last.setLong(null, 0L);
    }

    @After
    public void tearDown() {
        TradeSession.logOut();
        // Clears the stock search log so a stock saved in one test does not appear in the next
        // one's list.
        RequestManager.clearStockLog();
        // nor this test's last tap (late on its clock) the next test's first
        ReflectionHelpers.setStaticField(HexinUtils.class, "lastClickTime", 0L);
    }

    /** 张三's HK trade page of the entry (ggt_buy_layout 3181, ggt_sale_layout 3182), the stock typed and its quote shown. */
    private TransactionHKStockNew open(int entry, int frame, String code, String name) throws Exception {
        // Each open logs in again and replaces host.
        host = TradeSession.logIn("10001001", "123456");
        TradeSession.openFromTradeMenu(host, "港股通交易", 3180);
        host.getWindow().getDecorView().findViewById(entry).performClick();
        TradeSession.await(() -> MiddlewareProxy.getCurrentPageId() == frame);
        shadowOf(Looper.getMainLooper()).idle();
        TransactionHKStockNew page = TradeSession.find(host.getWindow().getDecorView(), TransactionHKStockNew.class);
        ((TextView) page.findViewById(R.id.auto_stockcode)).setText(code);
        // Name, price and quantity come from separate replies. The wait holds until the quantity
        // is no longer 0, so every test reads a fully loaded form.
        TradeSession.await(() -> name.equals(text(page, R.id.stockname)) && text(page, R.id.stockprice).length() > 0
                && !"0".equals(text(page, R.id.couldbuy_content_tv)));
        return page;
    }

    private static String text(android.view.View page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    /** Types the volume, taps 下单 and returns the dialog the stand-in's answer shows. */
    private static Dialog order(TransactionHKStockNew page, String volume) throws Exception {
        Dialog before = ShadowDialog.getLatestDialog();
        ((TextView) page.findViewById(R.id.stockvolume)).setText(volume);
        // taps half a second apart count as one (HexinUtils.isDoubleClick)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        page.findViewById(R.id.btn_transaction).performClick();
        // isShowing leaves out a dialog that has been created but not yet shown.
        TradeSession.await(() -> ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog().isShowing());
        return ShadowDialog.getLatestDialog();
    }

    private static Dialog confirm(Dialog question) throws Exception {
        question.findViewById(R.id.ok_btn).performClick();
        TradeSession.await(() -> ShadowDialog.getLatestDialog() != question && ShadowDialog.getLatestDialog().isShowing());
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void buyAnHkStockAtItsQuoteDealsIntoTheHoldings() throws Exception {
        TransactionHKStockNew page = open(R.id.ggt_buy_layout, 3181, "00700", "腾讯控股");
        assertEquals("380.00", text(page, R.id.stockprice));
        // 100 is the lot size, the same 100 that the off-lot refusal names as shares per lot.
        assertEquals("100", text(page, R.id.content_volume_add));
        // 100,000.00 yuan at 380 HKD and the buy rate 0.925: 284 shares, 2 lots of 100
        assertEquals("200", text(page, R.id.couldbuy_content_tv));
        Dialog question = order(page, "100");
        assertTrue(TradeSession.texts(question.getWindow().getDecorView()).contains("买入 腾讯控股(00700) 100股，价格380.000港元"));
        Dialog result = confirm(question);
        assertTrue(TradeSession.texts(result.getWindow().getDecorView()).contains("委托已提交，合同编号: 700003"));
        result.findViewById(R.id.ok_btn).performClick();
        ListView holdings = page.findViewById(R.id.chicang_stock_list);
        // The list grows to 2 once the buy deals. The new holding may be either row, so both are
        // checked.
        TradeSession.await(() -> holdings.getAdapter().getCount() == 2);
        assertTrue(String.valueOf(holdings.getAdapter().getItem(1)).startsWith("腾讯控股  00700  持仓 100")
                || String.valueOf(holdings.getAdapter().getItem(0)).startsWith("腾讯控股  00700  持仓 100"));
    }

    @Test
    public void sellAHeldHkStockAndRefusedPastTheHolding() throws Exception {
        TransactionHKStockNew page = open(R.id.ggt_sale_layout, 3182, "00005", "汇丰控股");
        // 400 shares of 00005 can be sold.
        assertEquals("400", text(page, R.id.couldbuy_content_tv));
        // 800 exceeds the 400 sellable and is refused at once, with no confirmation in between.
        Dialog refused = order(page, "800");
        assertTrue(TradeSession.texts(refused.getWindow().getDecorView()).contains("可卖数量不足"));
        // its 确定 clears the form
        refused.findViewById(R.id.ok_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The code field is cleared, so the code is typed again and its quote awaited before the
        // next order.
        assertEquals("", text(page, R.id.auto_stockcode));
        ((TextView) page.findViewById(R.id.auto_stockcode)).setText("00005");
        TradeSession.await(() -> "汇丰控股".equals(text(page, R.id.stockname)) && text(page, R.id.stockprice).length() > 0);
        Dialog question = order(page, "400");
        assertTrue(TradeSession.texts(question.getWindow().getDecorView()).contains("卖出 汇丰控股(00005) 400股"));
        Dialog result = confirm(question);
        assertTrue(TradeSession.texts(result.getWindow().getDecorView()).contains("委托已提交"));
    }

    @Test
    public void buyRefusedOffTheBoardLotAndWithNoVolume() throws Exception {
        TransactionHKStockNew page = open(R.id.ggt_buy_layout, 3181, "00700", "腾讯控股");
        // A second passes so this tap does not count together with the last one.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        page.findViewById(R.id.btn_transaction).performClick();
        // An empty volume is refused with a toast, not a dialog, so the toast is read at once.
        assertEquals("请输入正确的买入数量", ShadowToast.getTextOfLatestToast());
        // 150 is not a multiple of the 100-share lot.
        Dialog refused = order(page, "150");
        assertTrue(TradeSession.texts(refused.getWindow().getDecorView()).contains("委托数量须为每手股数(100股)的整数倍"));
    }

    @Test
    public void aStockTappedInTheSearchLogIsLoaded() throws Exception {
        RequestManager.clearStockLog();
        // The one saved stock, 00005, is row 0 of the search log list tapped below.
        RequestManager.saveStockInfo(new StockInfo("汇丰控股", "00005", "73"));
        TransactionHKStockNew page = open(R.id.ggt_buy_layout, 3181, "00700", "腾讯控股");
        ((ListView) page.findViewById(R.id.listView)).performItemClick(null, 0, 0);
        TradeSession.await(() -> "汇丰控股".equals(text(page, R.id.stockname)));
    }
}
