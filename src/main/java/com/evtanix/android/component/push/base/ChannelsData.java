/*
 * Serializable channel-group record with its own fields plus a nested list of ChannelData.
 */
package com.evtanix.android.component.push.base;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

import unnamed.BasePushData;

/**
 * 频道数据
 *
 */
public class ChannelsData  extends  BasePushData implements Serializable {
    public static final long serialVersionUID = 2404125467576383221L;
    public String id;
    public String fname;
    public String fid;
    public long updateTime;
    public String pid;
    public String path;
    public String type;
    public long inputTime;
    public String msgid;
    public String msgtitle;
    public String state;
    public String appcode;

    public int number;

    /**
     * Gson fills dataList from the JSON key cforum. Without this annotation, Gson would look for a
     * key named dataList instead.
     */
    @SerializedName("cforum")
    public List<ChannelData> dataList;
}
