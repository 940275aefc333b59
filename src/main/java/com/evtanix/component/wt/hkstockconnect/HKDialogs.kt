package com.evtanix.component.wt.hkstockconnect

import com.evtanix.lib.uiframework.uicontroller.HXUIController
import unnamed.ButtonConfig
import unnamed.Dialog2
import unnamed.TextData

/** The Stock Connect pages' confirm dialog (CommonKt's) with the confirm and cancel buttons. */
fun HXUIController.showConfirmDialog(
    content: TextData,
    successBlock: ((TextData) -> Unit)? = null,
    cancelBlock: ((TextData) -> Unit)? = null,
    buttonConfig: ButtonConfig? = null
): Dialog2 = CommonKt.`showConfirmDialog$default`(this, content, successBlock, cancelBlock, "", "", buttonConfig, 8 or 16, null)

/** The Stock Connect pages' notice (CommonKt's) with its one button. */
fun HXUIController.showTipDialogMessage(content: TextData, successBlock: ((TextData) -> Unit)? = null): Dialog2 =
    CommonKt.showTipDialogMessage(this, content, successBlock)
