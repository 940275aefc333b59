/*
 * Lets stages be written against FilterChain by adapting the HandlerChain the pipeline passes in,
 * and uses describe as the stage name.
 */
package unnamed;

/** A pipeline stage written against {@link FilterChain}; describe() names it. */
public abstract class FilterHandler extends ChainHandler {

    public abstract void handle(FilterChain chain, Object event);

    public abstract String describe();

    @Override
    public void handle(HandlerChain chain, Object message) {
        // The method reference wraps the chain, so proceed on the wrapper forwards to the same
        // chain.
        handle((FilterChain) chain::proceed, message);
    }

    @Override
    public String getName() {
        return describe();
    }
}
