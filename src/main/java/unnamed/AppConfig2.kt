/*
 * A single shared holder of mutable switches that pages read. It is reached through several
 * equivalent static accessors that all return the same instance. enabled has no field of its own
 * and mirrors tradeNumEnabled, so setting tradeNumEnabled changes it.
 */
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
    /** The behaviour declaration's cancel takes a trade number from today's declarations (the list shows). */
    var tradeNumEnabled = true
    /** The behaviour info query searches by stock code. */
    var supportStockSearch = true

    /** Whether today's declarations list shows for a cancel (the trade number switch). */
    val enabled: Boolean
        get() = tradeNumEnabled

    companion object {
        /**
         * JvmField exposes instance to Java as a static field; get, getInstance, getAppType and
         * gatAppConfig all return this same object.
         */
        @JvmField
        val instance = AppConfig2()

        @JvmStatic
        fun get() = instance

        @JvmStatic
        fun getInstance() = instance

        @JvmStatic
        fun getAppType() = instance

        @JvmStatic
        fun gatAppConfig() = instance
    }
}
