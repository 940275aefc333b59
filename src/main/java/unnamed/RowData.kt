package unnamed

/**
 * One row of a query table: values kept for the whole row (its text colour, the record it shows).
 */
open class RowData : TableCell()
