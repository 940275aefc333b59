/*
 * A chain filter that only looks at events of one class: such an event is offered to the
 * predicate, and it passes down the chain only if the predicate does not intercept it. Events of
 * any other class, and all events when the predicate is null, always proceed.
 */
package unnamed;

/**
 * 过滤特定类型事件
 * 非特定类型事件直接交给下一层处理
 */
public class TypedFilterHandler<T> extends FilterHandler {
    private final Class<T> type;
    private final FilterPredicate<T> predicate;

    private TypedFilterHandler(Class<T> type, FilterPredicate<T> predicate) {
        this.type = type;
        this.predicate = predicate;
    }

    public static <T> TypedFilterHandler<T> of(Class<T> type, FilterPredicate<T> predicate) {
        return new TypedFilterHandler<T>(type, predicate);
    }

    @Override
    public void handle(FilterChain chain, Object event) {
        // isInstance is false for null events, so they proceed; it also guarantees the unchecked
        // cast below succeeds.
        if (type.isInstance(event)) {
            if (predicate != null) {
                if (!predicate.intercept((T) event)) {
                    //未被拦截，交给下一层处理
                    chain.proceed(event);
                }
                //已被拦截，不再传递
                return;
            }
        }
        //其他类型的事件交给下一层处理
        chain.proceed(event);
    }

    @Override
    public String describe() {
        return getClass().getSimpleName();
    }
}
