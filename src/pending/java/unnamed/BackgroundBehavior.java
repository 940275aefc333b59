/*
 * A key behavior that keeps the default key-down and key-up handling. When a key view is bound, it
 * runs the default binding and then applies a fixed drawable resource as that view's background.
 */
package unnamed;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.DrawableRes;

/**
 * 按键拥有背景时的行为
 */
public final class BackgroundBehavior implements IBehavior {
    private final int mBackgroundResId;

    public BackgroundBehavior(@DrawableRes int mBackgroundResId) {
        this.mBackgroundResId = mBackgroundResId;
    }

    @Override
    @CallSuper
    public void callOnKeyDown(View view, KeyItem key, KeyboardHost host) {
        IBehavior.DefaultImpls.callOnKeyDown(this, view, key, host);
    }

    @Override
    @CallSuper
    public void callOnKeyUp(View view, KeyItem key, KeyboardHost host) {
        IBehavior.DefaultImpls.callOnKeyUp(this, view, key, host);
    }

    @Override
    public void callOnBindKeyView(View keyView, boolean isShift) {
        IBehavior.DefaultImpls.callOnBindKeyView(this, keyView, isShift);

        // Runs after the default binding, so this resource is the background the view ends up
        // with.
        keyView.setBackgroundResource(mBackgroundResId);
    }
}
