/*
 * A single-method link of a pipeline; next may fail with a JSONException while it handles the
 * message.
 */
package unnamed;

import org.json.JSONException;

/** The rest of a message pipeline: a handler that does not take a message passes it on. */
public interface MessageChain {
    void next(Object message) throws JSONException;
}
