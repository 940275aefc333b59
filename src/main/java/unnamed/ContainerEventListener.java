/*
 * Lifecycle callbacks for a page's container view: foreground, background and remove, added to the
 * inflate callback it inherits.
 */
package unnamed;

/**
 * The page's container view (found in the layout by HXUIController): it hears inflate and
 * foreground before the components, background and remove after them.
 */
public interface ContainerEventListener extends PageInflateListener {
    void onComponentContainerForeground();

    void onComponentContainerBackground();

    void onComponentContainerRemove();
}
