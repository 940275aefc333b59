/*
 * Reads each column once, then fills each row's map by row index. A null or short column leaves
 * its id out of that row's map.
 */
package unnamed

import com.evtanix.middleware.data.mobile.StuffTableStruct

/** A table reply as rows: each row's values by column id, made into a row object, with the header. */
object TableConverter {
    @JvmStatic
    fun <T, H> convert(struct: StuffTableStruct, row: (Map<Int, String>) -> T, head: () -> H): PageModelWithHead<T, H> {
        val ids = struct.columnIds ?: IntArray(0)
        val columns = ids.map { struct.getData(it) }
        val rows = (0 until struct.rowCount).map { r ->
            val values = HashMap<Int, String>()
            ids.forEachIndexed { c, id -> columns[c]?.getOrNull(r)?.let { values[id] = it } }
            row(values)
        }
        // totalCount is at least the number of rows built: a reply saying 0 with 5 rows gives 5.
        return PageModelWithHead(rows, head()).apply { totalCount = maxOf(struct.totalCount, rows.size) }
    }
}
