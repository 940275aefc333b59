/*
 * Owns the single request service and routes every request through the trading connection manager.
 * init starts the service with this object as its handler, and initServiceConfig installs the
 * trading and push configs, whose listeners call back into the private methods here. A request
 * goes straight to an active manager; otherwise it joins the waiting list, a connection start is
 * triggered, and the ready listener hands the list over in order, with timed retries while the
 * servers fail. The waiting list and retryRounds are guarded by the list's own monitor; service
 * setup, buffered and isConnected use this instance's lock.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.evtanix.lib.communication.AbstractConnectionManager;
import com.evtanix.lib.communication.ConnectionReceiver;
import com.evtanix.lib.communication.ConnectionServiceImpl;
import com.evtanix.lib.communication.connections.hq.HQConnectionConfig;
import com.evtanix.lib.communication.connections.push.PushConnectionConfig;
import com.evtanix.middleware.data.StuffBaseStruct;
import com.evtanix.middleware.data.mobile.StuffTextStruct;
import com.evtanix.plat.android.CommunicationService;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The app's connection to the trading server, as MiddlewareProxy uses it: each request (frame id,
 * page id, instance id, head-type flags, body) goes to the trading connection manager of the
 * request service ({@link ConnectionServiceImpl}, session type {@link #SESSION_TYPE}:
 * {@link com.evtanix.lib.communication.connections.hq.HqConnectionManager}). The manager keeps
 * it in its buffer, connects to the servers of address.xml when it is not connected, logs the
 * connection in and sends it through its pipeline and the first commit's Socket; the reply comes
 * back through the pipeline (ReceiveDataProcess) to DataDispatcher, which hands it to the
 * receivers PendingRequestMap keeps under the reply's instance id.
 *
 * <p>This class is also the app's {@link RequestService.ServiceHandler}: it gives the service the
 * trading connection's config, whose connect hook sends the connection's log-in packet, and the
 * push connection's ({@link PushConnectionConfig}, session type {@link #PUSH_SESSION_TYPE}): bound
 * to the logged-in account by {@link #bindPush}, it connects to the servers of address_news.xml,
 * sends its auth packet (the account as session id, the push token as passport) and hands each
 * message the server pushes to {@link PushCenter}.
 */
public final class NetWorkClinet implements RequestService.ServiceHandler, NetworkListener {
    private static final String TAG = "NetWorkClinet";
    /** Session type of the trading/quote connection (HQConnectionConfig). */
    public static final int SESSION_TYPE = 0;
    /** Session type of the push connection (PushConnectionConfig). */
    public static final int PUSH_SESSION_TYPE = 1;

    /**
     * A double-checked singleton: the field is volatile so that a thread skipping the lock sees a
     * fully built instance. It holds only the context that init stores, which is normally the
     * application's.
     */
    @SuppressLint("StaticFieldLeak")
    private static volatile NetWorkClinet instance;

