package unnamed

/** Reads a query table's row values. */
object QueryDataUtils {
    /** The row's value under the key (null when it has none). */
    @JvmStatic
    fun getValue(row: TableCell, key: String): Any? = row[key]
}
