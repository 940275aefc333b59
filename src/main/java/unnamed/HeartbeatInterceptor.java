/*
 * Sits in a connection's handler chain and reacts by message type. Connection events start or stop
 * the heartbeat timer, the unsolicited log-in reply sets the ready flag, and outgoing requests or
 * packets record the last send time. Each message is proceeded once before the listener hears of
 * it. The timer thread and the pipeline share ready and lastSendTime through volatile fields.
 */
package unnamed;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Keeps a connection's manager informed and its session alive:
 * <ul>
 * <li>connection events are handed to the manager (its onConnectionEvent);</li>
 * <li>the reply to the log-in packet (page id {@link #AUTH_PAGE_ID}) makes the session ready
 * (data type 0) or not; when ready, and after each request written, the manager is told it may
 * send the next request (event 17);</li>
 * <li>while ready, a heartbeat packet (frame {@link #HEARTBEAT_FRAME_ID}, instance
 * {@link #HEARTBEAT_INSTANCE_ID}, no data) goes out when nothing was sent for
 * {@link #HEARTBEAT_INTERVAL_MS}, so the server's answers keep the idle check of the manager
 * from failing.</li>
 * </ul>
 */
public class HeartbeatInterceptor extends ChainHandler {
    public static final int AUTH_PAGE_ID = 0xffffff00;
    public static final int HEARTBEAT_FRAME_ID = 2200;
    public static final int HEARTBEAT_INSTANCE_ID = Integer.MAX_VALUE;
    public static final long HEARTBEAT_INTERVAL_MS = 30 * 1000;

    private final int connectionId;
    private volatile ConnectionLifecycle listener;
    private volatile boolean ready;
    private volatile long lastSendTime;
    private Timer timer;

    public HeartbeatInterceptor(int connectionId) {
        this.connectionId = connectionId;
    }

    public void setListener(ConnectionLifecycle listener) {
        this.listener = listener;
    }

    /** The heartbeat request: header only. */
    public static byte[] heartbeatPacket() {
        return ServerStatusParser.write(0, HEARTBEAT_INSTANCE_ID, HEARTBEAT_FRAME_ID, 0, 0, 0, 0, null);
    }

    public static boolean isHeartbeat(ServerStatus status) {
        return status != null && status.getFrameId() == HEARTBEAT_FRAME_ID
                && status.getInstanceId() == HEARTBEAT_INSTANCE_ID;
    }

    @Override
    public void handle(HandlerChain chain, Object message) {
        // The listener is read once per message, so a release during handling still lets this
        // message's callbacks reach the old listener.
        ConnectionLifecycle target = listener;
        if (message instanceof ConnectionEvent) {
            ConnectionEvent event = (ConnectionEvent) message;
            // Type 2 starts the timer; types 3 and 5 stop it and drop readiness; other types only
            // pass through.
            if (event.getType() == 2) {
                startTimer();
            } else if (event.getType() == 3 || event.getType() == 5) {
                ready = false;
                stopTimer();
            }
            chain.proceed(message);
            if (target != null) {
                target.onConnectionEvent(event);
            }
            return;
        }
        // Only replies with no matching request are checked for the log-in answer; replies to
        // requests pass straight on.
        if (message instanceof DataReceiveEvent && ((DataReceiveEvent) message).getRequest() == null) {
            ServerStatus status = ((DataReceiveEvent) message).getServerStatus();
            if (status != null && status.getPageId() == AUTH_PAGE_ID) {
                // Data type 0 means ready; any other value is logged and turns keep-alive off.
                ready = status.getDataType() == 0;
                if (!ready) {
                    Logger4.error("AM_DATA_REC", "connection " + connectionId + ": log-in refused (" + status.getDataType() + ")");
                }
                chain.proceed(message);
                if (target != null) {
                    target.setKeepAlive(ready);
                    if (ready) {
                        target.onConnectionEvent(new ConnectionEvent(17));
                    }
                }
                return;
            }
            chain.proceed(message);
            return;
        }
        if (message instanceof RequestParams2) {
            // The time is taken before proceeding, so a request counts as traffic even if a later
            // handler drops it.
            lastSendTime = System.currentTimeMillis();
            chain.proceed(message);
            if (target != null) {
                target.onConnectionEvent(new ConnectionEvent(17));
            }
            return;
        }
        // Raw packets and ConnectEvents also reset the idle time but do not trigger event 17.
        if (message instanceof byte[] || message instanceof ConnectEvent) {
            lastSendTime = System.currentTimeMillis();
        }
        chain.proceed(message);
    }

    private synchronized void startTimer() {
        // Any old timer is cancelled first, so a repeated type-2 event leaves a single timer.
        stopTimer();
        lastSendTime = System.currentTimeMillis();
        timer = new Timer("Heartbeat#" + connectionId, true);
        // The task checks every 10 s (30000 / 3) and sends only once 30 s have passed since the
        // last send. With no traffic, a heartbeat therefore leaves 30 to 40 s after the last
        // packet.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                ConnectionLifecycle target = listener;
                if (ready && target != null
                        && System.currentTimeMillis() - lastSendTime >= HEARTBEAT_INTERVAL_MS) {
                    lastSendTime = System.currentTimeMillis();
                    target.sendBytes(heartbeatPacket());
                }
            }
        }, HEARTBEAT_INTERVAL_MS / 3, HEARTBEAT_INTERVAL_MS / 3);
    }

    private synchronized void stopTimer() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    public void release() {
        ready = false;
        stopTimer();
        // After release, handle still passes messages on but tells no listener.
        listener = null;
    }
}
