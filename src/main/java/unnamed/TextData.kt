/*
 * A message either comes from a server text reply, whose id also fills the code, or is made
 * through Builder. All fields are fixed once made, except the prompt. The top-level TextData
 * function builds with a block and wraps the result in a MessageInfo, using the code as id when no
 * id was set.
 */
package unnamed

import com.evtanix.middleware.data.StuffBaseStruct
import com.evtanix.middleware.data.mobile.StuffTextStruct

/**
 * A message for the user made from a server text reply (or built by the page): the reply's id,
 * a kind, a code, a title and the text.
 */
/**
 * A message built by the block; one built with a code is identified by it (its id), as a server
 * text's id is its code, and is a page's [MessageInfo].
 */
fun TextData(block: TextData.Builder.() -> Unit): TextData = TextData.Builder().apply(block).build()
    .let { com.evtanix.component.base.MessageInfo(if (it.id == -1) it.code else it.id, it.type, it.code, it.title, it.content) }

/**
 * An id of -1 means none was set.
 */
open class TextData(
    val id: Int = -1,
    val type: Int = 0,
    val code: Int = 0,
    @get:JvmName("title") val title: String? = null,
    val content: String? = null,
) {
    /**
     * The JvmName renames give Java the getters title() and message(), which keeps them from
     * clashing with the explicit getTitle() and getMessage().
     */
    val message: String?
        @JvmName("message") get() = content

    /** The title, under the getter name the Kotlin pages call (FundRedemptionPage). */
    fun getTitle(): String? = title

    /** The text, under the getter name the Kotlin pages call (FundRedemptionPage). */
    fun getMessage(): String? = message

    /** What a confirmation of this message sends back: its id (as ConversionViewModel.confirm takes it). */
    val confirmData: Int
        get() = id

    /** A warning the page puts with the text (the risk prompt of a confirm). */
    private var prompt: String? = null

    fun setPrompt(prompt: String?) {
        this.prompt = prompt
    }

    /**
     * The setters renamed assignType, assignCode and assignContent free the JVM names setType,
     * setCode and setContent for the chaining functions below, which return the builder.
     */
    class Builder {
        private var id = -1
        @set:JvmName("assignType")
        var type = 0
        @set:JvmName("assignCode")
        var code = 0
        private var title: String? = null
        @set:JvmName("assignContent")
        var content: String? = null

        fun setCaption(caption: String?) = setTitle(caption)

        fun setId(id: Int) = apply { this.id = id }
        fun setType(type: Int) = apply { this.type = type }
        fun setCode(code: Int) = apply { this.code = code }
        fun setTitle(title: String?) = apply { this.title = title }
        fun setMessage(message: String?) = apply { this.content = message }
        fun setText(text: String?) = apply { this.content = text }
        fun setContent(text: String?) = apply { this.content = text }
        fun text(text: String?) = apply { this.content = text }
        fun type(type: Int) = setType(type)
        fun code(code: Int) = setCode(code)
        fun title(title: String?) = setTitle(title)
        fun content(text: String?) = setContent(text)
        /**
         * Example: leaving the id unset and calling setCode(5) gives a TextData with id -1 and
         * code 5. Only the top-level function turns that into id 5.
         */
        fun build() = TextData(id, type, code, title, content)
    }

    /**
     * fromTextStruct is the one reader. from, extractText and fromStruct all call it, fromStruct
     * only after checking that the reply is a text one.
     */
    companion object {
        /** The reply's id, caption and text; null for a null reply. */
        @JvmStatic
        fun fromTextStruct(struct: StuffTextStruct?): TextData? =
            struct?.let { TextData(it.id, it.textType, it.id, it.caption, it.content) }

        @JvmStatic
        fun from(struct: StuffTextStruct?): TextData? = fromTextStruct(struct)

        @JvmStatic
        fun extractText(struct: StuffTextStruct?): TextData? = fromTextStruct(struct)

        /** A text reply as a message; other replies give null. */
        @JvmStatic
        fun fromStruct(struct: StuffBaseStruct?): TextData? = (struct as? StuffTextStruct)?.let { fromTextStruct(it) }

        @JvmStatic
        fun builder() = Builder()

        /** A message built by the block. */
        fun builder(block: Builder.() -> Unit): TextData = Builder().apply(block).build()

        /**
         * Same as the block form of builder.
         */
        fun build(block: Builder.() -> Unit): TextData = builder(block)
    }
}
