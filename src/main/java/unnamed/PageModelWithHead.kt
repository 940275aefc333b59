package unnamed

/** A page of rows with the header they came with. */
class PageModelWithHead<out T, out H>(val rows: List<T>, val head: H) {
    val dataList: List<T> get() = rows
    var totalCount: Int = rows.size
    var position: String? = null
}
