/*
 * Builds a list of messages from a JSON reply, reading only its data array. A null or empty
 * string, or a reply without that array, gives an empty list; malformed JSON or a row that is not
 * an object throws JSONException. Each row fills the id, title, content, content type and time.
 * Parsing never sets the ad id or the show type.
 */
package com.evtanix.android.component.push;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.BaseMessage;

/**
 * A page of the message centre's messages as its message list answers them:
 * {"data":[{"msgid","title","content","cv","createtime"}, ...]}.
 */
public class PushMessageList {
    private final ArrayList<Message> messageList = new ArrayList<>();

    public static PushMessageList parseJsonString(String json) throws JSONException {
        PushMessageList list = new PushMessageList();
        // optJSONArray returns null when data is missing or not an array, and the loop condition
        // then treats it as zero rows.
        JSONArray rows = json == null || json.isEmpty() ? null : new JSONObject(json).optJSONArray("data");
        for (int i = 0; rows != null && i < rows.length(); i++) {
            JSONObject row = rows.getJSONObject(i);
            // optString and optLong fill missing keys with empty text or 0 instead of failing, so
            // parsed fields are never null.
            Message msg = new Message().setId(row.optString("msgid")).setTitle(row.optString("title"));
            msg.setContent(row.optString("content"));
            msg.setContentType(row.optString("cv"));
            msg.setInputTime(row.optLong("createtime"));
            list.messageList.add(msg);
        }
        return list;
    }

    public ArrayList<Message> getMessageList() {
        // Returns the list itself, not a copy, so a caller's changes affect this object.
        return messageList;
    }

    /** One message: its ids, title, content (text, or a link for "hl"), time and show type. */
    public static class Message extends BaseMessage {
        private String id;
        private String adId;
        private String title;
        private String content;
        private String contentType;
        private long inputTime;
        private int showType;

        /**
         * The setters for id, ad id and title return the message so calls can be chained, as
         * parsing does.
         */
        public Message setId(String id) {
            this.id = id;
            return this;
        }

        public Message setAdId(String adId) {
            this.adId = adId;
            return this;
        }

        public Message setTitle(String title) {
            this.title = title;
            return this;
        }

        public String getTitle() {
            return title;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setContentType(String contentType) {
            this.contentType = contentType;
        }

        public void setInputTime(long inputTime) {
            this.inputTime = inputTime;
        }

        public long getInputTime() {
            return inputTime;
        }

        public void setShowType(int showType) {
            this.showType = showType;
        }
    }
}
