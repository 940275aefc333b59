/*
 * Each instance is one connect attempt: the constructor opens the socket at once, and state starts
 * at CONNECTING. Socket callbacks move state to CONNECTED or CLOSED and are turned into Listener
 * calls, while send runs messages through the outbound pipeline and writes the resulting bytes.
 * Readiness is a separate flag that only counts while connected.
 */
package unnamed;

import com.evtanix.plat.android.net.Socket;

import java.io.IOException;

/**
 * A session over the app's TCP {@link Socket} (frame FD FD FD FD + 8 hex digits + 00): it opens
 * the socket to one address on construction, writes what the pipeline sends, and tells its
 * {@link NetworkSession.Listener} when it is connected, when a packet body arrives, when a send
 * fails and when the peer closes.
 */
public class Connection2 implements NetworkSession, Session.SessionDataListener, Session.SessionStatusListener {
    private static final String TAG = "Connection2";

    private final ConnectionInfo packet;
    private final Listener listener;
    private final InterceptorChain chain;
    private MessageHandler handler;
    private final Socket socket;
    private volatile ConnectionState state = ConnectionState.CONNECTING;
    private volatile boolean ready;

    public Connection2(ConnectionInfo packet, Listener listener, InterceptorChain chain, MessageHandler handler) {
        this.packet = packet;
        this.listener = listener;
        this.chain = chain;
        this.handler = handler;
        String host = packet.getAddress().getHostString();
        // The retry count comes from the handler given here, so a later setHandler does not change
        // the socket.
        socket = new Socket(handler.getRetryCount(),
                new ServerInfo(packet.getName(), host, null, packet.getAddress().getPort()));
        socket.setSessionDataListener(this);
        socket.setSessionStatusListener(this);
        // Opened only after both listeners are attached, so every report from the session reaches
        // this object.
        socket.openSession();
    }

    @Override
    public void setHandler(MessageHandler handler) {
        this.handler = handler;
    }

    @Override
    public MessageHandler getHandler() {
        return handler;
    }

    @Override
    public Listener getListener() {
        return listener;
    }

    @Override
    public ConnectionInfo getPacket() {
        return packet;
    }

    @Override
    public ConnectionState getState() {
        return state;
    }

    @Override
    public void close() {
        // The state check makes close idempotent: a second call does not close the socket again.
        if (state != ConnectionState.CLOSED) {
            state = ConnectionState.CLOSED;
            ready = false;
            socket.closeSession();
        }
    }

    /** Ready: logged in to the server, requests may go. */
    @Override
    public void setKeepAlive(boolean ready) {
        this.ready = ready;
    }

    @Override
    public boolean isActive() {
        return state == ConnectionState.CONNECTED;
    }

    @Override
    public int getTimeout() {
        return (int) Session.CONNECT_TIMEOUT_MS;
    }

    @Override
    public boolean isReady() {
        // Both must hold, so the flag never reports readiness for a session that is not CONNECTED.
        return ready && isActive();
    }

    /** Runs the message down the pipeline; the bytes it becomes go out through the socket. */
    @Override
    public void send(Object message) {
        // Sending before CONNECTED or after close throws; the message is not queued.
        if (!isActive()) {
            throw new IllegalStateException("session is " + state);
        }
        chain.fireOutbound(message, bytes -> socket.send(bytes, false, -1, -1));
    }

    @Override
    public void onSessionStatus(Session session, int status) {
        // Only reports that arrive during CONNECTING count here, so a late report after close is
        // ignored. Status 8 sets CLOSED before onError runs, so ConnectionClient sees an inactive
        // session and dials its next address.
        if (status == 4 && state == ConnectionState.CONNECTING) {
            state = ConnectionState.CONNECTED;
            listener.onPacket(packet);
        } else if (status == 8 && state == ConnectionState.CONNECTING) {
            state = ConnectionState.CLOSED;
            socket.closeSession();
            listener.onError(new IOException("cannot connect to " + packet.getAddress()));
        }
    }

    @Override
    public void onDataStatus(Session session, int status) {
        // Data reports count only while CONNECTED. Status 9 leaves the state CONNECTED, so
        // ConnectionClient treats it as a send failure and not as a failed dial.
        if (state != ConnectionState.CONNECTED) {
            return;
        }
        if (status == 9) {
            listener.onError(new IOException("send to " + packet.getAddress() + " failed"));
        } else if (status == 10) {
            Logger4.info(TAG, "closed by " + packet.getAddress());
            // close runs before listener.close, so the state is already CLOSED when the listener
            // hears of it.
            close();
            listener.close();
        }
    }

    @Override
    public void onReceiveData(byte[] data, int offset, int length, int sessionType, int sessionId) {
        // The socket reuses its buffer for the next packet: hand on a copy.
        byte[] copy = new byte[length];
        System.arraycopy(data, offset, copy, 0, length);
        listener.onData(copy);
    }
}
