package unnamed;

import kotlin.jvm.JvmStatic;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Unit;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.util.TypedValue;

import androidx.annotation.StyleableRes;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@Metadata(
        d1 = "\0:\n\u0002\u0018\u0002\n\u0002\u0010\0\n\u0002\b\u0002\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0010\b\n\0\n\u0002\u0010\u0007\n\u0002\b\u0003\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0018\u0002\n\u0002\b\u0007\n\u0002\u0010\u0002\n\u0002\b\u0004\b\u00c6\u0002\u0018\u00002\u00020\u0001B\u0007\b\u0002\u00a2\u0006\u0002\u0010\u0002J\u0010\u0010\u0006\u001a\u00020\u00072\u0006\u0010\b\u001a\u00020\tH\u0007J\b\u0010\n\u001a\u00020\tH\u0007J\u0018\u0010\u000b\u001a\u00020\t2\u0006\u0010\f\u001a\u00020\r2\u0006\u0010\u000e\u001a\u00020\u0007H\u0007J\"\u0010\u000b\u001a\u00020\t2\u0006\u0010\u000f\u001a\u00020\u00102\b\b\u0001\u0010\u0011\u001a\u00020\u00072\u0006\u0010\u0012\u001a\u00020\tH\u0007J\u0018\u0010\u0013\u001a\u00020\u00072\u0006\u0010\f\u001a\u00020\r2\u0006\u0010\u000e\u001a\u00020\u0007H\u0007J\u0018\u0010\u0014\u001a\u00020\u00072\u0006\u0010\f\u001a\u00020\r2\u0006\u0010\u000e\u001a\u00020\u0007H\u0007J\"\u0010\u0014\u001a\u00020\u00072\u0006\u0010\u000f\u001a\u00020\u00102\b\b\u0001\u0010\u0011\u001a\u00020\u00072\u0006\u0010\u0012\u001a\u00020\tH\u0007J\b\u0010\u0015\u001a\u00020\u0004H\u0002J\u001a\u0010\u0016\u001a\u00020\u00042\b\u0010\f\u001a\u0004\u0018\u00010\r2\u0006\u0010\u000e\u001a\u00020\u0007H\u0002J\u0010\u0010\u0017\u001a\u00020\u00182\u0006\u0010\u0019\u001a\u00020\u0004H\u0002J\u0012\u0010\u001a\u001a\u00020\t2\b\u0010\u001b\u001a\u0004\u0018\u00010\u0004H\u0007R\u0010\u0010\u0003\u001a\u0004\u0018\u00010\u0004X\u0082\u000e\u00a2\u0006\u0002\n\0R\u000e\u0010\u0005\u001a\u00020\u0001X\u0082\u0004\u00a2\u0006\u0002\n\0\u00a8\u0006\u001c",
        d2 = {"Lcom/evtanix/lib/hxui/font/HXUISystemDimensHelper;", "", "()V", "mTmpValue", "Landroid/util/TypedValue;", "mTmpValueLock", "dp2Px", "", "dpValue", "", "getDensity", "getDimension", "context", "Landroid/content/Context;", "id", "typeArray", "Landroid/content/res/TypedArray;", "attrIndex", "defValue", "getDimensionPixelOffset", "getDimensionPixelSize", "obtainTempTypedValue", "obtainTypedValue", "releaseTempTypedValue", "", "value", "transferDimens", "typedValue", "hxui-lib_release"},
        k = 1,
        mv = {1, 5, 1},
        xi = 48
)
public final class SystemDimenHelper {
    @Nullable
    private static TypedValue tempTypedValue;
    @NotNull
    public static final SystemDimenHelper INSTANCE = new SystemDimenHelper();
    @NotNull
    private static final Object tempTypedValueLock = new Object();

    @JvmStatic
    public static final int getDimensionPixelSize(@NotNull Context context, int id) {
        Intrinsics.checkNotNullParameter(context, "context");
        float value = getDimension(context, id);
        return (int) (value > (float) 0 ? value + 0.5F : value - 0.5F);
    }

    @JvmStatic
    public static final int getDimensionPixelOffset(@NotNull Context context, int id) {
        Intrinsics.checkNotNullParameter(context, "context");
        return (int) getDimension(context, id);
    }

    @JvmStatic
    public static final float getDimension(@NotNull Context context, int id) {
        Intrinsics.checkNotNullParameter(context, "context");
        TypedValue typedValue = INSTANCE.obtainTypedValue(context, id);
        return transferDimens(typedValue);
    }

    @JvmStatic
    public static final float getDimensionFromArray(@NotNull TypedArray typeArray, @StyleableRes int attrIndex, float defValue) {
        Intrinsics.checkNotNullParameter(typeArray, "typeArray");
        TypedValue typedValue = new TypedValue();
        if (typeArray.getValue(attrIndex, typedValue)) {
            return transferDimens(typedValue);
        }
        return defValue;

    }

    @JvmStatic
    public static final int getDimensionPixelSizeFromArray(@NotNull TypedArray typeArray, @StyleableRes int attrIndex, float defValue) {
        Intrinsics.checkNotNullParameter(typeArray, "typeArray");
        float dimension = getDimensionFromArray(typeArray, attrIndex, defValue);
        return (int) (dimension > (float) 0 ? dimension + 0.5F : dimension - 0.5F);

    }

    @JvmStatic
    public static final int dp2Px(float dpValue) {
        return (int) (0.5F + dpValue * getDensity());
    }

    @JvmStatic
    public static final float getDensity() {
        return Resources.getSystem().getDisplayMetrics().density;
    }

    private SystemDimenHelper() {

    }

    private final TypedValue obtainTempTypedValue() {
        TypedValue result;
        synchronized (tempTypedValueLock) {
            if (tempTypedValue != null) {
                result = tempTypedValue;
                tempTypedValue = (TypedValue) null;
            } else {
                result = null;
            }
            Unit unit = Unit.INSTANCE;
        }
        return result == null ? new TypedValue() : result;

    }

    private final TypedValue obtainTypedValue(Context context, int id) {
        TypedValue typedValue = null;
        try {
            typedValue = obtainTempTypedValue();
            Resources systemResources = Resources.getSystem();
            systemResources.getValue(id, typedValue, true);

        } catch (Exception exception) {
            if (context != null) {
                Resources resources = context.getResources();
                if (resources != null) {
                    resources.getValue(id, typedValue, true);
                }
            }
        } finally {
            if (typedValue != null) {
                INSTANCE.releaseTempTypedValue(typedValue);
            }
        }
        Intrinsics.checkNotNull(typedValue);
        return typedValue;

    }

    private final void releaseTempTypedValue(TypedValue value) {
        synchronized (tempTypedValueLock) {
            if (tempTypedValue == null) {
                tempTypedValue = value;
            }

            Unit unit = Unit.INSTANCE;
        }
    }

    @JvmStatic
    public static final float transferDimens(@Nullable TypedValue typedValue) {
        if (typedValue == null) {
            return 0.0F;
        } else {
            int complexType = typedValue.data >> 0 & 15;
            float valueF = TypedValue.complexToFloat(typedValue.data);
            float multiplier;
            switch (complexType) {
                case 1:
                    multiplier = Resources.getSystem().getDisplayMetrics().density;
                    break;
                case 2:
                    multiplier = Resources.getSystem().getDisplayMetrics().scaledDensity;
                    break;
                default:
                    return valueF ;
            }
            return valueF * multiplier ;
        }
    }
}
