package com.evtanix.component.wt.appropriate.protocol

/**
 * A protocol (statement) of a suitability prompt as its pages show it: its title and summary,
 * whether it must be read before the user agrees (isRead once read), its link and the values
 * its %key% placeholders take.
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
}
