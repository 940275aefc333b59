/*
 * Names module application classes; moduleApps holds only the share app's class name.
 */
package com.evtanix.componentbase.app;

public class AppConfig {

    public static final String SHARE_APP="com.evtanix.wxshare.WxShareApp";

    public static final String[] moduleApps = {
            SHARE_APP
    };
}
