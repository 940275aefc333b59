/*
 * Base activity for the picker screens. On creation, from API 19 on it sets one window flag bit.
 * It then creates a StatusBarHelper, enables its tint and sets the tint color to 0; the helper is
 * kept in a public field for subclasses.
 */
package com.evtanix.imagepickerlib.ui;

import android.annotation.TargetApi;
import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import unnamed.StatusBarHelper;

public class ImageBaseActivity extends Activity {
    public StatusBarHelper statusBarHelper;

    @TargetApi(19)
    private void setTranslucentStatus(boolean enable) {
        Window window = getWindow();
        WindowManager.LayoutParams attributes = window.getAttributes();
        if (enable) {
            // ORs the single bit into the window flags, leaving other flags as they were.
            attributes.flags |= 67108864;
        } else {
            // -67108865 is the bitwise complement of 67108864, so the AND clears only that one
            // bit.
            attributes.flags &= -67108865;
        }
        window.setAttributes(attributes);
    }

    @Override // android.app.Activity
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Matches the @TargetApi(19) on setTranslucentStatus, so that method is only called from
        // API 19 up.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            setTranslucentStatus(true);
        }
        StatusBarHelper helper = new StatusBarHelper(this);
        this.statusBarHelper = helper;
        helper.setTintEnabled(true);
        this.statusBarHelper.setTintColor(0);
    }
}
