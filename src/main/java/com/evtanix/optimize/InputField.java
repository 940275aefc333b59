/*
 * Couples one view with a keyboard kind and turns that kind into an Android input type on the view
 * whenever the kind is set, including at construction. InputController reads the kind back for its
 * hide listener, and InputFocusHelper reuses inputTypeOf for the edit boxes it binds.
 */
package com.evtanix.optimize;

import android.text.InputType;
import android.view.View;
import android.widget.TextView;

/**
 * One input of a trading form and the keyboard it takes: 0 stock code, 1 and 2 prices or money
 * (with a decimal point), 3 and 4 amounts, other values plain text. An {@link InputController}
 * keeps the inputs of one page.
 */
public class InputField {

    public static final int TYPE_STOCK_CODE = 0;

    /**
     * Only a TextView gets an input type; any other view just stores the kind.
     */
    private final View view;
    private int keyboardType;

    public InputField(View view, int keyboardType) {
        this.view = view;
        setKeyboardType(keyboardType);
    }

    public View getView() {
        return view;
    }

    public View getInputView() {
        return view;
    }

    public int getKeyboardType() {
        return keyboardType;
    }

    /** Changes the keyboard of the input, e.g. from amount (3) to money (4). */
    public void setKeyboardType(int keyboardType) {
        this.keyboardType = keyboardType;
        if (view instanceof TextView) {
            ((TextView) view).setInputType(inputTypeOf(keyboardType));
        }
    }

    public void setInputType(int keyboardType) {
        setKeyboardType(keyboardType);
    }

    /**
     * For example, 1 gives a number with a decimal point so 12.35 can be typed, 3 allows digits
     * only, and 7 or -1 fall back to plain text. It is package-private so that InputFocusHelper
     * shares the same mapping.
     */
    static int inputTypeOf(int keyboardType) {
        switch (keyboardType) {
            case TYPE_STOCK_CODE:
                // No suggestions, so the IME does not alter typed codes.
                return InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS;
            case 1:
            case 2:
                return InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL;
            case 3:
            case 4:
                return InputType.TYPE_CLASS_NUMBER;
            default:
                return InputType.TYPE_CLASS_TEXT;
        }
    }
}
