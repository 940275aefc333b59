/*
 * Reads every field once, in the private constructor, from the given StuffCtrlStruct; parse is the
 * only way to get an instance. Each password flag is paired with a visibility derived from it.
 */
package unnamed

import com.evtanix.middleware.data.mobile.StuffCtrlStruct

/**
 * The bank-to-securities page's ctrl reply (frame 1826): which passwords the transfer (ctrls 96
 * bank, 97 fund) and the balance query (103 bank, 120 fund) ask for, the banks (116, one a line)
 * and the bank balance (102). A flag of 0 means the reply does not carry that ctrl; bit 0x8000000
 * of a ctrl's type hides it.
 */
class BankInfo private constructor(struct: StuffCtrlStruct) {
    val showYhmmFlag = flag(struct, 96)
    val showYhmm = visible(showYhmmFlag)
    val showZjmmFlag = flag(struct, 97)
    val showZjmm = visible(showZjmmFlag)
    val showQueryYhmmFlag = flag(struct, 103)
    val showQueryYhmm = visible(showQueryYhmmFlag)
    val showQueryZjmmFlag = flag(struct, 120)
    val showQueryZjmm = visible(showQueryZjmmFlag)
    /**
     * A separate parser is made for the balance and for the bank list; both read ctrl contents of
     * the same struct.
     */
    val yhzj: String = CtrlStructParser.create(struct).parseValue(struct.getCtrlContent(102))
    val zjlb: Array<String> = CtrlStructParser.create(struct).splitLines(struct.getCtrlContent(116))

    companion object {
        @JvmStatic
        fun parse(struct: StuffCtrlStruct): BankInfo = BankInfo(struct)

        /** The ctrl's type flags, 0 when the reply does not carry the ctrl. */
        @JvmStatic
        fun flag(struct: StuffCtrlStruct, id: Int): Int =
            if (struct.getCtrlContent(id) == null) 0 else struct.getCtrlType(id)

        // A flag of 0 (ctrl absent) counts as visible. For example, type 0x8000001 is hidden and
        // type 0x1 is shown.
        private fun visible(flag: Int): Boolean = (flag and 0x8000000) != 0x8000000
    }
}
