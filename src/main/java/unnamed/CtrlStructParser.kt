/*
 * Reads a control's data through abstract accessors keyed by the numbers in their annotations.
 * Factory.create wraps a StuffCtrlStruct in CtrlStructParserImpl, which must implement those
 * accessors. The other methods derive results from the accessors: visibility comes from one bit of
 * each flags word, an amount is picked out of label(), and item lists are split on newlines.
 */
package unnamed

import android.text.TextUtils
import com.evtanix.middleware.data.mobile.StuffCtrlStruct
import com.evtanix.stuffstruct.parser.annotation.StructData
import java.util.regex.Pattern

/**
 * 基于注解的控件数据解析
 */
@StuffParser
abstract class CtrlStructParser {

    @StructData(102)
    abstract fun label(): String
    /**
     * 标识
     */
    @StructIntData(99)
    abstract fun flags(): Int

    @StructData(118)
    abstract fun items(): Array<String>

    @StructIntData(100)
    abstract fun extraFlags(): Int

    /**
     * 是否显示
     */
    fun isNotHidden(): Boolean {
        /**
         * 获取 设置是否隐藏的flag
         */
        val hiddenFlag = (flags() and 0x8000000)
        // Only bit 0x8000000 is tested, so a flags() value of 0x8000001 gives false and 0x1 gives
        // true; isExtraVisible applies the same test to extraFlags().
        if (hiddenFlag != 0x8000000) {
            return true
        }
        return false
    }

    /**
     * 是否显示(附加)
     */
    fun isExtraVisible(): Boolean {
        /**
         * 获取 设置是否隐藏的flag
         */
        val hiddenFlag = (extraFlags() and 0x8000000)
        if (hiddenFlag != 0x8000000) {
            return true
        }
        return false
    }

    fun parseValue(kzzj: String?): String{

        var value = ""
        if(kzzj == null ||  TextUtils.isEmpty(kzzj)){
            return value
        }
        // Since . does not match a newline, group 1 is the first whole line lying between two
        // newlines: "x\n12.50\ny" gives "12.50", "x\nnull\ny" gives "0.00", and text with no such
        // line, such as "12.50", gives "".
        val pattern = Pattern.compile("\\n(.+)\\n")
        val matcher = pattern.matcher(kzzj)

        if (matcher.find()) {
            val amount = matcher.group(1)
            if(!TextUtils.isEmpty(amount) && "null" != amount){
                value = amount
            }else if("null" == amount ){
                value = "0.00"
            }
        }
        return value
    }

    fun splitLines(Zjlb: String?): Array<String>{
        val strings = Zjlb?.split("\n".toRegex())?.toList() ?: emptyList()
        val list = arrayListOf<String>()
        if (strings.isNotEmpty()) {
            for (limit in strings) {
                // Empty pieces are dropped, so "\nA\n\nB" gives ["A", "B"], and null input gives
                // an empty array.
                if (!TextUtils.isEmpty(limit)) {
                    list.add(limit)
                }
            }
        }
        return list.toTypedArray()
    }

    /** The bank password's ctrl flags (0: the reply leaves it as it is) and whether it shows. */
    fun yhmmFlag(): Int = flags()

    fun isShowYhmm(): Boolean = isNotHidden()

    /** The fund password's ctrl flags and whether it shows. */
    fun zjmmFlag(): Int = extraFlags()

    fun isShowZjmm(): Boolean = isExtraVisible()

    /** The money that can be transferred out. */
    fun kzzj(): String = parseValue(label())

    /** The banks (currencies) to choose from. */
    fun zjlb(): Array<String> = items()

    companion object Factory {
        /**
         * 解析功能在此处进行
         */
        @JvmStatic
        fun create(struct: StuffCtrlStruct): CtrlStructParser {
            return CtrlStructParserImpl(struct)
        }
    }
}
