/*
 * Connection manager for session type 0 that adds behaviour on top of AbstractConnectionManager
 * through interceptors and connection events. In the message chain it adjusts response and data
 * flags on outgoing ConnectEvents and caches failed requests from ErrorEvents. In the response
 * chain it removes cached entries by request id, resends a cached entry when the header flags
 * match a mask, and records the last receive time used by the idle check in checkConnection2. A
 * ReconnectTimer, started on connection failure, calls connectNextAddress to move to the next
 * server address. init must run first because it creates the timer and cache that destroy later
 * releases.
 */
package com.evtanix.lib.communication.connections.hq;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.evtanix.lib.communication.AbstractConnectionManager;
import com.evtanix.lib.communication.ConnectionServiceImpl;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Map;

import unnamed.Connection2;
import unnamed.ConnectEvent;
import unnamed.ConnectionConfig;
import unnamed.ConnectionEvent;
import unnamed.DataReceiver;
import unnamed.DataWriter;
import unnamed.ErrorEvent;
import unnamed.EventInterceptors;
import unnamed.HandShakeHandler;
import unnamed.InterceptorChain;
import unnamed.Logger4;
import unnamed.NetworkSession;
import unnamed.ReconnectTimer;
import unnamed.RequestCache;
import unnamed.RequestParams2;
import unnamed.ResponseEvent;
import unnamed.ServerAddressFile;
import unnamed.ServerInfo;
import unnamed.ServerListProvider;
import unnamed.ServerListUtil;
import unnamed.ServerStatus;
import unnamed.TypedFilterHandler;

public class HqConnectionManager extends AbstractConnectionManager {
    /**
     * 重连间隔
     */
    private static final int CONNECT_INTERVAL = 6000;
    /**
     * 发送重连服务器指令后, 设置的等待超时
     */
    private static final int RESPONSE_TIMEOUT = 12000;
    // 检查定时器的
    private static final int CHECK_INTERVAL = 2000;
    /**
     * 保活的超时时间
     */
    private static final int IDLE_TIMEOUT = 70000;
    /**
     * 缓存地址列表的文件
     */
    private static final String ADDRESS_FILE = "address.xml";
    private static final int MODE_CONFIG = 1;
    private static final String TAG = "HqConnectionManager";
    /**
     * Written by a response interceptor and read by the idle check; 0 means nothing received yet,
     * which isIdleTimeout treats as not idle.
     */
    private volatile long lastReceiveTime = 0L;
    /**
     * The timer and cache exist only between init and destroy.
     */
    private ReconnectTimer timer;
    private RequestCache requestCache;

    public HqConnectionManager(ConnectionServiceImpl mgr, ConnectionConfig config) {
        super(mgr, config);
    }

    private boolean isRequestValid(ConnectEvent event) {
        // A request is cached only if its request code is nonzero, its instance id is not
        // Integer.MAX_VALUE and its frame id is not 2200.
        return event.getRequestCode() != 0
                && event.getInstanceId() != Integer.MAX_VALUE
                && event.getFrameId() != 2200;
    }

    private boolean isIdleTimeout() {
        long idleTime = System.currentTimeMillis() - lastReceiveTime;
        // E.g. last receive at 100000 and now 171000 gives 71000 > 70000, so timed out; a gap of
        // exactly 70000 is not.
        return lastReceiveTime > 0 && idleTime > IDLE_TIMEOUT;
    }

    private void connectNextAddress() {
        // Timer ticks leave an active connection alone.
        if (!isActive()) {
            ServerListProvider provider = this.getConfig().getServerListProvider();
            ServerInfo serverInfo = ServerListUtil.getServerInfo(provider, provider.getCurrentIndex());
            if (serverInfo != null) {
                Logger4.error(TAG, "HqConnectionManager_connectNextTask:ip=" + serverInfo.getIp());
            }
            setAutoReconnect(true);
            setStatus(8);
            // The index is advanced and the fail count cleared before connecting, so the following
            // connect starts on the next address with a fresh count.
            provider.moveToNext(provider.getCurrentIndex());
            provider.setFailCount(0);
            connectCurrentServer();
        }
    }

    private void clearRequestCache() {
        requestCache.clear();
    }

    private boolean cacheRequest(ErrorEvent event) {
        ConnectEvent request = event.getRequest();
        if (isRequestValid(request)) {
            // Stores the request's frame id, instance id and data together with the request
            // itself.
            requestCache.put(request.getFrameId(), request.getInstanceId(), event.getData(), request);
        }
        return false;
    }

