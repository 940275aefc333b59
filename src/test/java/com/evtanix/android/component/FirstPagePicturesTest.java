/*
 * Tests the ad banner base and the gallery item view, both created directly instead of through the
 * first page. Banner is a minimal subclass: it exposes the protected ad list and the current ad,
 * and records each tap as a position followed by the ad. banner() places it in a resumed activity
 * window so that the banner's posted cycling runs. The tests check that the banner loops and stays
 * hidden without ads, and that a gallery item loads its picture.
 */
package com.evtanix.android.component;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;

import com.evtanix.android.component.banner.base.BaseAdsBanner;
import com.evtanix.android.component.databinding.DefaultComponent;
import com.evtanix.android.component.firstpage.qs.ScrollYunyingNodeQs;
import com.evtanix.android.weituo.component.TradeSession;
import com.evtanix.plat.android.databinding.GalleryNodeItemBinding;
import com.evtanix.plat.android.databinding.GalleryNodeItemBindingImpl;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import unnamed.NewAdModel;

/** The first page's picture views that no node of the tree places: the ad banner's base and the gallery's item. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FirstPagePicturesTest {
    @After
    public void tearDown() {
        TradeSession.logOut();
    }

    /** A banner as a broker's would extend it, telling which ad was tapped. */
    static class Banner extends BaseAdsBanner<NewAdModel.BaseImgAd> {
        /**
         * Filled in pairs: the tapped position (an Integer) and then the ad at that position.
         */
        final List<Object> tapped = new ArrayList<>();

        Banner(Context context) {
            super(context);
            // A view built with new is never inflated, so the framework never calls
            // onFinishInflate; the constructor calls it itself.
            onFinishInflate();
        }

        void show(List<NewAdModel.BaseImgAd> ads) {
            setAdList(ads);
        }

        NewAdModel.BaseImgAd current() {
            return getCurrentAdsItemEntity();
        }

        @Override
        public void initDataResource() {
        }

        @Override
        public void initTheme() {
        }

        @Override
        public void onBannerClick(View view, int position, NewAdModel.BaseImgAd item) {
            tapped.add(position);
            tapped.add(item);
        }

        @Override
        public int getViewPagerHeightId() {
            return 0;
        }
    }

    private static NewAdModel.BaseImgAd ad(int n) {
        NewAdModel.BaseImgAd ad = new NewAdModel.BaseImgAd();
        // Each ad gets its own image URL, built from n.
        ad.imageUrl = "http://127.0.0.1:18604/firstpage/ad/" + n + ".png";
        return ad;
    }

    /** A banner in an activity's window (a view out of a window runs none of its posts). */
    private static Banner banner() {
        // setup takes the activity through create, start and resume, so its window can run the
        // banner's posts.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Banner banner = new Banner(activity);
        // The banner fills the width at a fixed height of 200 px.
        activity.setContentView(banner, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 200));
        return banner;
    }

    @Test
    public void theBannerLoopsItsAdsAndATapTellsTheAd() {
        Banner banner = banner();
        // A banner that has no ads stays GONE until show is called.
        assertEquals(View.GONE, banner.getVisibility());
        List<NewAdModel.BaseImgAd> ads = Arrays.asList(ad(0), ad(1), ad(2));
        banner.show(ads);
        assertEquals(View.VISIBLE, banner.getVisibility());
        // the pager starts a round of the ads ahead, so that the first ad can be swiped in from either side
        assertEquals(3, banner.getCurrentItem());
        assertSame(ads.get(0), banner.current());
        // Waiting one cycle gap plus 1000 ms moves the pager one step: item 3 becomes item 4, and
        // 4 mod 3 = 1 selects the second ad.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(BaseAdsBanner.CYCLE_GAP + 1000));
        assertEquals(4, banner.getCurrentItem());
        assertSame(ads.get(1), banner.current());
        // The last child is tapped, and the banner must report a position and an ad through
        // onBannerClick.
        banner.getChildAt(banner.getChildCount() - 1).performClick();
        assertEquals(2, banner.tapped.size());
        // The position reported with the tap indexes the same ad object that was reported.
        assertSame(ads.get((Integer) banner.tapped.get(0)), banner.tapped.get(1));
    }

    @Test
    public void anEmptyAdListLeavesTheBannerHidden() {
        Banner banner = banner();
        banner.show(new ArrayList<>());
        assertEquals(View.GONE, banner.getVisibility());
    }

    @Test
    public void aGalleryItemShowsItsPicture() throws Exception {
        TradeSession.start();
        DataBindingUtil.setDefaultComponent(new DefaultComponent()); // as the app's activity sets it at start
        ScrollYunyingNodeQs.NodeData item = new ScrollYunyingNodeQs.NodeData();
        item.imageUrl = "http://127.0.0.1:18604/firstpage/ad/0.png";
        GalleryNodeItemBinding binding = GalleryNodeItemBinding.inflate(LayoutInflater.from(RuntimeEnvironment.getApplication()));
        binding.setItem(item);
        // Applies the bound item now instead of on the next frame, so the image load starts before
        // the wait.
        binding.executePendingBindings();
        GalleryNodeItemBindingImpl impl = (GalleryNodeItemBindingImpl) binding;
        // The picture arrives asynchronously, so the drawable is polled until it is set.
        TradeSession.await(() -> impl.iconView.getDrawable() != null);
        assertNotNull(impl.iconView.getDrawable());
    }
}
