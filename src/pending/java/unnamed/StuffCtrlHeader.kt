/*
 * Reads a control header through annotated abstract accessors that StuffCtrlHeaderImpl, built by
 * Factory.create, implements. isNotHidden tests one bit of typeMask(), and both string helpers
 * drop the first character of text that contains a newline before splitting it on newlines.
 */
package unnamed

import com.evtanix.middleware.data.mobile.StuffCtrlStruct
import com.evtanix.stuffstruct.parser.annotation.StructData

/**
 * 基于注解解析[StuffCtrlStruct]的数据
 */
@StuffParser
abstract class StuffCtrlHeader {

    @StructData(2110)
    abstract fun title(): String

    /**
     * Key 36716 is also read by typeMask(), as an int.
     */
    @StructData(36716)
    abstract fun hint(): String
    /**
     * mask
     */
    @StructIntData(36716)
    abstract fun typeMask(): Int

    val CTRL_TYPE_HIDEMASK = 0x8000000
    val CTRL_TYPE_HIDE = 0x8000000

    @StructData(36714)
    abstract fun options(): Array<String>

    /**
     * 是否显示
     */
    fun isNotHidden(): Boolean {
        val isControlHide = typeMask() and CTRL_TYPE_HIDEMASK
        return if (isControlHide != CTRL_TYPE_HIDE) {
            true
        } else false
    }

    fun firstLine(kzzj: String?): String{

        if (kzzj != null && kzzj.contains("\n")) {
            // The first character is removed whatever it is, then the first piece is kept:
            // "\nA\nB" gives "A", and "xA\nB" also gives "A"; null, or text without a newline,
            // gives "--".
            val optionsText = kzzj.substring(1)
            val firstOptions = optionsText.split("\n".toRegex()).toTypedArray()
            return firstOptions[0]
        }
        return "--"
    }

    fun splitLines(zjzh: String?): Array<String>{

        var optionsText = zjzh

        if (optionsText != null && optionsText.contains("\n")) {
            // Only text containing a newline loses its first character, and split keeps empty
            // pieces: "\nA\n" gives ["A", ""], "AB" gives ["AB"], and null gives an empty array.
            optionsText = optionsText.substring(1)
        }
        if (optionsText != null) {
            return optionsText.split("\n".toRegex()).toTypedArray()
        }

        return emptyArray()
    }

    companion object Factory {
        /**
         * 解析功能在此处进行
         */
        @JvmStatic
        fun create(struct: StuffCtrlStruct): StuffCtrlHeader {
            return StuffCtrlHeaderImpl(struct)
        }
    }
}
