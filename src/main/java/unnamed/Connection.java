/*
 * Declares the contract a connection object exposes on top of BaseConnection. It covers lifecycle
 * control (init, disconnect, reconnect, destroy, resetState), adding and removing listeners,
 * senders, callbacks and timers, setters for handlers, filters and options, raw byte sending, and
 * heartbeat start and stop. Two nested annotation types carry the integer error and status codes.
 * The interface only declares methods, so any required call order is fixed by the implementing
 * classes.
 */
package unnamed;

import androidx.annotation.NonNull;

import com.evtanix.lib.communication.handshake.HandShakeModel;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.Map;

/**
 * @desc: 连接相关接口类
 */
public interface Connection extends BaseConnection {

    /**
     * Kept for older callers but marked deprecated; addListener takes the same StatusListener2
     * type.
     */
    @Deprecated
    void addLegacyListener(StatusListener2 listener);

    void addListener(StatusListener2 listener);

    void addRequestHandler(ServerInfo handler);

    void addSender(ServerListener sender);

    void clearListeners();

    void destroy();

    void disconnect();

    /**
     * Implementations must not return null here.
     */
    @NonNull
    ConnectionConfig getConfig();

    HandShakeModel getHandShakeModel();

    ServerInfo getLastPacket();

    String getName();

    NetworkState getReader();

    ServerListProvider getPacketSender();

    int getRetryCount();

    boolean isActive();

    boolean isConnected();

    @Deprecated
    boolean isLegacyConnected();

    void reconnect();

    void removeCallback(ResponseListener callback);

    void removeListenerAndSetFlag(StatusListener2 listener, boolean clearFlag);

    void removeSender(ServerListener sender);

    void removeStateListener(MessageHook listener);

    void removeTimer(ConnectionStateListener timerTask);

    void resetState();

    void sendBytes(byte[] bytes);

    void setAutoReconnect(boolean arg);

    void setCallback(ResponseListener listener);

    void setErrorHandler(RequestParams2 handler);

    void setExtraFields(Map<String, Object> map);

    void setKeepAlive(boolean isKeepAlive);

    void setPacketFilter(ServerChangeListener filter);

    void setPacketHandler(ServerChangeListener handler);

    void setRequestHandler(ServerInfo info);

    void setStateListener(MessageHook listener);

    void setTimeout(int timeout);

    void setTimer(ConnectionStateListener timerTask);

    void startHeartbeat();

    void stopHeartbeat();

    /**
     * CLASS retention keeps the annotation in class files but makes it invisible to runtime
     * reflection. Only the int constants matter: -1 is the unknown case and the other codes run
     * from 1 to 6.
     */
    @Retention(RetentionPolicy.CLASS)
    public @interface ErrorCode {
        int ERR_UNKNOWN = -1;
        int ERR_TIMEOUT = 1;
        int ERR_NETWORK = 2;
        int ERR_AUTH = 3;
        int ERR_CONNECT = 4;
        int ERR_PROTOCOL = 5;
        int ERR_CLOSED = 6;
    }

    /**
     * Status values run from 1 to 4, so 0 is not a valid status.
     */
    @Retention(RetentionPolicy.CLASS)
    public @interface ConnectStatus {
        int STATUS_IDLE = 1;
        int STATUS_CONNECTING = 2;
        int STATUS_CONNECTED = 3;
        int STATUS_CLOSED = 4;
    }

    public void init();

}
