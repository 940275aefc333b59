/*
 * Reaches the stock page through HushenPageTest's host and openFirstRow, then clicks the 功能 button
 * and idles the main looper so the menu is shown. It reads the labels of the menu's three
 * FunctionChainAnimatedLayout strips from the host window's decor view. Finally it taps the second
 * entry of the second strip, waits for the browser frame, and reads the BrowserEntity from that
 * page's parameter. Each test disconnects the network client afterwards.
 */
package com.evtanix.android.component.hangqing;

import static com.evtanix.android.component.hangqing.HushenPageTest.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.evtanix.android.component.CommonBrowserLayout;
import com.evtanix.android.component.GGButton;
import com.evtanix.android.component.function.ui.FunctionChainAnimatedLayout;
import com.evtanix.android.framework.ui.TabFrameHostTest;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.android.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import unnamed.NetWorkClinet;

/**
 * The stock page's 功能 button (GGButton, inside 2205's GGBasePage) opens the function menu with the
 * broker's entries; a configured web link opens in the browser frame (2804).
 */
@RunWith(RobolectricTestRunner.class)
public class FenshiFunctionDialogTest {
    private TabFrameHostTest.FrameHost host;

    @Before
    public void setUp() {
        host = HushenPageTest.startHost();
    }

    @After
    public void tearDown() {
        NetWorkClinet.getInstance().disconnect();
    }

    @Test
    public void theFunctionButtonOpensTheMenuAndAWebLinkOpensInTheBrowser() throws Exception {
        HushenPageTest.openFirstRow(host, 1);

        View root = host.getWindow().getDecorView();
        GGButton button = root.findViewById(R.id.gg_function_button);
        assertEquals("功能", button.getText().toString());
        button.performClick();
        // Runs the main-thread work the click posted, so the menu's views exist before the lookups
        // below.
        shadowOf(Looper.getMainLooper()).idle();

        // the rows (four a row), then the second strip and 取消
        FunctionChainAnimatedLayout first = root.findViewById(R.id.content);
        // Labels are compared left to right in child order.
        assertEquals(List.of("预警", "诊股", "条件单", "股票质押"), texts(first));
        assertEquals(List.of("市盈率", "新股日历"), texts(root.findViewById(R.id.content_two)));
        assertEquals(List.of("分享", "设置"), texts(root.findViewById(R.id.second_function)));
        assertTrue(root.findViewById(R.id.tv_cancel).isShown());

        ((FunctionChainAnimatedLayout) root.findViewById(R.id.content_two)).getChildAt(1).performClick();
        await(() -> MiddlewareProxy.getCurrentPageId() == 2804);
        // The browser page carries a BrowserEntity as its parameter value; its url field is
        // compared.
        CommonBrowserLayout.BrowserEntity entity = (CommonBrowserLayout.BrowserEntity)
                MiddlewareProxy.getCurrentPage().getPageInfo().getParam().getValue();
        assertEquals("http://i.portal.example/mobile/xgrl.html", entity.url);
    }

    /**
     * Reads each child's text in order. A child that is not a TextView makes the cast throw.
     */
    private static List<String> texts(FunctionChainAnimatedLayout layout) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < layout.getChildCount(); i++) {
            texts.add(((TextView) layout.getChildAt(i)).getText().toString());
        }
        return texts;
    }
}
