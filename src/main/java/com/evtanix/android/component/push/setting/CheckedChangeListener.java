/*
 * Per-row switch listener for one channel. On a toggle it logs an analytics event with the new
 * state and forum name, writes shielded as 1 or 0 into the channel, and hands it to the owning
 * page's setCheck.
 */
package com.evtanix.android.component.push.setting;

import android.widget.CompoundButton;

import com.evtanix.android.component.push.base.ChannelData;
import com.evtanix.plat.android.R;
import com.wbtech.ums.UmsAgent;

import unnamed.EventTracker;

public class CheckedChangeListener extends DefaultBaseQuickAdapter.BaseCheckedChangeListener {

    public final DefaultBaseQuickAdapter adapter;
    public final ChannelData channelData;

    public CheckedChangeListener(DefaultBaseQuickAdapter adapter, ChannelData channelData, ChannelData channelData1) {
        // The qualified super call binds the inner base class to this adapter. The first channel
        // goes to the base field, while the second is the one this class reads and changes.
        adapter.super(channelData);
        this.adapter = adapter;
        this.channelData = channelData1;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean wholeCheck) {
        String data = UmsAgent.getExendDataBuilder().
                addExtend("notify_state", wholeCheck ? "1" : "0").
                addExtend("forum_name", channelData.fname).build();
        EventTracker.onEventWithExtend(buttonView.getContext(), R.array.event_channelcenter_settings_io, data);
        channelData.shielded = wholeCheck ? 1 : 0;
        DefaultBaseQuickAdapter.getSetting(adapter).setCheck(channelData);
    }

}
