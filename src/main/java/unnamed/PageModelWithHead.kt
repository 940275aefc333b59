/*
 * rows, dataList and items are one list; totalCount starts at its size but may be set freely, and
 * positionString mirrors position.
 */
package unnamed

/** A page of rows with the header they came with. */
class PageModelWithHead<out T, out H>(data: List<T>, val head: H) {
    val rows: List<T> = data
    val dataList: List<T> get() = rows
    val items: List<T> get() = rows
    val positionString: String? get() = position
    var totalCount: Int = data.size
    var position: String? = null
}
