/*
 * An immutable address, name and tag, plus a mutable delay that ConnectionClient waits before
 * dialling this address.
 */
package unnamed;

import java.net.InetSocketAddress;

/** One address a connection may dial, with the wait before it is tried. */
public class ConnectionInfo {
    private final InetSocketAddress address;
    private final String name;
    private final Object tag;
    /**
     * 0 until set, which means dial at once; ConnectionClient treats a negative value as 0.
     */
    private long delay;

    public ConnectionInfo(InetSocketAddress address, String name, Object tag) {
        this.address = address;
        this.name = name;
        this.tag = tag;
    }

    public InetSocketAddress getAddress() {
        return address;
    }

    /**
     * Connection2 passes this name to the socket's ServerInfo.
     */
    public String getName() {
        return name;
    }

    public Object getTag() {
        return tag;
    }

    public long getDelay() {
        return delay;
    }

    public void setDelay(long delay) {
        this.delay = delay;
    }

    @Override
    public String toString() {
        return "ConnectionInfo{" + name + " " + address + "}";
    }
}
