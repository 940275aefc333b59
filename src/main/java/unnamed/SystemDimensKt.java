package unnamed;

import android.app.Dialog;
import android.content.res.TypedArray;
import android.util.TypedValue;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.StyleableRes;

import com.evtanix.plat.android.HexinApplication;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import kotlin.Deprecated;
import kotlin.DeprecationLevel;
import kotlin.Metadata;
import kotlin.ReplaceWith;
import kotlin.jvm.JvmStatic;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

@Metadata(bv = {1, 0, 3}, d1 = "\u0000\f\n\u0002\u0018\u0002\n\u0002\u0010\u0000\n\u0002\b\u0004\b\u0007\u0018\u0000 \u00042\u00020\u0001:\u0001\u0004B\t\b\u0002\u00a2\u0006\u0004\b\u0002\u0010\u0003\u00a8\u0006\u0005", d2 = {"Lc60;", "", "<init>", "()V", "a", "app_officalQsRelease"}, k = 1, mv = {1, 4, 2})
@Deprecated(level = DeprecationLevel.WARNING, message = "use HXUISystemDimensHelper instead", replaceWith = @ReplaceWith(expression = "HXUISystemDimensHelper", imports = {}))
public final class SystemDimensKt {
    @NotNull
    public static final Impl impl = new Impl(null);

    private SystemDimensKt() {
    }

    @Metadata(bv = {1, 0, 3}, d1 = "\u00002\n\u0000\n\u0002\u0010\u0000\n\u0002\u0018\u0002\n\u0000\n\u0002\u0010\u0007\n\u0002\b\u0002\n\u0002\u0010\b\n\u0002\b\u000b\n\u0002\u0018\u0002\n\u0002\b\u0007\n\u0002\u0018\u0002\n\u0000\n\u0002\u0018\u0002\n\u0002\b\u0005\b\u0086\u0003\u0018\u00002\u00020\u0001B\t\b\u0002\u00a2\u0006\u0004\b \u0010!J\u0019\u0010\u0005\u001a\u00020\u00042\b\u0010\u0003\u001a\u0004\u0018\u00010\u0002H\u0007\u00a2\u0006\u0004\b\u0005\u0010\u0006J\u0017\u0010\t\u001a\u00020\u00042\u0006\u0010\b\u001a\u00020\u0007H\u0007\u00a2\u0006\u0004\b\t\u0010\nJ\u0017\u0010\u000b\u001a\u00020\u00072\u0006\u0010\b\u001a\u00020\u0007H\u0007\u00a2\u0006\u0004\b\u000b\u0010\fJ\u0017\u0010\r\u001a\u00020\u00072\u0006\u0010\b\u001a\u00020\u0007H\u0007\u00a2\u0006\u0004\b\r\u0010\fJ\u0017\u0010\u000f\u001a\u00020\u00072\u0006\u0010\u000e\u001a\u00020\u0004H\u0007\u00a2\u0006\u0004\b\u000f\u0010\u0010J\u000f\u0010\u0011\u001a\u00020\u0004H\u0007\u00a2\u0006\u0004\b\u0011\u0010\u0012J)\u0010\u0017\u001a\u00020\u00042\u0006\u0010\u0014\u001a\u00020\u00132\b\b\u0001\u0010\u0015\u001a\u00020\u00072\u0006\u0010\u0016\u001a\u00020\u0004H\u0007\u00a2\u0006\u0004\b\u0017\u0010\u0018J)\u0010\u0019\u001a\u00020\u00072\u0006\u0010\u0014\u001a\u00020\u00132\b\b\u0001\u0010\u0015\u001a\u00020\u00072\u0006\u0010\u0016\u001a\u00020\u0004H\u0007\u00a2\u0006\u0004\b\u0019\u0010\u001aJ\u0019\u0010\u001e\u001a\u00020\u001d2\b\u0010\u001c\u001a\u0004\u0018\u00010\u001bH\u0007\u00a2\u0006\u0004\b\u001e\u0010\u001f\u00a8\u0006\"", d2 = {"c60$a", "", "Landroid/util/TypedValue;", "typedValue", "", "i", "(Landroid/util/TypedValue;)F", "", "id", "a", "(I)F", "c", "(I)I", "d", "dpValue", "g", "(F)I", "f", "()F", "Landroid/content/res/TypedArray;", "typeArray", "attrIndex", "defValue", "b", "(Landroid/content/res/TypedArray;IF)F", "e", "(Landroid/content/res/TypedArray;IF)I", "Landroid/app/Dialog;", "dialog", "La85;", "h", "(Landroid/app/Dialog;)V", "<init>", "()V", "app_officalQsRelease"}, k = 1, mv = {1, 4, 2})
    public static final class Impl {
        private Impl() {
        }

