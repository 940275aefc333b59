package unnamed;

/** The chain as {@link FilterHandler}s see it; the same as a {@link HandlerChain}. */
public interface FilterChain extends HandlerChain {
}
