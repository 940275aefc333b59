/*
 * Adds a fluent addParam to Action2 that sets the parameter and returns the same action, so an
 * action can be built and given its parameter in one expression.
 */
package unnamed;

/** An action that carries page parameters (addParam), run through MiddlewareProxy.executorAction. */
public abstract class BaseAction extends Action2 {

    protected BaseAction(int type) {
        super(type);
    }

    /** The parameter the opened page receives. */
    public BaseAction addParam(ParamStore param) {
        setParam(param);
        return this;
    }
}
