/*
 * Static routing entry point that holds a registry for target-to-handler registrations, a resolver
 * that performs dispatch, and a provider, each starting as its default instance. Each setter
 * restores the default when given null, so these fields never hold null.
 */
package unnamed;

import android.content.Intent;

import androidx.annotation.NonNull;

public class Router {
    @NonNull
    private static RouteRegistry registry = DefaultRouteRegistry.INSTANCE;

    @NonNull
    private static RouteResolver resolver = DefaultRouteResolver.INSTANCE;

    @NonNull
    private static RouterProvider provider = DefaultRouterProvider.INSTANCE;

    public static RouterProvider getProvider() {
        return provider;
    }

    public static <T extends RouteTarget> void register(T target, Class<? extends RouteHandler<T>> handlerClass) {
        registry.register(target, handlerClass);
    }

    public static void setResolver(@NonNull RouteResolver dataResolver) {
        Router.resolver = (dataResolver == null) ? DefaultRouteResolver.INSTANCE : dataResolver;
    }

    public static void setRegistry(RouteRegistry registry) {
        Router.registry = (registry == null) ? DefaultRouteRegistry.INSTANCE : registry;
    }

    public static void setProvider(RouterProvider provider) {
        Router.provider = (provider == null) ? DefaultRouterProvider.INSTANCE : provider;
    }

    /**
     * Returns whatever int the current resolver produces for the route data and intent.
     */
    public static int dispatch(@NonNull RouteData dataModel , Intent intent) {
        return resolver.resolve(dataModel, intent);
    }
}
