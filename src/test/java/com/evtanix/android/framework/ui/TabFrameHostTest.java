/*
 * Builds the tab frame under Robolectric with native graphics, then checks the page it opens on, a
 * bottom-bar tap and a page opened by an intent. FrameHost implements the container callbacks
 * (createPageHost, createStackParams, setUiManager, showViewPage) and attaches itself to the UI
 * manager service while it is being created. setUiManager wires the bottom bar, the tab header and
 * the first page; every page view it produces is swapped into the page container by showViewPage.
 * Other tests reuse FrameHost as their logged-in host, so a change to its wiring reaches them too.
 */
package com.evtanix.android.framework.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.evtanix.android.framework.provider.ui.IHXUiContainer;
import com.evtanix.android.view.TabWidget;
import com.evtanix.lib.hxui.widget.titlebar.HXUITitleBar;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.android.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import unnamed.ActionRequest;
import unnamed.BaseActivity;
import unnamed.BottomBarPresenter;
import unnamed.ContainerInfo;
import unnamed.PageHostBuilder;
import unnamed.PageSettings;
import unnamed.PageView;
import unnamed.RouterConfig;
import unnamed.SdkGotoFrameHelper;
import unnamed.ServiceLocator;
import unnamed.StackParams;
import unnamed.TabConfig;
import unnamed.TabHelper;
import unnamed.TitleBarPresenter;
import unnamed.UiHost;
import unnamed.UiManager;
import unnamed.UiManagerHolder;

/**
 * The tabbed page frame as Hexin sets it up: the UI manager service makes the manager on the
 * container's ON_CREATE, the default tab page is shown, and a bottom-bar click changes the frame.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TabFrameHostTest {

    /** A container wired like Hexin (createPageHost, setUiManager, showViewPage). */
    public static class FrameHost extends BaseActivity implements IHXUiContainer, UiHost {
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            // super.onCreate runs first so the window and resources exist before this activity is
            // handed to the UI manager service as its container.
            super.onCreate(savedInstanceState);
            MiddlewareProxy.getUiManagerService().attachHXUiContainer(this);
        }

        /**
         * Keeps the inflated bottom bar in the bottomBar field, which setUiManager dereferences,
         * so this callback has to run before setUiManager or that call meets a null field.
         */
        @Override
        public ContainerInfo createPageHost() {
            PageHostBuilder builder = new PageHostBuilder(new PageSettings());
            // Inflated with a null root, so the layout's own root layout params are not applied
            // here; the view is placed through the PageView given to the builder.
            View layout = LayoutInflater.from(this).inflate(R.layout.view_layout_frame_tab, null);
            bottomBar = (TabWidget) layout.findViewById(R.id.hx_page_bottom_bar);
            builder.setup(new PageView(layout,
                    new TitleBarPresenter((HXUITitleBar) layout.findViewById(R.id.hx_page_title_bar)), bottomBar), this);
            return builder;
        }

        @Override
        public StackParams createStackParams() {
            // The stack index comes from an integer resource, so changing the stack the frame
            // opens on is a resource change, not a code change.
            return new StackParams(getResources().getInteger(R.integer.default_stack_index));
        }

        /**
         * The order matters: the bottom bar gets its presenter and the manager gets the tab names
         * before TabHelper binds this host, and only then is the current tab's page opened, so the
         * first page appears with a working bottom bar.
         */
        @Override
        public void setUiManager(UiManager uiManager) {
            bottomBar.setBottomBarPresenter(new BottomBarPresenter(uiManager));
            uiManager.setHeader(TabConfig.tabNames);
            TabHelper.bind(this, uiManager);
            uiManager.gotoPage(new ActionRequest(0, TabHelper.getCurrentPageId()).toPageInfo());
        }

        /**
         * Only a child carrying the hx_page_view id is removed, so a page view without that id is
         * not replaced and the new one is added beside it; -1 for both sizes is MATCH_PARENT.
         */
        @Override
        public void showViewPage(View view) {
            View old = getPageContainer().findViewById(R.id.hx_page_view);
            if (old != null) {
                getPageContainer().removeView(old);
            }
            getPageContainer().addView(view, new ViewGroup.LayoutParams(-1, -1));
        }

        @Override
        public void showMarqueeNotice(ViewGroup layout, int pageId) {
        }

        @Override
        public void requestFinish() {
            finish();
        }

        @Override
        public void refresh() {
        }

        @Override
        public int getUiType() {
            return 2;
        }
    }

    @Test
    public void defaultTabPageShownAndTabClickChangesFrame() throws Exception {
        // The service locator must be initialised and started and the UI manager holder
        // initialised before the activity is built, because onCreate already calls into the UI
        // manager service.
        ServiceLocator.init(new RouterConfig.Builder(RuntimeEnvironment.getApplication()).build());
        ServiceLocator.start();
        UiManagerHolder service = ServiceLocator.get(UiManagerHolder.class);
        service.initImmediate(RuntimeEnvironment.getApplication());

        // setup() takes the activity through create, start and resume, so the frame and its
        // default page exist when the assertions run.
        FrameHost host = Robolectric.buildActivity(FrameHost.class).setup().get();
        // The default page id, the selected tab (index 2 of 5) and the title are checked together,
        // so the three must agree after the first gotoPage.
        assertEquals(2602, MiddlewareProxy.getCurrentPageId());
        TabWidget bar = host.findViewById(R.id.hx_page_bottom_bar);
        assertEquals(5, bar.getChildCount());
        assertEquals(2, bar.getSelectedIndex());
        assertEquals("交易登录", ((HXUITitleBar) host.findViewById(R.id.hx_page_title_bar)).getTitle().toString());

        // No wait follows the click, so the page switch, the tab selection and the title change
        // must all finish inside performClick.
        bar.getChildAt(0).performClick();
        assertEquals(6801, MiddlewareProxy.getCurrentPageId());
        assertEquals(0, bar.getSelectedIndex());
        assertEquals("首页", ((HXUITitleBar) host.findViewById(R.id.hx_page_title_bar)).getTitle().toString());

        // an outside caller's target page (SdkGotoFrameHelper -> PageRouter) opens in its tab
        SdkGotoFrameHelper.handleIntent(new Intent().putExtra("param_target_pageid", 2201));
        // The selection moves to index 3, so the router selects the tab that owns the target page
        // rather than keeping the tab that was current.
        assertEquals(2201, MiddlewareProxy.getCurrentPageId());
        assertEquals(3, bar.getSelectedIndex());

        // Draws the laid-out decor view into a bitmap of its own size; a zero width or height
        // would make createBitmap throw before anything is written.
        View root = host.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File png = new File("target/tab-frame-host.png");
        // try-with-resources closes the stream before the length check, so the size seen is that
        // of the flushed PNG.
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        assertTrue(png.length() > 0);
    }
}
