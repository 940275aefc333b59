/*
 * Callback that is handed each reply together with the request it answers.
 */
package unnamed;

import com.evtanix.middleware.data.StuffBaseStruct;

/** Hears the reply to a request a helper of the page sent for it ({@link BaseStuffRequest}). */
public interface DataListener {
    void receiveData(StuffBaseStruct struct, BaseStuffRequest request);
}
