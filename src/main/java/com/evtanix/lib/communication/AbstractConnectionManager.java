/*
 * Drives one client connection over an ordered server list on its own HandlerThread, feeding
 * connection, request and response events through an interceptor chain built when the connection
 * is created. Two volatile integers gate the flow: connectState decides when a connect attempt may
 * start, and status is what status listeners are told. Requests are buffered and the
 * highest-priority one is sent on the work thread once the session is both active and ready;
 * otherwise a network check and reconnect may be scheduled. Connection events and network
 * callbacks move connectState and restart or close the connection. init() must run before any
 * method that touches the thread, connection, dispatcher or request buffer.
 */
package com.evtanix.lib.communication;

import android.content.Context;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;

import com.evtanix.android.network.IPStackUtil;
import com.evtanix.lib.communication.handshake.HandShakeModel;

import java.net.InetSocketAddress;
import java.net.SocketAddress;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Vector;
import java.util.concurrent.atomic.AtomicBoolean;

import unnamed.Connection;
import unnamed.ConnectionArgs;
import unnamed.ConnectionBuilder;
import unnamed.ConnectionClient;
import unnamed.ConnectionConfig;
import unnamed.ConnectionEvent;
import unnamed.ConnectionInfo;
import unnamed.ConnectionLifecycle;
import unnamed.ConnectionStateListener;
import unnamed.ConnectEvent;
import unnamed.ConnectFailureHandler;
import unnamed.ConnectInterceptor;
import unnamed.ConnectRetryInterceptor;
import unnamed.DataDispatcher;
import unnamed.DataReceiveEvent;
import unnamed.ErrorEvent;
import unnamed.ErrorInterceptor;
import unnamed.EventInterceptors;
import unnamed.HandShakeHandler;
import unnamed.HeartbeatInterceptor;
import unnamed.InterceptorChain;
import unnamed.InterceptorStage;
import unnamed.KeepAliveInterceptor;
import unnamed.LoginInterceptor;
import unnamed.Logger4;
import unnamed.MessageHook;
import unnamed.NetworkSession;
import unnamed.NetworkState;
import unnamed.NetworkUtil;
import unnamed.PingInterceptor;
import unnamed.ProtocolCodec;
import unnamed.ProtocolCodecImpl;
import unnamed.ProtocolFilter;
import unnamed.RequestIdMapper;
import unnamed.RequestInterceptor;
import unnamed.RequestParams2;
import unnamed.ResponseDecodeHandler;
import unnamed.ResponseEvent;
import unnamed.ResponseListener;
import unnamed.ReconnectInterceptor;
import unnamed.ServerAddressResolver;
import unnamed.ServerChangeListener;
import unnamed.ServerInfo;
import unnamed.ServerListProvider;
import unnamed.ServerListUtil;
import unnamed.ServerListener;
import unnamed.ServerStatus;
import unnamed.StatusListener2;
import unnamed.TaskDispatcher;
import unnamed.TimeoutPolicy;
import unnamed.TypedFilterHandler;

/**
 * 抽象连接管理
 *
 */
public abstract class AbstractConnectionManager implements Connection, ConnectionLifecycle {
    // 默认连接超时时长: 4s
    private static final long CONNECT_TIMEOUT_MS = 4 * 1000;
    // 默认响应超时时长: 2s
    private static final int RESPONSE_TIMEOUT_MS = 2 * 1000;
    // 默认重连间隔: 250ms
    private static final int RETRY_INTERVAL_MS = 250;
    // 默认最大重试次数: 5
    private static final int MAX_RETRY_COUNT = 5;

    // 连接服务
    private final ConnectionServiceImpl service;
    // 连接配置
    private final ConnectionConfig config;
    // 工作线程
    private HandlerThread workThread;
    // 工作线程handler
    private Handler workHandler;
    // 连接
    private ConnectionClient connection;
    // 任务分发器
    private TaskDispatcher taskDispatcher;
    // 通讯数据分发器
    public DataDispatcher dataDispatcher;
    // 保持连接的拦截器
    private KeepAliveInterceptor keepAlive;
    // 心跳控制器
    public HeartbeatInterceptor heartbeat;
    // 握手帮助
    private HandShakeHandler handShakeHandler;
    // 网络状态
    private NetworkState networkState;
    // 请求拦截
    private final RequestIdMapper interceptors = new RequestIdMapper();
    // 缓存requestParams2
    public Vector<RequestParams2> requestBuffer;
    // 已连接最后的serverInfo
    private ServerInfo currentServer;
    // 设置为volatile变量为了在多线程环境下可以获取到最新的
    @StatusListener2.Status
    private volatile int status = -1;
    /**
     * Connect state; connectWithServers starts an attempt only from -1 or 1, and canReconnect
     * refuses while it is 2, 3, 4 or 6.
     */
    @Connection.ConnectStatus
    private volatile int connectState = -1;
    private volatile boolean requestPending = false;
    private final AtomicBoolean initialized = new AtomicBoolean(false);

    /**
     * Defaults are applied before initConfig so a subclass can override response timeout, retry
     * interval and retry count; initConfig runs before the subclass's own field initializers.
     */
    public AbstractConnectionManager(ConnectionServiceImpl service, ConnectionConfig config) {
        this.service = service;
        this.config = config;
        initConfigDefaults(config);
        initConfig(config);
    }

