/*
 * Contract of the request service: init takes the context and the ServiceHandler, isInit reports
 * whether init has run, and destroy ends the service. The getters reach the config, the connection
 * managers and the protocol, queue and emitter objects.
 */
package unnamed;

import android.content.Context;

import androidx.annotation.NonNull;

/**
 * The app's request service (router service "ConnectionService"): one connection manager per
 * session type, made from the connection configs its handler puts in the service config.
 */
public interface RequestService {

    /** The app's side: fills the config before the connections are made, hears init and destroy. */
    interface ServiceHandler {
        void initServiceConfig(ServiceConfig config);

        void onServiceInitialized(RequestService service);

        void onServiceDestroyed(RequestService service);
    }

    /**
     * Both arguments are non-null; the handler's initServiceConfig fills the config the connection
     * managers are built from.
     */
    void init(@NonNull Context context, @NonNull ServiceHandler serviceHandler);

    boolean isInit();

    void destroy();

    void enableLog(boolean isOn);

    ServiceConfig getConfig();

    /** The manager of a session type (0 trading and quotes), or null. */
    Connection getConnectionManager(int sessionType);

    Context getContext();

    ProtocolManager getProtocolManager();

    QueueManagement getQueueManagement();

    RequestEmitter getRequestEmitter();
}
