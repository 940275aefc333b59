/*
 * A single instance, made eagerly, with public mutable flags that are all false by default; Java
 * reads and writes them as plain fields through @JvmField.
 */
package unnamed

/**
 * The broker's settings of the transfer pages. This build shows the transfer-time tip, the flow
 * query's title row, its link to the transfer history (frame 1847 with 2907) and no transfer reason.
 */
class RzrqConfig private constructor() {
    @JvmField
    var hideTimeTip: Boolean = false

    @JvmField
    var showTransferReason: Boolean = false

    @JvmField
    var hideTitleContainer: Boolean = false

    @JvmField
    var hideHistoryTransferRecord: Boolean = false

    /** The margin account's transfer results: their title row shows, their link to the history (frame 2915) shows. */
    @JvmField
    var hideTitle: Boolean = false

    @JvmField
    var hideHistoryRecord: Boolean = false

    companion object {
        private val instance = RzrqConfig()

        /**
         * Always returns the same object, so a flag changed anywhere is seen by every later
         * reader.
         */
        @JvmStatic
        fun getInstance(): RzrqConfig = instance
    }
}
