/*
 * Concrete message center for ChannelData. It builds its swipe adapter, creates a
 * ChannelCenterPresenter, puts a settings icon in the title bar and shows an ad image. Pinned
 * channels become one header view each, rebuilt on every showAtTop call. The remaining channels
 * replace the adapter data, and showAtBottom appends single items. If the user info is temporary,
 * coming to the foreground redirects to another frame and nothing is loaded; errors are dropped
 * silently.
 */
package com.evtanix.android.component.push.center;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.evtanix.android.component.function.edit.JumpUtils;
import com.evtanix.android.component.push.base.AdsData;
import com.evtanix.android.component.push.base.ChannelData;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.android.R;

import java.util.List;

import unnamed.ActionBuilder;
import unnamed.ActionExtra;
import unnamed.ChannelCenterAdapter;
import unnamed.ChannelCenterPresenter;
import unnamed.EventStatistics;
import unnamed.GotoFrameAction;
import unnamed.ImageDisplayer;
import unnamed.PushCenter;
import unnamed.TitleBarViewFactory;
import unnamed.TitleStruct;

public class ChannelCenter extends AbstractChannelCenter<ChannelData, ChannelCenterAdapter> {


    public ChannelCenter(Context context) {
        super(context);
    }

    public ChannelCenter(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ChannelCenter(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public ChannelCenterAdapter getAdapter() {
        // Each call builds a new adapter tied to this view and the swipe item layout.
        return new ChannelCenterAdapter(this, R.layout.view_message_center_item_has_swipe);
    }

    @Override
    public View getHeaderView() {
        // Inflated against the list's parent for layout params only, without attaching. This needs
        // recyclerView to be set, which onPageFinishInflate has already done.
        return LayoutInflater.from(getContext()).inflate(R.layout.view_message_center_top_has_swipe, (ViewGroup) recyclerView.getParent(), false);
    }

    @Override
    public TitleStruct getTitleStruct() {
        TitleStruct titleStruct = new TitleStruct();
        View view = TitleBarViewFactory.createIconView(getContext(), R.drawable.sys_setting);
        //跳转设置界面
        view.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Logs a statistics event first, then sends action 2112 with no payload.
                EventStatistics.sendEvent(v.getContext(), R.array.event_channelcenter_settings);
                ActionBuilder.sendAction(2112, (Object) null);
            }
        });
        titleStruct.setRightView(view);
        titleStruct.setTitle(getResources().getString(R.string.contentdes_firstpage_messagecenter));
        return titleStruct;
    }

    @Override
    public void onForeground() {
        // Temporary users are redirected with the extra below, and the presenter is neither
        // started nor asked to load. Other users take the base path of start followed by load.
        if (MiddlewareProxy.isUserInfoTemp()) {
            GotoFrameAction frameDataAction = new GotoFrameAction(1, 0, false);
            frameDataAction.setParam(new ActionExtra(97, Integer.valueOf(7)));
            MiddlewareProxy.executorAction(frameDataAction);
        } else {
            super.onForeground();
        }
    }

    @Override
    public void onPageFinishInflate() {
        super.onPageFinishInflate();
        recyclerView.setHasFixedSize(true);
        recyclerView.setNestedScrollingEnabled(false);
        // The new presenter is not kept in a variable here. onRemove later casts the presenter
        // field to ChannelCenterPresenter, so this page expects this presenter to arrive through
        // setPresenter.
        new ChannelCenterPresenter(this);
    }

    @Override
    public void onRemove() {
        super.onRemove();
        // Unregisters the presenter as a PushCenter message listener. The cast throws
        // ClassCastException if a different presenter type was set.
        PushCenter.getInstance().removeMessageListener((ChannelCenterPresenter) presenter);
    }


    @Override
    public void showAd(List<AdsData.ContentData> contentData) {
        // Assumes the layout contains iv_ad and that contentData has at least one entry. Only the
        // first entry is ever displayed.
        ImageView imageView = (ImageView) ChannelCenter.this.findViewById(R.id.iv_ad);
        if (imageView.getVisibility() != VISIBLE) {
            imageView.setVisibility(VISIBLE);
        }
        final AdsData.ContentData contentData1 = contentData.get(0);
        ImageDisplayer.display(contentData1.getIconurl(), imageView);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With no title URL, the tap is only counted. With one, a URL event is logged and
                // JumpUtils opens it, which requires the view's context to be an Activity.
                if (contentData1 == null || TextUtils.isEmpty(contentData1.getTitleurl())) {
                    EventStatistics.sendEvent(view.getContext(), R.array.event_channelcenter_ads_click);
                } else {
                    EventStatistics.sendUrlEvent(ChannelCenter.this.getContext(), contentData1.getTitleurl());
                    JumpUtils.jumpWithCheck((Activity) view.getContext(), contentData1.getTitleurl(), contentData1.getTitle(), true);
                }
            }
        });

    }

    @Override
    public void showAtTop(List<ChannelData> dataList) {
        // Existing headers are cleared before rebuilding. For example, two pinned channels yield
        // headers at index 0 and index 1, each built from a fresh getHeaderView call.
        adapter.removeAllHeaderView();
        adapter.notifyDataSetChanged();
        for (int i = 0; i < dataList.size(); i++) {
            ChannelData data = dataList.get(i);
            View view = getHeaderView();
            adapter.addHeaderItem(view, data, i);
        }
    }

    @Override
    public void showMessages(List<ChannelData> dataList) {
        // Replaces the whole list and leaves the pinned header views untouched.
        adapter.setNewData(dataList);
    }

    @Override
    public void showAtBottom(ChannelData data) {
        // Appends one item after the existing rows, which stay in place.
        adapter.addData(data);
    }

    @Override
    public void showError(String errMsg) {
        //不展示错误信息
    }

}
