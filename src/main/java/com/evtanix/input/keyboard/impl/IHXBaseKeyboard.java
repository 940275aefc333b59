/*
 * Adds view lookup and a resize notice to a keyboard. DefaultImpls holds the shared body of
 * findViewById: it searches the keyboard's root view, and gives null while that root is not there,
 * so implementations can delegate to it.
 */
package com.evtanix.input.keyboard.impl;

import android.view.View;

import androidx.annotation.IdRes;

import unnamed.IHXKeyboard;

/** A keyboard of the input framework with views of its own: its keys are found in its root view; its height can change. */
public interface IHXBaseKeyboard extends IHXKeyboard {

    <T extends View> T findViewById(@IdRes int id);

    void notifyResize(int keyboardHeight);

    final class DefaultImpls {
        private DefaultImpls() {
        }

        public static <T extends View> T findViewById(IHXBaseKeyboard keyboard, @IdRes int id) {
            View root = keyboard.getRootView();
            return root != null ? root.findViewById(id) : null;
        }
    }
}
