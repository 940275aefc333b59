/*
 * Carries one packet's bytes together with its request and server status; the request and the
 * status are fixed at construction, while setData can swap the bytes as the packet moves along.
 */
package unnamed;

/**
 * One packet (header and bytes) in the pipeline: an encoded request on its way out (request set)
 * or a packet the socket received (request null).
 */
public class DataReceiveEvent {
    private final ConnectEvent request;
    private final ServerStatus serverStatus;
    private byte[] data;

    public DataReceiveEvent(ConnectEvent request, ServerStatus serverStatus, byte[] data) {
        this.request = request;
        this.serverStatus = serverStatus;
        this.data = data;
    }

    public ConnectEvent getRequest() {
        return request;
    }

    public ServerStatus getServerStatus() {
        return serverStatus;
    }

    /** The whole packet body: header, then data. */
    public byte[] getData() {
        // This returns the array itself, not a copy, so changes the caller makes to it show here.
        return data;
    }

    public void setData(byte[] data) {
        this.data = data;
    }
}
