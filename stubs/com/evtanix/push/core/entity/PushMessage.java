package com.evtanix.push.core.entity;

import android.os.Parcel;

/**
 * Stand-in for the push SDK's message entity (the SDK is not available here): the push the SDK
 * hands over, marshalled into the delivery broadcast, with its stored id (0 or less: not stored
 * yet), title, text and link. Members are the ones the app calls.
 */
public class PushMessage {
    private int result;
    private String title;
    private String content;
    private String url;

    /** Reads a message back from its marshalled parcel; null when the bytes are not one. */
    public static PushMessage toParcelable(byte[] bytes) {
        if (bytes == null || bytes.length == 0) {
            return null;
        }
        Parcel parcel = Parcel.obtain();
        try {
            parcel.unmarshall(bytes, 0, bytes.length);
            parcel.setDataPosition(0);
            PushMessage message = new PushMessage();
            message.result = parcel.readInt();
            message.title = parcel.readString();
            message.content = parcel.readString();
            message.url = parcel.readString();
            return message;
        } catch (RuntimeException e) {
            return null;
        } finally {
            parcel.recycle();
        }
    }

    public int getResult() {
        return result;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getUrl() {
        return url;
    }
}
