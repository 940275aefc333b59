/*
 * Delegates every Dialog2 member to the wrapped dialog. showInQueue hands this wrapper to the
 * sink's show and returns its result.
 */
package unnamed

/** A tip (a message with one button) that can wait for its turn in a page's dialog queue. */
class TipDialog(private val dialog: Dialog2) : Dialog2 by dialog {
    fun showInQueue(sink: Sink) = sink.show(this)
}
