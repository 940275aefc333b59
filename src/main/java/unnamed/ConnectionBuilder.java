/*
 * Collects a session class, a capacity and an args builder, then makes the pipeline and the
 * ConnectionClient in one build call.
 */
package unnamed;

import java.util.function.Consumer;

/** Builds a manager's ConnectionClient: its session class, settings and pipeline stages. */
public class ConnectionBuilder {
    /**
     * Whatever class is set must have a public constructor taking ConnectionInfo,
     * NetworkSession.Listener, InterceptorChain and MessageHandler, because ConnectionClient looks
     * that constructor up by reflection.
     */
    private Class<? extends NetworkSession> sessionClass = Connection2.class;
    private int capacity;
    private ConnectionArgs.ConnectionArgsBuilder args = new ConnectionArgs.ConnectionArgsBuilder();

    public ConnectionBuilder sessionClass(Class<? extends NetworkSession> sessionClass) {
        this.sessionClass = sessionClass;
        return this;
    }

    /** Requests the manager keeps while not connected; the session's initial capacity. */
    public ConnectionBuilder capacity(int capacity) {
        this.capacity = capacity;
        return this;
    }

    public ConnectionBuilder args(ConnectionArgs.ConnectionArgsBuilder args) {
        this.args = args;
        return this;
    }

    /** configurer adds the stages, in order, to the new connection's pipeline. */
    public ConnectionClient build(Consumer<InterceptorChain> configurer) {
        // A capacity of 0 or less leaves the args builder's own setting. A positive one is written
        // into that same builder object.
        if (capacity > 0) {
            args.setInitialCapacity(capacity);
        }
        InterceptorChain chain = new InterceptorChain();
        // The configurer fills the chain before the client exists, so every stage is in place
        // before any session can fire events.
        configurer.accept(chain);
        return new ConnectionClient(sessionClass, args.build(), chain);
    }
}
