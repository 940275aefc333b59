/*
 * ZnkfView calls this on the UI thread. Its DataCall passes the data, quoted as a script string,
 * to the page's named callback.
 */
package com.evtanix.znkflib;

import android.content.Context;

/** Answers the customer-service page's requests for client data (a JSON request, answered through dataCall). */
public interface IClientCallBack {
    void clientDataCallBack(Context context, String dataIn, DataCall dataCall);

    /** Takes the answer back to the page. */
    interface DataCall {
        void call(String data);
    }
}
