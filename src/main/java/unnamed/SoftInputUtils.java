/*
 * Helpers for the soft keyboard of the app's current Activity. They read and set the window's
 * soft-input mode, show or hide the keyboard for an EditText, and scroll a view so a focused field
 * stays above an estimated keyboard. setSoftInputMode and getSoftInputMode share one static flag,
 * so the real mode is read back only after a non-zero mode was set through this class.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import androidx.annotation.NonNull;

import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.android.HexinApplication;
import com.evtanix.plat.android.R;

/**
 * 操作软键盘的工具类
 */
public class SoftInputUtils {

    /**
     * True once setSoftInputMode applied a non-zero mode to a window; a later zero mode clears it.
     */
    private static boolean softInputModeApplied;

    /**
     * 获取当前的软键盘模式
     */
    public static int getSoftInputMode() {
        int currentMode = WindowManager.LayoutParams.SOFT_INPUT_STATE_UNSPECIFIED;
        // 未设置过软键盘模式则不主动获取
        if (!softInputModeApplied) {
            return currentMode;
        }
        Activity targetActivity = MiddlewareProxy.getCurrentActivity();

        if (targetActivity != null) {
            Window window = targetActivity.getWindow();
            if (window != null) {
                currentMode = window.getAttributes().softInputMode;
            }
        }
        return currentMode;
    }

    // 显示或隐藏软键盘
    public static void setSoftInputVisible(EditText edittext, boolean visible) {
        InputMethodManager imm = (InputMethodManager) HexinApplication.getInstance().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (visible) {
            edittext.requestFocus();
            // toggleSoftInput flips the keyboard's current state, so calling this while the
            // keyboard is already up hides it.
            imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
        } else {
            imm.hideSoftInputFromWindow(edittext.getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    public static void scrollViewBy(@NonNull View scrollView, int yOffset) {
        scrollView.scrollBy(0, yOffset);
    }

    public static void scrollViewTo(@NonNull View scrollView, int yTo) {
        scrollView.scrollTo(0, yTo);
    }

    /**
     * 使绑定了scrollView所在根布局之于的输入框不被遮盖
     *
     * @param scrollView   输入框所在的根scrollView
     * @param focusView    获取焦点的View
     * @param keyboardH    软键盘的高度，0表示使用系统默认高度
     * @param offset       键盘顶端到控件底端需要留出的空隙
     * @return 滚动了多少距离
     */
    public static int scrollToAvoidKeyboard(@NonNull View scrollView, @NonNull View focusView, int keyboardH, int offset) {
        int h = 0;
        int[] location = new int[2];
        // A zero height is replaced by four key rows plus 10 px; for example, a key_height of 50
        // px gives 210 px.
        if (keyboardH == 0) {
            keyboardH = focusView.getContext().getResources().getDimensionPixelSize(R.dimen.key_height) * 4;
            keyboardH += 10;//4:键盘行数
        }
        focusView.getLocationOnScreen(location);
        int keyboardY = ScreenUtil.getScreenHeight() - keyboardH;
        int inputBottom = location[1] + focusView.getHeight();
        // Example: a 1920 px screen and a 210 px keyboard put the keyboard top at 1710. A field
        // ending at 1700 with offset 20 needs 1720, so h = 1700 - 1710 + 20 = 10. A field that
        // already clears the gap leaves h at 0.
        if (keyboardY < inputBottom + offset) {
            h = inputBottom - keyboardY + offset;
        }
        // The scroll is issued even when h is 0, which moves nothing; the return value tells the
        // caller how far it went.
        scrollView.scrollBy(0, h);
        return h;
    }

    /**
     * 为当前窗口设置软键盘模式
     * @param mode    软键盘模式
     */
    public static void setSoftInputMode(int mode) {
        Activity targetActivity = MiddlewareProxy.getCurrentActivity();
        if (targetActivity != null) {
            Window window = targetActivity.getWindow();
            if (window != null) {
                // The flag changes only when a window was found; with no current Activity, both
                // the window mode and the flag stay as they were.
                softInputModeApplied = mode != 0;
                window.setSoftInputMode(mode);
            }
        }
    }
}
