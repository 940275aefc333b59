/*
 * Declares a stock-search keyboard's settings: a quick-input map from key text to typed text, the
 * first keyboard type, and one listener for type switches.
 */
package unnamed;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.Map;

/**
 * The stock-search keyboard: digits (1), letters (2) or the system's Chinese input (3), chosen first by
 * setFirstSelectKeyboard; quick-input keys typed as their mapped texts.
 */
public interface IStockSearchKeyboard {

    /**
     * The annotation is kept only in source and checks constant arguments there. It accepts 0 as
     * well as the three types 1 to 3.
     */
    @IntDef({0, 1, 2, 3})
    @Retention(RetentionPolicy.SOURCE)
    @interface KeyboardTypeFlag {
    }

    /** Told when the user switches from one keyboard type to another. */
    interface OnKeyboardTypeSwitchListener {
        void onKeyboardTypeSwitch(@KeyboardTypeFlag int oldType, @KeyboardTypeFlag int newType);
    }

    Map<String, String> getQuickInput();

    void setQuickInput(Map<String, String> map);

    void setFirstSelectKeyboard(@KeyboardTypeFlag int type);

    void setOnKeyboardSwitchListener(OnKeyboardTypeSwitchListener listener);
}
