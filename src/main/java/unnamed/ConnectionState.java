/*
 * Four fixed session states, each a single shared instance. The private constructor means no
 * others can exist, so states compare by identity and toString gives the lower-case name.
 */
package unnamed;

/** Where a session stands: idle, connecting, connected or closed. */
public final class ConnectionState {
    public static final ConnectionState IDLE = new ConnectionState("idle");
    public static final ConnectionState CONNECTING = new ConnectionState("connecting");
    public static final ConnectionState CONNECTED = new ConnectionState("connected");
    public static final ConnectionState CLOSED = new ConnectionState("closed");

    private final String name;

    private ConnectionState(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
