/*
 * Keeps page-host settings and applies them to a PageView's bars when setup is called, then
 * answers ContainerInfo by delegating to that PageView. Until setup has run, the view getters
 * return null.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;

/**
 * Puts a container's page frame together from its PageView and settings; the result is the
 * container's ContainerInfo.
 */
public class PageHostBuilder implements ContainerInfo {
    private final PageSettings settings;
    private PageView pageView;
    private UiHost host;

    public PageHostBuilder(PageSettings settings) {
        // A null settings object falls back to the defaults, with both bars shown.
        this.settings = settings != null ? settings : new PageSettings();
    }

    public PageHostBuilder setup(PageView pageView, UiHost host) {
        this.pageView = pageView;
        this.host = host;
        // Each bar is optional and skipped when absent; pageView itself is dereferenced, so it
        // must not be null.
        if (pageView.getTitleBar() != null) {
            pageView.getTitleBar().setVisible(settings.isTitleBarVisible());
        }
        if (pageView.getBottomBar() != null) {
            // GONE rather than INVISIBLE, so a hidden bottom bar gives its space to the page.
            pageView.getBottomBar().setVisibility(settings.isBottomBarVisible() ? View.VISIBLE : View.GONE);
        }
        return this;
    }

    public PageSettings getSettings() {
        return settings;
    }

    public UiHost getHost() {
        return host;
    }

    @Override
    public PageView getTitleArea() {
        return pageView;
    }

    @Override
    public View getRootView() {
        return pageView != null ? pageView.getRootView() : null;
    }

    @Override
    public ViewGroup getPageContainer() {
        return pageView != null ? pageView.getPageContainer() : null;
    }
}
