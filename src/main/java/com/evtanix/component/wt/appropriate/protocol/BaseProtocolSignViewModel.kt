/*
 * Drives a protocol-signing screen. initStatements stores the prompt statements and turns them
 * into protocol beans. loadProtocol(index) then publishes either a page address or downloaded HTML
 * text through LiveData, and signProtocol registers every stored statement and reports the outcome
 * through the success or failure LiveData. Both later calls do nothing until initStatements has
 * run. Downloads and signing run on the IO dispatcher and publish with postValue.
 */
package com.evtanix.component.wt.appropriate.protocol

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.evtanix.component.base.mvvm.BaseViewModel
import com.evtanix.component.wt.appropriate.core.AppropriateConfig
import com.evtanix.component.wt.appropriate.core.PromptStatement
import com.evtanix.component.wt.appropriate.core.TradeInfo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import unnamed.handleResult

open class BaseProtocolSignViewModel(private val repository: AppropriateRepository) :
    BaseViewModel() {

    private val _htmlUrlLiveData = MutableLiveData<String>()

    val htmlUrlLiveData: LiveData<String>
        get() = _htmlUrlLiveData

    private val _htmlTextLiveData = MutableLiveData<String>()

    val htmlTextLiveData: LiveData<String>
        get() = _htmlTextLiveData

    private val _signSuccessLiveData = MutableLiveData<String>()

    val signSuccessLiveData: LiveData<String>
        get() = _signSuccessLiveData

    private val _signFailedLiveData = MutableLiveData<String>()

    val signFailedLiveData: LiveData<String>
        get() = _signFailedLiveData

    private var statementList: List<PromptStatement>? = null

    private var protocolBeanList: List<CommonProtocolBean>? = null

    /**
     * A page address takes precedence over a download address, and a bean with both empty produces
     * no update. The page address is set with value rather than postValue, so this path is
     * expected to run on the main thread.
     */
    private fun loadProtocol(protocolItem: CommonProtocolBean) {
        if (protocolItem.htmlUrl.isNotEmpty()) {
            _htmlUrlLiveData.value = protocolItem.htmlUrl
        } else if (protocolItem.downloadUrl.isNotEmpty()) {
            downloadProtocol(protocolItem)
        }
    }

    private fun downloadProtocol(protocolBean: CommonProtocolBean) {
        viewModelScope.launch(Dispatchers.IO) {
            val result = this@BaseProtocolSignViewModel.repository.downloadProtocol(protocolBean.downloadUrl)
            handleResult(result) {
                it.data?.let { html ->
                    val htmlContent = html.toString(Charsets.UTF_8).run {
                        var content = this
                        protocolBean.replaceMap?.forEach { (key, value) ->
                            content = content.replace("%${key}%", value)
                        }
                        return@run content
                    }
                    _htmlTextLiveData.postValue(htmlContent)
                }
            }
        }
    }

    fun initStatements(statementList: List<PromptStatement>) {
        this.statementList = statementList
        protocolBeanList = transformStatement(statementList)
    }

    /**
     * An out-of-range index, or a call made before initStatements, is silently ignored.
     */
    fun loadProtocol(index: Int) {
        protocolBeanList?.getOrNull(index)?.let {
            loadProtocol(it)
        }
    }

    fun signProtocol() {
        val promptStatements = statementList ?: return
        viewModelScope.launch(Dispatchers.IO) {
            // Only entries whose isSigned() is false remain, so an empty remainder means every
            // statement was accepted.
            val result = repository.registerStatement(
                TradeInfo.Builder().build(),
                promptStatements
            ).data?.filter { it.isSigned().not() }
            // Null data is reported as a failure; only entries still unsigned are listed by name.
            if (result != null && result.isEmpty()) {
                _signSuccessLiveData.postValue("协议签署成功")
            } else {
                // With unsigned ids 3 and 7, the bracket holds "3|7|"; a null result leaves it
                // empty.
                val builder = StringBuilder()
                result?.forEach {
                    builder.append(it.statementId).append("|")
                }
                _signFailedLiveData.postValue("协议签署失败[${builder}]")
            }
        }
    }

    private fun transformStatement(data: List<PromptStatement>): List<CommonProtocolBean> {
        // 构建替换map(协议中的%key%字符串将被替换为value）
        val replaceMap = mutableMapOf<String?, String?>()
        // The org and account fields seed the placeholder map before any per-item params are
        // applied.
        val account = repository.getAccountInfo()
        replaceMap["org"] = AppropriateConfig.getOrg()
        replaceMap["name"] = account.name
        replaceMap["account"] = account.account
        replaceMap["yyb"] = account.yyb
        return data.map { item ->
            val reqReplaceMap = item.params
            // Params are written into the one map that every bean receives, so a key set by one
            // item overwrites a seeded value of the same name and stays visible to beans built
            // from later items.
            reqReplaceMap?.forEach {
                replaceMap[it.key] = it.value
            }
            // A missing isRequired counts as optional.
            val isRequired = item.isRequired ?: false
            // the bean's link is its page (http) or the server's protocol to download
            return@map CommonProtocolBean(item.id, item.title.orEmpty(), "", isRequired, item.link, replaceMap)
        }
    }
}
