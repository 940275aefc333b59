/*
 * Shows and hides a soft-keyboard dialog for an activity, keeping one KeyboardDialog per root view
 * in that view's tag so show, hide and isShowing all reach the same instance. onAttach records the
 * root view and registers a lifecycle observer, cached on the activity's decor view, that hides
 * the keyboard when the owner stops. show creates the dialog lazily on its first call. Until a
 * root view holding a dialog exists, hide does nothing and isShowing reports false.
 */
package com.evtanix.input.keyboard.content;

import android.app.Activity;
import android.view.View;

import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import com.evtanix.input.R;
import com.evtanix.input.keyboard.HidePath;
import com.evtanix.input.util.KeyboardDialog;

import unnamed.BaseDisplayWindow;
import kotlin.jvm.internal.Intrinsics;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * activity 作为展示区域的软键盘窗口实现
 */
public final class ActivityWindow extends BaseDisplayWindow{
    @NotNull
    private final Activity activity;
    @NotNull
    private final LifecycleOwner lifecycleOwner;
    private @Nullable View rootView;

    public ActivityWindow(
            @NotNull Activity activity,
            @NotNull LifecycleOwner lifecycleOwner,
            @Nullable View rootView
    ) {
        super();
        Intrinsics.checkNotNullParameter(activity, "activity");
        Intrinsics.checkNotNullParameter(lifecycleOwner, "lifecycleOwner");
        this.activity = activity;
        this.lifecycleOwner = lifecycleOwner;
        this.rootView = rootView;
    }

    @Override
    public void onAttach(@Nullable View rootView) {
        // This replaces the root view given to the constructor; a null here makes show, hide and
        // isShowing no-ops.
        this.rootView = rootView;
        View decorView = activity.getWindow().getDecorView();
        int lifeCycleTag = R.id.hx_activity_state_change_listener;
        // 每个 decorView 只创建一个观察者，activity 停止时隐藏键盘
        Object tag = decorView.getTag(lifeCycleTag);
        if (tag == null) {
            tag = new DefaultLifecycleObserver() {
                @Override
                public void onStop(@NotNull LifecycleOwner owner) {
                    Intrinsics.checkNotNullParameter(owner, "owner");
                    hide();
                }
            };
            // Caching the observer on the decor view lets repeated onAttach calls reuse one
            // observer object instead of building a new one each time.
            activity.getWindow().getDecorView().setTag(lifeCycleTag, tag);
        }
        LifecycleObserver observer = (LifecycleObserver) tag;
        // Removing before adding keeps the observer registered at most once on this owner, even
        // when onAttach runs repeatedly.
        lifecycleOwner.getLifecycle().removeObserver(observer);
        lifecycleOwner.getLifecycle().addObserver(observer);
    }


    @Override
    public boolean isShowing() {
        if (rootView != null) {
            Object tag = rootView.getTag(R.id.hx_keyboard_dialog);
            if (tag != null) {
                KeyboardDialog dialog = (KeyboardDialog) tag;
                // A dialog that is still visible but already dismissing counts as hidden, so a
                // hide in progress reports false.
                return dialog.isShowing() && !dialog.isDismissing();
            }
        }
        return false;
    }

    @Override
    public void show() {
        if (rootView != null) {
            Object tag = rootView.getTag(R.id.hx_keyboard_dialog);
            // The tag is read before anything is created, so a second show reuses the stored
            // dialog instead of building another.
            KeyboardDialog dialog = tag == null ? null : (KeyboardDialog) tag;
            if (dialog == null) {
                dialog = KeyboardDialog.Companion.createActivityKeyboardDialog(activity);
                rootView.setTag(R.id.hx_keyboard_dialog, dialog);
            }
            dialog.showIn(rootView);
        }
    }

    @Override
    public void hide(@NotNull HidePath from) {
        Intrinsics.checkNotNullParameter(from, "from");
        if (rootView != null) {
            Object tag = rootView.getTag(R.id.hx_keyboard_dialog);
            if (tag != null && tag instanceof KeyboardDialog) {
                KeyboardDialog dialog = (KeyboardDialog) tag;
                boolean forceDismiss;
                // Only KEY, BACK and HideCurrent force the dismiss; every other hide path passes
                // false to dismiss.
                switch (from) {
                    case KEY:
                    case BACK:
                    case HideCurrent:
                        forceDismiss = true;
                        break;
                    default:
                        forceDismiss = false;
                        break;
                }
                dialog.dismiss(forceDismiss);
            }
        }
    }
}
