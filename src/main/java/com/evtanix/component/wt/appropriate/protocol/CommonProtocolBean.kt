/*
 * One protocol as the pages use it. It derives from the raw link where to fetch the protocol's
 * text, and from the raw params which placeholder values are usable.
 */
package com.evtanix.component.wt.appropriate.protocol

/**
 * A protocol (statement) of a suitability prompt as its pages show it: its title and summary,
 * whether it must be read before the user agrees (isRead once read; such a protocol's page counts
 * down readTime seconds before 已阅读), where its text is (a page to load, htmlUrl, or the
 * server's protocol to download, its link) and the values its %key% placeholders take.
 */
class CommonProtocolBean(
    val statementId: String? = null,
    val title: String = "",
    val content: String = "",
    val isRequired: Boolean = false,
    val link: String? = null,
    val param: Map<String?, String?>? = null
) {
    var isRead = false
    val isEnforceRead get() = isRequired
    val readTime: Int? = null
    /**
     * A link that starts with "http" is loaded as a page, and any other link is downloaded; a null
     * link leaves both values empty.
     */
    val htmlUrl get() = link?.takeIf { it.startsWith("http") }.orEmpty()
    val downloadUrl get() = link?.takeUnless { it.startsWith("http") }.orEmpty()
    /**
     * Drops pairs with a null key or a null value; the result is null when there are no params.
     */
    val replaceMap: Map<String, String>?
        get() = param?.entries?.filter { it.key != null && it.value != null }?.associate { it.key!! to it.value!! }
}
