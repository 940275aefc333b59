/*
 * Drives a fund query page: queryCompany fetches the fund-company list into observable LiveData,
 * and queryFund sends a filtered, paged fund query through the base class's requestQuery. onInit
 * must run before queryFund, because it fills the filter ids that the query passes along.
 * getFundCode then reads fund codes from the result table that the base class holds.
 */
package com.evtanix.component.wt.openfund.aip.query

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.evtanix.component.base.connection.RequestParam
import com.evtanix.component.base.page.query.BaseQueryViewModel
import com.evtanix.component.wt.openfund.R
import com.evtanix.middleware.data.StuffBaseStruct
import com.evtanix.middleware.data.mobile.StuffTableStruct
import unnamed.ConnectionHelper
import unnamed.FundCompanyTable

class AipFundQueryViewModel : BaseQueryViewModel() {

    companion object {
        const val FRAME_ID = 2604
        const val PAGE_ID = 2036
    }

    /**
     * This is lateinit, so reading it before onInit has run throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var filterIds: IntArray

    private val _fundCompanyTable = MutableLiveData<FundCompanyTable>()

    val fundCompanyTable: LiveData<FundCompanyTable> = _fundCompanyTable

    public override fun onInit() {
        super.onInit()
        val filterCode = application.resources.getInteger(R.integer.kfsjjxxcx_filter_code)
        filterIds = intArrayOf(filterCode)
    }

    fun queryCompany() {
        val requestText = ConnectionHelper.paramBuilder()
            .param(RequestParam.ReqType.CTRL, 2026)
            .build()
        val request = ConnectionHelper.requestBuilder()
            .build()
            .frameId(FRAME_ID)
            .pageId(PAGE_ID)
            .requestText(requestText)

        request(request) { struct ->
            handleCompanyInfoResponse(struct)
        }
    }

    fun queryFund(fundCode: String, companyCode: String, startRow: String, rowCount: String) {
        // Request fields: 36682 query flag, 36676 fund code, 36685 company code,
        // 36694 start row, 36695 row count
        val requestText = ConnectionHelper.paramBuilder()
                .param(RequestParam.ReqType.CTRL, 2027)
                .putInt(36682, 1)
                .putString(36676, fundCode)
                .putString(36685, companyCode)
                .putString(36694, startRow)
                .putString(36695, rowCount)

        requestQuery(FRAME_ID, PAGE_ID, requestText, filterIds)
    }

    private fun handleCompanyInfoResponse(struct: StuffBaseStruct) {
        // Responses that are not tables are ignored, and observers then receive no update.
        if (struct is StuffTableStruct) {
            val pj = FundCompanyTable.fromStruct(struct)
            // Adds one extra option with an empty company code to the parsed companies.
            pj.addOption("选择全部", "")

            // LiveData.value may only be set on the main thread, and the response callback is not
            // assumed to run there.
            runOnMainThread {
                _fundCompanyTable.value = pj
            }
        }
    }

    fun getFundCode(row: Int): String? {
        // Reads column 2606 of the current result table, and returns null when no result table
        // exists yet.
        return table?.getCell(2606, row)
    }
}
