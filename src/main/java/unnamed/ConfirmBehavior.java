package unnamed;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * <p> Description: 输入键盘确认键默认响应
 * <p>
 */
@Metadata
(
        d1 = "\u00002\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0010\u0002\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0010\u000b\n\0\n\u0002\u0010\b\n\u0002\b\u0002\u0018\u00002\u00020\u0001B\u0005\u00a2\u0006\u0002\u0010\u0002J\"\u0010\u0003\u001a\u00020\u00042\u0006\u0010\u0005\u001a\u00020\u00062\u0006\u0010\u0007\u001a\u00020\b2\b\u0010\t\u001a\u0004\u0018\u00010\nH\u0016J\u001a\u0010\u000b\u001a\u00020\f2\u0006\u0010\r\u001a\u00020\u000e2\b\b\u0002\u0010\u000f\u001a\u00020\u000eH\u0002\u00a8\u0006\u0010", d2 = {"Lcom/evtanix/input/keyboard/behavior/ConfirmBehavior;",
                "Lcom/evtanix/input/keyboard/behavior/IBehavior;", "()V", "callOnKeyClick", "", "keyView", "Landroid/view/View;",
                "hxKeyboard", "Lcom/evtanix/input/keyboard/impl/IHXKeyboard;", "inputConnection",
                "Lcom/evtanix/input/inputmethod/IHXInputConnection;", "checkFlag", "", "imeOptions", "", "flag",
                "library_release"}, k = 1, mv = {1, 5, 1}, xi = 48)
public final class ConfirmBehavior implements IBehavior
{
    public ConfirmBehavior()
    {
    }
    @Override
    public void callOnKeyClick(@NotNull View view, @NotNull IHXKeyboard hxKeyboard, @Nullable IHXInputConnection inputConnection)
    {
        ParamChecks.checkNotNull(view, "keyView");
        ParamChecks.checkNotNull(hxKeyboard, "hxKeyboard");
        IBehavior.DefaultImpls.callOnKeyClick(this, view, hxKeyboard, inputConnection);
        IHXKeyboard.DefaultImpls.hide$default(hxKeyboard, null, false, 3, null);

        if (inputConnection != null)
        {
            TextView textView = inputConnection.getTextView();
            // 5: IME_ACTION_NEXT，130: FOCUS_DOWN
            if (textView != null && checkFlag(textView.getImeOptions(), 5))
            {
                View nextView = textView.getParent().focusSearch(textView, 130);
                if (nextView != null)
                {
                    nextView.requestFocus();
                }
            }
        }
    }

    private boolean checkFlag(int imeOptions, int flag)
    {
        return (imeOptions & flag) == flag;
    }

    @Override
    @CallSuper
    public void onFocusChanged(@NotNull View view, boolean hasFocus)
    {
        IBehavior.DefaultImpls.onFocusChanged(this, view, hasFocus);
    }

    @Override
    @CallSuper
    public void callOnKeyLongClick(@NotNull View view, @NotNull IHXKeyboard hxKeyboard, @Nullable IHXInputConnection inputConnection)
    {
        IBehavior.DefaultImpls.callOnKeyLongClick(this, view, hxKeyboard, inputConnection);
    }
}
