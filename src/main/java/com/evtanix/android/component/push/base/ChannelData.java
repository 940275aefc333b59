/*
 * Serializable push-channel record whose equality and hash depend only on id, so two records with
 * the same id count as one in sets and maps even when every other field differs.
 */
package com.evtanix.android.component.push.base;

import java.io.Serializable;

import unnamed.BasePushData;

/**
 * 默认频道数据实体，
 */
public class ChannelData extends BasePushData implements Serializable {
    public static final long serialVersionUID = -145313023015332278L;
    public String id;
    public String fname;
    public String desc;
    public String fid;
    public String pid;
    public String path;
    public String type;
    public String lef;
    public long inputTime;
    public String msgid;
    public long msgtime;
    public String msgtitle;
    public String state;
    public String appCode;
    public int number;
    public int shielded;
    /**
     * 根据id判定是否相等
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;

        // The exact-class test means a subclass instance never equals a ChannelData, even with the
        // same id.
        if (o == null || ChannelData.class != o.getClass()) {
            return false;
        }

        final ChannelData other = (ChannelData) o;
        // Null ids match only each other: both null gives true, and one null with one set gives
        // false.
        boolean result = false;
        if (id != null) {
            result = id.equals(other.id);
        } else if (other.id == null) {
            result = true;
        }
        return result;

    }

    @Override
    public int hashCode() {
        // Kept in step with equals, so every record without an id hashes to 0.
        if (id != null) {
            return id.hashCode();
        } else {
            return 0;
        }
    }
}
