package unnamed;

import java.util.Timer;
import java.util.TimerTask;

/**
 * One transport session to a server (com.evtanix.plat.android.net.Socket is the TCP one).
 * Session status: 7 closed, 1 opening, 3 connecting, 4 connected, 8 connect failed.
 * Data status (setDataStatus): 9 send failed, 10 peer closed / receive failed, 11 sent,
 * 13 packet too large for memory.
 */
public abstract class Session {
    /** Connect timeout in ms; when it passes the session reports status 8. */
    public static final long CONNECT_TIMEOUT_MS = 4 * 1000;

    public interface SessionDataListener {
        void onReceiveData(byte[] data, int offset, int length, int sessionType, int sessionId);
    }

    public interface SessionStatusListener {
        void onSessionStatus(Session session, int status);

        void onDataStatus(Session session, int status);
    }

    private static int nextSessionId = 1;

    private final int sessionType;
    protected final int sessionId;
    protected volatile int sessionStatus = 7;
    protected volatile boolean forceClose;
    protected volatile TimerTask connTask;
    private Timer connTimer;
    private String connectedIP;
    protected volatile SessionDataListener sessionDataListener;
    protected volatile SessionStatusListener sessionStatusListener;
    protected int sendTotalDataUsage;
    protected int receiveTotalDataUsage;
    protected long allSendTrafficKB;

    public Session(int sessionType) {
        this.sessionType = sessionType;
        synchronized (Session.class) {
            this.sessionId = nextSessionId++;
        }
    }

    public abstract void openSession();

    public abstract void send(byte[] buffer, boolean sync, int frameId, int packageId);

    public abstract void closeSession();

    public abstract void backgroundSend(byte[] data);

    public int getSessionType() {
        return sessionType;
    }

    public int getSessionId() {
        return sessionId;
    }

    public int getSessionStatus() {
        return sessionStatus;
    }

    public void setSessionStatus(int status) {
        this.sessionStatus = status;
        SessionStatusListener listener = sessionStatusListener;
        if (listener != null) {
            listener.onSessionStatus(this, status);
        }
    }

    public void setDataStatus(int status, Session session) {
        SessionStatusListener listener = sessionStatusListener;
        if (listener != null) {
            listener.onDataStatus(session, status);
        }
    }

    public void setSessionDataListener(SessionDataListener listener) {
        this.sessionDataListener = listener;
    }

    public void setSessionStatusListener(SessionStatusListener listener) {
        this.sessionStatusListener = listener;
    }

    public String getConnectedIP() {
        return connectedIP;
    }

    public void setConnectedIP(String ip) {
        this.connectedIP = ip;
    }

    public boolean isConnected() {
        return sessionStatus == 4;
    }

    protected synchronized void startConnTimer() {
        stopConnTimer();
        connTimer = new Timer("connTimer", true);
        connTask = new TimerTask() {
            @Override
            public void run() {
                connTask = null;
                forceClose = true;
                setSessionStatus(8);
            }
        };
        connTimer.schedule(connTask, CONNECT_TIMEOUT_MS);
    }

    protected synchronized void stopConnTimer() {
        if (connTask != null) {
            connTask.cancel();
        }
        if (connTimer != null) {
            connTimer.cancel();
            connTimer = null;
        }
    }
}
