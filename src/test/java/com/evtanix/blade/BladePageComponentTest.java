/*
 * Builds a single-stack HXUIManager on a Robolectric activity and initialises a BaseBladePage
 * against it. It checks that LazyComponentProvider returns the same ScopeModule for that page
 * every time. It also checks that a listener added to the component's cleaner fires once when the
 * page is removed. HXUIManager.init and loadResources must run before the builder, because the
 * stack node id is read from the resource manager they prepare.
 */
package com.evtanix.blade;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.Activity;

import com.evtanix.android.framework.provider.ui.IHXUiContainer;
import com.evtanix.blade.uiframework.uicontroller.BaseBladePage;
import com.evtanix.lib.uiframework.HXUIManager;
import com.evtanix.lib.uiframework.uicontroller.HXDialog;
import com.evtanix.lib.uiframework.uicontroller.HXUIController;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Proxy;
import java.util.concurrent.atomic.AtomicInteger;

import unnamed.EntryPointFinder;
import unnamed.FrameIntent;
import unnamed.LazyComponentProvider;
import unnamed.PageContext;
import unnamed.PageSwitchListener;
import unnamed.ScopeModule;

/**
 * A Blade page gets one component for its life, built through its UI container, and the
 * component's cleared listeners hear when the page is removed.
 */
@RunWith(RobolectricTestRunner.class)
public class BladePageComponentTest {

    @Test
    public void pageKeepsOneComponentAndItsListenersHearTheRemoval() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        HXUIManager.init(activity.getApplication());
        HXUIManager.loadResources();
        // A dynamic proxy implements the UI container. getActivity returns the test's activity,
        // any method returning int gives 0, and every other method gives null.
        IHXUiContainer container = (IHXUiContainer) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{IHXUiContainer.class}, (proxy, method, args) ->
                        method.getName().equals("getActivity") ? activity
                                : method.getReturnType() == int.class ? 0 : null);
        // The manager uses the single stack type rooted at the main stack id, with the proxy
        // container as its UI config.
        HXUIManager manager = new HXUIManager.HXUIManagerBuilder()
                .setActivity(activity)
                .setStackType(HXUIManager.TYPE_SINGLE)
                .setStackNodeId(HXUIManager.getResourceManager().getMainStackId())
                .setUiConfig(container)
                .setDisplayer(new PageSwitchListener() {
                    @Override
                    public void showDialog(HXDialog dialog) {
                    }

                    @Override
                    public void showController(HXUIController controller, HXUIController last) {
                    }
                })
                .build();

        BaseBladePage page = new BaseBladePage();
        page.init(manager, new PageContext(2604), new FrameIntent(2604), null);
        ScopeModule component = new LazyComponentProvider(page).get();
        // A second, separate provider over the same page returns the identical instance, so the
        // component is held per page, not per provider.
        assertSame(component, new LazyComponentProvider(page).get());
        // The component's controller is the page it was built for.
        assertSame(page, component.getController());

        AtomicInteger cleared = new AtomicInteger();
        // The cleaner is reached through the component's ViewModelCleanerEntryPoint. The listener
        // counts how many times it is called.
        EntryPointFinder.get(component, LazyComponentProvider.ViewModelCleanerEntryPoint.class)
                .getCleaner().addOnClearedListener(cleared::incrementAndGet);
        page.onRemove();
        // Exactly one call: removing the page clears the component once.
        assertEquals(1, cleared.get());
    }
}
