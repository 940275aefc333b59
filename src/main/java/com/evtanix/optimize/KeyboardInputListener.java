/*
 * One listener serves two pages. Built with the buy/sell page, it forwards keys and IME actions to
 * that page. Built with the lend page, it only hides that page's keyboard on an IME action.
 */
package com.evtanix.optimize;

import android.view.KeyEvent;
import android.view.View;

import com.evtanix.android.component.GuoJinTransactionNew;
import com.evtanix.android.weituo.component.gznhg.GuoZhaiJiaoYiPage;

/** The buy/sell page's inputs' keys (back) and IME action (the typed code); the reverse repo lend page's IME action hides the keyboard. */
public class KeyboardInputListener implements InputEventListener {

    private final GuoJinTransactionNew page;
    private GuoZhaiJiaoYiPage lendPage;

    public KeyboardInputListener(GuoJinTransactionNew page) {
        this.page = page;
    }

    public KeyboardInputListener(GuoZhaiJiaoYiPage page) {
        // The buy/sell page stays null here, so onKey always returns false for the lend page.
        this((GuoJinTransactionNew) null);
        this.lendPage = page;
    }

    @Override
    public boolean onKey(View view, int keyCode, KeyEvent event) {
        return page != null && page.handleKeyEvent(view, keyCode, event);
    }

    @Override
    public void onImeAction(int actionId, View view) {
        // The lend page is checked first, because the buy/sell path below needs page to be
        // non-null.
        if (lendPage != null) {
            lendPage.keyboard.hide();
            return;
        }
        page.handleOnImeActionEvent(actionId, view);
    }
}
