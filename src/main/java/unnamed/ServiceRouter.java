package unnamed;

/**
 * Service lookup under the name some callers use (same table as ServiceLocator).
 */
public final class ServiceRouter {
    private ServiceRouter() {
    }

    public static <T> T getService(Class<T> service) {
        return ServiceLocator.get(service);
    }
}
