/*
 * Three observer callbacks, one for each kind of event; none of them returns a value to its
 * caller.
 */
package unnamed;

/** Sees what passes a connection's pipeline: requests, packets and outgoing request events. */
public interface MessageHook {
    void onRequest(RequestParams2 request);

    void onDataReceived(DataReceiveEvent event);

    void onConnect(ConnectEvent event);
}
