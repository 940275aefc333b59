/*
 * Passes an ad's link and title to PageJumper; none of the other arguments change where the link
 * opens.
 */
package com.evtanix.optimize;

import android.app.Activity;

import unnamed.PageJumper;

/** Opens a link of a first-page ad in the app's browser frame (2804), under its title. */
public class JumpHandler {
    public void jump(String action, String url, String param, String extra, Activity activity, Object callback,
                     boolean inner, String title) {
        PageJumper.jump(url, title, 2804);
    }
}
