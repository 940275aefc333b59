/*
 * Remembers the status-bar colour resource and applies it on every set; the getter reports black
 * until the first set.
 */
package com.evtanix.plat.android;

import androidx.fragment.app.FragmentActivity;

import unnamed.StatusBarUtil;

/** Base of the app's activities: keeps the colour resource its status bar is drawn in. */
public abstract class ParentActivity extends FragmentActivity {
    private int statusBarColorRes = android.R.color.black;

    public int getStatusBarColorRes() {
        return statusBarColorRes;
    }

    public void setStatusBarColorRes(int colorRes) {
        statusBarColorRes = colorRes;
        // The resource id is resolved to a colour int first, because the helper is passed the
        // colour value.
        StatusBarUtil.setStatusBarColor(this, getResources().getColor(colorRes));
    }
}
