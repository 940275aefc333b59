/*
 * Keyboard base that can force key heights from a dimension resource. Once setKeyHeight stores a
 * nonzero resource id and refreshes, each rendered key gets a height behavior. That behavior is
 * built from the id and a per-key factor supplied by the subclass, and it is merged into the key's
 * existing binder before the parent renders it.
 */
package unnamed;

import android.view.View;

import androidx.annotation.DimenRes;
import androidx.annotation.FloatRange;

/**
 * 高度渲染的键盘
 */
public abstract class BaseHeightKeyboard extends SimpleWindowKeyboard {

    private int keyRenderHeightDimen;

    /**
     * 使用已有的根视图创建键盘
     *
     * @param rootView 自定义高度键盘的界面
     */
    public BaseHeightKeyboard(View rootView) {
        super(rootView);
    }

    /**
     * 使用布局创建键盘
     *
     * @param layoutId 布局
     */
    public BaseHeightKeyboard(int layoutId) {
        super(layoutId);
    }

    @Override
    public KeyBinder renderKeyBinder(View vKeyButton, KeyBinder keyBinder) {
        int renderHeight = keyRenderHeightDimen;
        // Zero means no height was set, so binders pass through unchanged.
        if (renderHeight != 0) {
            KeyHeightBehavior heightBinder = new KeyHeightBehavior(renderHeight, getKeyHeightFactorByView(vKeyButton));
            if (keyBinder != null) {
                keyBinder = keyBinder.plus(heightBinder);
            }
            // 没有绑定器或合并结果为空时，新建只含高度行为的绑定器
            if (keyBinder == null) {
                keyBinder = new BehaviorKeyBinder(new KeyBehavior[]{heightBinder}, null, 2, null);
            }
        }
        return super.renderKeyBinder(vKeyButton, keyBinder);
    }

    /**
     * 设置键盘按钮固定高度
     *
     * @param dimenResId 高度的dimen资源id
     */
    public final void setKeyHeight(@DimenRes int dimenResId) {
        this.keyRenderHeightDimen = dimenResId;
        // Refreshes so that keys already on screen are rendered again with the new height.
        refreshKeyboard();
    }

    /**
     * 获取按钮的高度倍数
     *
     * @param vKeyButton keyView
     */
    @FloatRange(from = 0.1)
    public abstract float getKeyHeightFactorByView(View vKeyButton);
}
