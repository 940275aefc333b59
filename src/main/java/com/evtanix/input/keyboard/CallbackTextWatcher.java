/*
 * Adapts Kotlin function values to Android's TextWatcher: each callback forwards its arguments
 * unchanged to the matching function and ignores the returned Unit. The constructor takes them in
 * the order after, before, on, which is not the order TextWatcher declares its methods.
 */
package com.evtanix.input.keyboard;

import android.text.Editable;
import android.text.TextWatcher;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function4;

/** A text watcher whose three callbacks are functions. */
final class CallbackTextWatcher implements TextWatcher {
    private final Function1<? super Editable, Unit> afterTextChanged;
    /**
     * beforeTextChanged and onTextChanged have the same type, so swapping them at construction
     * still compiles.
     */
    private final Function4<? super CharSequence, ? super Integer, ? super Integer, ? super Integer, Unit> beforeTextChanged;
    private final Function4<? super CharSequence, ? super Integer, ? super Integer, ? super Integer, Unit> onTextChanged;

    CallbackTextWatcher(Function1<? super Editable, Unit> afterTextChanged,
                        Function4<? super CharSequence, ? super Integer, ? super Integer, ? super Integer, Unit> beforeTextChanged,
                        Function4<? super CharSequence, ? super Integer, ? super Integer, ? super Integer, Unit> onTextChanged) {
        this.afterTextChanged = afterTextChanged;
        this.beforeTextChanged = beforeTextChanged;
        this.onTextChanged = onTextChanged;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        // Per TextWatcher, count characters of s from start are about to be replaced by after new
        // ones.
        beforeTextChanged.invoke(s, start, count, after);
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Per TextWatcher, count characters of s from start have just replaced before old ones.
        onTextChanged.invoke(s, start, before, count);
    }

    @Override
    public void afterTextChanged(Editable s) {
        afterTextChanged.invoke(s);
    }
}
