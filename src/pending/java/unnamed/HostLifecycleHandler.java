/*
 * Decides whether the app is in the foreground by counting activity resumes and pauses in static
 * fields shared by all instances. It also records the latest resumed activity in
 * ComponentManager's holder.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.lang.ref.WeakReference;

public class HostLifecycleHandler implements Application.ActivityLifecycleCallbacks {

    private static final String TAG = "HostLifecycleHandler";
    private static int resumed;
    private static int paused;

    public static boolean isInForeground() {
        Logger5.debug(TAG, "resumed = " + resumed + ", paused = " + paused);
        // Example: two resumes and one pause give 2 > 1, so the result is true; equal counts mean
        // every resumed activity has been paused.
        return resumed > paused;
    }

    public HostLifecycleHandler() {

    }

    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
        ComponentManager.getInstance().getActivityHolder().setCurrentActivity(new WeakReference<>(activity));
        // Checked before the increment, so the very first resume sends no HostEvents notification.
        if (resumed != 0) { // 非第一次resume时调用，不包括应用启动时的第一个activity。
            HostEvents.notifyResumed();
        }
        resumed++;
        Logger5.debug(TAG, "onActivityResumed");
    }

    @Override
    public void onActivityPaused(Activity activity) {
        paused++;
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
