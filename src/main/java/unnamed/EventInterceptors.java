/*
 * A filter stage that drops events of one class when a predicate says so and passes every other
 * event down the chain; of builds it, and describe names it with the class.
 */
package unnamed;

/**
 * A stage that shows the events of one type (the replies, ResponseEvent) to a predicate; a true
 * result stops the event there, everything else goes on.
 */
public class EventInterceptors<T> extends FilterHandler {
    private final Class<T> type;
    private final FilterPredicate<T> predicate;

    private EventInterceptors(Class<T> type, FilterPredicate<T> predicate) {
        this.type = type;
        this.predicate = predicate;
    }

    public static <T> EventInterceptors<T> of(Class<T> type, FilterPredicate<T> predicate) {
        return new EventInterceptors<>(type, predicate);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void handle(FilterChain chain, Object event) {
        // The event passes on when it is of another type, when no predicate was given or when the
        // predicate returns false; only a true result drops it.
        if (type.isInstance(event) && predicate != null && predicate.intercept((T) event)) {
            return;
        }
        chain.proceed(event);
    }

    @Override
    public String describe() {
        // For example, a stage for ResponseEvent describes itself as
        // EventInterceptors<ResponseEvent>.
        return getClass().getSimpleName() + "<" + type.getSimpleName() + ">";
    }
}
