/*
 * A single shared Gson instance, used for both writing and reading.
 */
package unnamed

import com.google.gson.Gson

/** JSON of the settings the pages keep. */
object JsonHelper {
    private val gson = Gson()

    @JvmStatic
    fun toJson(value: Any?): String = gson.toJson(value)

    /**
     * Null, empty or unparsable text gives null, because runCatching catches the parse exception.
     */
    @JvmStatic
    fun <T> fromJson(json: String?, type: Class<T>): T? =
        if (json.isNullOrEmpty()) null else runCatching { gson.fromJson(json, type) }.getOrNull()
}
