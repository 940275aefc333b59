/*
 * Reads single fields from a JSONObject without letting parse errors escape: each getter catches
 * the exception, prints its stack trace and returns a fallback value, so a caller cannot tell a
 * missing field from one that really holds that value.
 */
package com.evtanix.loginAuth.util

import android.text.TextUtils
import org.json.JSONException
import org.json.JSONObject

const val JSON_TOKEN_FIELD_STR = "token"
const val JSON_DESC_FIELD_STR = "desc"
const val JSON_CODE_FIELD = "resultCode"
const val JSON_TRACE_ID_FIELD_STR = "traceId"
const val JSON_DESC_FIELD = "resultDesc"

fun hasSomeStringFiledInJson(`object`: JSONObject, field: String): Boolean {
    var result = false
    try {
        var temp: String = `object`.getString(field)
        // An empty string counts as absent, the same as a missing key.
        result = !TextUtils.isEmpty(temp)
    } catch (ex: JSONException) {
        ex.printStackTrace()
    }
    return result;
}

fun getJsonStrInfoByField(`object`: JSONObject, field: String): String {
    var temp = ""
    try {
        temp = `object`.getString(field)
    } catch (e: JSONException) {
        e.printStackTrace()
    } catch (e: NumberFormatException) {
        e.printStackTrace()
    }
    return temp
}

fun getJsonIntInfoByField(`object`: JSONObject, field: String): Int {
    // -1 is the value isValueValid(Int) rejects, so a missing or non-numeric field reads as
    // invalid.
    var temp: Int = -1
    try {
        temp = `object`.getInt(field);
    } catch (e: JSONException) {
        e.printStackTrace()
    } catch (e: NumberFormatException) {
        e.printStackTrace()
    }
    return temp;
}

fun getJsonBooleanInfoByField(`object`: JSONObject, field: String): Boolean {
    var temp: Boolean = false
    try {
        temp = `object`.getBoolean(field);
    } catch (e: JSONException) {
        e.printStackTrace()
    } catch (e: NumberFormatException) {
        e.printStackTrace()
    }
    return temp;
}
