/*
 * Four callbacks with no default bodies, so an implementing page must handle all of them. Only the
 * text change carries data.
 */
package com.evtanix.optimize;

import android.text.Editable;

/** What the product search bar (ItemFinanceSrceen) tells its page: the screen button, the clear button, the text. */
public interface OnFinanceSrceenClickListener {
    void onScreenClick();

    void onDeleteClick();

    void onSearchTextChanged(Editable text);

    void onSearchCleared();
}
