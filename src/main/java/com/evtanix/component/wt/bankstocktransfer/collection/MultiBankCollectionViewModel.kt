/*
 * Sends three requests to frame 2905, each to a different page, and publishes the replies through
 * read-only LiveData that the screen observes. Text replies from any of the three requests go to
 * mDialogInfo. Only the info request reads table replies, turning them into a string grid, a
 * formatted money total and a row count. The password request adds one parameter; none of the
 * methods depends on another having run first.
 */
package com.evtanix.component.wt.bankstocktransfer.collection

import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.evtanix.component.base.mvvm.BaseViewModel
import com.evtanix.component.wt.bankstocktransfer.processStruct
import com.evtanix.lib.text.DecimalFormat
import com.evtanix.middleware.data.mobile.StuffTableStruct
import com.evtanix.middleware.data.mobile.StuffTextStruct
import unnamed.ConnectionHelper
import unnamed.DialogInfo
import unnamed.StuffStructListener

internal class MultiBankCollectionViewModel : BaseViewModel() {
    /**
     * Grid of rows by columns, with columns in the same order as currencyIds; cells with no data
     * stay as empty strings.
     */
    private val _dataValues = MutableLiveData<Array<Array<String>>?>()
    internal val dataValues: LiveData<Array<Array<String>>?> = _dataValues
    private var _totalPrices = MutableLiveData<String>()
    internal val totalPrices: LiveData<String> = _totalPrices
    private var _totalAccount = MutableLiveData<String>()
    internal val totalAccount: LiveData<String> = _totalAccount
    private var _mDialogInfo = MutableLiveData<DialogInfo>()
    internal val mDialogInfo: LiveData<DialogInfo> = _mDialogInfo


    // Table columns shown per row; 2116 is the money column summed into totalPrices
    private val currencyIds = intArrayOf(
        2908,
        2116,
        2172
    )

    // 请求一键归集确认弹窗信息
    fun requestCollectionConfirm() {
        val connectionRequest = ConnectionHelper.getRequestBuilder().build()
            .frameId(2905)
            .pageId(20012)
        request(connectionRequest) {
            processStruct(it, object : StuffStructListener {
                override fun onText(struct: StuffTextStruct) {
                    super.onText(struct)
                    // Each text struct posts a new dialog; if several arrive before the observer
                    // runs, only the last is delivered.
                    _mDialogInfo.postValue(DialogInfo(struct.id, struct.caption, struct.content))
                }
            })
        }
    }

    // 查询归集信息
    fun requestCollectionInfo() {
        val connectionRequest = ConnectionHelper.getRequestBuilder().build()
            .frameId(2905)
            .pageId(20010)

        request(connectionRequest) {
            processStruct(it, object : StuffStructListener {

                override fun onText(struct: StuffTextStruct) {
                    super.onText(struct)
                    _mDialogInfo.postValue(DialogInfo(struct.id, struct.caption, struct.content))
                }

                override fun onTable(struct: StuffTableStruct) {
                    val decimalFormat = DecimalFormat("0.000")
                    // Preallocating every cell as "" means a column missing from the reply, or an
                    // empty value, shows as blank rather than null.
                    val values = Array(struct.row) { Array(currencyIds.size) { "" } }
                    var total = 0.0
                    // A column whose getData returns null is skipped entirely, leaving that column
                    // blank in every row.
                    currencyIds.forEachIndexed { i, id ->
                        struct.getData(id)?.run {
                            for (j in 0 until struct.row) {
                                val value = get(j)
                                if (value.isNullOrEmpty().not()) {
                                    values[j][i] = value
                                    // Only the money column is parsed, summed and reformatted. For
                                    // example "12.5" adds 12.5 to total and displays as "12.500",
                                    // while a non-numeric value adds 0.0 and displays as "0.000".
                                    if (id == 2116) {
                                        try {
                                            total += value.toDoubleOrNull() ?: 0.0
                                            values[j][i] = decimalFormat.format(value.toDoubleOrNull() ?: 0.0)
                                        } catch (e: NumberFormatException) {
                                            Log.e("MultiBankCollection", "money format error")
                                        }
                                    }
                                }
                            }
                        }
                    }
                    _dataValues.postValue(values)
                    // Total uses the same three-decimal pattern as the cells, so 12.5 plus 3 posts
                    // "15.500".
                    _totalPrices.postValue(decimalFormat.format(total))
                    // The count is every table row, including rows whose cells all stayed blank.
                    _totalAccount.postValue(struct.row.toString())
                }
            })
        }
    }

    // 一键归集
    fun requestOneKeyCollection(zjPassword: String) {
        // The password is sent as parameter 36664 in the request text.
        val param =
            ConnectionHelper.createParamBuilder().put(36664, zjPassword)
                .build()
        val connectionRequest = ConnectionHelper.getRequestBuilder().build()
            .frameId(2905)
            .pageId(20011)
            .requestText(param)
        request(connectionRequest) {
            processStruct(it, object : StuffStructListener {
                override fun onText(struct: StuffTextStruct) {
                    super.onText(struct)
                    _mDialogInfo.postValue(DialogInfo(struct.id, struct.caption, struct.content))
                }
            })
        }
    }
}
