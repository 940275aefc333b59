/*
 * A lazily made singleton that holds one list listener. Its two static helpers each parse a list
 * text into a JSONObject and read one key, so either helper can be used without an instance.
 */
package com.evtanix.android.component.ad;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The first page's banner ads (the operations ad, AdsYunYing): the ad server's list, handed to the
 * listener as it comes. The ad server is not rebuilt, so no list comes. A list is a JSON object:
 * its "version" and, under "yunying", the ads by id.
 */
public final class HxBannerAdManager {
    /**
     * volatile, for the double-checked locking in getInstance.
     */
    private static volatile HxBannerAdManager instance;
    /**
     * Only one listener is held; setting another replaces it.
     */
    private OnAdsListReceiverListener listener;

    /** Told of the ad server's list (its text). */
    public interface OnAdsListReceiverListener {
        void onAdsListReceive(String result);
    }

    private HxBannerAdManager() {
    }

    public static HxBannerAdManager getInstance(Context context) {
        if (instance == null) {
            synchronized (HxBannerAdManager.class) {
                if (instance == null) {
                    instance = new HxBannerAdManager();
                }
            }
        }
        return instance;
    }

    public void setOnAdsListReceiverListener(OnAdsListReceiverListener listener) {
        this.listener = listener;
    }

    /** The operations ads of the list by id; null when it holds none or cannot be read. */
    public static JSONObject parseYunyingAdListData(String result) {
        try {
            // optJSONObject returns null when "yunying" is missing or is not an object. For
            // example, {"version":12,"yunying":{"a1":{}}} gives {"a1":{}}.
            return new JSONObject(result).optJSONObject("yunying");
        } catch (JSONException e) {
            return null;
        }
    }

    /** The list's version; 0 when it has none or cannot be read. */
    public static long parseIndexVersion(String result) {
        try {
            // optLong returns 0 when "version" is missing and coerces numeric text, so
            // {"version":"12"} gives 12.
            return new JSONObject(result).optLong("version");
        } catch (JSONException e) {
            return 0;
        }
    }
}
