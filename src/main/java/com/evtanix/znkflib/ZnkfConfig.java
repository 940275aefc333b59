/*
 * Collects settings for the library as a fluent builder: each setter stores one value and returns
 * this, so calls can be chained before build hands the object to ZnkfOptions. The Context and the
 * four listener references live only in memory. writeToParcel, the Parcel constructor and toString
 * cover only the seven plain values: two shake states, two cache durations, the debug flag, the
 * app name and the channel. Cache durations are kept in milliseconds, while their setters take
 * minutes.
 */
package com.evtanix.znkflib;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import unnamed.ZnkfOptions;

public class ZnkfConfig implements Parcelable {
    public Context mAppContext;
    public IZnkfCallBackListener mZnkfCallListener;
    public IRockListener mRockListener;
    public IRockStatusListener mRockStatusListener;
    public IClientCallBack mClientCallBack;
    /**
     * Defaults to OPEN_SHAKE (0); setIsShakeOpen stores any int without checking it against
     * OPEN_SHAKE or CLOSE_SHAKE.
     */
    public int shakeStatus = OPEN_SHAKE;
    public int defaultShakeStatus = 0;
    /**
     * Both durations start at DEFAULT_CACHE_DURATION, which is 60 * 60 * 1000 = 3,600,000 ms, one
     * hour.
     */
    public int titleCacheDuration = DEFAULT_CACHE_DURATION;
    public int shortCacheDuration = DEFAULT_CACHE_DURATION;
    public boolean debugConfig;
    public String appName = "";
    public String ansChannel = "";

    public static final int DEFAULT_CACHE_DURATION = 60 * 60 * 1000;
    public static final int OPEN_SHAKE = 0;
    public static final int CLOSE_SHAKE = 1;
    public static final int OPEN_SHAKE_DEFAULT = 0;
    public static final int CLOSE_SHAKE_DEFAULT = 1;
    public static final int MINUTE_UNIT = 60 * 1000;

    public IZnkfCallBackListener getmZnkfCallListener() {
        return mZnkfCallListener;
    }

    public IRockListener getmRockListener() {
        return mRockListener;
    }

    public IRockStatusListener getmRockStatusListener() {
        return mRockStatusListener;
    }

    public IClientCallBack getmClientCallBack() {
        return mClientCallBack;
    }

    public int getShakeStatus() {
        return shakeStatus;
    }

    public int getDefaultShakeStatus() {
        return defaultShakeStatus;
    }

    public int getTitleCacheDuration() {
        return titleCacheDuration;
    }

    public int getShortCacheDuration() {
        return shortCacheDuration;
    }

    public boolean isDebugConfig() {
        return debugConfig;
    }

    public String getAppName() {
        return appName;
    }

    public String getAnsChannel() {
        return ansChannel;
    }

    public Context getmAppContext() {
        return mAppContext;
    }

    public ZnkfConfig setAppContext(Context mAppContext) {
        this.mAppContext = mAppContext;
        return this;
    }

    public ZnkfConfig setZnkfCallBackListener(IZnkfCallBackListener listener) {
        mZnkfCallListener = listener;
        return this;
    }


    public ZnkfConfig setClientCallBackListener(IClientCallBack listener) {
        mClientCallBack = listener;
        return this;
    }

    public ZnkfConfig setRockListener(IRockListener rockListener) {
        this.mRockListener = rockListener;
        return this;
    }

    public ZnkfConfig setRockStatusListener(IRockStatusListener rockStatusListener) {
        this.mRockStatusListener = rockStatusListener;
        return this;
    }

    public ZnkfConfig setIsShakeOpen(int shakeOpen) {
        this.shakeStatus = shakeOpen;
        return this;
    }

    public ZnkfConfig setDefaultShakeStatus(int defaultShakeStatus) {
        this.defaultShakeStatus = defaultShakeStatus;
        return this;
    }

    public ZnkfConfig setTitleCacheDuration(int minute) {
        // Converts minutes to milliseconds, so 5 gives 300,000. The product is an int: 35,791
        // minutes (2,147,460,000) is the largest value that fits, and 35,792 overflows to a
        // negative number; setShortCacheDuration behaves the same way.
        this.titleCacheDuration = minute * MINUTE_UNIT;
        return this;
    }

    public ZnkfConfig setShortCacheDuration(int minute) {
        this.shortCacheDuration = minute * MINUTE_UNIT;
        return this;
    }

    public ZnkfConfig setDebugConfig(boolean debugConfig) {
        this.debugConfig = debugConfig;
        return this;
    }

    public ZnkfConfig setAppName(String appName) {
        this.appName = appName;
        return this;
    }

    public ZnkfConfig setAnsChannel(String ansChannel) {
        this.ansChannel = ansChannel;
        return this;
    }

    @NonNull
    @Override
    public String toString() {
        return "shakeStatus: " + shakeStatus + "\n"
                + "defaultShakeStatus: " + defaultShakeStatus + "\n"
                + "titleCacheDuration: " + titleCacheDuration + "\n"
                + "shortCacheDuration: " + shortCacheDuration + "\n"
                + "debugConfig: " + debugConfig + "\n"
                + "appName: " + appName + "\n"
                + "ansChannel: " + ansChannel;
    }

    /**
     * Passes this same instance, Context and listeners included, to the ZnkfOptions constructor.
     */
    public ZnkfOptions build() {
        return new ZnkfOptions(this);
    }

    /*
        Parcelable
     */


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The field order here must match ZnkfConfig(Parcel); the Context and listeners are not
        // written, so they are null in a copy read back from a parcel.
        dest.writeInt(shakeStatus);
        dest.writeInt(defaultShakeStatus);
        dest.writeInt(titleCacheDuration);
        dest.writeInt(shortCacheDuration);
        // Written as 1 or 0 and read back as true for any non-zero byte.
        dest.writeByte((byte) (debugConfig ? 1 : 0));
        dest.writeString(appName);
        dest.writeString(ansChannel);
    }

    public ZnkfConfig() {

    }

    /**
     * Leaves mAppContext and all four listeners null, so a receiver that needs them has to set
     * them again.
     */
    public ZnkfConfig(Parcel in) {
        shakeStatus = in.readInt();
        defaultShakeStatus = in.readInt();
        titleCacheDuration = in.readInt();
        shortCacheDuration = in.readInt();
        debugConfig = in.readByte() != 0;
        appName = in.readString();
        ansChannel = in.readString();
    }

    public static final Creator<ZnkfConfig> CREATOR = new Creator<ZnkfConfig>() {

        @Override
        public ZnkfConfig createFromParcel(Parcel source) {
            return new ZnkfConfig(source);
        }

        @Override
        public ZnkfConfig[] newArray(int size) {
            return new ZnkfConfig[size];
        }
    };
}
