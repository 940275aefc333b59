/*
 * Gives abstract getters for the fields of a StuffCtrlStruct, each tagged with a numeric
 * StructData key, and fromStruct returns the concrete StuffCtrlStructReader. The concrete helpers
 * take a raw string and pass it through StringSanitizer.clean. getItemLines also splits the
 * cleaned text into lines, and isActionVisible turns a flag string into a Boolean.
 */
package unnamed

import com.evtanix.middleware.data.mobile.StuffCtrlStruct
import com.evtanix.stuffstruct.parser.annotation.StructData

@StructModel
abstract class StuffCtrlAccessor {
    @StructData(36676)
    abstract fun getHeader(): String?

    @StructData(36684)
    abstract fun getItems(): List<String>?

    @StructData(36686)
    abstract fun getNote(): String?

    @StructData(36679)
    abstract fun getTitle(): String?

    @StructData(36680)
    abstract fun getCaption(): String?

    @StructData(36681)
    abstract fun getLabel(): String?

    @StructData(36682)
    abstract fun getRemark(): String?

    @StructData(36677)
    abstract fun getDescription(): String?

    @StructData(36678)
    abstract fun getBody(): String?

    fun getCleanHeader(content: String?): String? = StringSanitizer.clean(content)

    // 按换行符拆分, 清理后为空时返回 null
    fun getItemLines(content: String?): List<String>? {
        val raw = StringSanitizer.clean(content)
        // Splits only on "\n": "a\nb" gives ["a", "b"], and cleaned text ending in a newline gives
        // a trailing empty item.
        return if (raw.isNotEmpty()) raw.split(Regex("\n")) else null
    }

    fun getCleanDescription(content: String?): String? = StringSanitizer.clean(content)

    fun getCleanTitle(content: String?): String? = StringSanitizer.clean(content)

    @StructData(36747)
    abstract fun getSubtitle(): String?

    @StructData(37123)
    abstract fun getContentType(): String?

    fun getCleanSubtitle(content: String?): String? = StringSanitizer.clean(content)

    @StructData(65328)
    abstract fun getIcon(): String?

    @StructData(4014)
    abstract fun getIsVisible(): Boolean

    @StructData(36833)
    abstract fun getAlias(): String?

    @StructData(36797)
    abstract fun getCode(): String?

    @StructData(37121)
    abstract fun getAttachment(): String?

    @StructData(37122)
    abstract fun getRootAlias(): String?

    fun getCleanNote(content: String?): String? = StringSanitizer.clean(content)

    // 内容为空时视为 true, 否则去空白并清理后等于 "1" 才为 true
    fun isActionVisible(content: String?): Boolean {
        // A null or empty flag counts as visible, but whitespace-only text is not empty here: it
        // is trimmed and compared like the rest.
        if (content.isNullOrEmpty()) {
            return true
        }
        // For example " 1 " trims to "1" and gives true; any other cleaned value, such as "0",
        // gives false.
        return "1" == StringSanitizer.clean(content.trim())
    }

    fun getCleanAlias(content: String?): String? = StringSanitizer.clean(content)

    fun getCleanCode(content: String?): String? = StringSanitizer.clean(content)

    companion object {
        @JvmStatic
        fun fromStruct(struct: StuffCtrlStruct): StuffCtrlAccessor {
            // Returns the concrete reader wrapping the given struct; the abstract getters get
            // their values from it.
            return StuffCtrlStructReader(struct)
        }
    }
}
