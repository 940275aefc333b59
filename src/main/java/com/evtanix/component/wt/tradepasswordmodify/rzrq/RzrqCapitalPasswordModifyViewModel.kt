package com.evtanix.component.wt.tradepasswordmodify.rzrq

import com.evtanix.component.wt.tradepasswordmodify.CapitalPasswordModifyViewModel

/**
 * The margin (credit) account's capital password change of [RzrqCapitalPasswordModifyPage]: the
 * trade password change's request, for the account the session has logged in.
 */
class RzrqCapitalPasswordModifyViewModel : CapitalPasswordModifyViewModel()
