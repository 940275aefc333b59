/*
 * A generation counter ties each session's listener to the open call that made it, and close bumps
 * it, so a closed or replaced session's late reports are dropped. Dialling runs on a daemon Timer
 * thread with one pending task at a time, and state changes happen under this object's lock.
 * connect restarts from the first address, and destroy also stops the timer.
 */
package unnamed;

import java.lang.reflect.Constructor;
import java.util.Timer;
import java.util.TimerTask;

/**
 * The connection of one manager: dials its addresses in order (each after its delay) with a
 * session of the manager's session class, and turns what the session reports into the
 * pipeline's inbound messages: ConnectionEvent 2 connected (with the address), 3 no address
 * answered, 5 closed, 19 send failed; each received packet body as a DataReceiveEvent.
 */
public class ConnectionClient {
    private static final String TAG = "ConnectionClient";

    private final Class<? extends NetworkSession> sessionClass;
    private final MessageHandler args;
    private final InterceptorChain chain;
    /**
     * A daemon thread, so a pending dial does not keep the process alive.
     */
    private final Timer timer = new Timer("ConnectionClient", true);
    /**
     * Never null: setConnectionInfos swaps null for an empty array, and connect with no addresses
     * fires event 3 at once.
     */
    private ConnectionInfo[] connectionInfos = new ConnectionInfo[0];
    private int index;
    private volatile NetworkSession session;
    private TimerTask pending;
    /** Counts the sessions opened; a session's reports count only while it is the latest. */
    private int generation;

    ConnectionClient(Class<? extends NetworkSession> sessionClass, MessageHandler args, InterceptorChain chain) {
        this.sessionClass = sessionClass;
        this.args = args;
        this.chain = chain;
    }

    public NetworkSession getSession() {
        return session;
    }

    public boolean isActive() {
        NetworkSession current = session;
        return current != null && current.isActive();
    }

    public synchronized void setConnectionInfos(ConnectionInfo[] infos) {
        // The new list is read by the next dialNext. A dial already scheduled still uses the
        // address it captured.
        this.connectionInfos = infos != null ? infos : new ConnectionInfo[0];
    }

    /** Dials the addresses from the first; a session still open or dialling is closed first. */
    public synchronized void connect() {
        close();
        index = 0;
        dialNext();
    }

    /**
     * Example with addresses A (delay 0) and B (delay 500): A opens at once; if A cannot connect,
     * onError moves index to 1 and B opens 500 ms later; if B fails too, index 2 reaches the end
     * and event 3 fires.
     */
    private synchronized void dialNext() {
        if (index >= connectionInfos.length) {
            chain.fireInbound(new ConnectionEvent(3));
            return;
        }
        final ConnectionInfo info = connectionInfos[index];
        pending = new TimerTask() {
            @Override
            public void run() {
                synchronized (ConnectionClient.this) {
                    // A task that was cancelled or replaced after it was scheduled finds pending
                    // changed and does nothing.
                    if (pending != this) {
                        return;
                    }
                    open(info);
                }
            }
        };
        // Negative delays become 0, because Timer.schedule rejects a negative delay.
        timer.schedule(pending, Math.max(0, info.getDelay()));
    }

    private synchronized void open(ConnectionInfo info) {
        try {
            Constructor<? extends NetworkSession> constructor = sessionClass.getConstructor(
                    ConnectionInfo.class, NetworkSession.Listener.class, InterceptorChain.class, MessageHandler.class);
            // ++generation makes this session the latest, and its listener's id must still match
            // for any of its reports to count.
            session = constructor.newInstance(info, new SessionListener(++generation), chain, args);
        } catch (ReflectiveOperationException e) {
            Logger4.error(TAG, e, "cannot make a " + sessionClass.getSimpleName());
            // A class without the expected constructor skips to the next address, and so on until
            // event 3.
            index++;
            dialNext();
        }
    }

    public synchronized void close() {
        if (pending != null) {
            pending.cancel();
            pending = null;
        }
        NetworkSession current = session;
        session = null;
        // Bumped even when there is no session, so every listener handed out before this call is
        // made stale.
        generation++;
        if (current != null) {
            current.close();
        }
    }

    public void destroy() {
        close();
        // The timer is cancelled for good and java.util.Timer rejects any schedule after this, so
        // connect must not follow destroy.
        timer.cancel();
    }

    private synchronized boolean isCurrent(int id) {
        return id == generation;
    }

    /** Hears one session; what a replaced or closed session reports is ignored. */
    private final class SessionListener implements NetworkSession.Listener {
        private final int id;

        SessionListener(int id) {
            this.id = id;
        }

        @Override
        public void onPacket(ConnectionInfo packet) {
            if (isCurrent(id)) {
                chain.fireInbound(new ConnectionEvent(2, packet.getAddress()));
            }
        }

        @Override
        public void onError(Exception e) {
            if (!isCurrent(id)) {
                return;
            }
            // An active session had connected, so this is a send failure (19); otherwise the dial
            // failed and the next address is tried.
            NetworkSession current = session;
            if (current != null && current.isActive()) {
                Logger4.error(TAG, e, "session error");
                chain.fireInbound(new ConnectionEvent(19));
                return;
            }
            // Not connected yet: the next address.
            Logger4.info(TAG, e.getMessage());
            synchronized (ConnectionClient.this) {
                index++;
                dialNext();
            }
        }

        @Override
        public void close() {
            if (isCurrent(id)) {
                chain.fireInbound(new ConnectionEvent(5));
            }
        }

        @Override
        public void onData(Object data) {
            if (!isCurrent(id)) {
                return;
            }
            byte[] packet = (byte[]) data;
            ServerStatus status = ServerStatusParser.parse(packet, 0, packet.length);
            // A packet too short for its header is logged and dropped rather than sent down the
            // pipeline.
            if (status == null) {
                Logger4.error(TAG, "packet shorter than its header: " + packet.length + "B");
                return;
            }
            chain.fireInbound(new DataReceiveEvent(null, status, packet));
        }
    }
}
