/*
 * Routes response structs that arrive through a message chain to their receivers. onMessage
 * unwraps a ResponseEvent and calls dispatch. dispatch lets any filter drop the struct, then
 * offers it to the named designate receivers, and finally hands it to the pending request items
 * registered for the struct's instance id. dispatchRealData converts a real-time struct through
 * each matching cached request and sends each result down the same client route. The receivers map
 * is guarded by synchronizing on the map object itself, and filters sit in a copy-on-write list,
 * so additions made during a dispatch do not disturb the loop.
 */
package unnamed;

import com.evtanix.middleware.data.StuffBaseStruct;
import com.evtanix.middleware.data.realdata.model.RTDataStruct;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import org.json.JSONException;

public class DataDispatcher extends BaseMessageHandler implements IStructDispatcher {

    private final int dispatchType;
    /**
     * Keyed by receiver name, so adding a receiver whose name is already present replaces the
     * earlier one; every read and write synchronizes on this map instance.
     */
    private volatile Map<String, DesignateReceiver> receivers = new HashMap<>();
    /**
     * Consulted once per pending item in dispatchClients; a true result ends delivery for that
     * item and for all later items.
     */
    private DispatchInterceptor interceptor;
    /** Replies a filter takes go to no receiver. */
    private final List<ProtocolFilter> filters = new java.util.concurrent.CopyOnWriteArrayList<>();

    public DataDispatcher(int dispatchType) {
        this.dispatchType = dispatchType;
    }

    /**
     * A null struct is ignored without logging. The first filter that returns true ends dispatch,
     * and nothing is delivered.
     */
    private void dispatch(StuffBaseStruct struct) throws JSONException {
        Logger4.debug("AM_DATA_REC", "_dispatch() called with: struct = [" + struct + "]");
        if (struct != null) {
            for (ProtocolFilter filter : filters) {
                if (filter.filter(struct)) {
                    Logger4.debug("AM_DATA_REC", "_dispatch(): filtered by " + filter);
                    return;
                }
            }
            //如果收到的struct已经被拦截过，则不再触发拦截流程
            Vector<QueueItem> requestCacheItems = PendingRequestMap.getInstance().getItems(struct.getInstanceId());
            // hasIntercepted becomes true if any pending item for this instance id is an
            // InterceptableItem already marked intercepted. In that case designate receivers are
            // skipped and the struct goes straight to the clients.
            boolean hasIntercepted = false;
            if (requestCacheItems != null) {
                for (QueueItem item : requestCacheItems) {
                    if (item instanceof InterceptableItem && ((InterceptableItem) item).isIntercepted()) {
                        hasIntercepted = true;
                    }
                }
            }
            if (!hasIntercepted && dispatchDesignate(struct)) {
                Logger4.debug("AM_DATA_REC", "_dispatch(): dispatch end by onIntercepted designate dispatch");
                return;
            }

            // A false result means no pending list exists for the instance id; this is only
            // logged.
            boolean hasDispatched = dispatchClients(struct);
            if (!hasDispatched) {
                Logger4.error("AM_DATA_REC", "_dispatch() ::error" + "=struct not be received. dump struct : " + struct);
            }
        }
    }

    /**
     * Offers the struct to each receiver whose accept returns true, in map iteration order, and
     * stops at the first whose handle returns true. A receiver that accepts but returns false lets
     * later receivers try, so the method returns true only when some handle call returned true.
     */
    private boolean dispatchDesignate(StuffBaseStruct struct) throws JSONException {
        if (struct == null) {
            return false;
        }

        boolean result = false;
        synchronized (receivers) {
            for (DesignateReceiver receiver : receivers.values()) {
                if (receiver.accept(struct)) {
                    Logger4.info("AM_DATA_REC", "_dispatchDesignate(): receiver name is " + receiver.getName());
                    result = receiver.handle(struct);
                    if (result) {
                        break;
                    }
                }
            }
        }
        return result;
    }

    /**
     * Returns true whenever a pending list exists for the instance id, even an empty one, and
     * false when there is none. Items receive the struct in list order; if the interceptor claims
     * the struct at some item, the method returns at once and later items get nothing.
     */
    private boolean dispatchClients(StuffBaseStruct struct) throws JSONException {
        Vector<QueueItem> v = PendingRequestMap.getInstance().getItems(struct.getInstanceId());
        Logger4.info("AM_DATA_REC", "_dispatchClients(): " + "instanceId = " + struct.getInstanceId() + ", packageid = "
                + struct.getPackageId() + ", client size == " + (v == null ? 0 : v.size()));
        if (v != null) {
            for (QueueItem item : v) {
                if (this.interceptor != null && this.interceptor.intercept(struct, item)) {
                    Logger4.info("AM_DATA_REC", "_dispatchClients():: interact");
                    return true;
                }
                // Null entries get no delivery.
                if (item != null) {
                    item.receive(struct);
                }
            }
            return true;
        }
        return false;
    }

    public void addFilter(ProtocolFilter filter) {
        if (filter != null) {
            filters.add(filter);
        }
    }

    @Override
    public void setInterceptor(DispatchInterceptor interceptor) {
        this.interceptor = interceptor;
    }


    @Override
    public void clearReceivers() {
        synchronized (receivers) {
            receivers.clear();
        }
        interceptor = null;
    }

    @Override
    public void clearInterceptor() {
        interceptor = null;
    }

    @Override
    public boolean dispatchRealData(StuffBaseStruct struct) throws JSONException {
        // The cast requires an RTDataStruct; any other type throws ClassCastException. Each cached
        // request matching the data converts it into its own struct, marks that struct as
        // real-time and sends it to its clients, bypassing filters and designate receivers. The
        // method returns true in every non-throwing case.
        RTDataStruct rtDataStruct = (RTDataStruct) struct;
        RequestCache requestCache = RequestCache.getInstance();
        List<Integer> keys = requestCache.getRequestIds(rtDataStruct);
        for (Integer key : keys) {
            RealDataRequest request = requestCache.getRequest(key);
            if (request != null) {
                StuffBaseStruct destStruct = request.convert(rtDataStruct);
                if (destStruct != null) {
                    destStruct.setRealData(true);
                    dispatchClients(destStruct);
                }
            }
        }
        return true;
    }


    @Override
    public String getDispatcherName() {
        return getClass().getSimpleName();
    }

    public void reset() {
        synchronized (receivers) {
            receivers.clear();
        }
        interceptor = null;
    }

    @Override
    public void addReceiver(DesignateReceiver receiver) {
        if (receiver != null) {
            synchronized (receivers) {
                receivers.put(receiver.getName(), receiver);
            }
        }
    }

    @Override
    public void removeReceiver(DesignateReceiver receiver) {
        if (receiver != null) {
            synchronized (receivers) {
                receivers.remove(receiver.getName());
            }
        }
    }

    @Override
    public void onMessage(MessageChain chain, Object msg) throws JSONException {
        // Any message that is not a ResponseEvent passes unchanged to the next handler; a
        // ResponseEvent stops here.
        if (msg instanceof ResponseEvent) {
            ResponseEvent response = (ResponseEvent) msg;
            StuffBaseStruct payload = response.getStruct();
            dispatch(payload);
        } else {
            chain.next(msg);
        }
    }

}
