package com.evtanix.android.component.qs.huajin.firstpage;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.evtanix.android.component.FirstPageNaviBarQs;
import com.evtanix.android.theme.ThemeManager;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.android.R;
import com.evtanix.plat.android.TabActivity;
import com.evtanix.util.HexinUtils;

import unnamed.LoginFrameAction;
import unnamed.FrameAction;
import unnamed.BadgeManager;
import unnamed.EventTracker;
import unnamed.TodoManager;
import unnamed.UserInfo;

public class FirstPageNaviBarQsHJ extends FirstPageNaviBarQs {
    public boolean whiteBackground = false;//是否是白色背景
    public View titleBarBg;
    public View searchLayout;
    /**
     * Registered in onFinishInflate only when badges are enabled, and removed again on detach.
     */
    private BadgeManager.BadgeListener badgeListener;

    public FirstPageNaviBarQsHJ(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public FirstPageNaviBarQsHJ(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FirstPageNaviBarQsHJ(Context context) {
        super(context);
    }

    @Override
    public void initNaviBar() {
        setOnClickListener(this);
        // Only API 19 and above get the status bar offset. The listener removes itself, so the
        // margin is applied on the first layout only.
        if (Build.VERSION.SDK_INT >= 19) {
            // Push the navigation layout below the status bar once it is laid out.
            this.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    FirstPageNaviBarQsHJ.this.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    RelativeLayout title_navi_layout = findViewById(R.id.navi_layout);
                    FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) title_navi_layout.getLayoutParams();
                    layoutParams.topMargin = HexinUtils.getStatusBarHeight(FirstPageNaviBarQsHJ.this.getContext());
                    title_navi_layout.setLayoutParams(layoutParams);
                }
            });
        }
    }

    @Override
    public void changeBackground() {
        // Unconditional form of the threshold: an alpha from 0.6 to 1 picks the white set and
        // anything else picks the dark set, whatever whiteBackground holds.
        if (titleBarBg.getAlpha() >= 0.6f && titleBarBg.getAlpha() <= 1) {
            applyWhiteTheme();
        } else {
            applyDarkTheme();
        }
    }

    @Override
    public void changeBgWhenScrollOver() {
        // Switches only on a crossing. With alpha going 0.5, 0.7, 0.8, the white set is applied
        // once at 0.7 and 0.8 does nothing; falling back to 0.4 then applies the dark set once.
        if (titleBarBg.getAlpha() >= 0.6f && titleBarBg.getAlpha() <= 1 && !whiteBackground) {
            whiteBackground = true;
            applyWhiteTheme();
        } else if (titleBarBg.getAlpha() < 0.6f && whiteBackground) {
            whiteBackground = false;
            applyDarkTheme();
        }
    }

    private void applyWhiteTheme() {
        // Differs from applyDarkTheme only in the search box background and hint colour; the icon
        // bitmaps and backgrounds are reloaded through ThemeManager in both.
        searchLayout.setBackgroundResource(ThemeManager.getDrawableRes(getContext(), R.drawable.roundconer_bg_white));
        ((ImageView) findViewById(R.id.navi_search_iv)).setImageBitmap(ThemeManager.getTransformedBitmap(
                this.getContext(), R.drawable.hj_fading_left_icon));
        searchTextView.setHintTextColor(ThemeManager.getColor(this.getContext(), R.color.title_navi_color_white));
        messageCenterIcon.setImageBitmap(ThemeManager.getTransformedBitmap(
                this.getContext(), R.drawable.msg_center));
        messageCenterIcon.setBackgroundResource(ThemeManager.getDrawableRes(this.getContext(), R.drawable.titlebar_item_bg));
        loginEntryIcon.setImageBitmap(ThemeManager.getTransformedBitmap(
                this.getContext(), R.drawable.hqlogin_entry));
        loginEntryIcon.setBackgroundResource(ThemeManager.getDrawableRes(this.getContext(), R.drawable.titlebar_item_bg));
    }

    private void applyDarkTheme() {
        searchLayout.setBackgroundResource(ThemeManager.getDrawableRes(getContext(), R.drawable.roundconer_bg));
        ((ImageView) findViewById(R.id.navi_search_iv)).setImageBitmap(ThemeManager.getTransformedBitmap(
                this.getContext(), R.drawable.hj_fading_left_icon));
        searchTextView.setHintTextColor(ThemeManager.getColor(this.getContext(), R.color.title_navi_color));
        messageCenterIcon.setImageBitmap(ThemeManager.getTransformedBitmap(
                this.getContext(), R.drawable.msg_center));
        messageCenterIcon.setBackgroundResource(ThemeManager.getDrawableRes(this.getContext(), R.drawable.titlebar_item_bg));
        loginEntryIcon.setImageBitmap(ThemeManager.getTransformedBitmap(
                this.getContext(), R.drawable.hqlogin_entry));
        loginEntryIcon.setBackgroundResource(ThemeManager.getDrawableRes(this.getContext(), R.drawable.titlebar_item_bg));
    }

    @Override
    public void onFinishInflate() {
        searchLayout = findViewById(R.id.navi_search_layout);
        // searchLayout gets this view as its click listener, so its clicks reach the searchLayout
        // branch of onClick.
        searchLayout.setOnClickListener(this);
        titleBarBg = findViewById(R.id.title_navibar_bg);
        super.onFinishInflate();
        if (BadgeManager.isEnabled()) {
            BadgeManager.getInstance().addListener(badgeListener = new BadgeManager.BadgeListener() {
                @Override
                public void notifyBadgeUpdate(Boolean isNewMessage, Object object) {
                    // Only a new-message update redraws the badge; a false value leaves the icon
                    // as it is.
                    if (isNewMessage) {
                        initBadgeView();
                    }
                }
            });
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Undoes the registration from onFinishInflate, so the badge manager stops calling into a
        // detached view.
        BadgeManager.getInstance().removeListener(badgeListener);
    }

    @Override
    public void onForeground() {
        super.onForeground();
        initBadgeView();
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        initBadgeView();
    }

    public void initBadgeView() {
        boolean isnew = false;
        // A logged-in user's flag is stored under their user id, so one user's unread state does
        // not light the badge for another. Without user info, the shared is_new_push key is used.
        SharedPreferences sp = this.getContext().getSharedPreferences("push_setting.dat", Context.MODE_PRIVATE);
        if (sp != null) {
            UserInfo userInfo = MiddlewareProxy.getUserInfo();
            if (userInfo != null) {
                isnew = sp.getBoolean(userInfo.getUserId(), false);
            } else {
                isnew = sp.getBoolean("is_new_push", false);
            }
        }
        boolean hasTodo = TodoManager.getInstance().hasTodo();
        if (isnew || hasTodo) {
            if (!MiddlewareProxy.isUserInfoTemp()) {
                messageCenterIcon.setImageDrawable(getResources().getDrawable(R.drawable.new_msg_center));
            } else {
                messageCenterIcon.setImageDrawable(getResources().getDrawable(R.drawable.msg_center));
            }
        } else {
            messageCenterIcon.setImageDrawable(getResources().getDrawable(R.drawable.msg_center));
        }
    }

    @Override
    public void onClick(View v) {
        if (v == channelCenterButton) {
            EventTracker.onEvent(getContext(), R.array.event_shouye_channelcenter);
            // A temporary user is sent to login instead of the channel centre. Otherwise the
            // centre opens only when the current activity is a TabActivity.
            if (MiddlewareProxy.isUserInfoTemp()) {
                FrameAction fa = new LoginFrameAction(1, 0, false);
                MiddlewareProxy.executorAction(fa);
            } else {
                Activity act = MiddlewareProxy.getUiManager().getActivity();
                if (act != null && act instanceof TabActivity) {
                    ((TabActivity) act).openChannelCenter();
                }
            }
        } else if (v == searchLayout) {
            FrameAction fa = new FrameAction(1, 2299);
            MiddlewareProxy.executorAction(fa);
        } else if (v == messageCenterIcon) {
            if (MiddlewareProxy.isUserInfoTemp()) {
                FrameAction fa = new LoginFrameAction(1, 0, false);
                MiddlewareProxy.executorAction(fa);
            } else {
                // The badge is cleared as the message centre is opened, before navigating.
                messageCenterIcon.setImageDrawable(getResources().getDrawable(R.drawable.msg_center));
                FrameAction fa = new FrameAction(1, 2102);
                MiddlewareProxy.executorAction(fa);
            }
        } else {
            // Any other view falls through to the superclass handler.
            super.onClick(v);
        }
    }
}
