package com.evtanix.component.base.fund.fundinfo

/** A fund's risk disclosure to show before an order: its title, text and fund code. */
class FundInfoDialogBean(val title: String?, val content: String?, val fundCode: String?)