        public Impl(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        @JvmStatic
        public final float getDimension(int i) {
            HexinApplication hexinApplication = HexinApplication.getInstance();
            Intrinsics.checkNotNullExpressionValue(hexinApplication, "HexinApplication.getHxApplication()");
            return SystemDimenHelper.getDimension(hexinApplication, i);
        }

        @JvmStatic
        public final float getArrayDimension(@NotNull TypedArray typedArray, @StyleableRes int i, float f) {
            Intrinsics.checkNotNullParameter(typedArray, "typeArray");
            return SystemDimenHelper.getDimensionFromArray(typedArray, i, f);
        }

        @JvmStatic
        public final int getPixelDimension(int i) {
            HexinApplication hexinApplication = HexinApplication.getInstance();
            Intrinsics.checkNotNullExpressionValue(hexinApplication, "HexinApplication.getHxApplication()");
            return SystemDimenHelper.getDimensionPixelOffset(hexinApplication, i);
        }

        @JvmStatic
        public final int getDpDimension(int i) {
            HexinApplication hexinApplication = HexinApplication.getInstance();
            Intrinsics.checkNotNullExpressionValue(hexinApplication, "HexinApplication.getHxApplication()");
            return SystemDimenHelper.getDimensionPixelSize(hexinApplication, i);
        }

        @JvmStatic
        public final int getArrayPixelDimension(@NotNull TypedArray typedArray, @StyleableRes int i, float f) {
            Intrinsics.checkNotNullParameter(typedArray, "typeArray");
            return SystemDimenHelper.getDimensionPixelSizeFromArray(typedArray, i, f);
        }

        @JvmStatic
        public final float getDensity() {
            return SystemDimenHelper.getDensity();
        }

        @JvmStatic
        public final int dpToPixel(float f) {
            return SystemDimenHelper.dp2Px(f);
        }

        @JvmStatic
        public final void fitDialogWidth(@Nullable Dialog dialog) {
            if (!DeviceUtil.isPad()) {
                return;
            }
            if (dialog == null) {
                return;
            }
            Window window = dialog.getWindow();
            if (window != null) {
                WindowManager.LayoutParams attributes = window.getAttributes();
                if (attributes != null) {
                    attributes.width = DialogFactory.getDialogWidth();
                    window.setAttributes(attributes);
                }
            }
        }

        @JvmStatic
        public final float getTypedValueDimension(@Nullable TypedValue typedValue) {
            return SystemDimenHelper.transferDimens(typedValue);
        }
    }

    @JvmStatic
    public static final float getDimension(int i) {
        return impl.getDimension(i);
    }

    @JvmStatic
    public static final float getArrayDimension(@NotNull TypedArray typedArray, @StyleableRes int i, float f) {
        return impl.getArrayDimension(typedArray, i, f);
    }

    @JvmStatic
    public static final int getPixelDimension(int i) {
        return impl.getPixelDimension(i);
    }

    @JvmStatic
    public static final int getDpDimension(int i) {
        return impl.getDpDimension(i);
    }

    @JvmStatic
    public static final int getArrayPixelDimension(@NotNull TypedArray typedArray, @StyleableRes int i, float f) {
        return impl.getArrayPixelDimension(typedArray, i, f);
    }

    @JvmStatic
    public static final float getDensity() {
        return impl.getDensity();
    }

    @JvmStatic
    public static final int dpToPixel(float f) {
        return impl.dpToPixel(f);
    }

    @JvmStatic
    public static final void fitDialogWidth(@Nullable Dialog dialog) {
        impl.fitDialogWidth(dialog);
    }

    @JvmStatic
    public static final float getTypedValueDimension(@Nullable TypedValue typedValue) {
        return impl.getTypedValueDimension(typedValue);
    }
}
