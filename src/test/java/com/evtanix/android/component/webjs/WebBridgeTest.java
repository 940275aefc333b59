/*
 * Starts the main activity with a web address and a title as extras and checks the browser page it
 * lands on. Each test then calls the script bridge dispatcher directly, with a bridge name, a
 * callback name and a JSON parameter, as the page's script would. Setup destroys the UI manager
 * service before building a fresh activity, so frame 2804 is current and the dispatcher can be
 * taken from its WebView. call() idles the main looper after each bridge call, so posted work has
 * run before assertions read the title bar, tab bar or WebView.
 */
package com.evtanix.android.component.webjs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.LinearLayout;

import com.evtanix.android.component.CommonBrowserLayout;
import com.evtanix.android.webviewjsinterface.JavaScriptInterfaceDispatcher;
import com.evtanix.android.weituo.component.TradeSession;
import com.evtanix.lib.uiframework.HXUIManager;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.android.Hexin;
import com.evtanix.plat.android.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The browser frame 2804 as the app opens a web address it is started with (the jumpurl extra): the
 * page loads the address under the given title, and its script calls the app's bridges through webjs (Robolectric runs
 * no script, so the test calls as the script would).
 */
@RunWith(RobolectricTestRunner.class)
public class WebBridgeTest {
    /**
     * The address the activity is started with; the first test checks the WebView loaded exactly
     * this.
     */
    private static final String PAGE = "https://broker.example/help/aftertrading.html";
    private Hexin hexin;
    private CommonBrowserLayout page;
    private JavaScriptInterfaceDispatcher webjs;

    /** The UI manager service outlives each test's application in this JVM: start from a clean one. */
    @Before
    public void openThePage() throws InterruptedException {
        // Polls every 20 ms for up to five seconds. The loop ends at the deadline whether or not
        // resources are ready, and setup goes on.
        long end = System.currentTimeMillis() + 5000;
        while (!HXUIManager.isResourceReady() && System.currentTimeMillis() < end) {
            Thread.sleep(20);
        }
        MiddlewareProxy.getUiManagerService().destroy();
        hexin = Robolectric.buildActivity(Hexin.class, new Intent(Intent.ACTION_MAIN).putExtra("jumpurl", PAGE)
                .putExtra("title", "盘后固定价格交易")).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2804, MiddlewareProxy.getCurrentPageId());
        page = TradeSession.find(MiddlewareProxy.getCurrentPage().getRootView(), CommonBrowserLayout.class);
        // The dispatcher is the object the WebView exposes to scripts under JS_OBJECT_NAME, read
        // from Robolectric's record of added JavaScript interfaces.
        webjs = (JavaScriptInterfaceDispatcher) shadowOf(page.getWebView())
                .getJavascriptInterface(JavaScriptInterfaceDispatcher.JS_OBJECT_NAME);
    }

    private void call(String name, String callback, String eventParam) {
        webjs.onEventAction(name, callback, eventParam);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void thePagesTitleButtonShowsAndAnswersItsClick() {
        WebView webView = page.getWebView();
        assertEquals(PAGE, shadowOf(webView).getLastLoadedUrl());
        assertEquals("盘后固定价格交易", MiddlewareProxy.getTitleBar().getTitle().toString());

        // Even with an empty iconurl, isshow true adds exactly one child to the title bar's right
        // container.
        call("BrowserTitlebarRightView", "onRightClick", "{\"iconurl\":\"\",\"isshow\":true}");
        LinearLayout right = MiddlewareProxy.getTitleBar().getmRightContainer();
        assertEquals(1, right.getChildCount());
        right.getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The click answers by evaluating the callback with the answer as a quoted JSON string, so
        // the quotes inside it are escaped.
        assertEquals("onRightClick(\"{\\\"isClicked\\\":true}\")", shadowOf(webView).getLastEvaluatedJavascript());

        // with a jump link the click opens it in another browser page
        call("BrowserTitlebarRightView", "onRightClick", "{\"jumpurl\":\"https://broker.example/a.html\",\"isshow\":true}");
        right.getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The new page is looked up from the current page's root, because the page field still
        // refers to the first browser.
        CommonBrowserLayout next = TradeSession.find(MiddlewareProxy.getCurrentPage().getRootView(),
                CommonBrowserLayout.class);
        assertEquals("https://broker.example/a.html", shadowOf(next.getWebView()).getLastLoadedUrl());
    }

    @Test
    public void thePageHidesAndShowsTheTabBar() {
        // Here hidden is the string "true". Hiding shows as a zero height on the tab bar's layout
        // parameters, and the page's own bottom flag turns false.
        call("SetTabBarHidden", null, "{\"hidden\":\"true\"}");
        assertEquals(0, MiddlewareProxy.getUiManager().getTabBarView().getLayoutParams().height);
        assertFalse(page.getBottomVisiable());
        // a malformed call changes nothing; an unknown bridge name does nothing
        call("SetTabBarHidden", null, "{hidden");
        call("NoSuchBridge", null, "{\"hidden\":false}");
        // The height is still 0 after the malformed and unknown calls, so neither reached the tab
        // bar.
        assertEquals(0, MiddlewareProxy.getUiManager().getTabBarView().getLayoutParams().height);
        // This time hidden is a JSON boolean. Showing restores the height from the tab_bar_new
        // dimension and sets the page's bottom flag again.
        call("SetTabBarHidden", null, "{\"hidden\":false}");
        assertEquals(hexin.getResources().getDimensionPixelSize(R.dimen.tab_bar_new),
                MiddlewareProxy.getUiManager().getTabBarView().getLayoutParams().height);
        assertTrue(page.getBottomVisiable());
    }
}
