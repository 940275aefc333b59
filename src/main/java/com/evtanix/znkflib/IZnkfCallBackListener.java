/*
 * ZnkfView calls clientJump on the UI thread, and only while the entrance's own site is shown.
 */
package com.evtanix.znkflib;

import android.content.Context;

/** Hears the customer-service page asking the app to open a link of its own. */
public interface IZnkfCallBackListener {
    void clientJump(Context context, String jumpUrl);
}
