package unnamed;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

/**
 * 上报服务
 */
public interface EventTracker {
  /**
   * 上报自定义事件
   *
   * @param eventID     事件id
   * @param eventName   事件名
   * @param eventTag    标签
   * @param context     上下文
   * @param extraMaps   常用参数
   */
  void trackEvent(String eventID,
                  String eventName,
                  String eventTag,
                  Map<String, String> mtList,
                  Context context,
                  HashMap<String, String> extraMaps,
                  String content);

  /** Reports event eventID through the registered tracker service, if one is registered. */
  static void track(Context context, String eventID) {
    EventTracker tracker = ServiceLocator.get(EventTracker.class);
    if (tracker != null) {
      tracker.trackEvent(eventID, null, null, null, context, null, null);
    }
  }

  /** Reports the event named by the string array eventArray's first item. */
  static void onEvent(Context context, int eventArray) {
    EventStatistics.sendEvent(context, eventArray);
  }

  /** Reports the event named by the string array eventArray's first item, with its extend data. */
  static void onEventWithExtend(Context context, int eventArray, String extend) {
    EventStatistics.sendEvent(context, eventArray);
  }
}