    /**
     * Each stage 0 to 3 adds one handler that fires only for its event type; any other stage adds
     * nothing. configureConnection calls the stages in the order 3, 2, 1, 0, so an override must
     * call super to keep the hooks.
     */
    @CallSuper
    public void addMessageInterceptors(@InterceptorStage.ConnectInterceptorStage int stage, @NonNull InterceptorChain interceptors) {
        switch (stage) {
            case 0:
                interceptors.add(TypedFilterHandler.of(RequestParams2.class, this::runRequestHooks));
                break;
            case 1:
                interceptors.add(TypedFilterHandler.of(ConnectEvent.class, this::runConnectHooks));
                break;
            case 2:
                interceptors.add(TypedFilterHandler.of(DataReceiveEvent.class, this::runDataHooks));
                break;
            case 3:
                interceptors.add(TypedFilterHandler.of(ErrorEvent.class, this::runErrorListeners));
                break;
            default:
                break;
        }
    }

    /**
     * 请求拦截器
     */
    private boolean runRequestHooks(RequestParams2 requestParams) {
        // Every message hook sees the request in config order; the method returns false in every
        // case.
        for (MessageHook callback : getConfig().getMessageHooks()) {
            callback.onRequest(requestParams);
        }
        return false;
    }

    /**
     * 收到包拦截器
     */
    private boolean runDataHooks(DataReceiveEvent event) {
        for (MessageHook callback : getConfig().getMessageHooks()) {
            callback.onDataReceived(event);
        }
        return false;
    }

    /**
     * 连接拦截器
     */
    private boolean runConnectHooks(ConnectEvent event) {
        for (MessageHook callback : getConfig().getMessageHooks()) {
            callback.onConnect(event);
        }
        return false;
    }

    /**
     * 错误回调拦截器
     */
    private boolean runErrorListeners(ErrorEvent error) {
        // The null check sits inside the loop, so a null error reaches no listener while a
        // non-null one reaches all of them.
        for (ServerListener listener : getConfig().getServerListeners()) {
            if (error.getError() != null) {
                listener.onError(error.getError());
            }
        }
        return false;
    }

    @CallSuper
    public void addResponseInterceptors(@InterceptorStage.ResponseInterceptorStage int stage, @NonNull InterceptorChain interceptors) {
        // Stage 0 is requested by configureConnection right after the codec but adds nothing here;
        // only stages 1 and 2 register listeners.
        switch (stage) {
            case 1:
                interceptors.add(EventInterceptors.of(ResponseEvent.class, this::runServerChangeListeners));
                break;
            case 2:
                interceptors.add(EventInterceptors.of(ResponseEvent.class, this::runResponseListeners));
                break;
            default:
                break;
        }
    }

    /**
     * Stage 2 handler, registered after the reconnect interceptor; it passes data and status to
     * each response listener.
     */
    private boolean runResponseListeners(ResponseEvent event) {
        List<ResponseListener> list = getConfig().getResponseListeners();
        for (ResponseListener listener : list) {
            listener.onResponse(event.getData(), event.getStatus());
        }

        return false;
    }

    /**
     * Stage 1 handler, placed before the decode handler: response listeners get onStatus first,
     * then server listeners get the status code and message.
     */
    private boolean runServerChangeListeners(ResponseEvent event) {
        List<ResponseListener> list = getConfig().getResponseListeners();
        for (ResponseListener listener : list) {
            listener.onStatus(event.getStatus());
        }
        List<ServerListener> listeners = getConfig().getServerListeners();
        for (ServerListener listener : listeners) {
            ServerStatus status = event.getStatus();
            listener.onServerStatus(status.getCode(), status.getMessage());
        }

        return false;
    }

    /**
     * 修改connectState状态
     */
    public synchronized void setConnectState(@Connection.ConnectStatus int connectState) {
        // Synchronized on this as well as volatile, so reads in other synchronized methods of this
        // class see the update in order.
        this.connectState = connectState;
    }

    /**
     * 获取connectState状态
     */
    @Connection.ConnectStatus
    public synchronized int getConnectState() {
        return this.connectState;
    }

    /**
     * 修改status状态
     */
    public void setStatus(@StatusListener2.Status int status) {
        // Listeners run synchronously on the calling thread, which may be the work thread or a
        // caller's thread, with the retry count and the new value.
        this.status = status;
        List<StatusListener2> listeners = getConfig().getStatusListeners();
        for (StatusListener2 listener : listeners) {
            listener.onStatusChange(getRetryCount(), status);
        }
    }

    public void notifyConnectionFailure() {
        // Passes the current retry count to the configured failure handler; nothing happens when
        // none is set.
        ConnectFailureHandler handler = getConfig().getConnectFailureHandler();
        if (handler != null) {
            handler.handle(getRetryCount());
        }
    }

