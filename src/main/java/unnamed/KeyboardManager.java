package unnamed;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.MainThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LifecycleOwner;

/**
 * 键盘管理器接口
 */
public interface KeyboardManager {

    /** Told when a page's input keyboard shows for, and hides from, the field at position. */
    interface OnKeyboardListener {
        void onShow(int position, View view);

        void onHide(int position, View view);
    }

    /**
     * 注册键盘
     *
     * @param lifecycle 组件生命周期
     * @param editText 目标输入框
     * @param keyboard 键盘实例
     * @param keyboardAnchorView 键盘锚点视图（可选）
     */
    @MainThread
    <T extends Keyboard> void register(LifecycleOwner lifecycle, TextView editText,
                                       @NonNull T keyboard, @Nullable View keyboardAnchorView, @Nullable View disableKeyAnchorView, boolean disableKeyAnchorView2);

    /**
     * Attaches a keyboard of the given class to textView; disableKeyAnchorView is not annotated as
     * nullable here, unlike anchorView.
     */
    @MainThread
    <T extends Keyboard> T attachKeyboard(LifecycleOwner lifecycleOwner, TextView textView, 
                                          Class<T> cls, @Nullable View keyboardAnchorView, View disableKeyAnchorView);

    <T extends Keyboard> T createKeyboard(Class<T> cls);

    /**
     * onlyMarketSymbol is passed to the keyboard setup.
     */
    @MainThread
    <T extends Keyboard> T attachKeyboardSimple(LifecycleOwner lifecycleOwner, TextView textView, Class<T> cls, boolean onlyMarketSymbol);

    @MainThread
    <T extends Keyboard> T attachKeyboardWithView(LifecycleOwner lifecycleOwner, TextView textView,
                                                  Class<T> cls, @Nullable View anchorView);

    /**
     * Same as attachKeyboardWithView, plus the experimentalMode switch.
     */
    @MainThread
    <T extends Keyboard> T attachKeyboardWithOptions(LifecycleOwner lifecycleOwner, TextView textView, 
                                                     Class<T> cls, @Nullable View anchorView, boolean experimentalMode);

    /**
     * Nullable anchors for both the keyboard and disabled keys, plus experimentalMode.
     */
    @MainThread
    <T extends Keyboard> T attachKeyboardWithViews(LifecycleOwner lifecycleOwner, TextView textView, 
                                                    Class<T> cls, @Nullable View anchorView, 
                                                    @Nullable View disableKeyAnchorView, boolean experimentalMode);

    /**
     * Fullest form; disableKeyAnchorView is not marked nullable here.
     */
    @MainThread
    <T extends Keyboard> T attachKeyboardFull(LifecycleOwner lifecycleOwner,
                                              TextView textView, Class<T> cls,
                                              @Nullable View anchorView,
                                              View disableKeyAnchorView, boolean experimentalMode);

    /** The same as attachKeyboardWithView: a list row binds its field this way. */
    @MainThread
    default <T extends Keyboard> T bindEditText(LifecycleOwner lifecycleOwner, TextView textView, Class<T> cls,
                                                @Nullable View anchorView) {
        return attachKeyboardWithView(lifecycleOwner, textView, cls, anchorView);
    }

    /**
     * Attaches with only the owner, view and keyboard class.
     */
    @MainThread
    <T extends Keyboard> T attachKeyboardBare(LifecycleOwner lifecycleOwner, TextView textView, Class<T> cls);
    /**
     * 获取当前的键盘
     */
    Keyboard getCurrentKeyboard();

    /**
     * 隐藏当前的键盘
     */
    boolean hideCurrentKeyboard();

    void showKeyboard(Keyboard keyboard, LifecycleOwner lifecycleOwner, TextView editText);

    /**
     * Callbacks that apply to every registered keyboard.
     */
    KeyboardCallbacks getGlobalRegisterKeyboardCallbacks();

    /** Binds a keyboard of class cls to textView (the pages' form of attachKeyboardBare). */
    @MainThread
    KeyboardHelper.Binding bindKeyboard(LifecycleOwner lifecycleOwner, TextView textView, Class<? extends Keyboard> cls);

    /**
     * Binds the keyboard of class cls to textView, its confirm key moving on to nextView: the keyboard,
     * or null when cls is no keyboard (the field keeps the system input method).
     */
    @MainThread
    <T> T bind(LifecycleOwner lifecycleOwner, TextView textView, Class<T> cls, @Nullable TextView nextView);

    /** Binds a keyboard whose confirm key moves on to nextView. */
    @MainThread
    KeyboardHelper.Binding bindKeyboard(LifecycleOwner lifecycleOwner, TextView textView, Class<? extends Keyboard> cls, @Nullable TextView nextView);

    /**
     * Binds a keyboard whose confirm key moves on to nextView (the fund redemption page's form of bindKeyboard; the
     * container, the page's form, is not used here).
     */
    @MainThread
    default KeyboardHelper.Binding bindKeyboard(LifecycleOwner lifecycleOwner, TextView textView, Class<? extends Keyboard> cls,
            @Nullable android.view.View container, @Nullable TextView nextView) {
        return bindKeyboard(lifecycleOwner, textView, cls, nextView);
    }

}
