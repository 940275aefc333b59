package com.evtanix.component.wt.exchangefund.base.data

/** What an order's confirmation shows, for the page to ask the user before the order is placed. */
open class ConfirmMessageInfo