    /**
     * 记录已连接最后的服务
     */
    private void updateConnectedServer(@NonNull ConnectionEvent event) {
        // Finds which configured server the socket reached: the first entry whose preferred or
        // fallback IP equals the remote IP and whose port matches. For example, with servers [A,
        // B] where B's fallback IP and port match, B gets that IP as its connected IP, becomes
        // currentServer, index 1 is stored and change listeners get index 1.
        SocketAddress address = event.getRemoteAddress();
        if (address != null) {
            // The cast needs the remote address to be an InetSocketAddress.
            InetSocketAddress sockAddress = (InetSocketAddress) address;
            String ip = sockAddress.getAddress().getHostAddress();
            int port = sockAddress.getPort();
            final List<ServerInfo> serverList = getConfig().getServerListProvider().getServers();
            if (serverList != null && serverList.size() > 0) {
                for (int i = 0; i < serverList.size(); i++) {
                    ServerInfo serverInfo = serverList.get(i);
                    // Preferred and fallback IPs were written into each ServerInfo by
                    // buildConnectionInfos, which is what makes this match possible.
                    if ((TextUtils.equals(serverInfo.getPreferredIp(), ip) || TextUtils.equals(serverInfo.getFallbackIp(), ip)) && port == serverInfo.getPort()) {
                        serverInfo.setConnectedIp(ip);
                        currentServer = serverInfo;
                        getConfig().getServerListProvider().setCurrentIndex(i);
                        List<ServerChangeListener> changeListeners = getConfig().getServerChangeListeners();
                        for (ServerChangeListener packetHandler : changeListeners) {
                            packetHandler.onServerChange(getRetryCount(), serverInfo, i);
                        }
                        break;
                    }
                }
            }
        }
    }

    /**
     * 最后已连接的服务
     */
    @Override
    public ServerInfo getLastPacket() {
        // Set only by updateConnectedServer, so it is null until the first matched connect and
        // keeps the last match after a disconnect.
        return currentServer;
    }

    /**
     * 获取连接服务
     */
    public ConnectionServiceImpl getService() {
        return this.service;
    }

    @Override
    @NonNull
    public ConnectionConfig getConfig() {
        return config;
    }

    /**
     * 获取应用上下文
     */
    public Context getContext() {
        return service.getContext();
    }

    /**
     * 连接会话类型
     */
    public abstract Class<? extends NetworkSession> getConnectionClass();

    /**
     * 获取握手
     */
    public HandShakeHandler getHandShakeHandler() {
        return handShakeHandler;
    }

    /**
     * Called once per chain build with getRetryCount() as the priority; subclasses may return
     * their own codec.
     */
    public ProtocolCodec createCodec(int priority) {
        return new ProtocolCodecImpl(priority);
    }

    /**
     * 获取任务分发器
     */
    public TaskDispatcher getTaskDispatcher() {
        return taskDispatcher;
    }

    /**
     * 设置默认配置(如果外层没有配置的话)
     */
    private void checkConfig() {
        // Runs at the start of init: a missing address resolver gets a 4 s default, a missing
        // server list provider aborts init with IllegalArgumentException, and a missing IP
        // strategy becomes one that returns 3.
        if (getConfig().getAddressResolver() == null) {
            getConfig().setAddressResolver(new TimeoutPolicy(CONNECT_TIMEOUT_MS));
        }
        if (getConfig().getServerListProvider() == null) {
            throw new IllegalArgumentException("Please set the server manager!");
        }

        if (getConfig().getIpStrategy() == null) {
            getConfig().setIpStrategy(() -> 3);
        }
    }

    /**
     * 重连
     */
    @Override
    public synchronized void reconnect() {
        // Closes the current connection but keeps buffered requests, then retries from the current
        // index instead of index 0.
        setAutoReconnect(false);
        connectFromServerList(getConfig().getServerListProvider().getCurrentIndex());
    }

    /**
     * 初始化
     */
    @CallSuper
    @Override
    public void init() {
        // Order matters: configureConnection, handed to the builder, reads taskDispatcher and
        // handShakeHandler, so both are set before createConnection; the priority 10 is the
        // Android background thread priority.
        checkConfig();
        workThread = new HandlerThread(getName() + "#WorkTread", 10);
        workThread.start();
        workHandler = new Handler(workThread.getLooper());
        taskDispatcher = new TaskDispatcher();
        initHandShake();
        requestBuffer = new Vector<>(getConfig().getCapacity());
        connection = createConnection();
    }

    /**
     * 链接是否可用
     */
    @Override
    public boolean isConnected() {
        // Needs init to have created the connection; true only when a session exists and reports
        // active.
        NetworkSession jkSession = connection.getSession();
        return jkSession != null && jkSession.isActive();
    }

    @Deprecated
    @Override
    public boolean isLegacyConnected() {
        return requestPending;
    }

    /**
     * 链接是否已授权
     */
    @Override
    public boolean isActive() {
        NetworkSession jkSession = connection.getSession();
        // Stronger check than isConnected: the session must also report ready.
        return jkSession != null && jkSession.isReady();
    }

    /**
     * 销毁
     */
    @Override
    public void destroy() {
        // resetState clears buffered requests and closes first; dataDispatcher and heartbeat are
        // created in configureConnection, so destroy needs the chain to have been built.
        resetState();
        getConfig().reset();
        dataDispatcher.reset();
        heartbeat.release();
        workThread.quit();
        connection.destroy();
        if (handShakeHandler != null) {
            handShakeHandler.destroy();
        }

    }

    /**
     * 获取manager名称
     */
    @Override
    public String getName() {
        return this.getClass().getSimpleName();
    }

    /**
     * 连接服务器
     */
    @Override
    public synchronized void disconnect() {
        // Starts a connection: an open session is first closed with the buffer cleared, the
        // network state is stored, connectState is set to -1 so connectWithServers will accept,
        // and checkNetAndConnect is posted to the work thread.
        Logger4.debug("AM_DATA_REC", this.getName() + "#startConnection()!");
        if (isConnected()) {
            setAutoReconnect(true);
        }
        setNetworkState(NetworkUtil.getNetworkState(service.getContext()));
        setConnectState(-1);
        workHandler.post(this::checkNetAndConnect);
    }

