/*
 * Renames the shared query model, row and cell types for the v3 query pages, and declares what a
 * page must supply to build a model.
 */
package com.evtanix.component.base.page.query.v3

import unnamed.QueryModel
import unnamed.RowData
import unnamed.TableCell

/** The query model of the v3 query pages. */
typealias HXQueryModel = QueryModel

typealias Row = RowData

typealias Cell = TableCell

/**
 * Makes a query model from headers, rows and the cell at each row and column.
 */
interface HXQueryModelCreator {
    fun createHeaders(): List<String>

    fun createRows(): List<Row>

    fun createCell(rowIndex: Int, columnIndex: Int, row: Row, header: String): Cell
}
