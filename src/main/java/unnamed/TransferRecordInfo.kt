/*
 * Turns a table reply into a list of transfer records, one per table row. parse reads each cell by
 * column id and row index, treats a missing column or a row past the column's end as null, and
 * pairs each value with its cell colour. fromTable makes the same call.
 */
package unnamed

import com.evtanix.middleware.data.mobile.StuffTableStruct

/**
 * The transfer records of a flow-query table: each row's time (2139 date and 2140 time), business
 * (2109), amount (2133), bank (2156), status (2105) and reason (2157), with the colours the server
 * gives the cells.
 */
class TransferRecordInfo(val recordList: List<Record>?) {

    /**
     * Every field is nullable because any cell or colour may be missing from the table.
     */
    class Record(
        val time: String?, val timeColor: Int?,
        val type: String?, val typeColor: Int?,
        val money: String?, val moneyColor: Int?,
        val bank: String?, val bankColor: Int?,
        val status: String?, val statusColor: Int?,
        val reason: String?, val reasonColor: Int?
    ) {
        /** The amount, as the margin account's transfer results name it. */
        val transferMoney: String?
            get() = money
    }

    companion object {
        @JvmStatic
        fun parse(struct: StuffTableStruct): TransferRecordInfo {
            val rows = struct.rows
            // getOrNull keeps a column shorter than the row count from throwing: row 5 of a column
            // with 3 values gives null.
            fun cell(id: Int, row: Int): String? = struct.getData(id)?.getOrNull(row)
            fun color(id: Int, row: Int): Int? = struct.getDataColor(id)?.getOrNull(row)
            // A table with zero rows yields an empty list, never null.
            val list = (0 until rows).map { r ->
                val day = cell(2139, r)
                val time = cell(2140, r)
                Record(
                    listOfNotNull(day, time).joinToString(" ").ifEmpty { null }, color(2140, r),
                    cell(2109, r), color(2109, r),
                    cell(2133, r), color(2133, r),
                    cell(2156, r), color(2156, r),
                    cell(2105, r), color(2105, r),
                    cell(2157, r), color(2157, r)
                )
            }
            return TransferRecordInfo(list)
        }

        @JvmStatic
        fun fromTable(struct: StuffTableStruct): TransferRecordInfo = parse(struct)
    }
}
