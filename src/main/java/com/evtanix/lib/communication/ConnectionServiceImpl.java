/*
 * Central request service. During init it asks the service handler to fill the shared
 * ServiceConfig, registers a connectivity broadcast receiver and loads Snappy. It then builds one
 * Connection per configured session type by reflection and initializes each one. Network connect
 * and disconnect callbacks from the receiver are passed on to every stored connection. destroy
 * unregisters the receiver, destroys and clears the connections, calls init on the process-wide
 * pending-request queue and notifies the handler. The protocol manager and request emitter are
 * created lazily on first request and kept for later calls.
 */
package com.evtanix.lib.communication;

import android.content.Context;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.SparseArray;

import androidx.annotation.NonNull;

import com.evtanix.router.annotation.RouterService;

import java.lang.reflect.Constructor;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import unnamed.Connection;
import unnamed.ConnectionConfig;
import unnamed.Logger4;
import unnamed.NetworkListener;
import unnamed.PendingRequestMap;
import unnamed.ProtocolManager;
import unnamed.ProtocolManagerImpl;
import unnamed.QueueManagement;
import unnamed.RequestEmitter;
import unnamed.RequestEmitterImpl;
import unnamed.RequestService;
import unnamed.ServiceConfig;
import unnamed.SnappyLoader;

/**
 * @功能描述 请求服务中枢
 */
@RouterService(interfaces = RequestService.class, key = "ConnectionService", singleton = true)
public class ConnectionServiceImpl implements RequestService, NetworkListener {
    private static final String TAG = "ConnectionServiceImpl";
    private Context mContext;
    /**
     * Connections keyed by the session type from their config, e.g. 0 for HQConnectionConfig; a
     * later config with the same session type replaces the earlier connection.
     */
    private final SparseArray<Connection> mConnections = new SparseArray<>();
    private ConnectionReceiver mConnectionReceiver;
    /**
     * Set only after every init step has finished. destroy flips it back with compareAndSet, so a
     * second destroy, or a destroy before init completes, does nothing.
     */
    private final AtomicBoolean isInit = new AtomicBoolean();

    private RequestService.ServiceHandler mServiceHandler;
    private RequestEmitterImpl mRequestEmitter;
    private ProtocolManagerImpl mProtocolManager;
    /**
     * Created with the service and filled by the handler during init; its connection configs
     * decide which connections exist.
     */
    private final ServiceConfig mServiceConfig = new ServiceConfig();

    /**
     * 根据连接配置创建对应的连接管理器, 失败时返回null
     *
     * @param connectionConfig 连接配置
     */
    private Connection createConnectionManager(ConnectionConfig connectionConfig) {
        Connection connection = null;
        try {
            if (connectionConfig != null) {
                Class<? extends Connection> clazz = connectionConfig.getConnectionManagerClass();
                if (clazz != null) {
                    // The connection class needs a public constructor taking
                    // (ConnectionServiceImpl, ConnectionConfig). A lookup failure or an exception
                    // from the constructor is caught below and yields null, so that config is
                    // skipped.
                    Constructor<? extends Connection> constructor = clazz.getConstructor(ConnectionServiceImpl.class, ConnectionConfig.class);
                    connection = constructor.newInstance(this, connectionConfig);
                }
            }
        } catch (Exception e) {
            Logger4.error(TAG, "createConnectionManager(): failed!");
        }
        return connection;
    }

    /**
     * 设置网络查看器
     *
     * @param context 上下文
     */
    private void initConnectionReceiver(Context context) {
        mConnectionReceiver = new ConnectionReceiver();
        IntentFilter intentFilter = new IntentFilter();
        mConnectionReceiver.addListener(this);
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        context.registerReceiver(mConnectionReceiver, intentFilter);
    }

