package unnamed;

import android.view.View;

import kotlin.Metadata;

@Metadata(bv = {1, 0, 3}, d1 = {"\u0000\u0016\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0018\u0002\n\u0000\n\u0002\u0018\u0002\n\u0002\b\u0002\u0010\u0006\u001a\u00020\u00052\u000e\u0010\u0002\u001a\n \u0001*\u0004\u0018\u00010\u00000\u00002\u000e\u0010\u0004\u001a\n \u0001*\u0004\u0018\u00010\u00030\u0003H\n\u00a2\u0006\u0004\b\u0006\u0010\u0007"}, d2 = {"Lw20;", "kotlin.jvm.PlatformType", "<anonymous parameter 0>", "Landroid/view/View;", "<anonymous parameter 1>", "La85;", "a", "(Lw20;Landroid/view/View;)V"}, k = 3, mv = {1, 4, 1})
public final class ConfirmDialogKeyboardListener implements Dialog2.ActionListener {
    public static final ConfirmDialogKeyboardListener INSTANCE = new ConfirmDialogKeyboardListener();

    public ConfirmDialogKeyboardListener() {
    }

    @Override
    public final void onAction(Dialog2 dialog, View view) {
        ServiceLocator.get(KeyboardManager.class).hideCurrentKeyboard();
    }
}
