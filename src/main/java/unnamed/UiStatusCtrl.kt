/*
 * Reads a ctrl reply on demand: each getter parses the held struct on every call and nothing is
 * cached. Password and row visibility require the ctrl to be present and its flag's 0x8000000 bit
 * to be clear. The bank list and transferable amount come from the ctrl text split into lines. The
 * chosen bank index is the only state, and the page writes it.
 */
package unnamed

import com.evtanix.middleware.data.mobile.StuffCtrlStruct
import java.math.BigDecimal

/**
 * The ctrl reply of a margin-account transfer page (2873/1996, 2874/1998): the banks (ctrl 36700, one a
 * line), whether the bank and fund passwords show (the type flags of 36702 and 36703; bit 0x8000000
 * hides one) and the money that can be transferred (36705, hidden or absent when the page has no such
 * row). The page's chosen bank is set on it before it is shown.
 */
class UiStatusCtrl private constructor(private val struct: StuffCtrlStruct) {

    /**
     * Stored as given, with no check against the size of the bank list.
     */
    var selectBankIndex = 0
        private set

    val needBankPwd: Boolean
        get() = shown(36702)

    val needFundPwd: Boolean
        get() = shown(36703)

    val showKezhuanRow: Boolean
        get() = shown(36705)

    fun needBankPwd(): Boolean = needBankPwd

    fun needFundPwd(): Boolean = needFundPwd

    /**
     * Empty lines are dropped, so "A\n\nB\n" gives [A, B]; a missing ctrl gives an empty list.
     */
    fun getBankList(): List<String> = (struct.getCtrlContent(36700) ?: "").split("\n").filter { it.isNotEmpty() }

    fun getBankNames(): List<String> = getBankList()

    fun setSelectedBankIndex(index: Int) {
        selectBankIndex = index
    }

    /** The money of 36705, null when the reply carries none or it is no number. */
    fun getTransferableAmount(): BigDecimal? =
        (struct.getCtrlContent(36705) ?: "").split("\n").firstOrNull { it.isNotBlank() }?.trim()?.toBigDecimalOrNull()

    /**
     * Same value as getTransferableAmount: the first non-blank line, trimmed and parsed, so "
     * 12.50 " gives 12.50 and "1,000" gives null.
     */
    fun getTransferableMoney(): BigDecimal? = getTransferableAmount()

    /**
     * Both conditions must hold, so a missing ctrl hides the field. A flag of 0x8000001 has the
     * bit set and hides the field; 0x0000001 shows it.
     */
    private fun shown(id: Int): Boolean = struct.getCtrlContent(id) != null && BankInfo.flag(struct, id) and 0x8000000 == 0

    companion object {
        @JvmStatic
        fun parse(struct: StuffCtrlStruct): UiStatusCtrl = UiStatusCtrl(struct)

        @JvmStatic
        fun fromCtrlStruct(struct: StuffCtrlStruct): UiStatusCtrl = UiStatusCtrl(struct)
    }
}
