/*
 * Extends NewsSlideNodeQs with a title TextView that is themed and filled from the node's title.
 * initViews wires the inherited flipper and adapter fields and finds the title, and setEnity
 * writes the node title into it. Every flipper item tap opens one fixed page whose URL and title
 * come from string resources.
 */
package com.evtanix.android.component.firstpage.qs;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

import com.evtanix.android.component.function.edit.JumpUtils;
import com.evtanix.android.theme.ThemeManager;
import com.evtanix.android.view.TextViewFlipper;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.android.R;

import unnamed.NodeData;

public class NewsSlideNodeSX extends NewsSlideNodeQs {

    public TextView titleView;

    public NewsSlideNodeSX(Context context) {
        super(context);
    }

    public NewsSlideNodeSX(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Replaces the parent's view setup; flipper item taps come back to onItemClick below.
     */
    @Override
    public void initViews() {
        textFlipper = (TextViewFlipper) findViewById(R.id.text_flipper);
        textFlipper.setOnItemClickListener(this);
        flipperAdapter = new NewsSlideNodeQs.NewsFlipperAdapter();
        textFlipper.setAdapter(flipperAdapter);
        titleView = (TextView) findViewById(R.id.tv_title);
    }

    @Override
    public void applyTheme() {
        super.applyTheme();
        // The title colour is skipped while titleView has not been found.
        if (titleView != null) {
            titleView.setTextColor(ThemeManager.getColor(getContext(), R.color.text_dark_color));
        }
    }

    @Override
    public void setEnity(NodeData nodeData) {
        entity = nodeData;
        // A null node is still stored in entity before returning.
        if (entity == null)
            return;
        // An empty title leaves the previous text in place.
        if (!TextUtils.isEmpty(entity.title)) {
            titleView.setText(entity.title);
        }
    }

    @Override
    public void onItemClick(int position) {
        // Negative positions are ignored. Every non-negative position opens the same page,
        // whatever item was tapped.
        if (position < 0) {
            return;
        }
        String url = getResources().getString(R.string.firstpage_news_slide_node_jumpurl);
        String title = getResources().getString(R.string.firstpage_news_slide_node_jumppage_title);
        // An empty resource URL turns the jump off.
        if (!TextUtils.isEmpty(url)) {
            JumpUtils.jumpWithCheck(MiddlewareProxy.getHexin(), url, title, true);
        }
    }
}
