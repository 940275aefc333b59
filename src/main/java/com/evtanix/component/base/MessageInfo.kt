/*
 * Builds MessageInfo, the TextData that view models post for pages to show, from a Builder, a
 * server text struct or another TextData. Every route ends in the one constructor. The Builder and
 * parse copy the id into the code slot, while of keeps the source's own code.
 */
package com.evtanix.component.base

import com.evtanix.middleware.data.mobile.StuffTextStruct
import unnamed.TextData

/** A message for a page to show (type, id, title, content), as the Stock Connect view models build it. */
class MessageInfo(id: Int, type: Int, code: Int, title: String?, content: String?) : TextData(id, type, code, title, content) {

    /**
     * The defaults are id -1 and type 0, so an unset builder gives id and code -1, and the MVVM
     * pages show type 0 as a toast.
     */
    class Builder {
        private var id = -1
        private var type = 0
        private var title: String? = null
        /**
         * Renames the property's JVM setter so it does not clash with the setContent builder
         * method, which has the same signature.
         */
        @set:JvmName("assignContent")
        var content: String? = null

        /** The text, under the name the redemption view model sets it by. */
        var message: String?
            get() = content
            @JvmName("assignMessage") set(value) { content = value }

        fun setId(id: Int) = apply { this.id = id }
        fun setType(type: Int) = apply { this.type = type }
        fun setTitle(title: String?) = apply { this.title = title }
        fun setContent(text: String?) = apply { this.content = text }
        fun setText(text: String?) = setContent(text)
        /** The id is also the message's code, as for a server's text (parse). */
        fun build() = MessageInfo(id, type, id, title, content)
    }

    companion object {
        /** A text reply as a message (as [parse]). */
        @JvmStatic
        fun build(struct: StuffTextStruct): MessageInfo = parse(struct)

        /**
         * Another name for parse, as is build(struct), kept for Java callers.
         */
        @JvmStatic
        fun fromStruct(struct: StuffTextStruct): MessageInfo = parse(struct)

        /** A message built by the block. */
        fun build(block: Builder.() -> Unit): MessageInfo = Builder().apply(block).build()

        /** The server's text as a message. */
        @JvmStatic
        fun of(text: TextData?): MessageInfo? = text?.let { MessageInfo(it.id, it.type, it.code, it.title, it.content) }

        /** A text reply as a message: its id is its code. */
        @JvmStatic
        fun parse(struct: StuffTextStruct): MessageInfo = MessageInfo(struct.id, struct.textType, struct.id, struct.caption, struct.content)
    }
}
