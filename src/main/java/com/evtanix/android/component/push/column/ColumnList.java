/*
 * Shows the message list of one push channel, built on AbstractColumnList with MessageData items
 * and a MessageAdapter. The channel arrives as JSON in the runtime parameter. It is parsed into
 * channelData, handed to the presenter, and triggers a refresh. The title bar then shows the
 * channel name and a settings icon. The icon opens a sheet dialog whose two actions mark every
 * message read or delete them all through the presenter. A ColumnPresenter is created after the
 * page inflates and is removed from PushCenter's message listeners when the page is removed.
 */
package com.evtanix.android.component.push.column;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.evtanix.android.component.push.base.ChannelData;
import com.evtanix.android.component.push.base.MessageData;
import com.evtanix.android.view.RecyclerViewDivider;
import com.evtanix.plat.android.R;

import unnamed.ActionParam;
import unnamed.ColumnPresenter;
import unnamed.SheetDialogBuilder;
import unnamed.MessageAdapter;
import unnamed.OnDialogCreate;
import unnamed.OnDialogDismiss;
import unnamed.OnDialogItemClick;
import unnamed.PushCenter;
import unnamed.SettingViewHolder;
import unnamed.TitleStruct;
import unnamed.TitleBarViewFactory;

public class ColumnList extends AbstractColumnList<MessageData, MessageAdapter> {

    /**
     * Holds the parsed channel. It stays null until parseRuntimeParam succeeds.
     */
    public ChannelData channelData;

    public ColumnList(@NonNull Context context) {
        super(context);
    }

    public ColumnList(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ColumnList(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public ColumnList(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr,
            int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public TitleStruct getTitleStruct() {
        TitleStruct t = new TitleStruct();
        // Each tap on this icon inflates a fresh settings layout and builds a new dialog, so no
        // dialog state is kept between taps.
        View llAllRead = TitleBarViewFactory.createIconView(getContext(), R.drawable.sys_setting);
        llAllRead.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                View rootView = LayoutInflater.from(getContext())
                        .inflate(R.layout.page_message_column_setting_style2, null, false);
                SettingViewHolder holder = new SettingViewHolder(rootView);
                SheetDialogBuilder.create(getContext())
                        .setOnCreateListener(new OnDialogCreate() {
                            @Override
                            public void onCreate(SheetDialogBuilder dialogBuilder) {
                            }
                        })
                        .setOnItemClickListener(new OnDialogItemClick() {
                            @Override
                            public void onItemClick(SheetDialogBuilder builder, View view) {
                                // Only the mark-all-read and delete-all ids reach the presenter. A
                                // click on any other item just closes the dialog.
                                if (view.getId() == R.id.tv_all_read) {
                                    presenter.markAllRead();
                                } else if (view.getId() == R.id.tv_all_del) {
                                    presenter.deleteAll();
                                } else {
                                    view.getId();
                                }
                                // The dialog is dismissed after every item click, whatever the
                                // item was.
                                builder.dismiss();
                            }
                         })
                        .setViewHolder(holder)
                        .setInAnim(R.anim.function_dialog_inanim)
                        .setOutAnim(R.anim.function_dialog_outanim)
                        .setBackInAnim(R.anim.function_back_inanim)
                        .setBackOutAnim(R.anim.function_back_outanim)
                        .setTitleBgColor(R.color.clip_title_bg_color)
                        .setBtnColor(R.color.transparent)
                        .setCancelable(true)
                        .setOnDismissListener(new OnDialogDismiss() {
                            @Override
                            public void onDismiss(SheetDialogBuilder dialogBuilder) {

                            }
                        })
                        .build()
                        .show();
            }
        });
        t.setRightView(llAllRead);
        // channelData must already be set by parseRuntimeParam, or reading fname throws a
        // NullPointerException.
        t.setTitle(channelData.fname);
        return t;
    }

    @Override
    public MessageAdapter getAdapter() {
        // Every call returns a new adapter bound to this list, using the style2 message row layout
        // for each item.
        return new MessageAdapter(this, R.layout.view_push_message_item_style2);
    }

    @Override
    public RecyclerView.ItemDecoration getDividerItem() {
        return new RecyclerViewDivider(getContext());
    }

    @Override
    public void parseRuntimeParam(ActionParam actionParam) {
        // With a null parameter no channel is set and no load starts.
        if(actionParam != null) {
            // The parameter data must be a JSON String. Any other type throws a ClassCastException
            // here.
            String param = (String) actionParam.getData();
            channelData = new Gson().fromJson(param, ChannelData.class);

            // Gson yields null for null JSON input, and in that case the presenter gets no channel
            // and no refresh runs.
            if(channelData != null){
                presenter.setChannelData(channelData);
                // The refresh layout's last-loading time is reset before the presenter starts
                // loading this channel's messages.
                refreshLayout.initLastLoadingTime();
                presenter.refresh();
            }
        }
    }

    @Override
    public void onPageFinishInflate() {
        super.onPageFinishInflate();
        // The new presenter is not stored in this method. onRemove later casts presenter to
        // ColumnPresenter, which throws a ClassCastException if presenter holds a different type.
        new ColumnPresenter(this);
    }

    @Override
    public void onRemove() {
        super.onRemove();
        // The listener is removed from PushCenter after the base class has done its own removal.
        PushCenter.getInstance().removeMessageListener((ColumnPresenter) presenter);
    }
}
