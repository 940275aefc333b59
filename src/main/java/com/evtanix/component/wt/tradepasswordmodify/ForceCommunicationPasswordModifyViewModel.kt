package com.evtanix.component.wt.tradepasswordmodify

/** The forced communication password change of [ForceCommunicationPasswordModifyPage]. */
class ForceCommunicationPasswordModifyViewModel : CommunicationPasswordModifyViewModel()
