/*
 * Holds one permission level per category of private data and answers which level applies to a
 * given privacy type string. A config is created only through Builder, whose fields all start at
 * NOT_ALLOWED and are copied into the volatile fields by the private constructor. After that, the
 * levels can be changed all at once with allAllow, allDeny or allCache, or one at a time through
 * the public fields. getAllowLevel maps each PrivacyConstants.PrivacyType string onto these
 * levels; several types share one field.
 */
package com.zenvivo.android.b2c.privacy.provider;

import androidx.annotation.NonNull;

/**
 * The allowLevel fields are public and volatile, so each write made on one thread is seen by
 * readers on other threads field by field. The twenty writes of a bulk method are not grouped, so
 * a concurrent reader may see some fields changed and others not yet changed.
 */
public class PrivacyConfig {
    /**
     * The three levels that this class's own code stores in the allowLevel fields are 0, 1 and 2.
     * No setter checks its argument, so any other int passes through build() and getAllowLevel
     * unchanged.
     */
    public static final int NOT_ALLOWED = 0;
    public static final int CACHE_ALLOWED = 1;
    public static final int ALLOW_ALL = 2;
    //IMEI
    public volatile int allowLevelIMEI;
    //IMSI
    public volatile int allowLevelIMSI;
    //ICCID、SUBSCRIBE_ID
    public volatile int allowLevelICCID;
    //已安装包列表（TYPE_INSTALLED_PACKAGES、TYPE_PACKAGE_INFO）
    public volatile int allowLevelInstallAppList;
    //运行中的应用
    public volatile int allowLevelRunningAppList;
    //硬件地址（TYPE_HARDWARE_ADDRESS）
    public volatile int allowLevelWIFI;
    //mac地址
    public volatile int allowLevelMacAddress;
    //基站地址（TYPE_CELL_LOCATION）和位置信息（TYPE_LOCATION）
    public volatile int allowLevelLocation;
    //SimOperator
    public volatile int allowLevelSimOperator;
    //ANDROID_ID、DEVICE_ID
    public volatile int allowLevelAndroidID;
    //MEID
    public volatile int allowLevelMEID;
    //安装应用信息（TYPE_APPLICATION_INFO）
    public volatile int allowLevelApplicationList;
    //SN码
    public volatile int allowLevelSerial;
    //衍生指纹
    public volatile int allowLevelDeriveFingerprint;
    //剪切板
    public volatile int allowLevelClipData;

    //短信
    public volatile int allowLevelSms;
    //contact
    public volatile int allowLevelContact;
    //通话记录
    public volatile int allowLevelCalls;
    //日程
    public volatile int allowLevelCalendar;
    //浏览器书签
    public volatile int allowLevelBookmarks;


    /**
     * Collects levels before a config exists. Each field starts at NOT_ALLOWED, so a type left
     * unset is denied in the built config. Setters return this for chaining: new
     * Builder().setAllowLevelIMEI(ALLOW_ALL).build() gives a config whose getAllowLevel(TYPE_IMEI)
     * is 2, while every other field-backed type is 0.
     */
    public static class Builder {
        private int allowLevelIMEI = NOT_ALLOWED;
        private int allowLevelMacAddress = NOT_ALLOWED;
        /**
         * This field and the fields from allowLevelMEID on are public, so callers can assign them
         * directly instead of using the setters. build() reads both kinds the same way.
         */
        public int allowLevelSimOperator = NOT_ALLOWED;
        private int allowLevelIMSI = NOT_ALLOWED;
        private int allowLevelICCID = NOT_ALLOWED;
        private int allowLevelInstallAppList = NOT_ALLOWED;
        private int allowLevelRunningAppList = NOT_ALLOWED;
        private int allowLevelWIFI = NOT_ALLOWED;
        private int allowLevelLocation = NOT_ALLOWED;
        private int allowLevelAndroidID = NOT_ALLOWED;
        public int allowLevelMEID = NOT_ALLOWED;
        public int allowLevelApplicationList = NOT_ALLOWED;
        public int allowLevelSerial = NOT_ALLOWED;
        public int allowLevelDeriveFingerprint = NOT_ALLOWED;
        public int allowLevelClipData = NOT_ALLOWED;

        public int allowLevelSms = NOT_ALLOWED;
        public int allowLevelContact = NOT_ALLOWED;
        public int allowLevelCalls = NOT_ALLOWED;
        public int allowLevelCalendar = NOT_ALLOWED;
        public int allowLevelBookmarks = NOT_ALLOWED;

