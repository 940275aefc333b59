package unnamed;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.MainThread;
import androidx.lifecycle.LifecycleOwner;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@Metadata(d1 = "\0>\n\u0002\u0018\u0002\n\u0002\u0010\0\n\0\n\u0002\u0018\u0002\n\u0002\b\u0003\n\u0002\u0018\u0002\n\u0002\b\u0005\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0010\u000b\n\u0002\b\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\u0002\b\u0005\bf\u0018\u00002\u00020\u0001J'\u0010\n\u001a\u0004\u0018\u0001H\u000b\"\b\b\0\u0010\u000b*\u00020\u00032\f\u0010\f\u001a\b\u0012\u0004\u0012\u0002H\u000b0\rH&\u00a2\u0006\u0002\u0010\u000eJ\b\u0010\u000f\u001a\u00020\u0010H&Je\u0010\u0011\u001a\u0004\u0018\u0001H\u000b\"\b\b\0\u0010\u000b*\u00020\u00032\u0006\u0010\u0012\u001a\u00020\u00132\u0006\u0010\u0014\u001a\u00020\u00152\f\u0010\f\u001a\b\u0012\u0004\u0012\u0002H\u000b0\r2\n\b\u0002\u0010\u0016\u001a\u0004\u0018\u00010\u00172\n\b\u0002\u0010\u0018\u001a\u0004\u0018\u00010\u00172\n\b\u0002\u0010\u0019\u001a\u0004\u0018\u00010\u00172\b\b\u0002\u0010\u001a\u001a\u00020\u0010H'\u00a2\u0006\u0002\u0010\u001bR\u0014\u0010\u0002\u001a\u0004\u0018\u00010\u0003X\u00a6\u0004\u00a2\u0006\u0006\u001a\u0004\b\u0004\u0010\u0005R\u0012\u0010\u0006\u001a\u00020\u0007X\u00a6\u0004\u00a2\u0006\u0006\u001a\u0004\b\b\u0010\t\u00a8\u0006\u001c", d2 = {"Lcom/evtanix/input/IHXInputManager;",
        "", "currentKeyboard", "Lcom/evtanix/input/keyboard/impl/IHXKeyboard;", "getCurrentKeyboard", "()Lcom/evtanix/input/keyboard/impl/IHXKeyboard;", "globalRegisterKeyboardCallbacks",
        "Lcom/evtanix/input/util/GlobalRegisterKeyboardCallbacks;", "getGlobalRegisterKeyboardCallbacks", "()Lcom/evtanix/input/util/GlobalRegisterKeyboardCallbacks;", "createKeyboard", "T", "keyboardClazz",
        "Ljava/lang/Class;", "(Ljava/lang/Class;)Lcom/evtanix/input/keyboard/impl/IHXKeyboard;", "hideCurrentKeyboard", "", "register",
        "lifecycleOwner", "Landroidx/lifecycle/LifecycleOwner;", "editText", "Landroid/widget/TextView;", "scroller", "Landroid/view/View;", "topView", "attachedView", "focusListen", "(Landroidx/lifecycle/LifecycleOwner;Landroid/widget/TextView;Ljava/lang/Class;Landroid/view/View;Landroid/view/View;Landroid/view/View;Z)Lcom/evtanix/input/keyboard/impl/IHXKeyboard;",
        "library_release"}, k = 1, mv = {1, 5, 1}, xi = 48)
public interface InputManager {

    /**
     * 获取全局的KeyboardCallbacks
     */
    @NotNull
    KeyboardCallbacks getGlobalRegisterKeyboardCallbacks();

    /**
     * 获取当前的键盘
     */
    @Nullable
    IHXKeyboard getCurrentKeyboard();

    /**
     * 隐藏当前键盘，不包括系统键盘
     */
    boolean hideCurrentKeyboard();

    /**
     * 注册键盘
     *
     * @param lifecycleOwner 注册键盘的宿主，一般为Activity、Fragment 或 View
     * @param editText       注册键盘的key 一个key，对应一个唯一的编号和对应的键盘
     * @param keyboardClazz  键盘类型，对应到该键盘的缓存类型
     * @param contentScroller 内容滑动的View
     * @param topView        置顶view
     * @param focusListen    是否根据edittext 的焦点变动，关闭自定义主键盘和移动主要内容View
     * @param attachedView   是否监听 viewTreeObserver监听当前 view是否被移除
     * @param <T>            继承自 CustomKeyboard 的泛型参数
     * @return 对应的键盘
     */
    @Nullable
    @MainThread
    <T extends IHXKeyboard> T register(@NotNull LifecycleOwner lifecycleOwner, @NotNull TextView editText, @NotNull Class<T> keyboardClazz,
            @Nullable View contentScroller, @Nullable View topView, @Nullable View attachedView, boolean focusListen);

    @Nullable
    <T extends IHXKeyboard> T createKeyboard(@NotNull Class<T> keyboardClazz);

    @Metadata(mv = {1, 5, 1}, k = 3, xi = 48)
    public static final class DefaultImpls {
        public static IHXKeyboard register$default(InputManager inputManager, LifecycleOwner lifecycleOwner, TextView textView, Class cls, View scroller, View topView, View attachedView,
                boolean focusListen, int mask, Object superHandler) {
            if (superHandler != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: register");
            } else {
                return inputManager.register(lifecycleOwner, textView, cls, (mask & 8) != 0 ? null : scroller, (mask & 16) != 0 ? null : topView, (mask & 32) != 0 ? null : attachedView,
                        (mask & 64) != 0 ? true : focusListen);
            }
        }
    }
}
