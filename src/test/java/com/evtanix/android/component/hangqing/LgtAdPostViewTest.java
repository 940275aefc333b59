/*
 * Inflates one ad row on its own, gives it an ad config and no image, and clicks its link line.
 * The check is that the browser page opens with the config's address and title. setUp builds the
 * same host as HushenPageTest.startHost, and tearDown disconnects the shared client.
 */
package com.evtanix.android.component.hangqing;

import static com.evtanix.android.component.hangqing.HushenPageTest.await;
import static org.junit.Assert.assertEquals;

import android.view.LayoutInflater;
import android.view.View;

import com.evtanix.android.component.CommonBrowserLayout;
import com.evtanix.android.component.ad.LgtAdConfigModel;
import com.evtanix.android.framework.ui.TabFrameHostTest;
import com.evtanix.android.lgt.LgtAdPostView;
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

import unnamed.NetWorkClinet;
import unnamed.RouterConfig;
import unnamed.ServiceLocator;
import unnamed.UiManagerHolder;

/** The posts list's ad row (LgtAdPostView; no list of the tree makes posts): its link line opens the ad's page in 2804. */
@RunWith(RobolectricTestRunner.class)
public class LgtAdPostViewTest {
    private TabFrameHostTest.FrameHost host;

    @Before
    public void setUp() {
        TradeServer.ensureRunning();
        ServiceLocator.init(new RouterConfig.Builder(RuntimeEnvironment.getApplication()).build());
        ServiceLocator.start();
        ServiceLocator.get(UiManagerHolder.class).initImmediate(RuntimeEnvironment.getApplication());
        host = Robolectric.buildActivity(TabFrameHostTest.FrameHost.class).setup().get();
    }

    @After
    public void tearDown() {
        NetWorkClinet.getInstance().disconnect();
    }

    @Test
    public void theAdsLinkOpensItsPageInTheBrowser() throws Exception {
        // Inflated with no parent, so the row stands outside any list.
        LgtAdPostView row = (LgtAdPostView) LayoutInflater.from(host).inflate(R.layout.view_lgt_ad_post, null);
        row.initTheme();
        row.setLgtAdConfigModel(new LgtAdConfigModel("ad1", 1, "新股日历", "http://127.0.0.1:18604/firstpage/news/0", 1));
        // With a null image URL the image view is GONE and takes no space.
        row.setLgtAdImgUrl(null);
        assertEquals(View.GONE, row.findViewById(R.id.ad_image).getVisibility());

        row.findViewById(R.id.linkdetail_container).performClick();
        // 2804 is the browser page.
        await(() -> MiddlewareProxy.getCurrentPageId() == 2804);
        // The page's param value is a BrowserEntity; its URL and title must match the ones given
        // to the ad config above.
        CommonBrowserLayout.BrowserEntity entity = (CommonBrowserLayout.BrowserEntity)
                MiddlewareProxy.getCurrentPage().getPageInfo().getParam().getValue();
        assertEquals("http://127.0.0.1:18604/firstpage/news/0", entity.url);
        assertEquals("新股日历", entity.title);
    }
}
