/*
 * Provides one process-wide ZnkfManager through getInstance, along with entry points for
 * initialising it and for starting screens from an EntranceInfo. Initialisation funnels into the
 * three-argument init. init(Context) supplies a new default ZnkfConfig, and init(Context,
 * ZnkfConfig) passes false for knowMoreProcess.
 */
package com.evtanix.znkflib;

import android.content.Context;

public class ZnkfManager {
    public volatile static ZnkfManager mInstance;
    public static final String TAG = "ZnkfManager";
    public boolean isInited;
    public boolean isMultiProcess = false;

    public static ZnkfManager getInstance() {
        // Double-checked locking: the unlocked check avoids the class lock once the instance
        // exists, and the second check inside the lock stops two racing threads from each creating
        // one. mInstance is volatile so other threads see the object fully built.
        if (mInstance == null) {
            synchronized (ZnkfManager.class) {
                if (mInstance == null) {
                    mInstance = new ZnkfManager();
                }
            }
        }
        return mInstance;
    }

    public void init(Context appContext) {
        init(appContext, new ZnkfConfig());
    }

    //初始化
    public void init(final Context appContext, final ZnkfConfig config) {
        init(appContext, config, false);
    }

    public void init(final Context appContext, final ZnkfConfig config, boolean knowMoreProcess) {

    }

    public static boolean isMainProcess(Context context, String processName) {
        // Returns false whatever the context or process name.
        return false;
    }

    public void startActivity(Context context, final EntranceInfo entranceInfo) {

    }

    public void startActivityByLazyInit(Context context, final EntranceInfo entranceInfo, IZnkfCallBackListener listener) {

    }

    public void startActivityByLazyInit(Context context, final EntranceInfo entranceInfo,
                                        IZnkfCallBackListener listener, ZnkfConfig configListener) {

    }

    @Deprecated
    public void setZnkfCallBackListener(IZnkfCallBackListener listener) {

    }

    @Deprecated
    public void setRockListener(IRockListener listener) {

    }

    @Deprecated
    public void setRockStatusListener(IRockStatusListener listener) {

    }

    public void setRockStatus(boolean status) {

    }
}
