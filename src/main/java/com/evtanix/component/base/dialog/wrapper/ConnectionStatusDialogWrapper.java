/*
 * Pairs a Dialog2 with a lifecycle owner, so show displays the dialog and also registers a
 * one-shot observer that cleans up when the owner is destroyed. The wrapper keeps no state beyond
 * its constructor arguments, and each call to show adds a new observer.
 */
package com.evtanix.component.base.dialog.wrapper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import kotlin.jvm.internal.DefaultConstructorMarker;
import unnamed.Dialog2;

/**
 * Shows a dialog for a page and ties it to the page's life: the dialog is dismissed when the page
 * (the lifecycle owner) is destroyed, so no dialog of a page that is gone stays on screen. The
 * third argument of the full constructor is what to run when that happens (null for nothing).
 */
public class ConnectionStatusDialogWrapper {
    private final Dialog2 dialog;
    private final LifecycleOwner owner;
    @Nullable
    private final Runnable onPageGone;

    public ConnectionStatusDialogWrapper(@NonNull Dialog2 dialog, @NonNull LifecycleOwner owner) {
        this(dialog, owner, null);
    }

    public ConnectionStatusDialogWrapper(@NonNull Dialog2 dialog, @NonNull LifecycleOwner owner, @Nullable Runnable onPageGone) {
        this.dialog = dialog;
        this.owner = owner;
        this.onPageGone = onPageGone;
    }

    /** The Kotlin default-argument form: bit 4 of mask means the third argument was left out. */
    public ConnectionStatusDialogWrapper(@NonNull Dialog2 dialog, @NonNull LifecycleOwner owner, @Nullable Runnable onPageGone,
                                         int mask, @Nullable DefaultConstructorMarker marker) {
        this(dialog, owner, (mask & 4) != 0 ? null : onPageGone);
    }

    public Dialog2 getDialog() {
        return dialog;
    }

    public void show() {
        Lifecycle lifecycle = owner.getLifecycle();
        // A destroyed lifecycle sends no further ON_DESTROY, so a dialog shown now would have
        // nothing to dismiss it; show returns without displaying it.
        if (lifecycle.getCurrentState() == Lifecycle.State.DESTROYED) {
            return;
        }
        lifecycle.addObserver(new LifecycleEventObserver() {
            @Override
            public void onStateChanged(@NonNull LifecycleOwner source, @NonNull Lifecycle.Event event) {
                if (event == Lifecycle.Event.ON_DESTROY) {
                    // Removes itself so that, after destroy, the lifecycle no longer refers to
                    // this observer, the dialog or the callback.
                    source.getLifecycle().removeObserver(this);
                    // Dismisses only a dialog that is still showing, so one the user already
                    // closed is left alone; onPageGone runs in either case.
                    if (dialog.isShowing()) {
                        dialog.dismiss();
                    }
                    if (onPageGone != null) {
                        onPageGone.run();
                    }
                }
            }
        });
        dialog.show();
    }
}
