/*
 * Builds pages from their layout name and frame id straight into the host and checks log-in,
 * first-page, customer-service and article-list behaviour against seeded service data. show wraps
 * the inflated view in an HXPage, optionally hands it a RuntimeParam, sends the foreground event
 * and idles the main looper, so the page's start-up work has run before a test reads it. The
 * log-in helper uses show for the log-in layout, then waits until page 1565 is current. After each
 * test the trade session is logged out and DataManager cleared, so log-in data cannot carry over.
 * The last two tests build a single view and a search bar on their own, without a host.
 */
package com.evtanix.android.component.xinan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.os.SystemClock;
import android.text.Editable;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ListView;

import com.evtanix.android.framework.ui.TabFrameHostTest;
import com.evtanix.android.view.ViewScrollerWithIndex;
import com.evtanix.android.weituo.component.TradeSession;
import com.evtanix.android.weituo.component.WeituoLogin;
import com.evtanix.android.xinan.ItemFinanceSrceen;
import com.evtanix.lib.uiframework.uicontroller.HXPage;
import com.evtanix.lib.uiframework.uicontroller.HXUIController;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.optimize.DataManager;
import com.evtanix.optimize.OnFinanceSrceenClickListener;
import com.evtanix.optimize.RuntimeParam;
import com.evtanix.plat.android.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import unnamed.FrameIntent;
import unnamed.PageContext;
import unnamed.PopupControllerFactory;

/**
 * The XiNan broker's pages, which no frame of the build opens, shown in the host as the frame they vary would show
 * them: the log-in (2602's variant), the first page (6801's) and the 金点子 customer service. Their data comes from
 * the XiNan data service's stand-in; 张三 (10001001) is signed up for 金点子, 李四 (10001002) is not.
 */
@RunWith(RobolectricTestRunner.class)
public class XiNanPagesTest {
    /**
     * There is no setUp: each test starts its own host, and tearDown logs out even after a
     * guest-only test.
     */
    @After
    public void tearDown() {
        TradeSession.logOut();
        DataManager.getInstance().clear();
    }

    /** The page of the layout as the frame would make it: inflated, given its parameter, brought to the front. */
    private static View show(TabFrameHostTest.FrameHost host, int frame, String layout, RuntimeParam param) {
        // The layout entry of the config picks what gets inflated; the same frame id goes into
        // both the config and the intent.
        PageContext config = new PageContext(frame, Map.of("layout", layout));
        HXPage page = new HXPage();
        // The current page's manager is used for both inflating and initialising, so a page must
        // already be current.
        View view = PopupControllerFactory.inflateView(config, new FrameIntent(frame), MiddlewareProxy.getCurrentPage().getManager());
        page.initWithView(MiddlewareProxy.getCurrentPage().getManager(), view, config, new FrameIntent(frame), null);
        // Replaces whatever the host showed before, which lets a test call show again for a fresh
        // copy.
        host.setContentView(view);
        if (param != null) {
            // The parameter is stored with toStore before dispatch, ahead of the foreground event.
            page.dispatchEvent(HXUIController.EVENT_RUNTIME_PARAM, RuntimeParam.toStore(param));
        }
        page.dispatchEvent(HXUIController.EVENT_FOREGROUND, null);
        // Runs work posted by initialisation and foregrounding before the view is returned.
        shadowOf(Looper.getMainLooper()).idle();
        return view;
    }

    /** Logs the account in on the XiNan log-in page, opened to go on to 1565 afterwards. */
    private static TabFrameHostTest.FrameHost logInTheXiNanWay(String account, String password) throws Exception {
        TabFrameHostTest.FrameHost host = TradeSession.start();
        WeituoLogin login = TradeSession.find(show(host, 2602, "page_weituo_login_xinan", new RuntimeParam(5, 1565)), WeituoLogin.class);
        // The broker info has to be loaded before the fields are filled and the log-in is clicked.
        TradeSession.await(() -> login.weituoInfoManager.getCurrentQs() != null);
        ((EditText) login.findViewById(R.id.weituo_edit_account)).setText(account);
        ((EditText) login.findViewById(R.id.weituo_edit_trade_password)).setText(password);
        ((CompoundButton) login.findViewById(R.id.cb_account_login_read_tips)).setChecked(true);
        login.findViewById(R.id.weituo_btn_login).performClick();
        // Page 1565 being current shows that the log-in succeeded and followed the parameter.
        TradeSession.await(() -> MiddlewareProxy.getCurrentPageId() == 1565);
        return host;
    }

