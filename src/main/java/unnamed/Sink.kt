/*
 * One Sink per LifecycleOwner lives in a static WeakHashMap, and each Sink keeps a FIFO list and
 * the dialog now showing. Dismiss listeners advance the queue, so dialogs appear in the order they
 * were queued.
 */
package unnamed

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import java.util.LinkedList
import java.util.WeakHashMap

/**
 * A page's dialog queue: its dialogs show one at a time, the next once the one showing closes;
 * those still waiting are dropped when the page is destroyed.
 */
class Sink private constructor(owner: LifecycleOwner) {
    private val waiting = LinkedList<Dialog2>()
    private var showing: Dialog2? = null

    init {
        owner.lifecycle.addObserver(LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_DESTROY) {
                waiting.clear()
                sinks.remove(owner)
            }
        })
    }

    fun show(dialog: Dialog2) {
        waiting.add(dialog)
        showNext()
    }

    private fun showNext() {
        // A null slot counts as free, and so does a dialog that is no longer showing, even if its
        // dismiss listener never ran.
        if (showing?.isShowing == true || waiting.isEmpty()) return
        val next = waiting.removeFirst()
        showing = next
        // A dialog still showing at destroy time closes normally; its listener then finds the list
        // empty and stops.
        next.addOnDismissListener {
            showing = null
            showNext()
        }
        next.show()
    }

    companion object {
        private val sinks = WeakHashMap<LifecycleOwner, Sink>()

        /** The queue of owner's dialogs. */
        @JvmStatic
        fun of(owner: LifecycleOwner): Sink = sinks.getOrPut(owner) { Sink(owner) }
    }
}
