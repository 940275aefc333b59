/*
 * Keeps a TextView's colour and compound-drawable resource ids so they can be applied again
 * whenever the skin changes. loadFromAttributes reads the ids from XML and applySkin pushes them
 * to the view. The setters store new ids and apply only the part they changed. Each apply step
 * first passes its stored id through TextViewHelper.checkResourceId and writes the result back,
 * and it skips the view when that result is 0.
 */
package unnamed;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;

import com.evtanix.lib.hxui.R;

/**
 * 文本控件换肤处理类
 */
public class TextViewTintHelper extends TextViewHelper {

    private static final String TAG = "q43";
    /**
     * Resource ids in these fields use 0 to mean "not set"; the apply methods then leave the
     * matching part of the view alone.
     */
    private int textColorResId = 0;
    private int textColorHintResId = 0;
    public int drawableLeftResId = 0;
    public int drawableTopResId = 0;
    public int drawableRightResId = 0;
    public int drawableBottomResId = 0;
    public final TextView textView;

    public static TextViewTintHelper create(TextView textView) {
        // Uses the V17 subclass from API 17 upward and this base class below it.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 ? new TextViewTintHelperV17(textView) : new TextViewTintHelper(textView);
    }

    public TextViewTintHelper(TextView textView) {
        this.textView = textView;
    }

    @Override
    public void applySkin() {
        applyDrawables();
        applyTextColor();
        applyHintColor();
    }

    public void applyDrawables() {
        setCompoundDrawables();
    }

    private void applyHintColor() {
        textColorHintResId = TextViewHelper.checkResourceId(textColorHintResId);
        if (textColorHintResId != 0) {
            ColorStateList colorList = ThemeUtil
                    .getColorStateList(textView.getContext(), textColorHintResId);
            textView.setHintTextColor(colorList);
        }
    }

    private void applyTextColor() {
        textColorResId = TextViewHelper.checkResourceId(textColorResId);
        if (textColorResId != 0) {
            ColorStateList colorList = ThemeUtil
                    .getColorStateList(textView.getContext(), textColorResId);
            textView.setTextColor(colorList);
        }
    }

    public void setCompoundDrawables() {
        Drawable drawableLeft, drawableTop, drawableRight, drawableBottom;
        // Sides without an id stay null, so when at least one side is set, the others are cleared
        // on the view.
        drawableLeft = drawableTop = drawableRight = drawableBottom = null;
        drawableLeftResId = TextViewHelper.checkResourceId(drawableLeftResId);
        if (drawableLeftResId != 0) {
            drawableLeft = ThemeUtil.getDrawable(textView.getContext(), drawableLeftResId);
        }
        drawableTopResId = TextViewHelper.checkResourceId(drawableTopResId);
        if (drawableTopResId != 0) {
            drawableTop = ThemeUtil.getDrawable(textView.getContext(), drawableTopResId);
        }
        drawableRightResId = TextViewHelper.checkResourceId(drawableRightResId);
        if (drawableRightResId != 0) {
            drawableRight = ThemeUtil.getDrawable(textView.getContext(), drawableRightResId);
        }
        drawableBottomResId = TextViewHelper.checkResourceId(drawableBottomResId);
        if (drawableBottomResId != 0) {
            drawableBottom = ThemeUtil.getDrawable(textView.getContext(), drawableBottomResId);
        }
        // When all four ids are 0 after checking, the view's existing drawables are left unchanged
        // rather than removed.
        if (drawableLeftResId != 0 || drawableTopResId != 0 || drawableRightResId != 0
                || drawableBottomResId != 0) {
            textView.setCompoundDrawablesWithIntrinsicBounds(
                    drawableLeft,
                    drawableTop,
                    drawableRight,
                    drawableBottom
            );
        }
    }

    public int getTextColorHintResId() {
        return this.textColorHintResId;
    }

    public int getTextColorResId() {
        return this.textColorResId;
    }

