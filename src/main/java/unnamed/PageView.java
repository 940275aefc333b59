/*
 * Holds the frame's root view and its two bars, and finds the page area by id on each call instead
 * of keeping it.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;

import com.evtanix.android.view.TabWidget;
import com.evtanix.plat.android.R;

/**
 * The frame a container shows pages in (layout view_layout_frame_tab): title bar on top, the page
 * area (hx_page_container) and the bottom bar.
 */
public class PageView {
    private final View rootView;
    private final TitleBarPresenter titleBar;
    private final TabWidget bottomBar;

    public PageView(View rootView, TitleBarPresenter titleBar, TabWidget bottomBar) {
        this.rootView = rootView;
        this.titleBar = titleBar;
        this.bottomBar = bottomBar;
    }

    public View getRootView() {
        return rootView;
    }

    public TitleBarPresenter getTitleBar() {
        return titleBar;
    }

    public TabWidget getBottomBar() {
        return bottomBar;
    }

    public ViewGroup getPageContainer() {
        // Looked up on every call; the result is null when the root has no view with that id, and
        // the cast throws if that view is not a ViewGroup.
        return (ViewGroup) rootView.findViewById(R.id.hx_page_container);
    }
}
