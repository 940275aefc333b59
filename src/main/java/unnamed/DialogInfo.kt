package unnamed

/** A text reply for the user: its id (what the reply asks for), caption and content. */
data class DialogInfo(val id: Int, val caption: String?, val content: String?) {
    val code: Int
        get() = id

    val title: String
        get() = caption ?: ""
}