        /**
         * Each call returns a new config holding copies of the current int values. Later changes
         * to the builder do not affect configs already built, and one builder can produce several
         * configs.
         */
        public PrivacyConfig build() {
            return new PrivacyConfig(this);
        }

        /**
         * Like every setter below, this stores the value without a range check and returns the
         * same builder.
         */
        public Builder setAllowLevelIMEI(int allowLevelIMEI) {
            this.allowLevelIMEI = allowLevelIMEI;
            return this;
        }

        public Builder setAllowLevelIMSI(int allowLevelIMSI) {
            this.allowLevelIMSI = allowLevelIMSI;
            return this;
        }

        public Builder setAllowLevelICCID(int allowLevelICCID) {
            this.allowLevelICCID = allowLevelICCID;
            return this;
        }

        public Builder setAllowLevelInstallAppList(int allowLevelInstallAppList) {
            this.allowLevelInstallAppList = allowLevelInstallAppList;
            return this;
        }

        public Builder setAllowLevelRunningAppList(int allowLevelRunningAppList) {
            this.allowLevelRunningAppList = allowLevelRunningAppList;
            return this;
        }

        public Builder setAllowLevelWIFI(int allowLevelWIFI) {
            this.allowLevelWIFI = allowLevelWIFI;
            return this;
        }

        public Builder setAllowLevelMacAddress(int allowLevelMacAddress) {
            this.allowLevelMacAddress = allowLevelMacAddress;
            return this;
        }

        public Builder setAllowLevelLocation(int allowLevelLocation) {
            this.allowLevelLocation = allowLevelLocation;
            return this;
        }

        public Builder setAllowLevelSimOperator(int allowLevelSimOperator) {
            this.allowLevelSimOperator = allowLevelSimOperator;
            return this;
        }

        public Builder setAllowLevelAndroidID(int allowLevelAndroidID) {
            this.allowLevelAndroidID = allowLevelAndroidID;
            return this;
        }

        public Builder setAllowLevelMEID(int allowLevelMEID) {
            this.allowLevelMEID = allowLevelMEID;
            return this;
        }

        public Builder setAllowLevelApplicationList(int allowLevelApplicationList) {
            this.allowLevelApplicationList = allowLevelApplicationList;
            return this;
        }

        public Builder setAllowLevelSerial(int allowLevelSerial) {
            this.allowLevelSerial = allowLevelSerial;
            return this;
        }

        public Builder setAllowLevelDeriveFingerprint(int allowLevelDeriveFingerprint) {
            this.allowLevelDeriveFingerprint = allowLevelDeriveFingerprint;
            return this;
        }

        public Builder setAllowLevelClipData(int allowLevelClipData) {
            this.allowLevelClipData = allowLevelClipData;
            return this;
        }

        public Builder setAllowLevelSms(int allowLevelSms) {
            this.allowLevelSms = allowLevelSms;
            return this;
        }

        public Builder setAllowLevelContact(int allowLevelContact) {
            this.allowLevelContact = allowLevelContact;
            return this;
        }

        public Builder setAllowLevelCalls(int allowLevelCalls) {
            this.allowLevelCalls = allowLevelCalls;
            return this;
        }

        public Builder setAllowLevelCalendar(int allowLevelCalendar) {
            this.allowLevelCalendar = allowLevelCalendar;
            return this;
        }

        public Builder setAllowLevelBookmarks(int allowLevelBookmarks) {
            this.allowLevelBookmarks = allowLevelBookmarks;
            return this;
        }
    }

    /**
     * Changes this instance in place, so every holder of the reference sees the new levels.
     * TYPE_PROCESS_NAME_INTERNAL has no field, so neither this method nor the two below affect it.
     */
    public void allAllow() {
        allowLevelIMEI = ALLOW_ALL;
        allowLevelIMSI = ALLOW_ALL;
        allowLevelICCID = ALLOW_ALL;
        allowLevelInstallAppList = ALLOW_ALL;
        allowLevelRunningAppList = ALLOW_ALL;
        allowLevelWIFI = ALLOW_ALL;
        allowLevelMacAddress = ALLOW_ALL;
        allowLevelLocation = ALLOW_ALL;
        allowLevelSimOperator = ALLOW_ALL;
        allowLevelAndroidID = ALLOW_ALL;
        allowLevelMEID = ALLOW_ALL;
        allowLevelApplicationList = ALLOW_ALL;
        allowLevelSerial = ALLOW_ALL;
        allowLevelDeriveFingerprint = ALLOW_ALL;
        allowLevelClipData = ALLOW_ALL;
        allowLevelSms = ALLOW_ALL;
        allowLevelContact = ALLOW_ALL;
        allowLevelCalls = ALLOW_ALL;
        allowLevelCalendar = ALLOW_ALL;
        allowLevelBookmarks = ALLOW_ALL;
    }