    public void loadFromAttributes(AttributeSet attrs, int defStyleAttr) {
        Context context = textView.getContext();
        // First pass reads the view's drawable ids and the textAppearance reference; a side is
        // changed only when the attribute is present.
        TypedArray a = context
                .obtainStyledAttributes(attrs, R.styleable.HXUISkinTextHelper, defStyleAttr, 0);
        int textAppearanceResId = a
                .getResourceId(R.styleable.HXUISkinTextHelper_android_textAppearance, 0);
        if (a.hasValue(R.styleable.HXUISkinTextHelper_android_drawableLeft)) {
            this.drawableLeftResId = a
                    .getResourceId(R.styleable.HXUISkinTextHelper_android_drawableLeft, 0);
        }
        if (a.hasValue(R.styleable.HXUISkinTextHelper_android_drawableTop)) {
            this.drawableTopResId = a
                    .getResourceId(R.styleable.HXUISkinTextHelper_android_drawableTop, 0);
        }
        if (a.hasValue(R.styleable.HXUISkinTextHelper_android_drawableRight)) {
            this.drawableRightResId = a
                    .getResourceId(R.styleable.HXUISkinTextHelper_android_drawableRight, 0);
        }
        if (a.hasValue(R.styleable.HXUISkinTextHelper_android_drawableBottom)) {
            this.drawableBottomResId = a
                    .getResourceId(R.styleable.HXUISkinTextHelper_android_drawableBottom, 0);
        }
        // Recycled before a is reused for the textAppearance and view-colour passes below.
        a.recycle();
        // Colours from the textAppearance are read before the view's own colour attributes, so the
        // later pass can replace them.
        if (textAppearanceResId != 0) {
            a = context.obtainStyledAttributes(textAppearanceResId,
                    R.styleable.HXUISkinTextAppearance);
            if (a.hasValue(R.styleable.HXUISkinTextAppearance_android_textColor)) {
                this.textColorResId = a
                        .getResourceId(R.styleable.HXUISkinTextAppearance_android_textColor, 0);
            }
            if (a.hasValue(R.styleable.HXUISkinTextAppearance_android_textColorHint)) {
                this.textColorHintResId = a
                        .getResourceId(R.styleable.HXUISkinTextAppearance_android_textColorHint, 0);
            }
            a.recycle();
        }
        // 控件自身属性覆盖 textAppearance 中的值
        a = context
                .obtainStyledAttributes(attrs, R.styleable.HXUISkinTextAppearance, defStyleAttr, 0);
        if (a.hasValue(R.styleable.HXUISkinTextAppearance_android_textColor)) {
            this.textColorResId = a
                    .getResourceId(R.styleable.HXUISkinTextAppearance_android_textColor, 0);
        }
        if (a.hasValue(R.styleable.HXUISkinTextAppearance_android_textColorHint)) {
            this.textColorHintResId = a
                    .getResourceId(R.styleable.HXUISkinTextAppearance_android_textColorHint, 0);
        }
        a.recycle();
        // Pushes every id just read to the view at once.
        applySkin();
    }

    public void setCompoundDrawableResIds(
            @DrawableRes int left,
            @DrawableRes int top,
            @DrawableRes int right,
            @DrawableRes int bottom
    ) {
        this.drawableLeftResId = left;
        this.drawableTopResId = top;
        this.drawableRightResId = right;
        this.drawableBottomResId = bottom;
        // Goes through applyDrawables, which a subclass can override, while the method below
        // always calls setCompoundDrawables directly; passing 0 for all four sides keeps the
        // current drawables.
        applyDrawables();
    }

    /**
     * 设置控件的四个位置的drawable，并调用{@link #setCompoundDrawables()}方法更新，确保一定会更新。
     */
    public void setCompoundDrawableResIdsAndApply(
            @DrawableRes int left,
            @DrawableRes int top,
            @DrawableRes int right,
            @DrawableRes int bottom
    ) {
        this.drawableLeftResId = left;
        this.drawableTopResId = top;
        this.drawableRightResId = right;
        this.drawableBottomResId = bottom;
        setCompoundDrawables();
    }

    /**
     * 读取 textAppearance 中的文字颜色并应用
     *
     * @param resId textAppearanceResId
     */
    public void loadTextAppearance(Context context, int resId) {
        TypedArray a = context.obtainStyledAttributes(resId, R.styleable.HXUISkinTextAppearance);
        if (a.hasValue(R.styleable.HXUISkinTextAppearance_android_textColor)) {
            this.textColorResId = a
                    .getResourceId(R.styleable.HXUISkinTextAppearance_android_textColor, 0);
        }
        if (a.hasValue(R.styleable.HXUISkinTextAppearance_android_textColorHint)) {
            this.textColorHintResId = a
                    .getResourceId(R.styleable.HXUISkinTextAppearance_android_textColorHint, 0);
        }
        a.recycle();
        applyTextColor();
        applyHintColor();
    }

    public void setTextColorHintResId(@ColorRes int textColorHintResId) {
        // The id is applied immediately; 0, or an id that checkResourceId turns into 0, leaves the
        // current hint colour on the view.
        this.textColorHintResId = textColorHintResId;
        applyHintColor();
    }

    public void setTextColorResId(@ColorRes int textColorResId) {
        this.textColorResId = textColorResId;
        applyTextColor();
    }

}
