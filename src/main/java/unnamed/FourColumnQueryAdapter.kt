package unnamed

/** The Stock Connect lists' adapter: cells of two lines (cellData1, cellData2) with the row's colour and icon. */
typealias FourColumnQueryAdapter = TableColumnFitAdapter
