package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import android.view.View;
import android.view.ViewTreeObserver;

import androidx.annotation.RestrictTo;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@Metadata(bv = {1, 0, 3}, d1 = "\0(\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\b\u0003\n\u0002\u0010\u000e\n\0\n\u0002\u0010\0\n\u0002\u0010\b\n\u0002\b\u0003\u001a6\u0010\u0006\u001a\u00020\u0003\"\b\b\0\u0010\u0001*\u00020\0*\u00028\u00002\u0017\u0010\u0005\u001a\u0013\u0012\u0004\u0012\u00028\0\u0012\u0004\u0012\u00020\u00030\u0002\u00a2\u0006\u0002\b\u0004H\u0007\u00a2\u0006\u0004\b\u0006\u0010\u0007\u001a)\u0010\f\u001a\u00020\u00032\u0006\u0010\t\u001a\u00020\b2\b\u0010\u0006\u001a\u0004\u0018\u00010\n2\b\u0010\f\u001a\u0004\u0018\u00010\u000b\u00a2\u0006\u0004\b\f\u0010\r\u00a8\u0006\u000e", d2 = {"Landroid/view/View;", "T", "Lkotlin/Function1;", "La85;", "Lw55;", "block", "b", "(Landroid/view/View;Luf5;)V", "", "method", "", "", "a", "(Ljava/lang/String;Ljava/lang/Object;Ljava/lang/Integer;)V", "library_release"}, k = 2, mv = {1, 4, 0})
public final class ViewUtilsKt {

    public static final void requireResourceOrValue(@NotNull String str, @Nullable Object obj, @Nullable Integer num) {
        Intrinsics.checkNotNullParameter(str, "method");
        if (num != null || obj != null) {
            return;
        }
        throw new IllegalArgumentException(str + ": You must specify a resource ID or literal value");
    }

    @RestrictTo({RestrictTo.Scope.LIBRARY_GROUP})
    public static final <T extends View> void waitForWidth(@NotNull T extensionType, @NotNull Function1<? super T, Unit> function1) {
        Intrinsics.checkNotNullParameter(extensionType, "$this$waitForWidth");
        Intrinsics.checkNotNullParameter(function1, "block");
        if (extensionType.getMeasuredWidth() > 0 && extensionType.getMeasuredHeight() > 0) {
            function1.invoke(extensionType);
        } else {
            extensionType.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Nullable
                private Integer lastWidth;

                @Nullable
                public final Integer getLastWidth() {
                    return this.lastWidth;
                }

                public final void setLastWidth(@Nullable Integer lastWidth) {
                    this.lastWidth = lastWidth;
                }

                @Override
                public void onGlobalLayout() {
                    // Once the width stops changing, stop listening
                    Integer previousWidth = this.lastWidth;
                    if (previousWidth != null) {
                        int measuredWidth = extensionType.getMeasuredWidth();
                        if (previousWidth != null && previousWidth.intValue() == measuredWidth) {
                            extensionType.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                            return;
                        }
                    }
                    // Run the block for every new, non-empty measured size
                    if (extensionType.getMeasuredWidth() > 0 && extensionType.getMeasuredHeight() > 0) {
                        Integer recordedWidth = this.lastWidth;
                        int measuredWidth = extensionType.getMeasuredWidth();
                        if (recordedWidth == null || recordedWidth.intValue() != measuredWidth) {
                            this.lastWidth = Integer.valueOf(extensionType.getMeasuredWidth());
                            function1.invoke(extensionType);
                        }
                    }
                }
            });
        }
    }
}
