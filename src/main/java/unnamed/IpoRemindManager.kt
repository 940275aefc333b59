/*
 * Sets or cancels one repeating daily wake-up alarm whose pending intent starts the app's launch
 * activity. Both methods rebuild an equal PendingIntent (same request code, same intent), so
 * clearRemind cancels what addRemind set. A second addRemind replaces the earlier alarm rather
 * than adding another, because AlarmManager first cancels any alarm for the same PendingIntent.
 */
package unnamed

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import com.evtanix.lib.uiframework.HXUIManager
import java.util.Calendar

/**
 * The new-share reminder: a daily alarm at the set time that opens the app (its launcher page), so
 * that the user subscribes that day's new shares. One reminder at a time.
 */
class IpoRemindManager private constructor() {

    fun addRemind(setting: RemindSetting) {
        val context = HXUIManager.getAppContext()
        val next = Calendar.getInstance().apply {
            set(Calendar.HOUR_OF_DAY, setting.hour)
            set(Calendar.MINUTE, setting.minute)
            set(Calendar.SECOND, 0)
            set(Calendar.MILLISECOND, 0)
            // A time already passed today, or equal to now, moves to tomorrow; e.g. 09:30 set at
            // 10:00 first fires at 09:30 the next day.
            if (timeInMillis <= System.currentTimeMillis()) {
                add(Calendar.DAY_OF_MONTH, 1)
            }
        }
        // RTC_WAKEUP fires at wall-clock time even with the device asleep, then repeats every
        // INTERVAL_DAY.
        alarms(context).setRepeating(AlarmManager.RTC_WAKEUP, next.timeInMillis, AlarmManager.INTERVAL_DAY, operation(context))
    }

    fun clearRemind() {
        val context = HXUIManager.getAppContext()
        alarms(context).cancel(operation(context))
    }

    private fun alarms(context: Context) = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager

    private fun operation(context: Context): PendingIntent {
        // When the package has no launcher activity, a bare intent limited to this package is used
        // instead.
        val launch = context.packageManager.getLaunchIntentForPackage(context.packageName)
            ?: android.content.Intent().setPackage(context.packageName)
        // FLAG_UPDATE_CURRENT keeps a single PendingIntent for this request code and refreshes its
        // intent; Android 12 and later require the mutability flag.
        return PendingIntent.getActivity(context, REQUEST_CODE, launch,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
    }

    companion object {
        private const val REQUEST_CODE = 36

        @JvmField
        val instance = IpoRemindManager()
    }
}
