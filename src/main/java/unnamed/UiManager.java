package unnamed;

/**
 * The UI manager of a tabbed host as the app drives it: go to a page, switch tabs, find a tab.
 */
public interface UiManager extends PageHost {
    void gotoPage(FrameIntent pageInfo);

    void switchTab(int tabIndex, int pageId);

    int getTabIndex(int pageId);

    int getUiType();

    ContainerInfo getPageHost();

    /** The frame shown now, or null. */
    default FrameIntent getCurrentFrame() {
        com.evtanix.lib.uiframework.uicontroller.HXUIController controller = getCurrentController();
        return controller == null ? null : new FrameIntent(controller.getPageId());
    }

    /** The logged-in trade account's data (its broker id "qsid" and the rest), as the risk test reads it. */
    default String getAccountData() {
        return com.evtanix.optimize.AppContext.getInstance().getUserInfo().getAccountData();
    }

    default TitleBarPresenter getTitleBar() {
        return com.evtanix.middleware.MiddlewareProxy.getTitleBar();
    }

    /** The logged-in trade account's data ("key=value" lines, AccountInfo reads them), as the session keeps it. */
    default String getAccountText() {
        return com.evtanix.optimize.AppSession.getInstance().getAccountText();
    }
}
