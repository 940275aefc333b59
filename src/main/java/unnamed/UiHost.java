package unnamed;

import android.view.ViewGroup;

/**
 * What an activity hosting the tabbed page frame provides to its UI manager.
 */
public interface UiHost {
    /** Builds the page frame (title bar, page area, bottom bar). */
    ContainerInfo createPageHost();

    /** How the page stacks start (the first tab). */
    StackParams createStackParams();

    /** Called once the UI manager for this host is made. */
    void setUiManager(UiManager uiManager);

    /** Shows the system notice strip at the top of a page. */
    void showMarqueeNotice(ViewGroup layout, int pageId);

    /** Asks the host to close in its own orderly way. */
    void requestFinish();
}