    private boolean handleAck(ResponseEvent event) {
        ServerStatus status = event.getHeader();
        // E.g. flags 0x1295 masked with 0xf0 gives 0x90, so the entry is resent; 0x12a5 gives
        // 0xa0, so nothing is resent.
        if ((status.getFlags() & 0x000000f0) == 0x00000090) {
            int requestId = status.getRequestId();
            RequestCache.Entry entry = requestCache.get(requestId);
            if (entry != null) {
                // 重新发送缓存的请求数据
                sendBytes(entry.getData());
            }
        }
        return false;
    }

    private boolean adjustRequestFlags(ConnectEvent event) {
        // Only these request flags and frame id 8000 change the event; a request flag of MAX_VALUE
        // also sets the data flag to 65536, and any other event passes through unchanged.
        if (event.getRequestFlag() == 524288 || event.getFrameId() == 8000) {
            event.setResponseFlag(Integer.MAX_VALUE);
        } else if (event.getRequestFlag() == Integer.MAX_VALUE) {
            event.setResponseFlag(Integer.MAX_VALUE);
            event.setDataFlag(65536);
        } else if (event.getRequestFlag() == 1179650) {
            event.setResponseFlag(Integer.MAX_VALUE);
        }
        return false;
    }


    private boolean removeCachedRequest(ResponseEvent event) {
        ServerStatus status = event.getHeader();
        if (status != null) {
            requestCache.remove(status.getRequestId());
        }
        return false;
    }

    private boolean updateLastReceiveTime(ResponseEvent event) {
        // Every response through the state-0 chain refreshes the time, which resets the idle
        // window.
        lastReceiveTime = System.currentTimeMillis();
        return false;
    }

    @Override
    public void setKeepAlive(boolean keepAlive) {
        super.setKeepAlive(keepAlive);
        // Any keep-alive change stops the reconnect timer, in either direction.
        if (timer != null) {
            timer.stop();
        }
    }

    @Override
    public void addToBuffer(RequestParams2 param) {
        synchronized (requestBuffer) {
            // When inactive the buffer is emptied and a non-cacheable param is dropped, so only a
            // cacheable param survives there.
            if (!isActive()) {
                requestBuffer.removeAllElements();
                if (!param.isCacheable()) {
                    return;
                }
            }
            // The check is strictly greater than, so the buffer can reach max + 1 entries before
            // being cleared; e.g. with max 10 and 11 stored, it is emptied and then holds just the
            // new param.
            if (requestBuffer.size() > getConfig().getMaxBufferSize()) {
                requestBuffer.removeAllElements();
            }
            requestBuffer.add(param);
        }
    }

    @Override
    public boolean checkConnection2() {
        // The connection also counts as down once the idle timeout has passed.
        return super.checkConnection2() && !isIdleTimeout();
    }

    @Override
    public void addMessageInterceptors(int state, @NonNull InterceptorChain chain) {
        super.addMessageInterceptors(state, chain);
        switch (state) {
            case MODE_CONFIG:
                // State 1 adds the flag adjuster and state 3 the error cacher, both after the base
                // interceptors.
                chain.add(TypedFilterHandler.of(ConnectEvent.class, this::adjustRequestFlags));
                break;
            case 3:
                chain.add(TypedFilterHandler.of(ErrorEvent.class, this::cacheRequest));
                break;
        }
    }

    @Override
    public void addResponseInterceptors(int state, @NonNull InterceptorChain interceptors) {
        if (state == 2) {
            // In state 2 the removal runs ahead of the base interceptors and the resend check runs
            // after them.
            interceptors.add(EventInterceptors.of(ResponseEvent.class, this::removeCachedRequest));
        }
        super.addResponseInterceptors(state, interceptors);
        if (state == 2) {
            interceptors.add(EventInterceptors.of(ResponseEvent.class, this::handleAck));
        }
        if (state == 0) {
            interceptors.add(EventInterceptors.of(ResponseEvent.class, this::updateLastReceiveTime));
        }
    }

    @Override
    public void notifyConnectionFailure() {
        // The timer starts before the base failure handling runs.
        this.timer.start();
        super.notifyConnectionFailure();
    }

    @Override
    public int getRetryCount() {
        // Passed as 0 into ServerAddressFile in initConfig.
        return 0;
    }

    @Override
    public Class<? extends NetworkSession> getConnectionClass() {
        return Connection2.class;
    }

    @Override
    public void destroy() {
        super.destroy();
        // Base teardown runs first, then the timer and cache are released and nulled and the task
        // dispatcher is shut down.
        timer.release();
        timer = null;
        requestCache.clear();
        requestCache = null;
        getTaskDispatcher().shutdown();
    }

    @Override
    public void initConfig(ConnectionConfig config) {
        if (null == config.getServerListProvider()) {
            // A default provider backed by address.xml is used only when none is configured.
            config.setServerListProvider(new ServerAddressFile(this.getContext(), getRetryCount(), ADDRESS_FILE));
        }
        // A mode of -1 means unset and becomes MODE_CONFIG.
        if (config.getMode() == -1) {
            config.setMode(MODE_CONFIG);
        }
    }

