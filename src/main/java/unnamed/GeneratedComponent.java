/*
 * Declares the two accessors a generated page base provides: the component as an untyped Object
 * that callers must cast, and the lazy provider that makes it.
 */
package unnamed;

/**
 * Implemented by a page's generated injection base (Hilt_*Page): the page's component (its
 * ScopeModule, which the page's injector interface is cast from) and the provider that makes it
 * once per page controller.
 */
public interface GeneratedComponent {
    /** The page's component. */
    Object getComponent();

    LazyComponentProvider getComponentManager();
}
