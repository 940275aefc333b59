/*
 * Reads a ctrl reply once, when parse builds the model: each field takes its parser value at
 * construction and never changes after. The private constructor leaves parse, static for Java
 * callers, as the only way in.
 */
package unnamed

import com.evtanix.middleware.data.mobile.StuffCtrlStruct

/**
 * The multi-bank securities-to-bank page's ctrl reply (frame 2903), laid out as the single-bank one
 * ({@link CtrlStructParser}): the banks, the money that can go out and the two passwords' flags.
 */
class StuffCtrlModel private constructor(parser: CtrlStructParser) {
    val zjlb: Array<String> = parser.zjlb()
    val kzzj: String = parser.kzzj()
    val yhmmFlag: Int = parser.yhmmFlag()
    val isShowYhmm: Boolean = parser.isShowYhmm()
    val zjmmFlag: Int = parser.zjmmFlag()
    val isShowZjmm: Boolean = parser.isShowZjmm()

    companion object {
        @JvmStatic
        fun parse(struct: StuffCtrlStruct): StuffCtrlModel = StuffCtrlModel(CtrlStructParser.create(struct))
    }
}
