/*
 * Fluent setup for the analytics SDK. Each with... method writes one static field in UmsSettings
 * and returns this, so calls chain. configurate then runs the start-up sequence against
 * UmsAgent.globalContext. The settings are static, so they apply to everything that reads
 * UmsSettings, whichever UmsConfig instance set them. The sequence initializes AppInfo and
 * SdkInitializer, refreshes online config, posts stored history and client data, and ends by
 * binding the configured identifier as the user id.
 */
package com.wbtech.ums;

import android.content.Context;

import unnamed.SdkInitializer;
import unnamed.UmsSettings;

public final class UmsConfig {
    public static final String tag = "UmsConfig";

    public static UmsConfig getInstance() {
        return UmsConfigHolder.get();
    }

    /**
     * getInstance returns this one holder instance, but the public constructor still allows
     * others, and any of them writes the same static settings.
     */
    public static class UmsConfigHolder {
        public static final UmsConfig instance = new UmsConfig();

        public static UmsConfig get() {
            return instance;
        }
    }

    public UmsConfig() {

    }

    public UmsConfig withUploadError(boolean uploadError) {
        CobubLog.i(tag, "setUploadError = " + uploadError);
        UmsSettings.uploadError = uploadError;
        return this;
    }

    public UmsConfig withDebugEnabled(boolean debugEnabled) {
        CobubLog.i(tag, "setDebugEnabled = " + debugEnabled);
        UmsSettings.debugEnabled = debugEnabled;
        return this;
    }

    public UmsConfig withUrlPrefix(String baseURL) {
        CobubLog.i(tag, "Call init();BaseURL = " + baseURL);
        UmsSettings.urlPrefix = baseURL;
        return this;
    }

    public UmsConfig withIdentifier(String identifier) {
        CobubLog.i(tag, "setIdentifier = " + identifier);
        UmsSettings.identifier = identifier;
        return this;
    }

    public UmsConfig withAutoUpdate(boolean autoUpdate) {
        CobubLog.i(tag, "setAutoUpdate = " + autoUpdate);
        UmsSettings.autoUpdate = autoUpdate;
        return this;
    }

    public UmsConfig withUpdateOnlyWifi(boolean updateOnlyWifi) {
        CobubLog.i(tag, "setUpdateOnlyWifi = " + updateOnlyWifi);
        UmsSettings.updateOnlyWifi = updateOnlyWifi;
        return this;
    }

    public UmsConfig withUploadEnabled(boolean upEnabled) {
        UmsSettings.uploadEnabled = upEnabled;
        CobubLog.i(tag, "setUploadEnabled = " + upEnabled);
        return this;
    }

    public UmsConfig withDebugLevel(UmsAgent.LogLevel level) {
        CobubLog.i(tag, "setDebugLevel = " + level);
        UmsSettings.debugLevel = level;
        return this;
    }

    /**
     * Unlike most setters, this one logs nothing; getPointMode reads back the same static field.
     */
    public UmsConfig withPointMode(UmsAgent.PointMode mode) {
        UmsSettings.pointMode = mode;
        return this;
    }

    public UmsAgent.PointMode getPointMode() {
        return UmsSettings.pointMode;
    }

    /**
     * Zero or negative values are ignored and the previous pullMills is kept, e.g.
     * withPullMills(0) leaves it unchanged.
     */
    public UmsConfig withPullMills(long pullMills) {
        CobubLog.i(tag, "setPullMills = " + pullMills);
        if (pullMills > 0L) {
            UmsSettings.pullMills = pullMills;
        }
        return this;
    }

    public UmsConfig withDefaultReportPolicy(UmsAgent.SendPolicy defaultPolicy) {
        CobubLog.i(tag, "setDefaultReportPolicy = " + defaultPolicy);
        UmsSettings.defaultReportPolicy = defaultPolicy;
        return this;
    }

    /**
     * This only sets the skip flag to true and nothing here clears it, so once called, configurate
     * skips postClientData.
     */
    public UmsConfig canclePostClientDataAtInit() {
        UmsSettings.skipPostClientDataAtInit = true;
        return this;
    }

    /**
     * The argument is stored as updateServerConfig exactly as given, without inversion.
     */
    public UmsConfig withUpdateServerConfig(boolean mNoServerIpConfig) {
        CobubLog.i(tag, "setUpdateServerConfig = " + mNoServerIpConfig);
        UmsSettings.updateServerConfig = mNoServerIpConfig;
        return this;
    }

    public UmsConfig withHttpUrlConnectTimeout(int connectTimeout) {
        CobubLog.i(tag, "setHttpUrlConnectTimeout = " + connectTimeout);
        UmsSettings.httpUrlConnectTimeout = connectTimeout;
        return this;
    }

    /**
     * Same guard as withPullMills: only a positive value replaces sessionContinueMillis.
     */
    public UmsConfig withSessionContinueMillis(long millSeconds) {
        CobubLog.i(tag, "setSessionContinueMillis = " + millSeconds);
        if (millSeconds > 0L) {
            UmsSettings.sessionContinueMillis = millSeconds;
        }
        return this;
    }

    public UmsConfig withTrustAllHttpsCert(boolean mTrustAllHttpsCert) {
        CobubLog.i(tag, "setTrustAllHttpsCert = " + mTrustAllHttpsCert);
        UmsSettings.trustAllHttpsCert = mTrustAllHttpsCert;
        return this;
    }

    public UmsConfig withSupportOutputLogToLocal(boolean supportOutputLogToLocal) {
        CobubLog.i(tag, "setSupportOutputLogToLocal = " + supportOutputLogToLocal);
        UmsSettings.supportOutputLogToLocal = supportOutputLogToLocal;
        return this;
    }

    public void configurate() {
        // Every step below gets this same Context, read from UmsAgent's static field at the time
        // configurate is called.
        final Context ctx = UmsAgent.globalContext;

        AppInfo.init(ctx);

        SdkInitializer.initialize(ctx);

        // Point config is refreshed only when the point mode is not NORMAL, and before the general
        // online config.
        if (UmsSettings.pointMode != UmsAgent.PointMode.NORMAL) {
            UmsAgent.updateOnlinePointConfig();
        }

        UmsAgent.updateOnlineConfig(ctx);

        UmsAgent.postHistoryLog(ctx);

        if (!UmsSettings.skipPostClientDataAtInit) {
            UmsAgent.postClientData(ctx);
        }

        UmsAgent.onError(ctx);

        UmsAgent.update(ctx);

        // Binds UmsSettings.identifier, so withIdentifier has to run before configurate for its
        // value to be used here.
        UmsAgent.bindUserid(ctx, UmsSettings.identifier);
    }
}
