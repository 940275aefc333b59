/*
 * toLong cuts toward zero: 1234.9 gives "1234", -2.7 gives "-2" and NaN gives "0".
 */
package unnamed

/** A Stock Connect quantity as the lists show it: whole shares. */
object VolumeFormatter {
    @JvmStatic
    fun format(value: Double): String = value.toLong().toString()
}