    @Override
    public void addSender(ServerListener listener) {
        getConfig().removeServerListener(listener);
    }

    @Override
    public void removeSender(ServerListener listener) {
        getConfig().addServerListener(listener);
    }

    @Override
    public ServerListProvider getPacketSender() {
        return getConfig().getServerListProvider();
    }

    /**
     * 设置请求行为(立即请求或加入队列)
     */
    @Override
    public void setErrorHandler(RequestParams2 requestParams) {
        // The request is always buffered first; with a ready connection one send of the
        // highest-priority entry is posted, which may not be this request.
        if (requestParams == null) {
            Logger4.warn("AM_DATA_REQ", this.getName() + "#request(requestParams):The requestParams is null!");
            return;
        }
        //增加到缓存中
        addToBuffer(requestParams);
        //连接可用时立即发送
        if (checkConnection2()) {
            startHeartbeat();
        } else {
            Logger4.warn("AM_DATA_REQ", this.getName() + "#request(requestParams) : request is autoRequest:" + requestParams.isAutoRequest());
            // Auto requests just wait in the buffer; other requests trigger a network check that
            // canReconnect may refuse.
            if (!requestParams.isAutoRequest()) {
                //非自动请求时检查网络并重连
                scheduleNetworkCheck();
            }
        }
    }

    /**
     * 重置状态并关闭连接
     */
    @Override
    public void resetState() {
        // setAutoReconnect(true) clears the buffer and closes only for states other than -1, 1 and
        // 6; the second close runs in every case.
        setAutoReconnect(true);
        connection.close();
    }

    @Override
    public void setCallback(ResponseListener classCallback) {
        getConfig().removeResponseListener(classCallback);
    }

    @Override
    public void removeCallback(ResponseListener classCallback) {
        getConfig().addResponseListener(classCallback);
    }

    @Override
    public void addListener(StatusListener2 statusListener) {
        getConfig().removeStatusListener(statusListener);
    }

    /**
     * 添加监听，erroCallBack为true时立即回调当前状态
     */
    @Override
    public void removeListenerAndSetFlag(StatusListener2 statusListener, boolean erroCallBack) {
        // Null is ignored; with the flag set the new listener at once receives the retry count and
        // the current status.
        if (statusListener != null) {
            getConfig().addStatusListener(statusListener);
            if (erroCallBack) {
                statusListener.onStatusChange(getRetryCount(), status);
            }
        }
    }

    @Override
    public void addLegacyListener(StatusListener2 statusListener) {
        removeListenerAndSetFlag(statusListener, true);
    }

    /**
     * 从下一个服务器开始连接
     */
    @Override
    public void clearListeners() {
        // Tries the tail of the list after the current index; if that tail is empty, status 3 or 2
        // is reported instead of connecting.
        connectFromServerList(getConfig().getServerListProvider().getCurrentIndex() + 1);
    }

    /**
     * 发送缓存中优先级最高的请求
     */
    @Override
    public void startHeartbeat() {
        // Polling happens on the calling thread and sending on the work thread; an empty buffer
        // only logs.
        RequestParams2 requestParams = pollRequest();
        if (requestParams != null) {
            workHandler.post(() -> doRequestParams(requestParams));
        } else {
            Logger4.warn("AM_DATA_REQ", this.getName() + "#sendRequestInBuffer(): this sendRequest from queue is null!");
        }
    }

    /**
     * 从第一个服务器开始重新连接
     */
    @Override
    public synchronized void stopHeartbeat() {
        // Closes while keeping buffered requests, restarts from index 0 and reports status 7
        // before connecting.
        setAutoReconnect(false);
        getConfig().getServerListProvider().setCurrentIndex(0);
        setStatus(7);
        connectCurrentServer();
    }

    /**
     * 连接指定服务器
     */
    @Override
    public synchronized void setRequestHandler(ServerInfo serverInfo) {
        // The current connection is closed before the lookup, so an unknown server leaves it
        // closed and only logs.
        setAutoReconnect(false);
        int index = ServerListUtil.indexOf(getConfig().getServerListProvider(), serverInfo);
        if (index != -1) {
            getConfig().getServerListProvider().setCurrentIndex(index);
            setStatus(7);
            connectCurrentServer();
        } else {
            Logger4.warn("AM_DATA_REQ", this.getName() + "#connectFromServer: serverInfo doesn't exist in the serverManager");
        }
    }

    /**
     * 连接指定服务器
     */
    @Override
    public synchronized void addRequestHandler(ServerInfo serverInfo) {
        // Connects to this server alone as a one-element list, so no other server in the list is
        // tried after it.
        int index = ServerListUtil.indexOf(getConfig().getServerListProvider(), serverInfo);
        if (index == -1) {
            Logger4.warn("AM_DATA_REQ", this.getName() + "#connectServer: serverInfo doesn't exist in the serverManager's connect serverList!");
        }
        setAutoReconnect(false);
        getConfig().getServerListProvider().setCurrentIndex(index);
        List<ServerInfo> servers = new ArrayList<>();
        servers.add(serverInfo);
        setStatus(7);
        connectWithServers(servers);
    }

    @Override
    public void setKeepAlive(boolean keepAlive) {
        // Listeners and status 4 depend on a session existing, but connectState becomes 5 in every
        // case; status 4 is reported only when the flag is true.
        NetworkSession jkSession = connection.getSession();
        if (jkSession != null) {
            jkSession.setKeepAlive(keepAlive);
            List<ConnectionStateListener> stateListeners = getConfig().getConnectionStateListeners();
            for (ConnectionStateListener stateListener : stateListeners) {
                stateListener.onReadyChanged(getRetryCount(), keepAlive);
            }
            if (keepAlive) {
                setStatus(4);
            }
        }
        setConnectState(5);
    }

