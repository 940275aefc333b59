/*
 * Builds table QueryModel objects from a StuffTableStruct or from a bare header list, and appends
 * one model's rows and cells to another. The main path copies the struct's headers, header ids and
 * column widths, and removes each filtered column from all three lists at the same index. It then
 * hands QueryModel.create a provider whose createCell looks up a cell's text and colour by that
 * column's header id and the row index. Both createQueryModel overloads return an empty model when
 * the headers or ids are missing or their counts differ. Otherwise they set scrollSize from an
 * extra field, or from the row count.
 */
package unnamed

import android.content.Context
import android.graphics.Color
import com.evtanix.component.base.R
import com.evtanix.middleware.data.mobile.StuffTableStruct

/**
 * 向自己追加另外一个model数据
 * @param queryModel 呗追加的另一个model
 */
fun QueryModel.append(queryModel: QueryModel?): QueryModel {
    // Each list is copied before adding. If this model's rows or cells are null they stay null and
    // the other model's entries are dropped. headWidths is replaced rather than merged, and a null
    // argument returns this unchanged.
    if (queryModel != null) {
        rows = rows?.toMutableList()?.apply { addAll(queryModel.rows ?: emptyList()) }
        cells = cells?.toMutableList()?.apply { addAll((queryModel.cells) ?: emptyList()) }
        headWidths = queryModel.headWidths
    }
    return this
}

/**
 * 创建空的QueryModel
 */
fun QueryModel.Companion.createEmptyModel(): QueryModel {
    return create(DefaultQueryRows())
}

/**
 * 创建只有表头的QueryModel
 */
fun QueryModel.Companion.createHeaderModel(header: List<String>): QueryModel {
    return QueryModel.create(object : QueryRowProvider {
        override fun createCell(rowIndex: Int, columnIndex: Int, row: RowData, header: String): TableCell =
            TableCell()

        // Null rows with non-null headers give a model that has a header and no body.
        override fun getRows(): List<RowData>? = null

        override fun getHeaders(): List<String>? = header
    })
}

const val TYPE_INT = 0x2000
const val MD_TYPE_MASK = 0x7000
const val EX_SCROLL_SIZE: Int = 34056

/**
 * 创建QueryModel
 * 直接通过QueryModel.create方法创建
 * @param filterIds 表头中间不需要展示出来的列，用表头的id来表示
 */
fun StuffTableStruct.createQueryModel(
    context: Context,
    filterIds: List<Int>? = null,
    rowCreator: ((rowIndex: Int, struct: StuffTableStruct) -> RowData)? = null
): QueryModel {
    val tableHead = this.tableHead?.toMutableList()
    val tableHeadId = this.tableHeadId?.toMutableList()
    val headWidth: MutableList<Int> = this.colLens?.toMutableList() ?: mutableListOf()
    return if (tableHead == null || tableHeadId == null || tableHead.size != tableHeadId.size) {
        QueryModel.createEmptyModel()
    } else {
        //移除不需要展示在表头中间的列
        filterIds?.forEach {
            // indexOf finds only the first match, so an id repeated in filterIds removes another
            // column only if the header ids also repeat; otherwise it finds -1 and does nothing.
            val index = tableHeadId.indexOf(it)
            if (index != -1) {
                tableHeadId.removeAt(index)
                tableHead.removeAt(index)
                // The width list may be shorter than the header list, so a width is removed only
                // when one exists at that index.
                if (headWidth.size > index) {
                    headWidth.removeAt(index)
                }
            }
        }
        QueryModel.create(object : QueryRowProvider {
            override fun getHeaders(): List<String>? = tableHead

            override fun getRows(): List<RowData>? =
                MutableList(this@createQueryModel.row) {
                    rowCreator?.invoke(it, this@createQueryModel) ?: RowData()
                }

            override fun createCell(rowIndex: Int, columnIndex: Int, row: RowData, header: String): TableCell {
                // columnIndex indexes the filtered id list, so data lookups stay matched to the
                // visible columns after filtering.
                val headerId = tableHeadId[columnIndex]
                // Missing data gives empty text, and a missing colour defaults to black.
                val text = this@createQueryModel.getData(headerId)?.get(rowIndex) ?: ""
                val textColor = this@createQueryModel.getDataColor(headerId)?.get(rowIndex) ?: Color.BLACK
                // A column with no stored width gets 0.
                val columnWidth: Int = if (headWidth.size > columnIndex) {
                    headWidth[columnIndex]
                } else {
                    0
                }
                val cell = TableCell()
                cell.putString("cellData1", text)
                cell.putInt(
                    "cellTextColor",
                    ThemeColorResolver.transformColor(
                        context,
                        textColor,
                        R.attr.hxui_color_transform_dark
                    )
                )
                cell.putInt("cellColumnWidth", columnWidth)
                return cell
            }
        }).apply {
            // The type is masked before comparing. For example, a type of 0x2005 gives 0x2005 and
            // 0x7000 = 0x2000, which equals TYPE_INT, so the extra value is cast to Int. Any other
            // type falls back to the row count.
            scrollSize = if ((this@createQueryModel.getDataType(EX_SCROLL_SIZE) and MD_TYPE_MASK) == TYPE_INT) {
                this@createQueryModel.getExtData(EX_SCROLL_SIZE) as Int
            } else {
                this@createQueryModel.row
            }
        }
    }
}

/**
 * This overload takes a ready provider. It only checks that the header and id lists exist and have
 * equal counts, and does no column filtering.
 */
fun StuffTableStruct.createQueryModel(creator: QueryRowProvider): QueryModel {
    val tableHead = this.tableHead?.toMutableList()
    val tableHeadId = this.tableHeadId?.toMutableList()
    return if (tableHead == null || tableHeadId == null || tableHead.size != tableHeadId.size) {
        QueryModel.createEmptyModel()
    } else {
        QueryModel.create(creator).apply {
            scrollSize = if ((this@createQueryModel.getDataType(EX_SCROLL_SIZE) and MD_TYPE_MASK) == TYPE_INT) {
                this@createQueryModel.getExtData(EX_SCROLL_SIZE) as Int
            } else {
                this@createQueryModel.row
            }
        }
    }
}
