/*
 * Sends paged or time-range query requests and turns each response into either a table model
 * exposed through LiveData or a text message. requestQuery builds the request and routes its
 * callback to handleQueryResponse, which dispatches on the response type. Subclasses can take over
 * handling through the intercept hooks and can turn on encryption via encryptQueryRequest.
 */
package com.evtanix.component.base.page.query

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.evtanix.component.base.connection.RequestParam
import com.evtanix.component.base.mvvm.BaseViewModel
import com.evtanix.middleware.data.StuffBaseStruct
import com.evtanix.middleware.data.mobile.StuffTableStruct
import com.evtanix.middleware.data.mobile.StuffTextStruct
import unnamed.ConnectionHelper
import unnamed.TextData

open class BaseQueryViewModel : BaseViewModel() {
    private val _tableModel = MutableLiveData<TableModel?>()
    val tableModel: LiveData<TableModel?> = _tableModel

    /**
     * Dispatches on the runtime type. A struct that is neither a table nor text is ignored, and a
     * true intercept result skips both branches.
     */
    private fun handleQueryResponse(struct: StuffBaseStruct, filterIds: IntArray? = null) {
        if (!interceptHandleQueryResponse(struct, filterIds)) {
            when (struct) {
                is StuffTableStruct -> handleQueryTableStruct(struct, filterIds)
                is StuffTextStruct -> handleQueryTextStruct(struct, filterIds)
            }
        }
    }

    /**
     * Return true to consume the response yourself; the default false lets standard handling run.
     */
    open fun interceptHandleQueryResponse(struct: StuffBaseStruct, filterIds: IntArray?) = false

    fun clearTable() {
        table = null
    }

    /**
     * The setter assigns LiveData.value directly, so it, and clearTable, must be called on the
     * main thread.
     */
    var table: TableModel?
        get() = _tableModel.value
        set(tableModel) {
            _tableModel.value = tableModel
        }

    /**
     * The model is built before the intercept check, so an interceptor receives the already
     * filtered model; only when it declines is the table published on the main thread.
     */
    open fun handleQueryTableStruct(struct: StuffTableStruct, filterIds: IntArray? = null) {
        val model = TableModel.fromTableStruct(struct, filterIds)
        if (!interceptHandleTableModel(model)) {
            runOnMainThread {
                table = model
            }
        }
    }

    open fun interceptHandleTableModel(tableModel: TableModel) = false

    /**
     * A text response clears any displayed table and forwards its content as a message.
     */
    open fun handleQueryTextStruct(struct: StuffTextStruct, filterIds: IntArray? = null) {
        runOnMainThread {
            _tableModel.value = null
        }
        setMessage(TextData.fromTextStruct(struct))
    }

    /**
     * startRow and rowCount go under keys 36694 and 36695, the same keys the combined overload
     * uses.
     */
    fun query(frameId: Int, pageId: Int, startRow: Int, rowCount: Int) {
        requestQuery(
            frameId, pageId, ConnectionHelper.createRequestParam()
                .putInt(36694, startRow)
                .putInt(36695, rowCount)
        )
    }

    fun requestQuery(
        frameId: Int,
        pageId: Int,
        requestParam: RequestParam? = null,
        filterIds: IntArray? = null
    ) {
        // A null requestParam sends an empty request text.
        val queryRequest = ConnectionHelper.getRequestBuilder()
            .build()
            .setFrameId(frameId)
            .setPageId(pageId)
            .setRequestText(requestParam?.toRequestString() ?: "")
            .setEncrypt(encryptQueryRequest())
        request(queryRequest) {
            handleQueryResponse(it, filterIds)
        }
    }

    fun query(frameId: Int, pageId: Int, startTime: String, endTime: String) {
        requestQuery(
            frameId, pageId, ConnectionHelper.createRequestParam()
                .putString(36633, startTime)
                .putString(36634, endTime)
        )
    }

    /**
     * Puts the time-range keys and the paging keys into one request.
     */
    fun query(
        frameId: Int,
        pageId: Int,
        startTime: String,
        endTime: String,
        startRow: Int,
        rowCount: Int
    ) {
        requestQuery(
            frameId, pageId, ConnectionHelper.createRequestParam()
                .putString(36633, startTime)
                .putString(36634, endTime)
                .putInt(36694, startRow)
                .putInt(36695, rowCount)
        )
    }

    /**
     * By default queries are sent unencrypted; override this to return true.
     */
    open fun encryptQueryRequest() = false
}
