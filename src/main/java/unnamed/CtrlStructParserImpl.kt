/*
 * Reads fixed ctrl ids from one StuffCtrlStruct: 102 for the label, 99 and 100 for flags through
 * BankInfo.flag, and 118 for the item lines.
 */
package unnamed

import com.evtanix.middleware.data.mobile.StuffCtrlStruct

/**
 * CtrlStructParser over one ctrl reply: each method reads the ctrl its annotation names (content
 * for StructData, a list of its lines for an array; the ctrl's type flags for StructIntData).
 */
class CtrlStructParserImpl(private val struct: StuffCtrlStruct) : CtrlStructParser() {
    /**
     * A missing ctrl gives an empty label rather than null.
     */
    override fun label(): String = struct.getCtrlContent(102) ?: ""

    override fun flags(): Int = BankInfo.flag(struct, 99)

    override fun items(): Array<String> = splitLines(struct.getCtrlContent(118))

    override fun extraFlags(): Int = BankInfo.flag(struct, 100)
}
