/*
 * Checks that the component is an instance of the requested type and casts it, throwing
 * IllegalStateException with both names otherwise. A null component always fails, because
 * isInstance(null) is false.
 */
package unnamed;

/**
 * Finds an entry point on a component: the component implements the entry-point interfaces that
 * are installed in it, so this is a checked cast.
 */
public final class EntryPointFinder {
    private EntryPointFinder() {
    }

    public static <T> T get(Object component, Class<T> entryPoint) {
        if (!entryPoint.isInstance(component)) {
            throw new IllegalStateException("Component " + component + " has no entry point "
                    + entryPoint.getName());
        }
        return entryPoint.cast(component);
    }
}
