/*
 * Decides for each event of its type whether an EventInterceptors stage drops it.
 */
package unnamed;

/** Looks at one event of its type; true takes it out of the pipeline. */
public interface FilterPredicate<T> {
    boolean intercept(T event);
}
