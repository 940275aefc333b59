/*
 * onStatus gets a reply's header alone; onResponse gets the built struct together with that
 * header.
 */
package unnamed;

import com.evtanix.middleware.data.StuffBaseStruct;

/** Hears every reply of a connection: its header, and the struct made of it. */
public interface ResponseListener {
    void onStatus(ServerStatus status);

    void onResponse(StuffBaseStruct data, ServerStatus status);
}
