package com.evtanix.component.wt.bankstocktransfer

import androidx.lifecycle.LifecycleOwner
import unnamed.Sink

/** The page's dialog queue, bound to its lifecycle. */
fun createDialogQueue(owner: LifecycleOwner): Sink = Sink.of(owner)
