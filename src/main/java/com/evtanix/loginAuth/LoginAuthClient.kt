/*
 * init passes the context and app ids straight to DataManager.create; this object keeps nothing
 * itself.
 */
package com.evtanix.loginAuth

import android.content.Context
import com.evtanix.loginAuth.data.DataManager
import com.evtanix.loginAuth.data.LoginAuthParam

/** Keeps the application context and the operators' app ids for the auth instances (DataManager). */
internal object LoginAuthClient {

    fun init(context: Context, appIds: LoginAuthParam) {
        DataManager.create(context, appIds)
    }
}
