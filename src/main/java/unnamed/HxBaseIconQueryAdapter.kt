package unnamed

/** The newer Stock Connect lists' adapter: the same two-line cells, with the row's icon. */
typealias HxBaseIconQueryAdapter = TableColumnFitAdapter
