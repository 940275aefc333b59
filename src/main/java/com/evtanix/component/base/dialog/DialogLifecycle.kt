package com.evtanix.component.base.dialog

import androidx.lifecycle.LifecycleOwner
import unnamed.Dialog2

/** The dialog, dismissed when the owner pauses ([IDialogKtKt.dismissOnLifecyclePause]), for Kotlin callers. */
fun Dialog2.dismissOnLifecyclePause(lifecycleOwner: LifecycleOwner): Dialog2 =
    IDialogKtKt.dismissOnLifecyclePause(this, lifecycleOwner)
