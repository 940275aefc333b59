/*
 * Builds the home-page top navigation bar on top of FirstPageNaviBarQs. It adds a search entry and
 * a skin that follows the alpha of a title background. onFinishInflate looks up the search layout
 * and title background and registers this view as the search click handler, and initNaviBar moves
 * the bar below the status bar. changeBackground and changeBgWhenScrollOver read the background's
 * alpha and pick one of two skin methods; the latter is guarded by isScrollOver so a skin is
 * applied only when the alpha crosses 0.6. Clicks on the channel center or search become
 * middleware actions, and other clicks go to the superclass.
 */
package com.evtanix.android.component.qs.kaiyuan;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.evtanix.android.component.FirstPageNaviBarQs;
import com.evtanix.android.theme.ThemeManager;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.android.R;
import com.evtanix.util.HexinUtils;

import unnamed.LoginFrameAction;
import unnamed.FrameAction;
import unnamed.EventTracker;

public class FirstPageNaviBarQsKY extends FirstPageNaviBarQs implements View.OnClickListener {

    /**
     * Assigned in onFinishInflate. Its taps are routed to onClick, and both skin methods restyle
     * it.
     */
    public View searchLayout;

    /**
     * Its alpha, set elsewhere, is the only input deciding which skin applies.
     */
    public View titleBarBg;

    /**
     * Records which side of the 0.6 alpha threshold was last applied, so changeBgWhenScrollOver
     * reskins only when the alpha crosses it.
     */
    public boolean isScrollOver = false;

    public FirstPageNaviBarQsKY(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public FirstPageNaviBarQsKY(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FirstPageNaviBarQsKY(Context context) {
        super(context);
    }

    @Override
    public void initNaviBar() {
        this.setOnClickListener(this);
        // The status bar offset is applied only on API 19 and above; older devices keep the
        // layout's own top margin.
        if (Build.VERSION.SDK_INT >= 19) {
            ViewTreeObserver viewTreeObserver = this.getViewTreeObserver();
            viewTreeObserver.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    // Removing the listener first makes the margin change run once, on the first
                    // layout pass, instead of after every layout.
                    FirstPageNaviBarQsKY.this.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    // 顶部留出状态栏高度
                    RelativeLayout layout = findViewById(R.id.navi_layout);
                    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) layout.getLayoutParams();
                    params.topMargin = HexinUtils.getStatusBarHeight(getContext());
                    layout.setLayoutParams(params);
                }
            });
        }
    }

    /**
     * 根据标题栏背景透明度设置背景
     */
    @Override
    public void changeBackground() {
        // Both ends of the range are inclusive: alpha 0.6 or 0.75 picks the alternate skin, and
        // 0.59 picks the default.
        if (titleBarBg.getAlpha() >= 0.6f && titleBarBg.getAlpha() <= 1.0f) {
            applyAlternateSkin();
        } else {
            applyDefaultSkin();
        }
    }

    @Override
    public void onClick(View view) {
        if (view == channelCenterView) {
            EventTracker.onEvent(getContext(), R.array.event_shouye_channelcenter);
            // A temporary user is sent to a login action instead of the channel center page.
            if (MiddlewareProxy.isUserInfoTemp()) {
                MiddlewareProxy.executorAction(new LoginFrameAction(1, 
                        0, 
                        false));
            } else {
                MiddlewareProxy.executorAction(new FrameAction(1, 
                        2102));
            }
        } else if (view == searchLayout) {
            MiddlewareProxy.executorAction(new FrameAction(1, 
                    2299));
        } else {
            super.onClick(view);
        }
    }

    /**
     * 初始化红点
     */
    @Override
    public void initRedPoint(boolean isVisble) {
        // GONE rather than INVISIBLE, so the hidden dot takes no layout space.
        View view = findViewById(R.id.iv_red_point);
        if (isVisble) {
            view.setVisibility(View.VISIBLE);
        } else {
            view.setVisibility(View.GONE);
        }
    }

    /**
     * 展示背景色，随滑动，透明度越过0.6时切换
     */
    @Override
    public void changeBgWhenScrollOver() {
        // Example: as alpha climbs 0.5, 0.7, 0.9, only the step to 0.7 flips isScrollOver and
        // reskins. Falling to 0.4 flips it back and applies the default skin. An alpha above 1.0
        // matches neither branch and changes nothing.
        if (titleBarBg.getAlpha() >= 0.6f && titleBarBg.getAlpha() <= 1.0f) {
            if (!isScrollOver) {
                isScrollOver = true;
                applyAlternateSkin();
            }
        } else {
            if (titleBarBg.getAlpha() < 0.6f) {
                if (isScrollOver) {
                    isScrollOver = false;
                    applyDefaultSkin();
                }
            }
        }
    }

    @Override
    public void onFinishInflate() {
        // These lookups run before the superclass's onFinishInflate.
        titleBarBg = findViewById(R.id.title_navibar_bg);
        searchLayout = findViewById(R.id.navi_search_layout);
        searchLayout.setOnClickListener(this);

        super.onFinishInflate();
    }

    private void applyAlternateSkin() {
        searchLayout.setBackgroundResource(ThemeManager.getDrawableRes(getContext(), R.drawable.roundconer_bg));
        ((ImageView) findViewById(R.id.navi_search_iv)).setImageBitmap(
                ThemeManager.getTransformedBitmap(getContext(), R.drawable.fading_left_icon));
        searchTextView.setHintTextColor(ThemeManager.getColor(getContext(), R.color.title_navi_color));
        messageCenterIcon.setImageBitmap(ThemeManager.getTransformedBitmap(getContext(), R.drawable.message_center));
    }

    private void applyDefaultSkin() {
        searchLayout.setBackgroundResource(ThemeManager.getDrawableRes(getContext(), R.drawable.roundconer_bg));
        ((ImageView) findViewById(R.id.navi_search_iv)).setImageBitmap(
                ThemeManager.getTransformedBitmap(getContext(), R.drawable.fading_left_icon));
        searchTextView.setHintTextColor(ThemeManager.getColor(getContext(), R.color.title_navi_color));
        messageCenterIcon.setImageBitmap(ThemeManager.getTransformedBitmap(getContext(), R.drawable.message_center));
    }
}
