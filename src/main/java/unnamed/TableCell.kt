/*
 * Values live in one HashMap by key. Every put form stores the same way and returns the cell for
 * chaining. The typed getters cast the value and fall back to the default when it is missing or of
 * another type.
 */
package unnamed

/**
 * One cell of a query table: its values by key ("cellData1", "cellTextColor", "cellImage",
 * "cellColumnWidth", ...) as the table adapters read them.
 */
open class TableCell {
    private val values = HashMap<String, Any?>()

    fun put(key: String, value: Any?): TableCell = apply { values[key] = value }

    fun putString(key: String, value: String?): TableCell = put(key, value)

    fun putInt(key: String, value: Int): TableCell = put(key, value)

    fun setAttribute(key: String, value: Any?): TableCell = put(key, value)

    fun setImageResource(key: String, resId: Int): TableCell = put(key, resId)

    operator fun get(key: String): Any? = values[key]

    fun getString(key: String, defaultValue: String? = null): String? = values[key] as? String ?: defaultValue

    fun getInt(key: String, defaultValue: Int?): Int? = values[key] as? Int ?: defaultValue

    /**
     * Returns true even when the stored value is null.
     */
    fun contains(key: String): Boolean = values.containsKey(key)
}
