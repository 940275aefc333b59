/*
 * Carries the lend page to InputController.setInputControllerCallback; it exposes no methods of
 * its own.
 */
package com.evtanix.optimize;

import com.evtanix.android.weituo.component.gznhg.GuoZhaiJiaoYiPage;

/**
 * The lend page's part in its keyboard: the app's own keyboard (not in this part: the inputs use the
 * system's) hands its quick-amount keys to the page through it.
 */
public class InputControllerCallback {
    private final GuoZhaiJiaoYiPage page;

    public InputControllerCallback(GuoZhaiJiaoYiPage page) {
        this.page = page;
    }
}