    /**
     * Resets all twenty fields to NOT_ALLOWED, which is the same state a fresh Builder produces.
     */
    public void allDeny() {
        allowLevelIMEI = NOT_ALLOWED;
        allowLevelIMSI = NOT_ALLOWED;
        allowLevelICCID = NOT_ALLOWED;
        allowLevelInstallAppList = NOT_ALLOWED;
        allowLevelRunningAppList = NOT_ALLOWED;
        allowLevelWIFI = NOT_ALLOWED;
        allowLevelMacAddress = NOT_ALLOWED;
        allowLevelLocation = NOT_ALLOWED;
        allowLevelSimOperator = NOT_ALLOWED;
        allowLevelAndroidID = NOT_ALLOWED;
        allowLevelMEID = NOT_ALLOWED;
        allowLevelApplicationList = NOT_ALLOWED;
        allowLevelSerial = NOT_ALLOWED;
        allowLevelDeriveFingerprint = NOT_ALLOWED;
        allowLevelClipData = NOT_ALLOWED;
        allowLevelSms = NOT_ALLOWED;
        allowLevelContact = NOT_ALLOWED;
        allowLevelCalls = NOT_ALLOWED;
        allowLevelCalendar = NOT_ALLOWED;
        allowLevelBookmarks = NOT_ALLOWED;
    }

    /**
     * Sets all twenty fields to CACHE_ALLOWED, the numeric value between the other two bulk
     * settings.
     */
    public void allCache() {
        allowLevelIMEI = CACHE_ALLOWED;
        allowLevelIMSI = CACHE_ALLOWED;
        allowLevelICCID = CACHE_ALLOWED;
        allowLevelInstallAppList = CACHE_ALLOWED;
        allowLevelRunningAppList = CACHE_ALLOWED;
        allowLevelWIFI = CACHE_ALLOWED;
        allowLevelMacAddress = CACHE_ALLOWED;
        allowLevelLocation = CACHE_ALLOWED;
        allowLevelSimOperator = CACHE_ALLOWED;
        allowLevelAndroidID = CACHE_ALLOWED;
        allowLevelMEID = CACHE_ALLOWED;
        allowLevelApplicationList = CACHE_ALLOWED;
        allowLevelSerial = CACHE_ALLOWED;
        allowLevelDeriveFingerprint = CACHE_ALLOWED;
        allowLevelClipData = CACHE_ALLOWED;
        allowLevelSms = CACHE_ALLOWED;
        allowLevelContact = CACHE_ALLOWED;
        allowLevelCalls = CACHE_ALLOWED;
        allowLevelCalendar = CACHE_ALLOWED;
        allowLevelBookmarks = CACHE_ALLOWED;
    }

    /**
     * Private, so Builder.build() is the only way to create a config. It copies each of the twenty
     * builder fields into its matching field. A field missed here would keep Java's default of 0,
     * which equals NOT_ALLOWED.
     */
    private PrivacyConfig(Builder builder) {
        this.allowLevelAndroidID = builder.allowLevelAndroidID;
        this.allowLevelMacAddress = builder.allowLevelMacAddress;
        this.allowLevelIMEI = builder.allowLevelIMEI;
        this.allowLevelIMSI = builder.allowLevelIMSI;
        this.allowLevelICCID = builder.allowLevelICCID;
        this.allowLevelInstallAppList = builder.allowLevelInstallAppList;
        this.allowLevelRunningAppList = builder.allowLevelRunningAppList;
        this.allowLevelWIFI = builder.allowLevelWIFI;
        this.allowLevelLocation = builder.allowLevelLocation;
        this.allowLevelMEID = builder.allowLevelMEID;
        this.allowLevelApplicationList = builder.allowLevelApplicationList;
        this.allowLevelSerial = builder.allowLevelSerial;
        this.allowLevelDeriveFingerprint = builder.allowLevelDeriveFingerprint;
        this.allowLevelClipData = builder.allowLevelClipData;
        this.allowLevelSms = builder.allowLevelSms;
        this.allowLevelContact = builder.allowLevelContact;
        this.allowLevelCalls = builder.allowLevelCalls;
        this.allowLevelCalendar = builder.allowLevelCalendar;
        this.allowLevelBookmarks = builder.allowLevelBookmarks;
        this.allowLevelSimOperator = builder.allowLevelSimOperator;

    }