    /**
     * Matches by prefix of the item's toString, first match wins; -1 when absent, which tap waits
     * out.
     */
    private static int position(AdapterView<?> list, String name) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (list.getAdapter().getItem(i).toString().startsWith(name)) {
                return i;
            }
        }
        return -1;
    }

    /** Taps the entry of that name once it is listed. */
    private static void tap(AdapterView<?> list, String name) throws Exception {
        TradeSession.await(() -> position(list, name) >= 0);
        // The item view is passed as null, and the index is used as both position and id.
        list.performItemClick(null, position(list, name), position(list, name));
        // Runs the work posted by the click before the caller checks the result.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String latestMessage() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // String.valueOf turns a missing message into "null", so the assertions fail with a
        // readable value.
        return String.valueOf(shadowOf(dialog).getMessage());
    }

    @Test
    public void theXiNanLogInOpensTheSignedServices() throws Exception {
        TabFrameHostTest.FrameHost host = logInTheXiNanWay("10001001", "123456");
        // The log-in is recorded in DataManager, which tearDown clears.
        assertEquals("10001001", DataManager.getInstance().getLoginInfo().getAccount());
        View page = show(host, 6801, "first_page_xinan", null);
        // A signed account goes straight from this entry to page 5033, without a prompt.
        tap(page.findViewById(R.id.fuctionslistview), "营业部精选");
        TradeSession.await(() -> MiddlewareProxy.getCurrentPageId() == 5033);
    }

    @Test
    public void theFirstPageOpensItsEntriesAndAsksAGuestToLogInForTheSignedServices() throws Exception {
        TabFrameHostTest.FrameHost host = TradeSession.start();
        View page = show(host, 6801, "first_page_xinan", null);
        AdapterView<?> grid = page.findViewById(R.id.fuctionsgridview);
        // The grid has eight entries.
        assertEquals(8, grid.getAdapter().getCount());
        tap(grid, "实时资讯");
        TradeSession.await(() -> MiddlewareProxy.getCurrentPageId() == 1564);
        tap(page.findViewById(R.id.fuctionslistview), "营业部精选");
        // A guest gets the not-logged-in alert, and its positive button opens the log-in page
        // 2602.
        assertTrue(latestMessage(), latestMessage().contains("尚未登录"));
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TradeSession.await(() -> MiddlewareProxy.getCurrentPageId() == 2602);
    }

    @Test
    public void anUnsignedAccountIsOfferedTheSignUp() throws Exception {
        TabFrameHostTest.FrameHost host = logInTheXiNanWay("10001002", "654321");
        View page = show(host, 6801, "first_page_xinan", null);
        tap(page.findViewById(R.id.fuctionslistview), "营业部精选");
        // A logged-in but unsigned account gets the sign-up prompt instead of the page.
        assertTrue(latestMessage(), latestMessage().contains("尚未签约"));
    }

    @Test
    public void theCustomerServiceListsTheSignedAccount() throws Exception {
        TabFrameHostTest.FrameHost host = logInTheXiNanWay("10001001", "123456");
        View page = show(host, 5027, "page_jdz_khfw_xinan", null);
        ListView list = page.findViewById(R.id.jdz_khfw_list);
        // The list fills asynchronously to four rows.
        TradeSession.await(() -> list.getAdapter() != null && list.getAdapter().getCount() == 4);
        StringBuilder shown = new StringBuilder();
        for (int i = 0; i < 4; i++) {
            // Each row is built with getView and no recycled view, so its text is read without any
            // layout.
            shown.append(TradeSession.texts(list.getAdapter().getView(i, null, list)));
        }
        assertTrue(shown.toString(), shown.toString().contains("张三") && shown.toString().contains("10001001")
                && shown.toString().contains("已签约"));
    }

    @Test
    public void theCustomerServiceTellsAGuestToLogIn() throws Exception {
        TabFrameHostTest.FrameHost host = TradeSession.start();
        show(host, 5027, "page_jdz_khfw_xinan", null);
        // For a guest the page shows only the log-in alert.
        TradeSession.await(() -> ShadowAlertDialog.getLatestAlertDialog() != null && latestMessage().contains("请先登录交易账户"));
    }

    /** The page in the pager's slot of the tab (the pager keeps a slot's view as its child). */
    private static <T> T tabPage(View page, int tab, Class<T> type) throws Exception {
        ((RadioButton) ((RadioGroup) page.findViewById(R.id.rg_zixun_column)).getChildAt(tab)).setChecked(true);
        // A second of idle main-looper time lets delayed work from the check change run before the
        // pager is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        ViewScrollerWithIndex pager = page.findViewById(R.id.functionsviewpager);
        TradeSession.await(() -> pager.getCurrentItem() == tab);
        // Searches inside the pager, which keeps the slot's view as its child.
        return TradeSession.find(pager, type);
    }

    @Test
    public void theBranchTabAsksAGuestToLogInAndShowsTheLoggedInUserItsArticles() throws Exception {
        TabFrameHostTest.FrameHost host = TradeSession.start();
        View page = show(host, 1564, "page_zixun_product_xinan", null);
        // For a guest tab 1 shows the log-in navigation page.
        assertNotNull(tabPage(page, 1, PagenaviWeituoLoginXiNan.class));
        // The log-out comes before logging in as another account, and the new log-in brings a new
        // host.
        TradeSession.logOut();
        host = logInTheXiNanWay("10001002", "654321");
        View user = show(host, 1564, "page_zixun_product_xinan", null);
        assertNotNull(tabPage(user, 1, XNJDZList.class));
    }

    @Test
    public void aForumListsItsArticlesAPullAsksAgainAndTheEmptyTipShowsWithoutAny() throws Exception {
        TabFrameHostTest.FrameHost host = TradeSession.start();
        View page = show(host, 1564, "page_zixun_product_xinan", null);
        XNJDZList list = tabPage(page, 0, XNJDZList.class);
        // Asks for the forum's articles with an empty filter.
        list.refresh("jdzzx", "");
        TradeSession.await(() -> list.dataList.size() > 1);
        // The first entry's text3 starts with the latest-price label.
        assertTrue(list.dataList.get(0).text3, list.dataList.get(0).text3.startsWith("最新价"));
        int articles = list.dataList.size();
        long t = SystemClock.uptimeMillis();
        // A synthetic drag straight down, from y 10 to 400 in 4-pixel moves, with each event timed
        // y ms after the down and the up at 500 ms.
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 10, 0));
        for (int y = 14; y <= 400; y += 4) {
            list.dispatchTouchEvent(MotionEvent.obtain(t, t + y, MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 500, MotionEvent.ACTION_UP, 100, 400, 0));
        assertTrue("a pull asks again from the start", list.refreshing);
        // The reload returns the same number of articles as the first load.
        TradeSession.await(() -> !list.refreshing && list.dataList.size() == articles);
        // A fresh page, so the empty result below is not mixed with the list loaded above.
        XNJDZList none = tabPage(show(host, 1564, "page_zixun_product_xinan", null), 0, XNJDZList.class);
        // A filter that matches nothing gives the empty tip and an empty data list.
        none.refresh("jdzzx", "无此股");
        TradeSession.await(() -> none.adapter != null && TradeSession.texts(none).contains("暂无数据"));
        assertTrue(none.dataList.isEmpty());
    }

    /** The float-image text without an image, at wrap-content width: as wide as its text, not 0. */
    @Test
    public void theFloatImageTextIsAsWideAsItsText() {
        // No image is set; only the text is measured.
        FloatImageText view = new FloatImageText(RuntimeEnvironment.getApplication());
        view.setText("西南证券金点子");
        // At most 1000 wide and unbounded in height, so the width must come from the text.
        view.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.AT_MOST), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        assertTrue(String.valueOf(view.getMeasuredWidth()), view.getMeasuredWidth() > 0);
    }

    /** The product search bar: text typed within half a second of the last search is searched once the typing stops. */
    @Test
    public void theSearchBarSearchesTheTextTypedLast() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // An anonymous subclass adds a button, an image button and an input with the bar's ids, in
        // place of inflating its layout, then calls onFinishInflate itself as inflation would.
        ItemFinanceSrceen bar = new ItemFinanceSrceen(activity) {
            {
                addView(new Button(activity));
                getChildAt(0).setId(R.id.btnScreen);
                addView(new ImageButton(activity));
                getChildAt(1).setId(R.id.imagebutton_right);
                addView(new EditText(activity));
                getChildAt(2).setId(R.id.editview);
                onFinishInflate();
            }
        };
        activity.setContentView(bar);
        // Records every text the bar reports as a search, in order.
        List<String> searched = new ArrayList<>();
        bar.setOnFinanceSrceenClickListener(new OnFinanceSrceenClickListener() {
            public void onScreenClick() {
            }

            public void onDeleteClick() {
            }

            public void onSearchTextChanged(Editable text) {
                searched.add(text.toString());
            }

            public void onSearchCleared() {
            }
        });
        EditText input = bar.findViewById(R.id.editview);
        // Two edits back to back, with no idle time between them.
        input.setText("6");
        input.setText("60");
        // A second of idle time runs any delayed search; both texts must have been searched, "6"
        // first and then "60".
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(List.of("6", "60"), searched);
    }
}
