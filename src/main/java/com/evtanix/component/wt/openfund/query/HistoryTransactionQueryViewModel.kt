/*
 * Runs the history transaction query over a date range, and clears the table when a text response
 * with ID 3005 arrives.
 */
package com.evtanix.component.wt.openfund.query

import com.evtanix.component.base.page.query.BaseQueryViewModel
import com.evtanix.middleware.data.StuffBaseStruct
import com.evtanix.middleware.data.mobile.StuffTextStruct
import unnamed.DateUtil

class HistoryTransactionQueryViewModel :BaseQueryViewModel(){


    override fun interceptHandleQueryResponse(struct: StuffBaseStruct, filterIds: IntArray?): Boolean {
        if (struct is StuffTextStruct) {
            //回到主线程操作数据
            runOnMainThread {
                // The check runs on the main thread, so the table is only cleared there.
                if (struct.id == 3005) {
                    clearTable()
                }
            }
        }
        // Returning false lets the base class go on handling every response, including the 3005
        // text.
        return false
    }

    fun query(startTime:String, endTime:String){
        val currentDate = DateUtil.getCurrentDate()
        // For example, start and end both equal to today send "" and "", while any other pair is
        // sent as given.
        if (startTime == currentDate && endTime == currentDate){
            query( 2604, 2033,"","")
        }else{
            query( 2604, 2033,startTime,endTime)
        }
    }
}
