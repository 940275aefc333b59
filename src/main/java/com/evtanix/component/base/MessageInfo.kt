package com.evtanix.component.base

import com.evtanix.middleware.data.mobile.StuffTextStruct
import unnamed.TextData

/** A message for a page to show (type, id, title, content), as the Stock Connect view models build it. */
class MessageInfo(id: Int, type: Int, code: Int, title: String?, content: String?) : TextData(id, type, code, title, content) {

    class Builder {
        private var id = -1
        private var type = 0
        private var title: String? = null
        private var content: String? = null

        fun setId(id: Int) = apply { this.id = id }
        fun setType(type: Int) = apply { this.type = type }
        fun setTitle(title: String?) = apply { this.title = title }
        fun setContent(text: String?) = apply { this.content = text }
        fun setText(text: String?) = setContent(text)
        fun build() = MessageInfo(id, type, 0, title, content)
    }

    companion object {
        /** The server's text as a message. */
        @JvmStatic
        fun of(text: TextData?): MessageInfo? = text?.let { MessageInfo(it.id, it.type, it.code, it.title, it.content) }

        /** A text reply as a message: its id is its code. */
        @JvmStatic
        fun parse(struct: StuffTextStruct): MessageInfo = MessageInfo(struct.id, struct.textType, struct.id, struct.caption, struct.content)
    }
}
