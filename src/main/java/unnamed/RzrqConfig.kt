package unnamed

/** The broker's settings of the transfer pages; this build shows the transfer-time tip. */
class RzrqConfig private constructor() {
    var hideTimeTip: Boolean = false

    companion object {
        private val instance = RzrqConfig()

        @JvmStatic
        fun getInstance(): RzrqConfig = instance
    }
}
