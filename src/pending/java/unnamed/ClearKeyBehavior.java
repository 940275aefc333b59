/*
 * Key behavior that blanks a key's displayed content when its view is bound. After the default
 * binding, text views lose their text and, from API 23, their foreground, while image views lose
 * their drawable. Attach and detach only forward to the interface defaults.
 */
package unnamed;

import android.os.Build;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;

/**
 * 清空按键显示内容的行为
 *
 * @property clearStyle 为 true 时清空按键的文字、前景和图片
 */
public final class ClearKeyBehavior implements KeyBehavior {

    private final boolean clearStyle;

    /**
     * @param clearStyle 清空样式
     */
    public ClearKeyBehavior(boolean clearStyle) {
        this.clearStyle = clearStyle;
    }

    /**
     * 默认清空样式
     */
    public ClearKeyBehavior() {
        // The no-argument form always clears, matching clearStyle set to true.
        this(true);
    }

    @Override
    @CallSuper
    public void onKeyAttached(View view, KeyConfig keyConfig, KeyboardHost host) {
        KeyBehavior.DefaultImpls.onKeyAttached(this, view, keyConfig, host);
    }

    @Override
    @CallSuper
    public void onKeyDetached(View view, KeyConfig keyConfig, KeyboardHost host) {
        KeyBehavior.DefaultImpls.onKeyDetached(this, view, keyConfig, host);
    }

    @Override
    public void callOnBindKeyView(View keyView, boolean isShift) {
        KeyBehavior.DefaultImpls.callOnBindKeyView(this, keyView, isShift);
        if (clearStyle) {
            if (keyView instanceof TextView) {
                ((TextView) keyView).setText("");
                // View.setForeground exists only from API 23 (M), so on older devices the
                // foreground is kept and only the text is cleared.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    keyView.setForeground(null);
                }
            } else if (keyView instanceof ImageView) {
                ((ImageView) keyView).setImageDrawable(null);
            }
        }
    }
}
