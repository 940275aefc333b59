/*
 * Shows a home-page node listing new stock subscriptions, extending XgsgNodeQs with data-bound
 * item rows, a count tip and themed colors. The list group stays hidden until createContentView
 * builds rows. clearContent hides it again and resets the tip count to zero. Taps on any item or
 * on the one-key buy tip lead to gotoOnKeyBuyPage, which logs an event and picks a middleware
 * action based on login state. updateItemView re-evaluates each existing row's bindings in place.
 */
package com.evtanix.android.component.qs.kaiyuan;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;

import com.evtanix.android.component.firstpage.qs.XgsgNodeQs;
import com.evtanix.android.dllc.jsonbean.GxgsgList;
import com.evtanix.android.theme.ThemeManager;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.android.R;
import com.evtanix.plat.android.databinding.FirstpageNodeXgsgItemGzBinding;

import unnamed.LoginFrameAction;
import unnamed.FrameAction;
import unnamed.XgsgItemClickListener;
import unnamed.EventTracker;
import unnamed.ResponseInfo;
import unnamed.NodeData;

public class XgsgNodeQsGZ extends XgsgNodeQs implements View.OnClickListener, XgsgItemClickListener {

    public View contentListGroup;

    public TextView titleView;

    /**
     * Number of entries counted by the last setTipText call; 0 when no data was passed.
     */
    public int itemCount = 0;

    public XgsgNodeQsGZ(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void handleNodeData(NodeData data, ResponseInfo info) {
    }

    @Override
    public void clearContent() {
        // Posted so the reset runs on the UI thread. Passing null sets the tip count to 0.
        post(new Runnable() {
            @Override
            public void run() {
                setTipText(null);
                getContentListViewGroup().setVisibility(View.GONE);
            }
        });
    }

    /**
     * Re-reads each color and drawable from ThemeManager for the current theme and applies it to
     * the node's views.
     */
    @Override
    public void changeBackground() {
        //色带
        findViewById(R.id.top_divider).setBackgroundColor(ThemeManager.getColor(getContext(), R.color.global_bg));
        //区选择状态
        layout.setBackgroundResource(ThemeManager.getDrawableRes(getContext(), R.drawable.firstpage_node_select_bg));
        //渐变遮罩
        fadeout_view.setBackgroundResource(ThemeManager.getDrawableRes(getContext(), R.drawable.fadeout));

        //新股提示语
        tipTextView.setTextColor(ThemeManager.getColor(getContext(), R.color.text_gray_color));
        //标题
        getTitleTextView().setTextColor(ThemeManager.getColor(getContext(), R.color.text_dark_color));

        oneKeyBuyView.setBackgroundResource(ThemeManager.getDrawableRes(getContext(), R.drawable.one_key_buy_bg));
        findViewById(R.id.one_key_buy_tip).setBackgroundResource(
                ThemeManager.getDrawableRes(getContext(), R.drawable.orange_btn_bg_70_26));
        ((ImageView) findViewById(R.id.iv_icon)).setImageBitmap(ThemeManager.getTransformedBitmap(getContext(),
                R.drawable.stock_icon));
    }

    @Override
    public void createContentView(GxgsgList data) {
        super.createContentView(data);
        // The list is shown only after the superclass has built the rows from the data.
        getContentListViewGroup().setVisibility(View.VISIBLE);
    }

    public View getContentListViewGroup() {
        // Looked up once and cached; later calls reuse the same view.
        if (contentListGroup == null) {
            contentListGroup = findViewById(R.id.content_list);
        }
        return contentListGroup;
    }

    @Override
    public View getItemView(GxgsgList.Data data) {
        // contentLayout only supplies layout params here. With attachToRoot false, the caller adds
        // the returned root itself.
        FirstpageNodeXgsgItemGzBinding binding = DataBindingUtil.inflate(mLayoutInflater,
                R.layout.firstpage_node_xgsg_item_gz,
                contentLayout,
                false);
        binding.setData(data);
        // Setting this as the listener makes row taps arrive at onItemClick.
        binding.setItemClickListener(this);
        return binding.getRoot();
    }

    public TextView getTitleTextView() {
        if (titleView == null) {
            titleView = (TextView) findViewById(R.id.tv_title);
        }
        return titleView;
    }

    public void gotoOnKeyBuyPage() {
        EventTracker.onEvent(getContext(), R.array.event_shouye_new_stock);
        // Three cases, checked in order: a temporary user gets the login action; otherwise the
        // 3848 action runs when ptLoginState returns true, and the 4037 action runs when it does
        // not. The event is logged in every case.
        if (MiddlewareProxy.isUserInfoTemp()) {
            MiddlewareProxy.executorAction(new LoginFrameAction(1, 
                    0, 
                    false));
        } else if (MiddlewareProxy.ptLoginState()) {
            MiddlewareProxy.executorAction(new FrameAction(1, 
                    3848));
        } else {
            MiddlewareProxy.executorAction(new FrameAction(1, 
                    4037));
        }
    }

    @Override
    public void onClick(View v) {
        // The superclass handles the click first; only the tip button's id adds the one-key buy
        // navigation.
        super.onClick(v);
        final int id = v.getId();
        if (id == R.id.one_key_buy_tip) {
            gotoOnKeyBuyPage();
        }
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        setTipText(null);
        setOffsetTopAndBottom(-1);

        //一键打新只由提示按钮响应
        findViewById(R.id.one_key_buy).setOnClickListener(null);
        // setOnClickListener marks a view clickable even when given null, so clickable is cleared
        // afterward to keep the row from consuming taps.
        findViewById(R.id.one_key_buy).setClickable(false);
        findViewById(R.id.one_key_buy_tip).setOnClickListener(this);
    }

    @Override
    public void onItemClick(View v, GxgsgList.Data mData) {
        gotoOnKeyBuyPage();
    }

    /***
     * 更新新股申购提示语
     */
    @Override
    public void setTipText(GxgsgList data) {
        itemCount = 0;
        if (data != null && data.data != null) {
            itemCount = data.data.size();
        }
        // Example: with three items, the count 3 is formatted into the tip string. If that text
        // were 12 characters long, characters 2 through 10 take the highlight color, and the first
        // two and the last keep the default.
        SpannableString ss = new SpannableString(String.format(getResources().getString(R.string.new_stock_tip),
                itemCount));
        ss.setSpan(new ForegroundColorSpan(ThemeManager.getColor(getContext(), R.color.new_yellow_light)),
                2,
                ss.length() - 1,
                Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        tipTextView.setText(ss);
    }

    @Override
    public void updateItemView() {
        // Walks the existing rows rather than rebuilding them. invalidateAll makes each binding
        // re-read its data on the next frame, and children without a binding are skipped.
        for (int i = 0; i < contentLayout.getChildCount(); i++) {
            FirstpageNodeXgsgItemGzBinding binding = DataBindingUtil.bind(contentLayout.getChildAt(i));
            if (binding != null) {
                binding.invalidateAll();
            }
        }
    }

}
