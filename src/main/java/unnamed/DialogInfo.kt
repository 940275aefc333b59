/*
 * Keeps a reply's nullable caption but makes content and title read as "" instead of null; code
 * and dialogId both return id.
 */
package unnamed

/** A text reply for the user: its id (what the reply asks for), caption and content ("" when none). */
class DialogInfo(val id: Int, val caption: String?, content: String?) {
    val content: String = content ?: ""

    val code: Int
        get() = id

    val dialogId: Int
        get() = id

    val title: String
        get() = caption ?: ""
}
