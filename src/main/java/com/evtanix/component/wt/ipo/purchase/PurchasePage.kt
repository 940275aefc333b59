package com.evtanix.component.wt.ipo.purchase

/**
 * The new-issue purchase page of a cash account: [BasePurchasePage] with its [PurchaseViewModel]
 * (the base is abstract and nothing else extends it).
 */
class PurchasePage : BasePurchasePage<PurchaseViewModel>()
