/*
 * Runs Runnables on the main thread through one static Handler bound to the main Looper; cancel
 * removes pending posts of that same Runnable instance.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

/**
 * 在主线程中执行任务的工具（提交Runnable）
 */
public class MainThreadPoster {
  private static Handler mainHandler = new Handler(Looper.getMainLooper());

  private MainThreadPoster() {}

  public static void post(Runnable command) {
    mainHandler.post(command);
  }

  public static void postDelayed(Runnable command, long delayMillis) {
    mainHandler.postDelayed(command, delayMillis);
  }

  public static void cancel(Runnable command) {
    mainHandler.removeCallbacks(command);
  }
}
