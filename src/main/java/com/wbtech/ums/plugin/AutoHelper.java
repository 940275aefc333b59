/*
 * Connects automatic event tracking to Android screens and clicks. In the point() callback, an
 * Activity gets a background refresh of its view configuration, which can be repeated on every
 * global layout through the shared static listener. A click is reduced to a view path and handed
 * to ClickPointChecker. saveBehaviorOnline passes an event to UmsAgent along with the mobile
 * number and account from ClientdataManager.
 */
package com.wbtech.ums.plugin;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.view.View;
import android.view.ViewTreeObserver;

import com.wbtech.ums.ClientdataManager;
import com.evtanix.lib.utils.ThreadUtils;
import com.wbtech.ums.PointConfigManager;
import com.wbtech.ums.UmsAgent;
import com.wbtech.ums.utils.AutoUtil;

public class AutoHelper {

    /**
     * Only one listener is kept, so a second initConfigView4Activity call overwrites it and
     * removeListener4Activity can then detach only the latest one.
     */
    public static ViewTreeObserver.OnGlobalLayoutListener listener;

    public static void initConfigView(final Context context) {
        BuildTypeChecker.check(new IBuildTypeChecker() {

            @Override
            public void point() {
                refreshPointView(context);
            }

            @Override
            public void release() {

            }
        });
    }

    public static void initConfigView4Activity(final Context context) {
        BuildTypeChecker.check(new IBuildTypeChecker() {

            @Override
            public void point() {
                // The cast below depends on refreshPointView returning true only for an Activity,
                // so other contexts get no layout listener.
                if(refreshPointView(context)){
                    // Each global layout queues another background refresh, so views that appear
                    // later also get their point configuration.
                    listener = new ViewTreeObserver.OnGlobalLayoutListener() {
                        @Override
                        public void onGlobalLayout() {
                            refreshPointView(context);
                        }
                    };
                    ((Activity) context).getWindow().getDecorView().getViewTreeObserver().addOnGlobalLayoutListener(listener);
                }
            }

            @Override
            public void release() {

            }
        });
    }

    public static void onClick(View view) {
        if (view == null)
            return;
        // The path identifies the view both for looking up its recorded point and for checking
        // whether it already has one.
        final String path = AutoUtil.getPath(view);
        BuildTypeChecker.check(new ClickPointChecker(path,view));
    }

    public static boolean refreshPointView(final Context context) {
        if (context instanceof Activity) {
            Runnable task = new Runnable() {
                @Override
                public void run() {
                    // This loop holds the pool thread until CONFIG_READY is true, so
                    // refreshViewConfig never runs before the configuration is loaded.
                    while (!PointConfigManager.CONFIG_READY) {
                        //wait for PointConfig to be ready
                    }
                    AutoUtil.refreshViewConfig((Activity) context);
                }
            };
            ThreadUtils.getThreadPool().execute(task);
            // True means only that the task was queued, not that the refresh has finished.
            return true;
        }else
            return false;
    }

    public static void removeListener4Activity(final Context context) {
        BuildTypeChecker.check(new IBuildTypeChecker() {

            @Override
            public void point() {
                // removeOnGlobalLayoutListener exists from API 16 (JELLY_BEAN), so on older
                // devices the listener stays attached.
                if (context instanceof Activity && Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    ((Activity) context).getWindow().getDecorView()
                            .getViewTreeObserver().removeOnGlobalLayoutListener(listener);
                }
            }

            @Override
            public void release() {

            }
        });
    }

    /**
     * 采集用户操作行为
     */
    public static void saveBehaviorOnline(Context context,String buriedPointId,
                                          String logParams){
        UmsAgent.onEventWithNoBuriedPoint(context,buriedPointId,logParams,
                ClientdataManager.getMobileNum(),ClientdataManager.getAccount(),"");
    }
}