    /**
     * Volatile because the callbacks and the retry timer read it without this lock. Each of them
     * copies it to a local first, so a re-init during the call cannot swap it.
     */
    private volatile RequestService service;
    private volatile Context context;
    /**
     * Registered on the stored context by init and unregistered from it on the next init, so at
     * most one receiver per instance stays registered.
     */
    private ConnectionReceiver connectionReceiver;
    /** Requests queued by addRequestToBuffer, handed to the manager on flush. */
    private final List<RequestParams2> buffered = new ArrayList<>();
    /**
     * Requests made while the connection is not ready (connecting, logging in), in order; they
     * go to the manager when it turns ready. (The manager itself keeps only the newest request
     * while it is not ready.)
     */
    private final List<RequestParams2> waiting = new ArrayList<>();
    /** Connect rounds tried again for the waiting requests since the connection was last ready. */
    private int retryRounds;
    /**
     * A daemon timer (its second argument is true), so pending retries do not keep the process
     * alive; its single thread runs the retry tasks one after another.
     */
    private final java.util.Timer retryTimer = new java.util.Timer("NetWorkClinet-retry", true);
    /** The push connection's auth fields (sessionId, passport) of the bound account; null: none bound. */
    private volatile Map<String, Object> pushFields;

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
     * Starts the request service on the app context (its managers read address.xml from its
     * assets and hear its network changes). A service started on another context is stopped
     * first.
     */
    public synchronized void init(Context context) {
        // The application context is kept whenever there is one, so the singleton does not hold an
        // activity.
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        // Calling init again with the same context while the service runs does nothing.
        if (service != null && this.context == app && service.isInit()) {
            return;
        }
        if (service != null && service.isInit()) {
            RequestService old = service;
            // Taken before destroy so that the catch below can still close the connection.
            Connection trading = old.getConnectionManager(SESSION_TYPE);
            try {
                old.destroy();
            } catch (IllegalArgumentException e) {
                // the old context already dropped the network receiver: close its connection here
                if (trading != null) {
                    trading.destroy();
                }
            }
        }
        if (this.context != null && connectionReceiver != null) {
            try {
                this.context.unregisterReceiver(connectionReceiver);
            } catch (IllegalArgumentException e) {
                // the old context already dropped it
            }
        }
        this.context = app;
        // A fresh receiver each time, which reports network changes to onNetworkConnected and
        // onNetworkDisconnected here.
        connectionReceiver = new ConnectionReceiver();
        connectionReceiver.addListener(this);
        app.registerReceiver(connectionReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        // A service registered under "ConnectionService" is used when there is one; otherwise a
        // new ConnectionServiceImpl is made.
        RequestService located = ServiceLocator.getService(RequestService.class, "ConnectionService");
        service = located != null ? located : new ConnectionServiceImpl();
        service.init(app, this);
    }

    @Override
    public void initServiceConfig(ServiceConfig config) {
        // Cleared first, so however often this runs, the service ends up with exactly the trading
        // and push configs added below.
        config.getConnectionConfigs().clear();
        HQConnectionConfig trading = new HQConnectionConfig();
        trading.setConnectFailureHandler(connectionId -> sendConnectionLogin());
        // The ready event is the main point where waiting requests leave the list. request() hands
        // them over itself only when the manager turns active during its own call.
        trading.addConnectionStateListener((connectionId, ready) -> {
            if (ready) {
                handOverWaiting();
            }
        });
        // Every status is reported, and statuses 2 and 3 also schedule a retry round. For example,
        // status 3 with two requests waiting and rounds left schedules one retry and shows the
        // state as broken.
        trading.addStatusListener((connectionId, status) -> {
            if (status == 2 || status == 3) {
                retryConnect(trading);
            }
            reportConnectState(status);
        });
        config.addConnectionConfig(trading);
        PushConnectionConfig push = new PushConnectionConfig();
        push.setConnectFailureHandler(connectionId -> sendPushAuth());
        // Only text structs reach PushCenter, as caption and content; status callbacks and other
        // reply types are ignored.
        push.addResponseListener(new ResponseListener() {
            @Override
            public void onStatus(ServerStatus status) {
            }

            @Override
            public void onResponse(StuffBaseStruct data, ServerStatus status) {
                if (data instanceof StuffTextStruct) {
                    StuffTextStruct text = (StuffTextStruct) data;
                    PushCenter.getInstance().onPushMessage(text.getCaption(), text.getContent());
                }
            }
        });
        config.addConnectionConfig(push);
    }

    /**
     * Binds the push connection to account (the session id of its auth packet) with the device's
     * push token (its passport) and (re)connects it; its connect hook then sends the auth packet.
     */
    public void bindPush(String account, String token) {
        // A new map is published whole through the volatile field, so sendPushAuth never sees a
        // half-filled one.
        Map<String, Object> fields = new HashMap<>();
        fields.put("sessionId", account);
        // A null token leaves the passport null; otherwise the passport is the token's UTF-8
        // bytes.
        fields.put("passport", token == null ? null : token.getBytes(StandardCharsets.UTF_8));
        pushFields = fields;
        Connection push = getPushConnection();
        if (push != null) {
            // disconnect here starts the connection again, so its connect hook sends the new
            // account's auth.
            push.disconnect();
        }
    }

    /** The push connection manager (session type 1), the service started on first use. */
    public Connection getPushConnection() {
        // Null when the service cannot be started because there is no application context.
        return manager() == null ? null : service.getConnectionManager(PUSH_SESSION_TYPE);
    }

    /** The push connection is up: its auth packet, when an account is bound. */
    private void sendPushAuth() {
        RequestService current = service;
        Connection push = current != null ? current.getConnectionManager(PUSH_SESSION_TYPE) : null;
        Map<String, Object> fields = pushFields;
        // With no account bound, no auth fields are set.
        if (push != null && fields != null) {
            push.setExtraFields(fields);
        }
    }

    /** The network is back: requests still waiting start a connection (the manager's own start waits for one). */
    @Override
    public void onNetworkConnected(NetworkInfo info) {
        // Read under the list's lock, which is released before the manager is touched, so starting
        // a connection never holds that lock.
        boolean stillWaiting;
        synchronized (waiting) {
            stillWaiting = !waiting.isEmpty();
        }
        RequestService current = service;
        Connection connection = current != null && current.isInit() ? current.getConnectionManager(SESSION_TYPE) : null;
        // Nothing happens when no request is waiting or when the manager is already active.
        if (stillWaiting && connection != null && !connection.isActive()) {
            startConnection(connection);
        }
    }

    @Override
    public void onNetworkDisconnected(NetworkInfo info) {
        // the manager closes its connection itself
    }

    @Override
    public void onServiceInitialized(RequestService service) {
        Logger4.debug(TAG, "request service ready");
    }

    @Override
    public void onServiceDestroyed(RequestService service) {
        Logger4.debug(TAG, "request service stopped");
    }

    /**
     * The trading connection's status as the app's CommunicationService shows it (1 connected,
     * 2 connecting, 3 broken, 4 no network), while that service runs.
     */
    private static void reportConnectState(int status) {
        CommunicationService communication = CommunicationService.getInstance();
        if (communication == null) {
            return;
        }
        // Raw connection statuses map onto the service's four shown states: 4 is connected, 7 and
        // 8 are connecting, 1 is no network, and 2, 3, 5, 6, 9 and 10 are broken. Any other status
        // leaves the shown state as it was; for example, status 8 shows connecting.
        switch (status) {
            case 4:
                communication.setConnectState(CommunicationService.STATE_CONNECTED);
                break;
            case 7:
            case 8:
                communication.setConnectState(CommunicationService.STATE_CONNECTING);
                break;
            case 1:
                communication.setConnectState(CommunicationService.STATE_NO_NETWORK);
                break;
            case 2:
            case 3:
            case 5:
            case 6:
            case 9:
            case 10:
                communication.setConnectState(CommunicationService.STATE_BROKEN);
                break;
            default:
                break;
        }
    }

    /** The connection is up: its log-in packet (the app's client flag; no passport here). */
    private void sendConnectionLogin() {
        RequestService current = service;
        Connection connection = current != null ? current.getConnectionManager(SESSION_TYPE) : null;
        Context app = context;
        // Without a manager or a stored context, no fields are set.
        if (connection == null || app == null) {
            return;
        }
        // The package name goes in as appConfig; the passport is put as an explicit null, which
        // HashMap allows.
        Map<String, Object> fields = new HashMap<>();
        fields.put("appConfig", app.getPackageName());
        fields.put("passport", null);
        connection.setExtraFields(fields);
    }

    /**
     * Shares this lock with init, so first uses on several threads start the service once. When
     * init was never called, it falls back to the process's Application.
     */
    private synchronized Connection manager() {
        if (service == null || !service.isInit()) {
            Context app = currentApplication();
            if (app == null) {
                return null;
            }
            init(app);
        }
        return service.getConnectionManager(SESSION_TYPE);
    }

    /** The trading connection manager (session type 0), started on first use. */
    public Connection getConnection() {
        return manager();
    }

    /**
     * Null text encodes to an empty array, never to null.
     */
    public static byte[] encodeText(String text) {
        return text == null ? new byte[0] : text.getBytes(StandardCharsets.UTF_8);
    }

    public synchronized boolean isConnected() {
        // Unlike getConnection, this never starts the service, so before init it is simply false.
        Connection connection = service != null && service.isInit() ? service.getConnectionManager(SESSION_TYPE) : null;
        return connection != null && connection.isConnected();
    }

    /**
     * Closes the connection and drops the requests waiting in it; the next request reconnects.
     * The push connection closes too and stays unbound until the next {@link #bindPush}.
     */
    public synchronized void disconnect() {
        // Cleared under its own lock; setting retryRounds back to 0 gives the next failures a full
        // set of rounds.
        synchronized (waiting) {
            waiting.clear();
            retryRounds = 0;
        }
        // The push binding is cleared first, so a push reconnect during the reset finds no fields
        // and sends no auth.
        pushFields = null;
        Connection connection = service != null && service.isInit() ? service.getConnectionManager(SESSION_TYPE) : null;
        if (connection != null) {
            connection.resetState();
        }
        Connection push = service != null && service.isInit() ? service.getConnectionManager(PUSH_SESSION_TYPE) : null;
        if (push != null) {
            push.resetState();
        }
    }

    public void send(int frameId, int pageId, int instanceId, int flag, byte[] body) {
        // body must be non-null, because its length is read for the trace before anything is sent.
        Logger.trace(TAG, frameId, pageId, instanceId, "request " + body.length + "B");
        request(new RequestParams2(frameId, pageId, instanceId, flag, body));
    }

    private void request(RequestParams2 params) {
        // May start the service; with no application context at all, the request is logged and
        // dropped.
        Connection connection = manager();
        if (connection == null) {
            Logger4.error(TAG, "no trading connection; " + params + " dropped");
            return;
        }
        if (connection.isActive()) {
            // The manager's request entry: into its buffer, sent at once while ready.
            connection.setErrorHandler(params);
            return;
        }
        // Queued before the start is triggered, so the ready listener's hand-over includes it.
        synchronized (waiting) {
            waiting.add(params);
        }
        startConnection(connection);
        // If the manager turned active before this request joined the list, the ready event may
        // already have passed, so the list is handed over here.
        if (connection.isActive()) {
            // turned ready meanwhile
            handOverWaiting();
        }
    }

    /**
     * Starts a connection unless one is on its way (connect states 2, 3, 4 and 6, as the
     * manager's own reconnect check has them): the manager's disconnect() is its start of a
     * connection (network check, then the servers from the current one).
     */
    private static void startConnection(Connection connection) {
        // Only this manager type reports a connect state; any other Connection is always told to
        // start.
        if (connection instanceof AbstractConnectionManager) {
            int state = ((AbstractConnectionManager) connection).getConnectState();
            if (state == 2 || state == 3 || state == 4 || state == 6) {
                return;
            }
        }
        connection.disconnect();
    }

    /**
     * No server answered (status 2 or 3) while requests wait: the list is tried again, at most
     * the config's retry count of rounds, the config's retry interval apart.
     */
    private void retryConnect(ConnectionConfig config) {
        synchronized (waiting) {
            // For example, with a maximum of 3, the fourth failing status in a row returns here;
            // an empty list never schedules a retry.
            if (waiting.isEmpty() || retryRounds >= config.getMaxRetryCount()) {
                return;
            }
            retryRounds++;
        }
        // The task checks again after the interval, because the requests may have been handed
        // over, or dropped by disconnect, in the meantime.
        retryTimer.schedule(new java.util.TimerTask() {
            @Override
            public void run() {
                RequestService current = service;
                Connection connection = current != null ? current.getConnectionManager(SESSION_TYPE) : null;
                boolean stillWaiting;
                synchronized (waiting) {
                    stillWaiting = !waiting.isEmpty();
                }
                if (connection != null && stillWaiting && !connection.isActive()) {
                    startConnection(connection);
                }
            }
        }, config.getRetryInterval());
    }

    /** The connection is ready: the waiting requests go to the manager in the order they came. */
    private void handOverWaiting() {
        RequestService current = service;
        Connection connection = current != null ? current.getConnectionManager(SESSION_TYPE) : null;
        if (connection == null) {
            return;
        }
        synchronized (waiting) {
            // A successful hand-over restores the full retry budget.
            retryRounds = 0;
            for (RequestParams2 params : waiting) {
                connection.setErrorHandler(params);
            }
            waiting.clear();
        }
    }

    /**
     * The request is only kept here; nothing is sent until flush(false).
     */
    public synchronized void buffer(int frameId, int pageId, int instanceId, int flag, byte[] body) {
        buffered.add(new RequestParams2(frameId, pageId, instanceId, flag, body));
    }

    public void flush(boolean clear) {
        List<RequestParams2> requests;
        synchronized (this) {
            // Copied and cleared under the lock, so buffer calls made while these are being sent
            // go into the next flush.
            requests = new ArrayList<>(buffered);
            buffered.clear();
        }
        // flush(true) discards the buffered requests; otherwise each one goes through request() in
        // the order it was buffered.
        if (!clear) {
            for (RequestParams2 params : requests) {
                request(params);
            }
        }
    }

    /**
     * Any failure of the reflective call, such as a missing method, gives null, and then manager()
     * returns null.
     */
    private static Context currentApplication() {
        try {
            // The app context when init was not called: the process's Application.
            return (Context) Class.forName("android.app.ActivityThread")
                    .getMethod("currentApplication").invoke(null);
        } catch (Exception e) {
            return null;
        }
    }

    /** The dispatcher of the trading connection's replies (designate receivers, interceptor). */
    public DataDispatcher getDataDispatcher() {
        Connection connection = manager();
        // Null when the manager is not an AbstractConnectionManager or when no manager can be had;
        // the call may also start the service.
        return connection instanceof AbstractConnectionManager ? ((AbstractConnectionManager) connection).dataDispatcher : null;
    }
}
