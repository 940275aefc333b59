/*
 * Collects two kinds of input in the order given and writes them out in build: key lines as they
 * were added, then one ctrl block that numbers the ctrl fields from 0. Every ctrl method leads to
 * put(int, Object) and every key method to addParam or putReqType, so the many names are aliases.
 * build clears nothing, so repeated calls, toString included, give the same text.
 */
package com.evtanix.component.base.connection;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds the request text of the newer pages: ctrl fields (ctrlcount, ctrlid_N, ctrlvalue_N) and
 * request keys (reqtype, reqctrl). Every line ends with "\r\n", so callers may append more.
 */
public class RequestParam {
    /** The request keys: TYPE writes reqtype=, CTRL writes reqctrl=. */
    public enum ReqType {
        TYPE("reqtype"),
        CTRL("reqctrl");

        private final String key;

        ReqType(String key) {
            this.key = key;
        }

        public String getKey() {
            return key;
        }
    }

    /**
     * Kept parallel to values: entry i of both lists becomes ctrlid_i and ctrlvalue_i. Each id is
     * stored in a one-element array.
     */
    private final List<int[]> ids = new ArrayList<>();
    private final List<String> values = new ArrayList<>();
    private final StringBuilder keys = new StringBuilder();

    public RequestParam put(int ctrlId, Object value) {
        ids.add(new int[]{ctrlId});
        // A null value becomes an empty string, so its ctrlvalue line still appears with nothing
        // after the equals sign; any other value goes through String.valueOf.
        values.add(value == null ? "" : String.valueOf(value));
        return this;
    }

    public RequestParam key(int ctrlId, Object value) {
        return put(ctrlId, value);
    }

    public RequestParam setParam(int ctrlId, Object value) {
        return put(ctrlId, value);
    }

    /** A row index field (the row of a list the request is about). */
    public RequestParam index(int ctrlId, int row) {
        return put(ctrlId, row);
    }

    public RequestParam put(ReqType type, Object value) {
        return putReqType(type, value);
    }

    public RequestParam setParam(ReqType type, Object value) {
        return putReqType(type, value);
    }

    public RequestParam putString(int ctrlId, String value) {
        return put(ctrlId, value);
    }

    public RequestParam putInt(int ctrlId, int value) {
        return put(ctrlId, value);
    }

    public RequestParam addField(int ctrlId, String value) {
        return put(ctrlId, value);
    }

    public RequestParam addIntField(int ctrlId, int value) {
        return put(ctrlId, value);
    }

    /** A named field: a key=value line before the ctrls. */
    public RequestParam addParam(String key, Object value) {
        // Unlike put, a null value is written here as the text null by StringBuilder.append. Key
        // lines always come before the ctrl block, whatever order the calls were made in.
        keys.append(key).append('=').append(value).append("\r\n");
        return this;
    }

    public RequestParam addIntParam(String key, int value) {
        return addParam(key, value);
    }

    public RequestParam putReqType(ReqType type, Object value) {
        keys.append(type.getKey()).append('=').append(value).append("\r\n");
        return this;
    }

    public RequestParam setReqType(ReqType type, Object value) {
        return putReqType(type, value);
    }

    public RequestParam reqType(ReqType type, Object value) {
        return putReqType(type, value);
    }

    public RequestParam putType(ReqType type, Object value) {
        return putReqType(type, value);
    }

    public String build() {
        // Example: addParam with key a and value 1, then put(5, x), gives the lines a=1,
        // ctrlcount=1, ctrlid_0=5 and ctrlvalue_0=x, each ending in CRLF.
        StringBuilder sb = new StringBuilder(keys);
        // With no ctrl fields no ctrlcount line is written, so the text is only the key lines, or
        // empty.
        if (!ids.isEmpty()) {
            sb.append("ctrlcount=").append(ids.size()).append("\r\n");
            for (int i = 0; i < ids.size(); i++) {
                sb.append("ctrlid_").append(i).append('=').append(ids.get(i)[0]).append("\r\n");
                sb.append("ctrlvalue_").append(i).append('=').append(values.get(i)).append("\r\n");
            }
        }
        return sb.toString();
    }

    /** The parameters as request text (what {@link #build()} gives). */
    public String getParams() {
        return build();
    }

    public String toParamString() {
        return build();
    }

    public String toRequestString() {
        return build();
    }

    public String toRequestText() {
        return build();
    }

    @Override
    public String toString() {
        return build();
    }
}
