/*
 * Holds the activity, frame listeners, page config and UI type that every concrete manager needs,
 * and answers the shared getters from them. Subclasses supply setup, release, onPause and
 * onResume. The configuration and low-memory callbacks do nothing here, so a subclass that needs
 * them must override them.
 */
package unnamed;

import android.app.Activity;
import android.content.ComponentCallbacks;
import android.content.res.Configuration;

import com.evtanix.android.framework.provider.ui.IHXUiContainer;
import com.evtanix.lib.uiframework.HXUIManager;

import java.util.List;

/**
 * Base of the UI managers that HXUiManagerServiceImpl makes, one per container: set up on the
 * container's ON_CREATE, paused/resumed with it, released on its ON_DESTROY.
 */
public abstract class UiManagerBase implements UiManager, ComponentCallbacks {
    protected final Activity activity;
    protected final List<FrameItem> frameItems;
    protected final PageConfig pageConfig;
    protected final int uiType;

    protected UiManagerBase(Activity activity, List<FrameItem> frameItems, PageConfig pageConfig, int uiType) {
        this.activity = activity;
        // The list reference is kept as given, so later changes made by its owner are seen here.
        this.frameItems = frameItems;
        this.pageConfig = pageConfig;
        this.uiType = uiType;
    }

    public abstract void setup(ContainerInfo containerInfo, HXUIManager.ViewCreator viewCreator,
                               IHXUiContainer container, FrameRequestEvent linkParams);

    public abstract void release();

    public abstract void onPause();

    public abstract void onResume();

    @Override
    public int getUiType() {
        return uiType;
    }

    @Override
    public Activity getActivity() {
        return activity;
    }

    @Override
    public PageConfig getConfig() {
        return pageConfig;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
    }

    @Override
    public void onLowMemory() {
    }
}
