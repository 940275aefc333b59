/*
 * As a fun interface, it can be given as a lambda.
 */
package unnamed

/** Told by a wheel picker (PickView) of the value that its middle row now shows. */
fun interface PickValueChangeListener {
    fun onValueChanged(index: Int, value: String)
}
