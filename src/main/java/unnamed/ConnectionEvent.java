/*
 * Immutable carrier of a connection event code and, for events that have one, the remote address.
 */
package unnamed;

import java.net.SocketAddress;

/** Something that happened to a connection (see ConnectionLifecycle for the types). */
public class ConnectionEvent {
    private final int type;
    private final SocketAddress remoteAddress;

    public ConnectionEvent(int type) {
        this(type, null);
    }

    public ConnectionEvent(int type, SocketAddress remoteAddress) {
        this.type = type;
        this.remoteAddress = remoteAddress;
    }

    public int getType() {
        return type;
    }

    public SocketAddress getRemoteAddress() {
        return remoteAddress;
    }

    @Override
    public String toString() {
        // The address is printed only when present; for example, type 5 with no address prints
        // ConnectionEvent{5}.
        return "ConnectionEvent{" + type + (remoteAddress != null ? " " + remoteAddress : "") + "}";
    }
}