    @Override
    public void init() {
        super.init();
        this.dataDispatcher.addReceiver(new DataReceiver(dataDispatcher));
        // The timer runs connectNextAddress using the 6000 ms reconnect interval, 12000 ms
        // response timeout and 2000 ms check interval.
        timer = new ReconnectTimer(
                this::connectNextAddress,
                CONNECT_INTERVAL,
                RESPONSE_TIMEOUT,
                CHECK_INTERVAL);
        requestCache = new RequestCache();
    }

    @Override
    public void onConnectionEvent(@NonNull ConnectionEvent connectEvent) {
        super.onConnectionEvent(connectEvent);
        switch (connectEvent.getType()) {
            case 3:
                setKeepAlive(false);
                setStatus(3);
                break;
            case 5:
                clearRequestCache();
                break;
            case 17:
                startHeartbeat();
                break;
            case 19:
                // For event 19, an active connection re-enables auto reconnect with status 6.
                // Otherwise, under the instance lock, it turns auto reconnect off, stops the timer
                // and clears listeners.
                if (isActive()) {
                    setAutoReconnect(true);
                    setStatus(6);
                } else {
                    synchronized (this) {
                        setAutoReconnect(false);
                        timer.stop();
                        clearListeners();
                    }
                }
                break;
            case 20:
                // Event 20 takes effect only when the connect state is 3.
                if (getConnectState() == 3) {
                    setAutoReconnect(true);
                    setStatus(5);
                }
                break;
            case 22:
                setStatus(1);
                break;
            case 24:
                reconnectAllServers();
                break;
            default:
                break;
        }
    }

    @Override
    public void setExtraFields(Map<String, Object> object) {
        super.setExtraFields(object);
        if (object == null) {
            Logger4.error(TAG, "auth param is null!");
            return;
        }
        byte[] passportData = (byte[]) object.get("passport");
        String clientFlag = (String) object.get("appConfig");
        String ggtHqIdentificate = (String) object.get("ggtHqIdentificate");
        // A missing passport counts as length 0 and writes no passport bytes.
        int passportLen = passportData != null ? passportData.length : 0;
        ServerStatus serverStatus = new ServerStatus();
        serverStatus.setType(0);
        serverStatus.setFlags(serverStatus.getFlags() | 0x00070000);
        HandShakeHandler handShakeService = getHandShakeHandler();
        if (handShakeService != null && handShakeService.isSupported()) {
            // The extra bits are added only when a handshake handler exists and reports support.
            serverStatus.setFlags(serverStatus.getFlags() | 0x70000000);
        }
        if (!TextUtils.isEmpty(ggtHqIdentificate)) {
            // Example: clientFlag "ab", 3-byte passport, id "xyz" gives 2 + 4 + 2 + 3 + 2 + 6 =
            // 19; chars count 2 bytes for both clientFlag and the id.
            serverStatus.setDataLength(2 + clientFlag.length() * 2 + 2 + passportLen + 2 + ggtHqIdentificate.length() * 2);
        } else {
            // Without an id, e.g. clientFlag "ab" and a 3-byte passport give 2 + 4 + 2 + 3 = 11.
            serverStatus.setDataLength(2 + clientFlag.length() * 2 + 2 + passportLen);
        }
        serverStatus.setPageId(0xffffff00);
        serverStatus.setFrameId(0);
        serverStatus.setInstanceId(0);

        ByteArrayOutputStream dataStream = new ByteArrayOutputStream();
        DataWriter dataWriter = new DataWriter(dataStream);
        // The header goes into the same stream ahead of the payload.
        serverStatus.writeTo(dataWriter);
        try {
            // The length prefixes carry character counts, while dataLength counts bytes.
            dataWriter.writeShort(clientFlag.length());
            dataWriter.writeChars(clientFlag);
            dataWriter.writeShort(passportLen);
            // The id follows the passport and is written whenever it is non-empty, as dataLength
            // above counts it.
            if (passportLen > 0) {
                dataWriter.write(passportData, 0, passportLen);
            }
            if (!TextUtils.isEmpty(ggtHqIdentificate)) {
                dataWriter.writeShort(ggtHqIdentificate.length());
                dataWriter.writeChars(ggtHqIdentificate);
            }
        } catch (IOException e) {
            // On an IOException the trace is printed and the bytes written so far are still sent
            // below.
            e.printStackTrace();
        } finally {
            try {
                dataWriter.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        byte[] ba = dataStream.toByteArray();
        sendBytes(ba);
    }
}
