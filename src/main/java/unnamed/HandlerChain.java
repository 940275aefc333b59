/*
 * A handler that never calls proceed stops the message there; calling it once passes the message
 * on.
 */
package unnamed;

/**
 * The rest of a connection's pipeline as one handler sees it: proceed hands the message to the
 * next handler in the direction it travels (towards the socket for what is sent, towards the
 * receivers for what arrives). See {@link InterceptorChain}.
 */
public interface HandlerChain {
    void proceed(Object message);
}