    /**
     * 初始化, 获取连接类型
     */
    private void initConnections() {
        // Reads the configs filled by initServerConfig, so this must run after it; a null or empty
        // list leaves no connections.
        List<ConnectionConfig> connectionConfigs = mServiceConfig.getConnectionConfigs();
        if (null != connectionConfigs && connectionConfigs.size() > 0) {
            Connection connectionManager;
            for (ConnectionConfig connectionConfig : connectionConfigs) {
                connectionManager = createConnectionManager(connectionConfig);
                if (null != connectionManager) {
                    mConnections.put(connectionConfig.getSessionType(), connectionManager);
                }
            }
        }
        // Every connection is created and stored before any init runs, so each init sees the full
        // set through getConnectionManager.
        for (int index = 0; index < mConnections.size(); index++) {
            mConnections.valueAt(index).init();
        }
    }

    /**
     * 初始化服务配置
     */
    private void initServerConfig() {
        // Needs mServiceHandler, which init assigns before calling this.
        mServiceHandler.initServiceConfig(mServiceConfig);
    }

    /**
     * 初始化Snappy
     */
    private void initSnappy() {
        SnappyLoader.init(mContext);
    }

    @Override
    public void destroy() {
        // Runs the teardown only if init had completed and no other destroy got there first.
        if (isInit.compareAndSet(true, false)) {
            Logger4.info("ConnectionServiceImpl:destroy!");
            // The receiver is detached before the connections are destroyed, so network callbacks
            // stop reaching them during teardown.
            mConnectionReceiver.removeListener(this);
            mContext.unregisterReceiver(mConnectionReceiver);
            for (int index = 0; index < mConnections.size(); index++) {
                mConnections.valueAt(index).destroy();
            }
            mConnections.clear();
            // The queue is the PendingRequestMap singleton, so calling init on it affects every
            // user in the process, not just this service.
            getQueueManagement().init();
            if (mServiceHandler != null) {
                mServiceHandler.onServiceDestroyed(this);
            }
        }
    }

    @Override
    public void enableLog(boolean isOn) {
        // Static flags, so this switches logging for every Logger4 user in the process.
        Logger4.logEnabled = isOn;
        Logger4.printEnabled = isOn;
    }

    @Override
    public ServiceConfig getConfig() {
        return mServiceConfig;
    }

    @Override
    public Connection getConnectionManager(int sessionType) {
        return mConnections.get(sessionType);
    }

    @Override
    public Context getContext() {
        return mContext;
    }

    @Override
    public ProtocolManager getProtocolManager() {
        if (null == mProtocolManager) {
            mProtocolManager = new ProtocolManagerImpl();
        }
        return mProtocolManager;
    }

    @Override
    public QueueManagement getQueueManagement() {
        // Each call returns the same process-wide instance.
        return PendingRequestMap.getInstance();
    }

    @Override
    public RequestEmitter getRequestEmitter() {
        if (null == mRequestEmitter) {
            mRequestEmitter = new RequestEmitterImpl(this);
        }
        return mRequestEmitter;
    }

    @Override
    public void init(@NonNull Context context, @NonNull RequestService.ServiceHandler serviceHandler) {
        Logger4.debug(TAG, "init(): start!");
        this.mContext = context;
        this.mServiceHandler = serviceHandler;
        // 第一步: 初始化服务端的环境配置
        this.initServerConfig();
        // 第二步: 初始化网络监听器
        this.initConnectionReceiver(context);
        // 第三步: 初始化Snappy
        this.initSnappy();
        // 第四步: 初始化管理连接器
        this.initConnections();

        // If an earlier step throws, the flag stays false and a later destroy does nothing.
        this.isInit.set(true);
        Logger4.debug(TAG, "init(): end!");
        // The handler is notified after the flag is set, so isInit() returns true inside the
        // callback.
        mServiceHandler.onServiceInitialized(this);
    }

    @Override
    public boolean isInit() {
        return this.isInit.get();
    }

    @Override
    public void onNetworkConnected(NetworkInfo networkInfo) {
        for (int index = 0; index < mConnections.size(); index++) {
            mConnections.valueAt(index).onNetworkConnected(networkInfo);
        }
    }

    @Override
    public void onNetworkDisconnected(NetworkInfo networkInfo) {

        for (int index = 0; index < mConnections.size(); index++) {
            mConnections.valueAt(index).onNetworkDisconnected(networkInfo);
        }
    }
}
