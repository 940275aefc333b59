/*
 * Turns column-keyed table replies into per-row results and routes incoming structs to a processor
 * by their concrete type. Both table helpers share one row walk; one returns a list and the other
 * wraps that list in a PageModel. process runs resource and text handling in viewModelScope
 * coroutines, which are cancelled when the ViewModel is cleared. Table and control structs are
 * handled at once on the calling thread.
 */
package com.evtanix.component.wt.hkstockconnect.extension

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import unnamed.ApiResult as Result
import unnamed.PageModel
import com.evtanix.middleware.data.StuffBaseStruct
import com.evtanix.middleware.data.mobile.StuffCtrlStruct
import com.evtanix.middleware.data.mobile.StuffResourceStruct
import com.evtanix.middleware.data.mobile.StuffTableStruct
import com.evtanix.middleware.data.mobile.StuffTextStruct
import kotlinx.coroutines.launch
import kotlinx.coroutines.Dispatchers
import unnamed.StuffStructProcessor
import unnamed.HKSpreadData
import unnamed.PositionInfo

// Each table row becomes a column-id -> cell-value map that is passed to [method].
fun <T> StuffTableStruct.handleMutleReply(method: (Map<Int, String>) -> T): Result<List<T>> {
    val list = ArrayList<T>()
    // A row count of zero or less skips the loop, so an empty list still comes back as success.
    if (row > 0) {
        (0 until row).forEach { row ->
            val dataMap = mutableMapOf<Int, String>()
            // Every column must hold at least row entries, or value[row] throws. With columns {1:
            // [a, b], 2: [c, d]} and row 2, index 1 yields {1=b, 2=d}.
            dataTable.forEach { (key, value) ->
                dataMap[key] = value[row]
            }
            list.add(method(dataMap))
        }
    }
    return Result.Companion.success(Result.CODE_SUCCESS, null, list, null)
}

fun <T> StuffTableStruct.handleReplyPageModel(method: (Map<Int, String>) -> T): Result<PageModel<T>> {
    val list = ArrayList<T>()
    if (row > 0) {
        (0 until row).forEach { row ->
            val dataMap = mutableMapOf<Int, String>()
            dataTable.forEach { (key, value) ->
                dataMap[key] = value[row]
            }
            list.add(method(dataMap))
        }
    }
    return Result.Companion.success(Result.CODE_SUCCESS, null, PageModel(list), null)
}

internal fun ViewModel.process(struct: StuffBaseStruct, processor: StuffStructProcessor) {
    // Branches are checked in order, so a struct matching several types takes the first one; any
    // other type is ignored.
    when (struct) {
        is StuffResourceStruct -> {
            viewModelScope.launch {
                processor.handleResource(struct)
            }
        }
        is StuffTextStruct -> {
            // Text runs in the coroutine context Dispatchers.Main.
            viewModelScope.launch(Dispatchers.Main) {
                processor.handleText(struct)
            }
        }
        is StuffTableStruct -> {
            // Unlike the launched branches, this call finishes before process returns.
            processor.handleTable(struct)
        }
        is StuffCtrlStruct -> {
            processor.handleCtrl(struct)
        }
        else -> {}
    }
}

/** A table reply's rows as list items (the data sources' form of handleMutleReply). */
fun toSpreadResult(struct: StuffTableStruct, method: (Map<Int, String>) -> HKSpreadData): Result<List<HKSpreadData>> =
    struct.handleMutleReply(method)

/** A table reply's rows as a page (the data sources' form of handleReplyPageModel). */
fun toPositionResult(struct: StuffTableStruct, method: (Map<Int, String>) -> PositionInfo): Result<PageModel<PositionInfo>> =
    struct.handleReplyPageModel(method)
