package com.evtanix.android.dialogmanager.api

/** A dialog as the dialog manager's callers hold it (the app's Dialog2). */
typealias IDialog = unnamed.Dialog2
