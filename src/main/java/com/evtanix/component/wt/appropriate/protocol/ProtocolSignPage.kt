/*
 * Supplies the protocol-signing page with the flow's prompt, read back from its page parameters,
 * and builds its view model over a repository of the data source.
 */
package com.evtanix.component.wt.appropriate.protocol

import com.evtanix.component.wt.appropriate.core.PromptModel
import unnamed.AppropriateDataSource

/**
 * Frame 6102, the page a suitability flow's protocols are signed on (ProtocolSignTask opens it over the
 * business's page): the first commit's BaseProtocolSignPage over its view model, made with the data
 * source; its prompt is the flow's, handed in the page's params ("prompt").
 */
class ProtocolSignPage : BaseProtocolSignPage<ProtocolSignViewModel>() {
    /**
     * Returns null when nothing was stored under PARAM_PROMPT or the stored object is not a
     * PromptModel, since the as? cast gives null then.
     */
    override fun getPrompt(): PromptModel? = pageParam?.paramStore?.getObject(PARAM_PROMPT) as? PromptModel

    companion object {
        const val FRAME_ID = 6102
        const val PARAM_PROMPT = "prompt"
    }
}

class ProtocolSignViewModel : BaseProtocolSignViewModel(AppropriateRepository(AppropriateDataSource()))
