package unnamed

/** A text reply shown to the user: its id (what the reply asks for), title and content. */
data class DialogInfo2(val code: Int, val title: String?, val content: String?) {
    /** The reply id, as the pages that call it a type read it. */
    val type: Int
        get() = code
}
