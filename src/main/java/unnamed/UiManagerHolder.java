/*
 * Declares the service that prepares the application's frames and keeps one UI manager per
 * attached container. getCurUiManager and setCurUiManager share the current manager as a PageHost,
 * while getUiManagerByType returns the fuller UiManager.
 */
package unnamed;

import android.app.Application;

import com.evtanix.android.framework.provider.ui.IHXUiContainer;

/**
 * The UI manager service (router service): loads the frame table, makes one UI manager per
 * attached container and knows the current one.
 */
public interface UiManagerHolder {
    void init(Application application);

    void initImmediate(Application application);

    boolean isInEQMenuNode(int id, int category, int type);

    boolean isInEQMenuNodeList(int id, int category);

    void addInitUiControllerLifecycleListener(FrameItem listener);

    void attachHXUiContainer(IHXUiContainer container);

    void destroy();

    int getActivityState();

    PageHost getCurUiManager();

    UiManager getUiManagerByType(int type);

    void setConfigFunHandler(ConfigFunHandler configFunHandler);

    void setCurUiManager(PageHost uiManager);
}
