/*
 * Carries the parameters for one entry: string fields that default to empty, a shake flag and a
 * useSdkBottom value that defaults to 1. As a Parcelable it can be written to and rebuilt from a
 * Parcel, with CREATOR calling the Parcel constructor to rebuild instances. writeToParcel and that
 * constructor must handle the nine fields in the same order and with the same types. The string
 * constants hold key names and fixed values. paramsMap is a free-form key/value map that is not
 * parceled.
 */
package com.evtanix.znkflib;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.HashMap;
import java.util.Map;

public class EntranceInfo implements Parcelable {

    public final static int SDK_INPUT = 1;
    public final static String ANDROID = "android";
    public final static String SHORTCUT_VERSION = "shortcuts_version";

    public final static String DEVICE_TYPE = "device_type";
    public final static String SDK_VERSION = "sdk_version";
    public final static String ENTRANCEID = "entranceId";
    public final static String ENTRANCE_INFO = "entranceInfo";
    public final static String CHANNEL = "channel";
    public final static String APP_NAME = "app_name";
    public final static String ANS_CHANNEL = "ans_channel";

    /**
     * Reads in exactly the order writeToParcel writes; a new field must go at the same position in
     * both methods, or every later field gets the wrong value.
     */
    public EntranceInfo(Parcel in) {
        url = in.readString();
        user = in.readString();
        entranceId = in.readString();
        stockCode = in.readString();
        stockName = in.readString();
        version = in.readString();
        // The boolean travels as one byte, and any non-zero value reads as true.
        entryByShake = in.readByte() != 0;
        useSdkBottom = in.readInt();
        firstUrl = in.readString();
    }

    public static final Creator<EntranceInfo> CREATOR = new Creator<EntranceInfo>() {
        @Override
        public EntranceInfo createFromParcel(Parcel in) {
            return new EntranceInfo(in);
        }

        @Override
        public EntranceInfo[] newArray(int size) {
            return new EntranceInfo[size];
        }
    };

    public String getEntranceId() {
        return entranceId;
    }

    public int getUseSdkBottom() {
        return useSdkBottom;
    }

    public String getFirstUrl() {
        return firstUrl;
    }

    public String getStockCode() {
        return stockCode;
    }

    public String getStockName() {
        return stockName;
    }

    public String getUrl() {
        return url;
    }

    public String getUser() {
        return user;
    }

    public String getVersion() {
        return version;
    }


    public boolean isEntryByShake() {
        return entryByShake;
    }

    public void setEntranceId(String entranceId) {
        this.entranceId = entranceId;
    }

    public void setEntryByShake(boolean entryByShake) {
        this.entryByShake = entryByShake;
    }

    public void setStockCode(String stockCode) {
        this.stockCode = stockCode;
    }

    public void setStockName(String stockName) {
        this.stockName = stockName;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setUseSdkBottom(int useSdkBottom) {
        this.useSdkBottom = useSdkBottom;
    }

    public void setUser(String user) {
        this.user = user;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public EntranceInfo() {

    }

    /**
     * Not written by writeToParcel, so an instance rebuilt from a parcel starts with a new empty
     * map; 16 is only the initial capacity.
     */
    public Map<String, String> paramsMap = new HashMap<>(16);

    /**
     * These empty-string defaults apply only to new instances; a null set through a setter is
     * written and read back as null.
     */
    public String url = "";
    public String user = "";
    public String entranceId = "";
    public String stockCode = "";
    public String stockName = "";
    public String version = "";
    public boolean entryByShake;
    public int useSdkBottom = 1;
    public String firstUrl = "";


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(url);
        dest.writeString(user);
        dest.writeString(entranceId);
        dest.writeString(stockCode);
        dest.writeString(stockName);
        dest.writeString(version);
        // Encoded as 1 or 0 to match the constructor's non-zero test.
        dest.writeByte((byte) (entryByShake ? 1 : 0));
        dest.writeInt(useSdkBottom);
        dest.writeString(firstUrl);

    }
}
