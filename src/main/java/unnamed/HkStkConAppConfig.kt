/*
 * Keeps one shared instance whose isNewUI flag any caller can read or change through getInstance.
 */
package unnamed

/** The Stock Connect pages' look: the newer (icon) lists or the four-column tables, the latter here. */
class HkStkConAppConfig private constructor() {
    var isNewUI = false

    companion object {
        private val instance = HkStkConAppConfig()

        @JvmStatic
        fun getInstance() = instance
    }
}
