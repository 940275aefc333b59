package unnamed

/**
 * The Stock Connect pages' broker switches, all off here: the shorter (hs) tables, the Lua
 * request pages, all Stock Connect markets in one cancel list, the small-app tables.
 */
class AppConfig2 private constructor() {
    var isHs = false
    var isLua = false
    var allGgt = false
    var isSmallAppType = false

    companion object {
        @JvmField
        val instance = AppConfig2()

        @JvmStatic
        fun get() = instance

        @JvmStatic
        fun getInstance() = instance

        @JvmStatic
        fun getAppType() = instance
    }
}
