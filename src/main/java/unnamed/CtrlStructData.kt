/*
 * Read-only view over a BankInfo parsed from one ctrl struct. The only way in is parse, because
 * the constructor is private. Every accessor forwards to a BankInfo field, so the values are fixed
 * at parse time.
 */
package unnamed

import com.evtanix.middleware.data.mobile.StuffCtrlStruct

/**
 * The multi-bank bank-to-securities page's ctrl reply (frame 2902), laid out as the single-bank one
 * ({@link BankInfo}): for each password of the transfer and of the balance query, its ctrl's flags (0 when
 * the reply does not carry it) and whether it shows; the bank balance and the fund categories (banks).
 */
class CtrlStructData private constructor(private val info: BankInfo) {
    /**
     * The Visible getters return BankInfo's Int flags, and the Value getters return its Boolean
     * show flags.
     */
    fun yhmmVisible(): Int = info.showYhmmFlag
    fun yhmmValue(): Boolean = info.showYhmm
    fun zjmmVisible(): Int = info.showZjmmFlag
    fun zjmmValue(): Boolean = info.showZjmm
    fun queryYhmmVisible(): Int = info.showQueryYhmmFlag
    fun queryYhmmValue(): Boolean = info.showQueryYhmm
    fun queryZjmmVisible(): Int = info.showQueryZjmmFlag
    fun queryZjmmValue(): Boolean = info.showQueryZjmm
    fun yhzj(): String = info.yhzj
    fun zjlb(): Array<String> = info.zjlb

    companion object {
        @JvmStatic
        fun parse(struct: StuffCtrlStruct): CtrlStructData = CtrlStructData(BankInfo.parse(struct))
    }
}
