/*
 * Keeps receivers and an optional interceptor. dispatchRealData hands a struct on, reports the
 * outcome as a boolean and may throw JSONException.
 */
package unnamed;

import com.evtanix.middleware.data.StuffBaseStruct;

import org.json.JSONException;

/** Hands reply structs to their receivers. */
public interface IStructDispatcher {
    void setInterceptor(DispatchInterceptor interceptor);

    void clearReceivers();

    void clearInterceptor();

    boolean dispatchRealData(StuffBaseStruct struct) throws JSONException;

    String getDispatcherName();

    void addReceiver(DesignateReceiver receiver);

    void removeReceiver(DesignateReceiver receiver);
}
