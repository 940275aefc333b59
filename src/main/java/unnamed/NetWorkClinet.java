package unnamed;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.evtanix.lib.communication.ConnectionReceiver;
import com.evtanix.lib.communication.protocol.ReceiveDataProcess;
import com.evtanix.middleware.data.StuffBaseStruct;
import com.evtanix.plat.android.net.Socket;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * The app's connection to the trading server. MiddlewareProxy hands it each request (frame id,
 * page id, instance id, head-type flags, body); it frames the request with ServerStatusParser's
 * header, sends it through the TCP {@link Socket} session (FD FD FD FD + 8 hex digits + 00) to
 * the first reachable server of address.xml, and turns each reply packet into a struct with
 * ReceiveDataProcess. DataDispatcher hands the struct to the receivers PendingRequestMap keeps
 * under the reply's instance id (page receivers registered through InstanceRegistry get it on
 * the main thread).
 */
public final class NetWorkClinet implements Session.SessionDataListener, Session.SessionStatusListener,
        NetworkListener {
    private static final String TAG = "NetWorkClinet";
    public static final String ADDRESS_FILE = "address.xml";
    /** Session type of the trading/quote connection. */
    public static final int SESSION_TYPE = 0;
    /** When no server of the list answers, the list is tried again this often, this far apart. */
    static final int MAX_RETRY_COUNT = 5;
    static final long RETRY_INTERVAL_MS = 250;

    @SuppressLint("StaticFieldLeak")
    private static volatile NetWorkClinet instance;

    private final DataDispatcher dispatcher = new DataDispatcher(SESSION_TYPE);
    private Context context;
    private ServerAddressFile addressFile;
    private ConnectionReceiver connectionReceiver;
    private Socket socket;
    private int serverIndex;
    private int retryCount;
    private final java.util.Timer retryTimer = new java.util.Timer("NetWorkClinet-retry", true);
    private int requestSequence;
    /** Packets waiting for the connection. */
    private final List<byte[]> pending = new ArrayList<>();
    /** Packets queued by addRequestToBuffer, sent on flush. */
    private final List<byte[]> buffered = new ArrayList<>();

    private NetWorkClinet() {
    }

    public static NetWorkClinet getInstance() {
        if (instance == null) {
            synchronized (NetWorkClinet.class) {
                if (instance == null) {
                    instance = new NetWorkClinet();
                }
            }
        }
        return instance;
    }

    /**
     * Gives the client the app context whose assets hold address.xml, and listens to network
     * changes there (ConnectionReceiver): a lost network closes the connection.
     */
    public synchronized void init(Context context) {
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        if (this.context != app) {
            if (this.context != null && connectionReceiver != null) {
                try {
                    this.context.unregisterReceiver(connectionReceiver);
                } catch (IllegalArgumentException e) {
                    // the old context already dropped it
                }
            }
            this.context = app;
            this.addressFile = new ServerAddressFile(app, 0, ADDRESS_FILE);
            this.serverIndex = 0;
            connectionReceiver = new ConnectionReceiver();
            connectionReceiver.addListener(this);
            app.registerReceiver(connectionReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        }
    }

    @Override
    public void onNetworkConnected(NetworkInfo info) {
        // The next request opens a connection when there is none.
    }

    @Override
    public void onNetworkDisconnected(NetworkInfo info) {
        disconnect();
    }

    public static byte[] encodeText(String text) {
        return text == null ? new byte[0] : text.getBytes(StandardCharsets.UTF_8);
    }

    public synchronized boolean isConnected() {
        return socket != null && socket.isConnected();
    }

    /** Closes the connection; the next request opens a new one. */
    public synchronized void disconnect() {
        if (socket != null) {
            socket.closeSession();
            socket = null;
        }
        pending.clear();
    }

    private synchronized byte[] frame(int frameId, int pageId, int instanceId, int flag, byte[] body) {
        requestSequence++;
        return ServerStatusParser.write(flag, instanceId, frameId, pageId, 0, requestSequence, 0, body);
    }

    public void send(int frameId, int pageId, int instanceId, int flag, byte[] body) {
        byte[] packet = frame(frameId, pageId, instanceId, flag, body);
        Logger.trace(TAG, frameId, pageId, instanceId, "request " + body.length + "B");
        sendPacket(packet, frameId, instanceId);
    }

    public synchronized void buffer(int frameId, int pageId, int instanceId, int flag, byte[] body) {
        buffered.add(frame(frameId, pageId, instanceId, flag, body));
    }

    public void flush(boolean clear) {
        List<byte[]> packets;
        synchronized (this) {
            packets = new ArrayList<>(buffered);
            buffered.clear();
        }
        if (!clear) {
            for (byte[] packet : packets) {
                sendPacket(packet, -1, -1);
            }
        }
    }

    private synchronized void sendPacket(byte[] packet, int frameId, int instanceId) {
        if (socket != null && socket.isConnected()) {
            socket.send(packet, false, frameId, instanceId);
            return;
        }
        pending.add(packet);
        if (socket == null) {
            openNext();
        }
    }

    /**
     * Opens a session to the current server of the list. When every server has failed, the list
     * is tried again (MAX_RETRY_COUNT rounds, RETRY_INTERVAL_MS apart); after that, or with no
     * list, the waiting requests are dropped.
     */
    private void openNext() {
        if (addressFile == null) {
            Context app = currentApplication();
            if (app != null) {
                init(app);
            }
        }
        List<ServerInfo> servers = addressFile == null ? null : addressFile.getServers();
        if (servers != null && !servers.isEmpty() && serverIndex >= servers.size()
                && retryCount < MAX_RETRY_COUNT && !pending.isEmpty()) {
            // every server failed: the waiting requests keep waiting for another round
            retryCount++;
            serverIndex = 0;
            retryTimer.schedule(new java.util.TimerTask() {
                @Override
                public void run() {
                    synchronized (NetWorkClinet.this) {
                        if (socket == null && !pending.isEmpty()) {
                            openNext();
                        }
                    }
                }
            }, RETRY_INTERVAL_MS);
            return;
        }
        if (servers == null || serverIndex >= servers.size()) {
            Logger4.error(TAG, "no server to connect to; " + pending.size() + " request(s) dropped");
            pending.clear();
            serverIndex = 0;
            retryCount = 0;
            return;
        }
        socket = new Socket(SESSION_TYPE, servers.get(serverIndex));
        socket.setSessionDataListener(this);
        socket.setSessionStatusListener(this);
        socket.openSession();
    }

    private static Context currentApplication() {
        try {
            // The app context when init was not called: the process's Application.
            return (Context) Class.forName("android.app.ActivityThread")
                    .getMethod("currentApplication").invoke(null);
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    public void onSessionStatus(Session session, int status) {
        synchronized (this) {
            if (session != socket) {
                return;
            }
            if (status == 4) {
                serverIndex = 0;
                retryCount = 0;
                for (byte[] packet : pending) {
                    socket.send(packet, false, -1, -1);
                }
                pending.clear();
            } else if (status == 8) {
                // Connect failed or timed out: try the next address.
                socket.closeSession();
                socket = null;
                serverIndex++;
                openNext();
            }
        }
    }

    @Override
    public void onDataStatus(Session session, int status) {
        if (status == 9 || status == 10) {
            synchronized (this) {
                if (session == socket) {
                    socket.closeSession();
                    socket = null;
                }
            }
        }
    }

    @Override
    public void onReceiveData(byte[] data, int offset, int length, int sessionType, int sessionId) {
        ServerStatus status = ServerStatusParser.parse(data, offset, length);
        if (status == null) {
            Logger4.error(TAG, "packet shorter than its header: " + length + "B");
            return;
        }
        int dataOffset = offset + ServerStatusParser.HEADER_LENGTH;
        int dataLength = Math.min(status.getDataSize(), length - ServerStatusParser.HEADER_LENGTH);
        // The socket reuses its buffer for the next packet: parse from a copy.
        byte[] copy = new byte[dataLength];
        System.arraycopy(data, dataOffset, copy, 0, dataLength);
        StuffBaseStruct struct = ReceiveDataProcess.parseStuff(copy, 0, dataLength, status);
        if (struct == null) {
            return;
        }
        struct.setRequestId(status.getRequestId());
        ResponseEvent event = new ResponseEvent(status, copy);
        event.setStruct(struct);
        try {
            dispatcher.onMessage(message -> Logger4.debug(TAG, "unhandled " + message), event);
        } catch (Exception e) {
            Logger4.logException(e, TAG + ": dispatch failed for " + status);
        }
    }

    /** The dispatcher of this connection's replies (designate receivers, interceptor). */
    public DataDispatcher getDataDispatcher() {
        return dispatcher;
    }
}