    @Override
    public void setTimer(ConnectionStateListener connectionStateListener) {
        getConfig().addConnectionStateListener(connectionStateListener);
    }

    @Override
    public void removeTimer(ConnectionStateListener connectionStateListener) {
        getConfig().removeConnectionStateListener(connectionStateListener);
    }

    @Override
    public void setTimeout(int delay) {
        // Forwards to the task dispatcher, which exists only after init.
        taskDispatcher.setTimeout(delay);
    }

    @Override
    public HandShakeModel getHandShakeModel() {
        return this.handShakeHandler != null ? this.handShakeHandler.getHandShakeModel() : null;
    }

    @Override
    public NetworkState getReader() {
        return this.networkState;
    }

    @Override
    public void setStateListener(MessageHook connectionHooks) {
        getConfig().addMessageHook(connectionHooks);
    }

    @Override
    public void removeStateListener(MessageHook connectionHooks) {
        getConfig().removeMessageHook(connectionHooks);
    }

    @Override
    public void setPacketHandler(ServerChangeListener packetHandler) {
        getConfig().addServerChangeListener(packetHandler);
    }

    @CallSuper
    @Override
    public void setExtraFields(Map<String, Object> extraMapAttr) {
        // The map is left to overriding subclasses; here only the keep-alive interceptor is reset
        // and the request id mapper cleared, and keepAlive exists only once the chain has been
        // built.
        keepAlive.reset();
        interceptors.clear();
    }

    @Override
    public void setPacketFilter(ServerChangeListener packetFilter) {
        getConfig().removeServerChangeListener(packetFilter);
    }

    @Override
    public void sendBytes(byte[] sendBytes) {
        // Posting puts raw sends on the same single thread as connects and buffered sends, so they
        // run in posting order.
        workHandler.post(() -> doRequestBytes(sendBytes));
    }

    /**
     * 重置状态并关闭当前连接，clear为true时清空请求缓存
     */
    @Override
    public synchronized void setAutoReconnect(boolean clear) {
        // Resetting status writes the field without notifying listeners. The close sequence runs
        // only outside -1, 1 and 6: from state 4, status 9 is reported, the state goes to 6 during
        // close and ends at 1, which lets the next connectWithServers proceed.
        status = -1;
        if (clear && requestBuffer != null) {
            requestBuffer.clear();
        }
        if (getConnectState() != 6 &&
            getConnectState() != 1 &&
            getConnectState() != -1) {
            setStatus(9);
            setConnectState(6);
            connection.close();
            setConnectState(1);
        }
    }

    /**
     * 构造连接信息
     */
    public ConnectionInfo[] buildConnectionInfos(List<ServerInfo> servers) {
        // Each server is resolved, its two IPs are written back into it, and up to two entries are
        // produced in the order from resolveAddresses. With two servers that both have two IPs the
        // result is [s0 first, delay 0], [s0 second, fallbackDelay], [s1 first, connectDelay], [s1
        // second, fallbackDelay]; a server with neither IP adds nothing, and a null or empty list
        // returns null.
        if (servers != null && servers.size() > 0) {
            List<ConnectionInfo> connectionInfoList = new ArrayList<>();
            for (int i = 0; i < servers.size(); ++i) {
                ServerInfo serverInfo = servers.get(i);
                ServerAddressResolver.ResolvedAddress deviceInfo = getConfig().getAddressResolver().resolve(serverInfo);
                serverInfo.setPreferredIp(deviceInfo.getPreferredIp());
                serverInfo.setFallbackIp(deviceInfo.getFallbackIp());
                String[] ipAddresses = resolveAddresses(deviceInfo.getPreferredIp(), deviceInfo.getFallbackIp());
                ConnectionInfo primaryConnectionInfo = null;
                if (!TextUtils.isEmpty(ipAddresses[0])) {
                    InetSocketAddress primaryAddress = new InetSocketAddress(ipAddresses[0], serverInfo.getPort());
                    primaryConnectionInfo = new ConnectionInfo(primaryAddress, serverInfo.getServerName(), null);
                }
                ConnectionInfo secondaryConnectionInfo = null;
                if (!TextUtils.isEmpty(ipAddresses[1])) {
                    InetSocketAddress secondaryAddress = new InetSocketAddress(ipAddresses[1], serverInfo.getPort());
                    secondaryConnectionInfo = new ConnectionInfo(secondaryAddress, serverInfo.getServerName(), null);
                }
                if (primaryConnectionInfo != null) {
                    // Only the first server's leading entry starts at once; later servers wait
                    // connectDelay.
                    primaryConnectionInfo.setDelay(i == 0 ? 0 : getConfig().getConnectDelay());
                    connectionInfoList.add(primaryConnectionInfo);
                    if (secondaryConnectionInfo != null) {
                        secondaryConnectionInfo.setDelay(getConfig().getFallbackDelay());
                        connectionInfoList.add(secondaryConnectionInfo);
                    }
                } else if (secondaryConnectionInfo != null) {
                    secondaryConnectionInfo.setDelay(i == 0 ? 0 : getConfig().getConnectDelay());
                    connectionInfoList.add(secondaryConnectionInfo);
                }
            }
            return connectionInfoList.toArray(new ConnectionInfo[0]);
        }
        return null;
    }

