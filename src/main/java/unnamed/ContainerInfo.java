/*
 * Accessors for the views a container built: its title area, its root view and the group that
 * pages go into.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;

/**
 * What a container built for its pages: the root view, the title area, the bottom bar and the
 * view group pages are put in.
 */
public interface ContainerInfo {
    PageView getTitleArea();

    View getRootView();

    ViewGroup getPageContainer();
}
