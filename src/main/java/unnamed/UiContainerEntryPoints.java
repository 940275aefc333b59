/*
 * Finds an entry point for a UI container. The container itself is used when it implements the
 * entry point; otherwise a component is kept for the container in a weak map and the entry point
 * is looked up on it.
 */
package unnamed;

import com.evtanix.android.framework.provider.ui.IHXUiContainer;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * Entry points of a UI container's component. Each container (activity) gets one component for
 * its lifetime; a container that implements the entry point itself answers for it.
 */
public final class UiContainerEntryPoints {
    /**
     * A WeakHashMap drops a container's component once nothing else holds the container. Access
     * goes through the map's own lock because WeakHashMap is not synchronized.
     */
    private static final Map<IHXUiContainer, ContainerComponent> components = new WeakHashMap<>();

    private UiContainerEntryPoints() {
    }

    public static <T> T get(IHXUiContainer container, Class<T> entryPoint) {
        // A container that already implements the entry point is returned as it is and gets no
        // component.
        if (entryPoint.isInstance(container)) {
            return entryPoint.cast(container);
        }
        ContainerComponent component;
        // Lookup and creation happen under one lock, so two threads asking for the same container
        // share one component.
        synchronized (components) {
            component = components.get(container);
            if (component == null) {
                component = new ContainerComponent();
                components.put(container, component);
            }
        }
        return EntryPointFinder.get(component, entryPoint);
    }

    /** The component of one container: it builds the components of its pages. */
    static final class ContainerComponent implements HKStockConnectComponent,
            LazyComponentProvider.ComponentBuilderEntryPoint {
        @Override
        public ScopeModuleBuilder getBuilder() {
            return new ScopeModuleBuilder();
        }
    }
}