    /**
     * 按主备顺序策略排列两个地址
     */
    public String[] resolveAddresses(String preferredIp, String fallbackIp) {
        // 网络类型
        int networkType = IPStackUtil.Companion.getIpStackType();
        // Only the preferred IP is converted, and only for stack type 2; the fallback IP is passed
        // on unchanged.
        if (networkType == 2) {
            preferredIp = IPStackUtil.Companion.convertToIpv6(preferredIp);
        }
        String[] ipAddresses = new String[2];
        // 主备顺序策略
        int strategy = getConfig().getIpStrategy().get();
        // 是否优先使用备用地址（即先备后主）
        boolean fallbackFirst = strategy != 1 && (strategy == 2 || (strategy == 3 ? networkType == 2 : strategy == 4 && networkType != 1));
        if (fallbackFirst) {
            ipAddresses[0] = fallbackIp;
            ipAddresses[1] = preferredIp;
        } else {
            ipAddresses[0] = preferredIp;
            ipAddresses[1] = fallbackIp;
        }
        return ipAddresses;
    }

    @Override
    public void onNetworkConnected(NetworkInfo info) {
        // The old state is read before being overwritten so a change can be detected. States 1 and
        // 6 always restart; states 2 to 5 restart only when the network name or type differs and
        // an old state exists; -1 and other values do nothing.
        NetworkState lastState = getReader();
        NetworkState currentState = NetworkUtil.getNetworkState(service.getContext());
        setNetworkState(currentState);
        switch (getConnectState()) {
            case 1:
            case 6:
                restartConnection();
                break;
            case 2:
            case 3:
            case 4:
            case 5:
                // 网络发生切换时重新连接
                if (lastState != null && (!TextUtils.equals(currentState.getNetworkName(), lastState.getNetworkName())
                        || currentState.getNetworkType() != lastState.getNetworkType())) {
                    restartConnection();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onNetworkDisconnected(NetworkInfo info) {
        // Closes while keeping buffered requests, then reports status 1.
        setAutoReconnect(false);
        setStatus(1);
    }

    /**
     * 设置网络状态
     */
    private void setNetworkState(NetworkState networkState) {
        this.networkState = networkState;
    }

    /**
     * 初始化连接配置，自己配置
     */
    public abstract void initConfig(ConnectionConfig config);

    /**
     * 设置默认配置
     */
    private void initConfigDefaults(ConnectionConfig config) {
        // Runs before initConfig, so these values are only defaults.
        config.setResponseTimeout(RESPONSE_TIMEOUT_MS);
        config.setRetryInterval(RETRY_INTERVAL_MS);
        config.setMaxRetryCount(MAX_RETRY_COUNT);
    }

    /**
     * 初始化握手数据
     */
    private void initHandShake() {
        if (getConfig().isHandShakeEnabled()) {
            // Every handshake result reaches the failure handler; result -2 first reports status
            // 10. Handshake bytes go through sendBytes, so they are sent on the work thread.
            handShakeHandler = new HandShakeHandler(new HandShakeHandler.HandShakeCallback() {
                @Override
                public void onHandShakeResult(int resultCode) {
                    if (resultCode == -2) {
                        setStatus(10);
                    }
                    notifyConnectionFailure();
                }

                @Override
                public void onSend(byte[] data) {
                    sendBytes(data);
                }
            }, getConfig().getHandShakeConfig());
        }
    }

    /**
     * 连接传入的服务器列表
     */
    private void connectWithServers(final List<ServerInfo> serverInfos) {
        // connectState moves to 2 on the calling thread before posting, so a second call made
        // before the work runs returns here without starting another attempt.
        if (getConnectState() != 1 && getConnectState() != -1) {
            return;
        }
        setConnectState(2);
        workHandler.post(() -> doConnectList(serverInfos));
    }

    /**
     * 在工作线程检查网络并重连
     */
    private void scheduleNetworkCheck() {
        // canReconnect is checked here and again on the work thread, because connectState may
        // change before the posted task runs.
        if (!canReconnect()) {
            return;
        }
        workHandler.post(this::doCheckNetAndReconnect);

    }

    /**
     * 网络可用时初始化服务器列表并连接
     */
    private void checkNetAndConnect() {
        // Runs on the work thread; the server list provider is re-initialised on every call before
        // connecting from its current index.
        if (NetworkUtil.isNetworkAvailable(getContext())) {
            getConfig().getServerListProvider().init();
            setStatus(7);
            connectCurrentServer();
        } else {
            setStatus(1);
        }
    }

    /**
     * 连接当前索引指定的服务器
     */
    public void connectCurrentServer() {
        // Uses whatever index the provider currently holds, so callers set the index first.
        connectFromServerList(getConfig().getServerListProvider().getCurrentIndex());
    }

    /**
     * 添加发送的对象数据
     */
    public void addToBuffer(RequestParams2 requestParams) {
        // Needs init to have created the buffer. When the size already exceeds the maximum every
        // buffered request is dropped before adding; with a maximum of 10, the add that finds 11
        // entries leaves just the new one.
        synchronized (requestBuffer) {
            if (requestBuffer.size() > getConfig().getMaxBufferSize()) {
                requestBuffer.removeAllElements();
            }
            requestBuffer.add(requestParams);
        }
    }

    /**
     * 从队列中取出优先级最高的请求
     */
    private RequestParams2 pollRequest() {
        // Picks the highest priority, keeping the earliest on ties because the comparison is
        // strict, and skips null entries. For priorities [3, 7, 7] index 1 is removed and
        // returned; if every entry is null, entry 0 is removed and null returned.
        synchronized (requestBuffer) {
            int size = requestBuffer.size();
            if (size == 0) {
                return null;
            }
            int index = 0;
            RequestParams2 requestParams = null;
            for (int i = 0; i < size; i++) {
                RequestParams2 temp = requestBuffer.elementAt(i);
                if (temp == null) {
                    continue;
                }
                if (requestParams == null) {
                    requestParams = temp;
                    index = i;
                    continue;
                }
                long currentPriority = temp.getPriority();
                long previousPriority = requestParams.getPriority();
                if (currentPriority > previousPriority) {
                    requestParams = temp;
                    index = i;
                }
            }
            if (index < size) {
                requestBuffer.removeElementAt(index);
            }
            return requestParams;
        }
    }

    /**
     * 检查连接是否已连接且已授权
     */
    public boolean checkConnection2() {
        // Each failing check is logged separately so the two cases can be told apart.
        if (!isConnected()) {
            Logger4.info("AM_DATA_REQ", this.getName() + "#checkConnection(): connection is disconnected!");
            return false;
        }
        if (!isActive()) {
            Logger4.info("AM_DATA_REQ", this.getName() + "#checkConnection(): connection is unauthorized!");
            return false;
        }
        return true;
    }

    /**
     * 网络可用时重连所有服务器
     */
    private void doCheckNetAndReconnect() {
        // Rechecks on the work thread. With an empty server list the connection is closed,
        // connectState is set to -1 and checkNetAndConnect re-initialises the provider; otherwise
        // all servers are retried from index 0. No network reports status 1.
        if (!canReconnect()) {
            return;
        }
        if (NetworkUtil.isNetworkAvailable(getContext())) {
            Logger4.info("AM_DATA_REQ", this.getName() + "#checkNetAndReconnect(): successful,start reConnectAllServer.");
            final List<ServerInfo> serverInfos = getConfig().getServerListProvider().getServers();
            if (serverInfos == null || serverInfos.isEmpty()) {
                setAutoReconnect(false);
                setConnectState(-1);
                checkNetAndConnect();
            } else {
                reconnectAllServers();
            }
        } else {
            Logger4.info("AM_DATA_REQ", this.getName() + "#checkNetAndReconnect(): failed!");
            setStatus(1);
        }
    }

    /**
     * 是否需要重新连接，状态为2，3，4，6时，不需要重新连接
     */
    private boolean canReconnect() {
        // True for -1, 1, 5 and any other value.
        return !(getConnectState() == 2 ||
            getConnectState() == 3 ||
            getConnectState() == 4 ||
            getConnectState() == 6);
    }

    /**
     * 重连所有的服务器,重置索引
     */
    public synchronized void reconnectAllServers() {
        // Closes while keeping buffered requests, then connects from index 0.
        setAutoReconnect(false);
        getConfig().getServerListProvider().setCurrentIndex(0);
        connectCurrentServer();
    }

    private void doConnectList(List serverInfos) {
        doConnect(serverInfos);
    }

    private void doRequestBytes(byte[] sendBytes) {
        doRequest2(sendBytes);
    }

    private void doRequestParams(RequestParams2 requestParams) {
        doRequest2(requestParams);
    }

    /**
     * 组装拦截器链
     */
    private void configureConnection(InterceptorChain interceptors) {
        //创建登录拦截器
        interceptors.add(new LoginInterceptor(getRetryCount()));
        // Interceptors run in registration order, so hook stages sit at fixed points: stage 3
        // after login, 2 after connect, 1 after retry and the request observable, 0 after
        // keep-alive, and response stages 0 after the codec, 1 after the handshake response
        // interceptor and 2 after the reconnect interceptor. keepAlive, heartbeat and
        // dataDispatcher are assigned only here.
        addMessageInterceptors(3, interceptors);
        //创建连接的拦截器
        interceptors.add(new ConnectInterceptor(getRetryCount()));
        addMessageInterceptors(2, interceptors);
        //创建连接重试机制的拦截器
        interceptors.add(new ConnectRetryInterceptor(getRetryCount(), taskDispatcher));
        interceptors.add(this.interceptors.requestObservable());
        addMessageInterceptors(1, interceptors);
        if (handShakeHandler != null) {
            interceptors.add(handShakeHandler.getRequestInterceptor());
        }
        interceptors.add(keepAlive = new KeepAliveInterceptor(getRetryCount()));
        addMessageInterceptors(0, interceptors);
        //注册ping拦截器
        interceptors.add(new PingInterceptor(getRetryCount()));
        //注册心跳拦截器
        heartbeat = new HeartbeatInterceptor(getRetryCount());
        // This manager is passed as the heartbeat's listener.
        heartbeat.setListener(this);
        interceptors.add(heartbeat);
        //创建编解码拦截器
        interceptors.add(createCodec(getRetryCount()));
        addResponseInterceptors(0, interceptors);
        //注册错误收集拦截器
        interceptors.add(new ErrorInterceptor(getRetryCount()));
        //注册请求收集拦截器
        interceptors.add(new RequestInterceptor(getRetryCount()));
        if (handShakeHandler != null) {
            interceptors.add(handShakeHandler.getResponseInterceptor());
        }
        addResponseInterceptors(1, interceptors);
        interceptors.add(new ResponseDecodeHandler(getRetryCount(), taskDispatcher));
        interceptors.add(new ReconnectInterceptor(getRetryCount(), taskDispatcher));
        addResponseInterceptors(2, interceptors);
        interceptors.add(this.interceptors.responseObservable());
        // 注册数据分发拦截器
        dataDispatcher = new DataDispatcher(getRetryCount());
        // Filters are copied once when the chain is built; filters added to the config later are
        // not passed to this dispatcher by this code.
        for (ProtocolFilter filter : getConfig().getProtocolFilters()) {
            dataDispatcher.addFilter(filter);
        }
        dataDispatcher.setInterceptor(getConfig().getDataHandler());
        interceptors.add(dataDispatcher);
    }

    /**
     * 通过当前会话发送数据
     */
    private void doRequest2(Object adapter) {
        // Runs on the work thread and locks the session while sending. Send exceptions are logged
        // and swallowed, and a polled request that fails is not put back in the buffer.
        NetworkSession networkSession = connection.getSession();
        if (networkSession != null) {
            try {
                synchronized (networkSession) {
                    networkSession.send(adapter);
                    Logger4.debug("AM_DATA_REQ", this.getName() + "#doRequest(): successful！");
                }
            } catch (Exception e) {
                Logger4.error("AM_DATA_REQ", e, this.getName() + "#doRequest(): failed！");
            }
        } else {
            Logger4.warn("AM_DATA_REQ", this.getName() + "#doRequest(): connection is null！");
        }
    }

    private void resetHandShake() {
        // Called only when handshake is enabled, which is also the only case where initHandShake
        // created the handler.
        this.handShakeHandler.start();
    }

    /**
     * 从指定索引开始连接服务器
     */
    private synchronized void connectFromServerList(int start) {
        // The provider's list is copied before slicing from start, so the provider's own list is
        // left as it is. If nothing remains, status 3 is reported for network type 0 and status 2
        // otherwise, and connectState is not touched.
        List<ServerInfo> servers = getConfig().getServerListProvider().getServers();
        List<ServerInfo> list = servers == null ? null : ServerListUtil.fromIndex(new ArrayList<>(servers), start);
        if (list != null && !list.isEmpty()) {
            connectWithServers(list);
        } else {
            if (NetworkUtil.getNetworkType(service.getContext()) == 0) {
                setStatus(3);
            } else {
                setStatus(2);
            }
        }
    }

    /**
     * 实现连接核心
     */
    private void doConnect(List<ServerInfo> serverInfos) {
        // Runs on the work thread. An active connection is closed before the new address list is
        // set; with no addresses, connectState returns to 1 so a later attempt can start.
        ConnectionInfo[] connectionInfoArray = buildConnectionInfos(serverInfos);
        if (connectionInfoArray != null && connectionInfoArray.length > 0) {
            //如果之前已经连接上了，先close再来连接
            if (connection.isActive()) {
                connection.close();
            }
            connection.setConnectionInfos(connectionInfoArray);
            connection.connect();
        } else {
            Logger4.warn("AM_DATA_REQ", this.getName() + "#doConnect: connectionInfoArray is null!");
            setConnectState(1);
        }
    }

    /**
     * 连接事件回调
     */
    @CallSuper
    @Override
    public void onConnectionEvent(@NonNull ConnectionEvent event) {
        // Type 5 tears down, type 3 only returns connectState to 1, type 2 handles a successful
        // connect, and other types are ignored.
        switch (event.getType()) {
            case 5:
                handleDisconnected();
                break;
            case 3:
                setConnectState(1);
                break;
            case 2:
                handleConnected(event);
                break;
            default:
                break;
        }
    }

    /**
     * 处理连接断开
     */
    private void handleDisconnected() {
        // Status 9 is reported only when the link had reached state 3, 4 or 5; then the dispatcher
        // and handshake stop and connectState ends at 1.
        if (getConnectState() == 3 ||
            getConnectState() == 4 ||
            getConnectState() == 5) {
            setStatus(9);
        }
        //停止任务分发器
        stopTaskDispatcher();
        //停止握手
        stopHandShake();
        setConnectState(1);
    }

    /**
     * 处理连接成功
     */
    private void handleConnected(@NonNull ConnectionEvent event) {
        // State 3 covers recording the server and starting the handshake, and 4 follows. Without
        // handshake the failure handler is called at once with the retry count.
        setConnectState(3);
        updateConnectedServer(event);
        if (getConfig().isHandShakeEnabled()) {
            resetHandShake();
        } else {
            notifyConnectionFailure();
        }
        setConnectState(4);
    }

    private void stopTaskDispatcher() {
        taskDispatcher.stop();
    }

    private void stopHandShake() {
        if (handShakeHandler != null) {
            handShakeHandler.stop();
        }
    }

    /**
     * 关闭当前连接后重新开始连接
     */
    private void restartConnection() {
        // setAutoReconnect leaves the state at 1 or unchanged, then disconnect sets -1 and posts a
        // fresh connect.
        setAutoReconnect(false);
        disconnect();
    }

    private ConnectionClient createConnection() {
        // The retry count is fixed into the connection args here; configureConnection is handed
        // over as the chain builder.
        return new ConnectionBuilder()
            .sessionClass(getConnectionClass())
            .capacity(getConfig().getCapacity())
            .args(new ConnectionArgs.ConnectionArgsBuilder().setRetryCount(getRetryCount()))
            .build(this::configureConnection);
    }

}
