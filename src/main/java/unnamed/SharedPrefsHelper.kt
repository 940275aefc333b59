/*
 * Wraps one named, app-private SharedPreferences file for int and String values. getInstance
 * builds a new wrapper on each call, over the application context. Writes use apply, so they
 * change the in-memory values at once and reach disk asynchronously.
 */
package unnamed

import android.content.Context
import android.content.SharedPreferences
import com.evtanix.lib.uiframework.HXUIManager

/** Integer and text settings kept in one of the app's shared-preferences files. */
class SharedPrefsHelper private constructor(private val prefs: SharedPreferences) {

    fun getInt(key: String): Int = prefs.getInt(key, 0)

    fun getIntOrDefault(key: String, defaultValue: Int): Int = prefs.getInt(key, defaultValue)

    fun putInt(key: String, value: Int) {
        prefs.edit().putInt(key, value).apply()
    }

    /**
     * A missing key reads as the empty string; the elvis keeps the result non-null.
     */
    fun getString(key: String): String = prefs.getString(key, "") ?: ""

    fun putString(key: String, value: String) {
        prefs.edit().putString(key, value).apply()
    }

    companion object {
        @JvmStatic
        fun getInstance(name: String): SharedPrefsHelper =
            SharedPrefsHelper(HXUIManager.getAppContext().getSharedPreferences(name, Context.MODE_PRIVATE))
    }
}
