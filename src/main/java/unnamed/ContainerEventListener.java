package unnamed;

import com.evtanix.lib.uiframework.uicontroller.HXUIController;

/**
 * The page's container view (found in the layout by HXUIController): it hears inflate and
 * foreground before the components, background and remove after them.
 */
public interface ContainerEventListener {
    void onPageFinishInflate(HXUIController controller);

    void onComponentContainerForeground();

    void onComponentContainerBackground();

    void onComponentContainerRemove();
}
