/*
 * Declares three calls, with no arguments and no return value, that each operator's login
 * implementation must provide.
 */
package com.evtanix.loginAuth.auth.login

/** One operator's login flow: pre-request the number, log in, close the auth page. */
interface ILoginAuth {

    fun preRequestPhoneInfo()

    fun login()

    fun close()
}
