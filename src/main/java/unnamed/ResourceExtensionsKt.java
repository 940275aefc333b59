/*
 * Static helpers that read a dimension in pixels, an integer, a string, a string array or a theme
 * color through an HXUIController. Each call goes through receiver.getContext() at the time of the
 * call. Nothing is cached, so the controller must have a context by then.
 */
package unnamed;

import androidx.annotation.ArrayRes;
import androidx.annotation.ColorRes;
import androidx.annotation.DimenRes;
import androidx.annotation.IntegerRes;
import androidx.annotation.NonNull;
import androidx.annotation.StringRes;

import com.evtanix.android.theme.ThemeManager;
import com.evtanix.lib.uiframework.uicontroller.HXUIController;

/**
 * 资源获取扩展函数
 * 用于简化 HXUIController 中常用的资源获取操作
 */
public final class ResourceExtensionsKt {
    /**
     * Resources.getDimensionPixelSize rounds the dimension to whole pixels.
     */
    public static final int getDimensionPixelSize(@NonNull HXUIController receiver, @DimenRes int dimenRes) {
        return receiver.getContext().getResources().getDimensionPixelSize(dimenRes);
    }

    public static final int getInteger(@NonNull HXUIController receiver, @IntegerRes int integerRes) {
        return receiver.getContext().getResources().getInteger(integerRes);
    }

    @NonNull
    public static final String getString(@NonNull HXUIController receiver, @StringRes int stringRes) {
        return receiver.getContext().getResources().getString(stringRes);
    }

    @NonNull
    public static final String[] getStringArray(@NonNull HXUIController receiver, @ArrayRes int arrayRes) {
        return receiver.getContext().getResources().getStringArray(arrayRes);
    }

    /**
     * Unlike the other helpers, the color is resolved through ThemeManager with the context rather
     * than through Resources.
     */
    public static final int getThemeColor(@NonNull HXUIController receiver, @ColorRes int colorRes) {
        return ThemeManager.getColor(receiver.getContext(), colorRes);
    }

}
