/*
 * Reads one ctrl reply held in the wrapped struct; each method fetches its ctrl id and turns the
 * text into a flag, a list or a single value.
 */
package unnamed

import com.evtanix.middleware.data.mobile.StuffCtrlStruct

/**
 * The ctrl reply of the transfer between accounts (2904): the accounts (ctrl 36714, one a line, each
 * ending in its currency's digit), the money that can go out (2110) and whether the fund password
 * shows (the type flags of 36716; bit 0x8000000 hides it, 0 the reply leaves it as it is).
 */
class SJCrtlParser private constructor(private val struct: StuffCtrlStruct) {

    fun zzmmFlag(): Int = BankInfo.flag(struct, 36716)

    /**
     * With the flag 0x8000001 the mask gives 0x8000000, so the password is hidden; with 0x1 it
     * stays shown.
     */
    fun showZzmm(): Boolean = zzmmFlag() and 0x8000000 != 0x8000000

    /**
     * A missing ctrl reads as "", and empty lines are dropped, so "a\n\nb\n" gives ["a", "b"] and
     * no content gives an empty array.
     */
    fun accountArray(): Array<String> =
        (struct.getCtrlContent(36714) ?: "").split("\n").filter { it.isNotEmpty() }.toTypedArray()

    /** The first line of 2110 between newlines; "" when there is none. */
    fun kzzj(): String =
        (struct.getCtrlContent(2110) ?: "").split("\n").firstOrNull { it.isNotEmpty() && it != "null" } ?: ""

    companion object {
        @JvmStatic
        fun parse(struct: StuffCtrlStruct): SJCrtlParser = SJCrtlParser(struct)
    }
}
