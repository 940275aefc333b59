/*
 * Shows a protocol document in one of two ways. loadProtocol keeps the bean and either publishes
 * its htmlUrl or, when only downloadUrl is set, downloads the bytes on the IO dispatcher, decodes
 * them as UTF-8, fills in placeholders and posts the text. readProtocol marks that same bean as
 * read.
 */
package com.evtanix.component.wt.appropriate.protocol

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.evtanix.component.base.mvvm.BaseViewModel
import java.nio.charset.Charset
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import unnamed.handleResult

/**
 * 相关页面模型
 *
 */
open class BaseCommonProtocolDisplayViewModel(private val repository: AppropriateRepository) :
    BaseViewModel() {

    /**
     * lateinit, so calling readProtocol before loadProtocol throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var protocolBean: CommonProtocolBean

    private val _htmlUrlLiveData: MutableLiveData<String> = MutableLiveData()
    val htmlUrlLiveData: LiveData<String> = _htmlUrlLiveData

    private val _htmlTextLiveData: MutableLiveData<String> = MutableLiveData()

    val htmlTextLiveData: LiveData<String> = _htmlTextLiveData

    private fun downloadProtocol(protocolBean: CommonProtocolBean) {
        viewModelScope.launch(Dispatchers.IO) {
            this@BaseCommonProtocolDisplayViewModel.handleResult(repository.downloadProtocol(protocolBean.downloadUrl)) { result ->
                result.data?.let {
                    // When data is null, nothing is posted.
                    var text = it.toString(Charset.forName("UTF-8"))

                    // Substitute %key% placeholders in the downloaded text
                    protocolBean.replaceMap?.forEach {
                        // For example, key "name" with value "Ann" turns every "%name%" into
                        // "Ann".
                        text = text.replace("%${it.key}%", it.value)
                    }
                    // postValue is used because this runs on an IO thread.
                    _htmlTextLiveData.postValue(text)
                }
            }
        }
    }

    fun loadProtocol(protocolBean: CommonProtocolBean) {
        this.protocolBean = protocolBean
        // htmlUrl wins over downloadUrl. If both are empty, neither LiveData changes.
        if (protocolBean.htmlUrl.isNotEmpty()) {
            // Setting value directly needs the main thread.
            _htmlUrlLiveData.value = protocolBean.htmlUrl
        } else {
            if (protocolBean.downloadUrl.isNotEmpty()) {
                downloadProtocol(protocolBean)
            }
        }
    }

    fun readProtocol() {
        protocolBean.isRead = true
    }
}
