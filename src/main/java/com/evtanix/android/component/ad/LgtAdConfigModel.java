/*
 * An immutable value: five final fields set once by the constructor and read only through getters.
 */
package com.evtanix.android.component.ad;

/**
 * An ad of the posts list (LgtAdPostView), as the ad service configures it: its id and type, title, the page it
 * opens and how it shows (display 2: its banner's arrival is announced).
 */
public class LgtAdConfigModel {
    private final String adId;
    private final int type;
    private final String title;
    private final String jumpUrl;
    private final int display;

    public LgtAdConfigModel(String adId, int type, String title, String jumpUrl, int display) {
        this.adId = adId;
        this.type = type;
        this.title = title;
        this.jumpUrl = jumpUrl;
        this.display = display;
    }

    public String getAdId() {
        return adId;
    }

    public int getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public String getJumpUrl() {
        return jumpUrl;
    }

    public int getDisplay() {
        return display;
    }
}