    /**
     * A string switch matches by hashCode and then equals, so the argument must exactly equal the
     * text of a PrivacyType constant. A null type throws NullPointerException, because the NonNull
     * annotation only guides tooling. For example, on a config built with
     * setAllowLevelICCID(CACHE_ALLOWED), both TYPE_ICCID and TYPE_SUBSCRIBE_ID return 1.
     */
    public int getAllowLevel(@NonNull @PrivacyConstants.PrivacyType String type) {
        switch (type) {
            // Both identifiers are governed by allowLevelAndroidID; there is no separate device ID
            // level, so one change moves the answer for both.
            case PrivacyConstants.PrivacyType.TYPE_DEVICE_ID:
            case PrivacyConstants.PrivacyType.TYPE_ANDROID_ID:
                return allowLevelAndroidID;
            case PrivacyConstants.PrivacyType.TYPE_IMEI:
                return allowLevelIMEI;
            case PrivacyConstants.PrivacyType.TYPE_IMSI:
                return allowLevelIMSI;
            case PrivacyConstants.PrivacyType.TYPE_SIM_OPERATOR:
                return allowLevelSimOperator;
            case PrivacyConstants.PrivacyType.TYPE_ICCID:
            case PrivacyConstants.PrivacyType.TYPE_SUBSCRIBE_ID:
                return allowLevelICCID;
            case PrivacyConstants.PrivacyType.TYPE_INSTALLED_PACKAGES:
            case PrivacyConstants.PrivacyType.TYPE_PACKAGE_INFO:
                return allowLevelInstallAppList;
            case PrivacyConstants.PrivacyType.TYPE_RUNNING_APP_PROCESS_INFO:
                return allowLevelRunningAppList;
            // Returns a constant rather than a field, so no Builder setter or bulk method can
            // change this type's level.
            case PrivacyConstants.PrivacyType.TYPE_PROCESS_NAME_INTERNAL:
                // 当前进程名始终允许
                return PrivacyConfig.ALLOW_ALL;
            // The hardware address reads the allowLevelWIFI field, while TYPE_MAC_ADDRESS below
            // has its own field.
            case PrivacyConstants.PrivacyType.TYPE_HARDWARE_ADDRESS:
                return allowLevelWIFI;
            // Cell location and general location share allowLevelLocation.
            case PrivacyConstants.PrivacyType.TYPE_CELL_LOCATION:
            case PrivacyConstants.PrivacyType.TYPE_LOCATION:
                return allowLevelLocation;
            case PrivacyConstants.PrivacyType.TYPE_MAC_ADDRESS:
                return allowLevelMacAddress;
            case PrivacyConstants.PrivacyType.TYPE_APPLICATION_INFO:
                return allowLevelApplicationList;
            case PrivacyConstants.PrivacyType.TYPE_MEID:
                return allowLevelMEID;
            case PrivacyConstants.PrivacyType.TYPE_SN:
                return allowLevelSerial;
            case PrivacyConstants.PrivacyType.TYPE_DERIVE_FINGERPRINT:
                return allowLevelDeriveFingerprint;
            case PrivacyConstants.PrivacyType.TYPE_CLIPBOARD:
                return allowLevelClipData;
            case PrivacyConstants.PrivacyType.TYPE_SMS:
                return allowLevelSms;
            case PrivacyConstants.PrivacyType.TYPE_CONTACT:
                return allowLevelContact;
            case PrivacyConstants.PrivacyType.TYPE_CALLS:
                return allowLevelCalls;
            case PrivacyConstants.PrivacyType.TYPE_CALENDAR:
                return allowLevelCalendar;
            case PrivacyConstants.PrivacyType.TYPE_BOOKMARKS:
                return allowLevelBookmarks;
            // Every PrivacyType constant has a case above, so this branch only serves strings
            // outside that set, and they get the strictest level.
            default:
                return NOT_ALLOWED;
        }
    }

}
