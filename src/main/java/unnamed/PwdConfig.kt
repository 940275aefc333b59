/*
 * A single shared instance whose flags are read from FunctionManager on each access. Nothing is
 * cached, so a changed switch is seen on the next read.
 */
package unnamed

/**
 * The broker's password rules for the trade password change pages, read from its function
 * switches (assets/function/functions.properties, 10000 is on): the input length limit and the
 * length, digits-only, same-as-old and too-simple checks.
 */
class PwdConfig private constructor() {

    val isInputLimitEnabled: Boolean
        get() = on("wt_pwd_input_limit")

    val isLengthCheckEnabled: Boolean
        get() = on("wt_pwd_length_check")

    val isDigitsCheckEnabled: Boolean
        get() = on("wt_pwd_digits_check")

    val isSameCheckEnabled: Boolean
        get() = on("wt_pwd_same_check")

    val isSimpleCheckEnabled: Boolean
        get() = on("wt_pwd_simple_check")

    /**
     * Only exactly 10000 counts as on; an unset switch defaults to 0 and so reads off.
     */
    private fun on(key: String) = FunctionManager.getInstance().getFunctionValue(key, 0) == 10000

    companion object {
        private val instance = PwdConfig()

        @JvmStatic
        fun get(): PwdConfig = instance
    }
}
