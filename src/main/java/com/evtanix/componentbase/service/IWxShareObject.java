/*
 * A single-method hook: the page passes its activity, the share data as JSON and the scene number,
 * and the implementation performs the share.
 */
package com.evtanix.componentbase.service;

import android.app.Activity;

import org.json.JSONObject;

/** Shares what a page hands over (JSON) to WeChat, to the scene given (0 chat, 1 moments). */
public interface IWxShareObject {
    void share(Activity activity, JSONObject dataJson, int scene);
}
