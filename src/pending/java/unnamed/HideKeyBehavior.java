package unnamed;

import android.view.View;

import androidx.annotation.CallSuper;

import com.evtanix.input.keyboard.HidePath;
import kotlin.jvm.internal.Intrinsics;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@Metadata(d1 = {"\0$\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0010\u0002\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\0\u0018\u00002\u00020\u0001B\u0005\u00a2\u0006\u0002\u0010\u0002J\"\u0010\u0003\u001a\u00020\u00042\u0006\u0010\u0005\u001a\u00020\u00062\u0006\u0010\u0007\u001a\u00020\b2\b\u0010\t\u001a\u0004\u0018\u00010\nH\u0016\u00a8\u0006\u000b"}, d2 = {"Lcom/evtanix/input/keyboard/behavior/HideBehavior;", "Lcom/evtanix/input/keyboard/behavior/IBehavior;", "()V", "callOnKeyClick", "", "keyView", "Landroid/view/View;", "hxKeyboard", "Lcom/evtanix/input/keyboard/impl/IHXKeyboard;", "inputConnection", "Lcom/evtanix/input/inputmethod/IHXInputConnection;", "library_release"}, k = 1, mv = {1, 5, 1}, xi = 48)
public final class HideKeyBehavior implements KeyBehavior {
    @Override
    @CallSuper
    public void onKeyPress(@NotNull View view, @NotNull HXKeyboard hxKeyboard, @Nullable HXInputConnection hXInputConnection) {
        KeyBehavior.DefaultImpls.onKeyPress(this, view, hxKeyboard, hXInputConnection);
    }

    @Override
    @CallSuper
    public void onKeyPressedChanged(@NotNull View view, boolean z) {
        KeyBehavior.DefaultImpls.onKeyPressedChanged(this, view, z);
    }

    @Override
    public void onKeyClick(@NotNull View view, @NotNull HXKeyboard hXKeyboard, @Nullable HXInputConnection hXInputConnection) {
        Intrinsics.checkNotNullParameter(view, "keyView");
        Intrinsics.checkNotNullParameter(hXKeyboard, "hxKeyboard");
        KeyBehavior.DefaultImpls.onKeyClick(this, view, hXKeyboard, hXInputConnection);
        HXKeyboard.DefaultImpls.hide$default(hXKeyboard, HidePath.HideKey, false, 2, null);
    }
}
