/*
 * Reads seven colour resource ids in one pass and paints them onto an HXUINumInputView, resolving
 * each for the current theme through ThemeUtil. loadAttributes and loadFromAttributes do the same
 * work. Every load ends with applySkin, so the colours are painted as soon as they are read.
 */
package unnamed;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import com.evtanix.lib.hxui.R;
import com.evtanix.lib.hxui.widget.HXUINumInputView;

/**
 * Skin helper of {@link HXUINumInputView}: keeps the colour resource ids given in XML (borders,
 * button, symbol, step text, input text and hint) and re-applies them in the current day/night
 * theme; 0 means not set.
 */
public class SkinHelper implements SkinnableView {

    private final HXUINumInputView view;
    private int boarderColorRes;
    private int innerBoarderColorRes;
    private int buttonColorRes;
    private int symbolColorRes;
    private int stepTextColorRes;
    private int textColorRes;
    private int hintColorRes;

    public SkinHelper(HXUINumInputView view) {
        this.view = view;
    }

    @Override
    public void loadAttributes(AttributeSet attrs, int defStyleAttr) {
        loadFromAttributes(attrs, defStyleAttr);
    }

    public void loadFromAttributes(AttributeSet attrs, int defStyleAttr) {
        TypedArray a = view.getContext().obtainStyledAttributes(attrs, R.styleable.HXUINumInputView, defStyleAttr, 0);
        try {
            // Each field is overwritten, so an attribute missing from this load resets that colour
            // to 0, and applySkin then leaves that part as it is.
            boarderColorRes = a.getResourceId(R.styleable.HXUINumInputView_hxui_boarderColor, 0);
            innerBoarderColorRes = a.getResourceId(R.styleable.HXUINumInputView_hxui_innerBoarderColor, 0);
            buttonColorRes = a.getResourceId(R.styleable.HXUINumInputView_hxui_buttonColor, 0);
            symbolColorRes = a.getResourceId(R.styleable.HXUINumInputView_hxui_symbolColor, 0);
            stepTextColorRes = a.getResourceId(R.styleable.HXUINumInputView_hxui_stepTextColor, 0);
            // The text and hint colours come from the standard android attributes and go to
            // view.editText, not to the view itself.
            textColorRes = a.getResourceId(R.styleable.HXUINumInputView_android_textColor, 0);
            hintColorRes = a.getResourceId(R.styleable.HXUINumInputView_android_textColorHint, 0);
        } finally {
            a.recycle();
        }
        applySkin();
    }

    @Override
    public void applySkin() {
        Context context = view.getContext();
        // A colour is set only when its id is non-zero, so colours set in code for parts without
        // an id are not overridden.
        if (boarderColorRes != 0) {
            view.setBoardColor(ThemeUtil.getColor(context, boarderColorRes));
        }
        if (innerBoarderColorRes != 0) {
            view.setInnerBoardColor(ThemeUtil.getColor(context, innerBoarderColorRes));
        }
        if (buttonColorRes != 0) {
            view.setButtonColor(ThemeUtil.getColor(context, buttonColorRes));
        }
        if (symbolColorRes != 0) {
            view.setSymbolColor(ThemeUtil.getColor(context, symbolColorRes));
        }
        if (stepTextColorRes != 0) {
            view.setStepTextColor(ThemeUtil.getColor(context, stepTextColorRes));
        }
        // Text and hint colours wait while view.editText is null; a later applySkin paints them
        // once it exists.
        if (view.editText != null) {
            if (textColorRes != 0) {
                view.editText.setTextColor(ThemeUtil.getColor(context, textColorRes));
            }
            if (hintColorRes != 0) {
                view.editText.setHintTextColor(ThemeUtil.getColor(context, hintColorRes));
            }
        }
        // One invalidate after all the setters lets the view redraw with the whole new set of
        // colours.
        view.invalidate();
    }
}
