/*
 * A one-method contract: an implementer returns the id of the action to run.
 */
package unnamed;

/** The value of a page parameter of kind 30: an action the page is to run (its id). */
public interface ActionPayload {
    int getActionId();
}
