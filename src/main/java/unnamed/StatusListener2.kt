/*
 * One callback: a connection type and its new status code.
 */
package unnamed

/** Told when a connection of connectionType changes status (9: the trading session ended). */
interface StatusListener2 {
    fun onStatusChange(connectionType: Int, status: Int)
}
