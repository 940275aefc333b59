/*
 * Runs the paged transfer record query through BaseQueryViewModel.requestQuery with frame 2908 and
 * page 20017. This class posts nothing itself. It uses the same date rule as the history view
 * model: dashes are stripped, and both dates become empty when the range is exactly today.
 */
package com.evtanix.component.wt.bankstocktransfer.query.multibank

import com.evtanix.component.base.page.query.BaseQueryViewModel
import unnamed.ConnectionHelper
import unnamed.DateUtil

class MultiBankTransferQueryModel : BaseQueryViewModel() {


    /**
     * Defaults give the first page of 20 rows, starting at row 0.
     */
    fun queryTransferRecord(startTime: String, endTime: String, startRow: Int = 0, rowCount: Int = 20) {

        val currentDate = DateUtil.getCurrentDate()

        // 处理日期格式，去掉 "-"
        val processedStartDate = startTime.replace("-", "")
        val processedEndDate = endTime.replace("-", "")

        // 当天传空值
        val startDate: String
        val endDate: String
        // If only one end is today, both stripped dates are sent unchanged.
        if (processedStartDate == currentDate && processedEndDate == currentDate) {
            startDate = ""
            endDate = ""
        } else {
            startDate = processedStartDate
            endDate = processedEndDate
        }

        requestQuery(
            2908,
            20017,
            ConnectionHelper.newRequestParam()
                .putString(36633, startDate)          // 开始日期
                .putString(36634, endDate)              // 结束日期
                .putInt(36717, 0)
                .putInt(36694, startRow)              // 开始行号
                .putInt(36695, rowCount)             // 每页行数
        )

    }

}
