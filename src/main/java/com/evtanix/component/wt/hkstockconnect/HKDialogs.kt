package com.evtanix.component.wt.hkstockconnect

import androidx.lifecycle.LifecycleOwner
import com.evtanix.lib.uiframework.uicontroller.HXUIController
import unnamed.ButtonConfig
import unnamed.Dialog2
import unnamed.TextData

/** The Stock Connect pages' confirm dialog (CommonKt's) with the confirm and cancel buttons. */
fun HXUIController.showConfirmDialog(
    content: TextData,
    buttonConfig: ButtonConfig? = null,
    successBlock: ((TextData) -> Unit)? = null
): Dialog2 = CommonKt.`showConfirmDialog$default`(this, content, successBlock, null, "", "", buttonConfig, 8 or 16, null)

/** The confirm dialog of an order's pre-check: confirm goes on, cancel stops. */
fun HXUIController.showConfirmDialog(
    txResult: TextData,
    onPositive: () -> Unit,
    onNegative: () -> Unit,
    okButtonConfig: ButtonConfig?
): Dialog2 = CommonKt.`showConfirmDialog$default`(this, txResult, { _: Any? -> onPositive() },
    { _: Any? -> onNegative() }, "", "", okButtonConfig, 8 or 16, null)

/** The Stock Connect pages' notice (CommonKt's) with its one button. */
fun HXUIController.showTipDialogMessage(content: TextData, successBlock: ((TextData) -> Unit)? = null): Dialog2 =
    CommonKt.showTipDialogMessage(this, content, successBlock)

/** Closes the dialog when the owner pauses. */
fun Dialog2.dismissOnPause(lifecycleOwner: LifecycleOwner): Dialog2 = CommonKt.dismissOnPause(this, lifecycleOwner)

/** The confirm dialog of a submitted declaration: its confirm runs [onConfirm], cancel closes it. */
fun HXUIController.createTipDialog(content: TextData?, onConfirm: () -> Unit): Dialog2 =
    showConfirmDialog(content ?: TextData.Builder().build(), null) { onConfirm() }
