package com.evtanix.component.base.dialog;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import unnamed.Dialog2;
import kotlin.jvm.internal.Intrinsics;
import unnamed.Metadata;
import org.jetbrains.annotations.NotNull;

@Metadata(
   bv = {1, 0, 3},
   d1 = {"\0\f\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\b\u0004\u001a\u0019\u0010\u0003\u001a\u00020\0*\u00020\u00002\u0006\u0010\u0002\u001a\u00020\u0001\u00a2\u0006\u0004\b\u0003\u0010\u0004\u00a8\u0006\u0005"},
   d2 = {"Lw20;", "Landroidx/lifecycle/LifecycleOwner;", "lifecycleOwner", "a", "(Lw20;Landroidx/lifecycle/LifecycleOwner;)Lw20;", "component_base_release"},
   k = 2,
   mv = {1, 4, 1}
)
public final class IDialogKtKt {
   @NotNull
   public static final Dialog2 dismissOnLifecyclePause(@NotNull Dialog2 dialog, @NotNull LifecycleOwner lifecycleOwner) {
      Intrinsics.checkNotNullParameter(dialog, "$this$dismissOnLifecyclePause");
      Intrinsics.checkNotNullParameter(lifecycleOwner, "lifecycleOwner");
      lifecycleOwner.getLifecycle().addObserver(new LifecycleEventObserver() {
         @Override
         public void onStateChanged(@NotNull LifecycleOwner source, @NotNull Lifecycle.Event event) {
            Intrinsics.checkNotNullParameter(source, "source");
            Intrinsics.checkNotNullParameter(event, "event");
            if (event == Lifecycle.Event.ON_PAUSE) {
               if (dialog.isShowing()) {
                  dialog.dismiss();
               }
            } else if (event == Lifecycle.Event.ON_DESTROY) {
               source.getLifecycle().removeObserver(this);
            }

         }
      });
      return dialog;
   }
}
