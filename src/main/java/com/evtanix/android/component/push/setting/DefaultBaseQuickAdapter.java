/*
 * List adapter for channel settings with one header row holding a master switch. The header switch
 * decides how every row binds: when it is on, rows are enabled and show their own shielded flag;
 * when it is off, rows are disabled and their flags are cleared. Row toggles go through
 * CheckedChangeListener and header toggles through the listener set in initHeaderView, and both
 * end in setting.setCheck.
 */
package com.evtanix.android.component.push.setting;

import android.content.Context;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evtanix.android.component.push.base.ChannelData;
import com.evtanix.android.theme.ThemeManager;
import com.evtanix.plat.android.R;
import com.kyleduo.switchbutton.SwitchButton;

public class DefaultBaseQuickAdapter extends BaseQuickAdapter<ChannelData, BaseViewHolder> implements BaseQuickAdapter.OnItemChildClickListener, CompoundButton.OnCheckedChangeListener {

    public int pendingPosition;

    public AbstractSetting setting;

    public Context context;

    /**
     * Master switch taken from the header. convert reads it on every bind, so addCustomHeader must
     * run before any rows are bound.
     */
    public SwitchButton switchButton;

    public DefaultBaseQuickAdapter(AbstractSetting setting, int itemLayoutRes) {
        super(itemLayoutRes);
        this.context = setting.getContext();
        this.setting = setting;
        setOnItemChildClickListener(this);
    }

    public static AbstractSetting getSetting(DefaultBaseQuickAdapter adapter) {
        return adapter.setting;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean wholeCheck) {

    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {

    }

    private View initHeaderView(View itemView) {
        itemView.findViewById(R.id.view1).setBackgroundColor(ThemeManager.getColor(context, R.color.bg_color_f9f9f9));
        ((TextView) itemView.findViewById(R.id.setting_text)).setTextColor(ThemeManager.getColor(context, R.color.bg_color_27273b));
        ((TextView) itemView.findViewById(R.id.setting_text_sub)).setTextColor(ThemeManager.getColor(context, R.color.gray));

        switchButton = itemView.findViewById(R.id.switch_button);
        switchButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean wholeCheck) {
                // Rows are redrawn first. Then a new ChannelData with only shielded set (1 for on,
                // 0 for off) is handed to setting.setCheck.
                refreshShielded(wholeCheck);
                ChannelData channelData = new ChannelData();
                channelData.shielded = wholeCheck ? 1 : 0;
                setting.setCheck(channelData);
            }
        });
        return itemView;
    }

    @Override
    public void convert(BaseViewHolder holder, ChannelData channelData) {
        holder.setText(R.id.setting_text, channelData.fname);
        holder.setText(R.id.setting_text_sub, channelData.desc);
        holder.setTextColor(R.id.setting_text, ThemeManager.getColor(context, R.color.bg_color_27273b));
        holder.setTextColor(R.id.setting_text_sub, ThemeManager.getColor(context, R.color.gray));
        SwitchButton switchButton = holder.getView(R.id.switch_button);
        // Example: with the header on and channelData.shielded 1, the row shows checked and
        // clickable. With the header off, it shows unchecked and disabled, and shielded is set to
        // 0 in the data itself.
        if (this.switchButton.isChecked()) {
            switchButton.setEnabled(true);
            // The state is set without firing an event, so binding a recycled row does not trigger
            // a save. A fresh listener is then attached for this row's channel.
            switchButton.setCheckedImmediatelyNoEvent(channelData.shielded == 1);
            switchButton.setOnCheckedChangeListener(new CheckedChangeListener(this,
                    channelData, channelData));
        } else {
            switchButton.setEnabled(false);
            switchButton.setCheckedImmediatelyNoEvent(false);
            channelData.shielded = 0;
        }
    }

    private void refreshShielded(boolean isShielded) {
        // Only the off case changes data; turning the switch on keeps each row's earlier flag. The
        // full rebind lets convert re-enable the rows.
        for (ChannelData datum : getData()) {
            if (!isShielded) {
                datum.shielded = 0;
            }
        }
        notifyDataSetChanged();
    }

    public int addCustomHeader(View view) {

        initHeaderView(view);

        // The header is styled and its switch wired before it is added, so switchButton is set
        // before rows bind. The position returned by addHeaderView is passed back.
        return addHeaderView(view);
    }

    public void updateSwitch(boolean withShielded) {
        switchButton.setEnabled(true);
        // No event fires, so showing the loaded state neither refreshes the rows nor saves
        // anything.
        switchButton.setCheckedImmediatelyNoEvent(withShielded);
    }

    public abstract class BaseCheckedChangeListener implements CompoundButton.OnCheckedChangeListener {

        public ChannelData channelData;

        public BaseCheckedChangeListener(ChannelData channelData) {
            this.channelData = channelData;
        }

        @Override
        public abstract void onCheckedChanged(CompoundButton buttonView, boolean wholeCheck);

    }

}
