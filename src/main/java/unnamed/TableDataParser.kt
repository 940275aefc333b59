/*
 * A reply without column ids gives rows null, not an empty list. An empty id array still gives
 * rowCount rows, all named null.
 */
package unnamed

import com.evtanix.middleware.data.mobile.StuffTableStruct

/** A table reply read as rows; a row's name is its first column's value. */
class TableDataParser private constructor(val rows: List<TableRow>?) {

    class TableRow(val name: String?)

    companion object {
        fun parse(struct: StuffTableStruct): TableDataParser {
            val ids = struct.columnIds ?: return TableDataParser(null)
            val first = if (ids.isEmpty()) null else struct.getData(ids[0])
            return TableDataParser((0 until struct.rowCount).map { TableRow(first?.getOrNull(it)) })
        }
    }
}
