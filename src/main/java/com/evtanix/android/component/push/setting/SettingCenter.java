/*
 * Concrete channel settings page. It gives the base list a DefaultBaseQuickAdapter and a divider,
 * and forwards every switch change to the presenter's saveSetting.
 */
package com.evtanix.android.component.push.setting;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.evtanix.android.component.push.base.ChannelData;
import com.evtanix.android.view.RecyclerViewDivider;
import com.evtanix.plat.android.R;

import java.util.List;

import unnamed.SettingCenterPresenter;

public class SettingCenter extends AbstractSetting<ChannelData, DefaultBaseQuickAdapter> {

    public SettingCenter(Context context) {
        super(context);
    }

    public SettingCenter(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public SettingCenter(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public SettingCenter(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public void onPageFinishInflate() {
        super.onPageFinishInflate();
        // This runs after the base setup, so the adapter already exists. The presenter object is
        // not stored here; the presenter field is filled only through setPresenter.
        new SettingCenterPresenter(this);
    }

    @Override
    public RecyclerView.ItemDecoration getDividerItem() {
        return new RecyclerViewDivider(getContext());
    }

    @Override
    public void showChannel(boolean withShielded, List<ChannelData> channels) {
        // The header switch is updated before setNewData, so the rebind that follows reads the new
        // master state in convert.
        adapter.updateSwitch(withShielded);
        adapter.setNewData(channels);
    }

    @Override
    public DefaultBaseQuickAdapter getAdapter() {
        return new DefaultBaseQuickAdapter(this, R.layout.view_message_setting_item);
    }

    @Override
    public void setCheck(ChannelData channel) {
        presenter.saveSetting(channel);
    }

    @Override
    public void showHead() {
        // Any earlier header is removed first, so repeated calls keep a single header row.
        adapter.removeAllHeaderView();
        adapter.notifyDataSetChanged();
        View header = getHeaderView();
        adapter.addCustomHeader(header);
    }

    @Override
    public View getHeaderView() {
        // The header is inflated against the list's parent for layout params but not attached; the
        // adapter attaches it as a header.
        return LayoutInflater.from(getContext()).inflate(R.layout.view_message_setting_head,
                (ViewGroup) recyclerView.getParent(), false);
    }
}
