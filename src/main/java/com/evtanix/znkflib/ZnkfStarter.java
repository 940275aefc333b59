/*
 * Offers startActivity overloads that take a Context and an EntranceInfo with optional
 * IProtocolCallBack and IClientCallBack arguments. It also has a lazy-init variant and setters for
 * the same two callbacks, and TAG holds the class name as a string.
 */
package com.evtanix.znkflib;

import android.content.Context;

public class ZnkfStarter {
    public static final String TAG = "ZnkfStarter";

    public void setProtocolCallBack(IProtocolCallBack callBack) {

    }

    public void setClientCallBack(IClientCallBack callBack) {

    }

    public void startActivity(Context context, EntranceInfo entranceInfo, IProtocolCallBack listener,
                              IClientCallBack clientCallBack) {

    }

    public void startActivity(Context context, EntranceInfo entranceInfo, IProtocolCallBack listener) {

    }

    public void startActivity(Context context, EntranceInfo entranceInfo) {

    }


    public void startActivityByLazyInit(Context context, EntranceInfo entranceInfo, IProtocolCallBack listener) {

    }

}
