/*
 * Unwraps the holder through the first of four holder interfaces it matches, checked in a fixed
 * order, so an object that implements several uses the earliest. It then lets EntryPointFinder
 * check and cast the result. An object that matches none, including null, is passed on as it is
 * and fails unless it already implements the entry point.
 */
package unnamed;

/**
 * Gets an entry point from a component or from what holds one: a page's generated injection base
 * (Hilt_*Page) gives its component (ScopeModule) through the holder interface it implements; any
 * other object is taken as the component itself.
 */
public final class EntryPoints {
    private EntryPoints() {
    }

    public static <T> T get(Object holder, Class<T> entryPoint) {
        Object component = holder;
        if (holder instanceof GeneratedComponent) {
            component = ((GeneratedComponent) holder).getComponent();
        } else if (holder instanceof ComponentHolder) {
            component = ((ComponentHolder) holder).getComponent();
        } else if (holder instanceof GeneratedComponentHolder) {
            component = ((GeneratedComponentHolder) holder).generatedComponent();
        } else if (holder instanceof ComponentManagerHolder) {
            component = ((ComponentManagerHolder) holder).generatedComponent();
        }
        return EntryPointFinder.get(component, entryPoint);
    }
}
