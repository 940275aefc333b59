/*
 * Declares page navigation and tab lookup for a tabbed host, and derives several views from the
 * page host it returns. The default methods read the current controller or the ContainerInfo and
 * return null where a part is absent. The account getters read app-wide singletons rather than
 * this manager's own state.
 */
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
        // The returned FrameIntent carries only the page id, not the parameters the page was
        // opened with.
        com.evtanix.lib.uiframework.uicontroller.HXUIController controller = getCurrentController();
        return controller == null ? null : new FrameIntent(controller.getPageId());
    }

    /** The logged-in trade account's data (its broker id "qsid" and the rest), as the risk test reads it. */
    default String getAccountData() {
        // Read from the app context's user info, unlike getAccountText, which reads the session.
        return com.evtanix.optimize.AppContext.getInstance().getUserInfo().getAccountData();
    }

    /** The view group the container shows its pages in, or null. */
    default android.view.ViewGroup getTabContainer() {
        ContainerInfo host = getPageHost();
        return host != null ? host.getPageContainer() : null;
    }

    /** The container's bottom (tab) bar, or null. */
    default android.view.View getTabBarView() {
        ContainerInfo host = getPageHost();
        // Null when there is no page host or the host has no title area.
        return host != null && host.getTitleArea() != null ? host.getTitleArea().getBottomBar() : null;
    }

    default TitleBarPresenter getTitleBar() {
        // Comes from the middleware, whichever manager it is asked on.
        return com.evtanix.middleware.MiddlewareProxy.getTitleBar();
    }

    /** The logged-in trade account's data ("key=value" lines, AccountInfo reads them), as the session keeps it. */
    default String getAccountText() {
        return com.evtanix.optimize.AppSession.getInstance().getAccountText();
    }
}
