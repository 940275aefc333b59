/*
 * Gives the broker title bars one set of protected fields for the parent bar's views, looked up by
 * id once the layout is inflated, and then calls initNaviBar so that a subclass can restyle them.
 * The remaining methods forward scroll, foreground and refresh events to the parent's background
 * and user-name routines. Other hooks swap the message icon's image or post a log-in action
 * through RequestManager.
 */
package com.evtanix.android.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.evtanix.optimize.ActionRequest;
import com.evtanix.optimize.RequestManager;
import com.evtanix.plat.android.R;

/**
 * The newer first-page title bar that the brokers' bars (HJ, KY, Zx) extend: FirstPageNaviBarQS's user name, search
 * box and message button, with the views the broker bars restyle as the page scrolls. Written: no file holds it.
 */
public class FirstPageNaviBarQs extends FirstPageNaviBarQS {
    /**
     * Any of these stays null when the inflated layout lacks its id; initRedPoint checks for that,
     * but subclasses have to check as well.
     */
    protected ImageView avatarView;
    protected ImageView loginEntryIcon;
    protected ImageView messageCenterIcon;
    protected TextView searchTextView;
    /** The message (channel) centre's button: both names stand for it. */
    protected View channelCenterView;
    protected View channelCenterButton;

    public FirstPageNaviBarQs(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public FirstPageNaviBarQs(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FirstPageNaviBarQs(Context context) {
        super(context);
    }

    @Override
    protected void onFinishInflate() {
        // The parent's own inflation work runs first, the fields are filled next, and initNaviBar
        // comes last so that an override sees every field set.
        super.onFinishInflate();
        avatarView = findViewById(R.id.navi_title_login_btn);
        // Both names point at one ImageView, so restyling either restyles the other.
        loginEntryIcon = avatarView;
        messageCenterIcon = findViewById(R.id.navi_title_push_point);
        searchTextView = findViewById(R.id.navi_search_text);
        channelCenterView = findViewById(R.id.navi_title_push_layout);
        channelCenterButton = channelCenterView;
        initNaviBar();
    }

    /** The broker's own set-up once the bar is inflated. */
    public void initNaviBar() {
    }

    public void changeBackground() {
        // Forwards to the parent's changeBackgrund, under the name that subclasses and
        // changeBgWhenScrollOver call.
        changeBackgrund();
    }

    /** Called as the page under the bar scrolls: the bar follows the title background. */
    public void changeBgWhenScrollOver() {
        changeBackground();
    }

    /** Shows the message button's red point when new messages wait. */
    public void initRedPoint(boolean visible) {
        if (messageCenterIcon != null) {
            // The red point is shown by switching the icon's drawable, not by changing its
            // visibility.
            messageCenterIcon.setImageResource(visible ? R.drawable.pushmessage_icon_point : R.drawable.pushmessage_icon);
        }
    }

    /** Asks for the app-user log-in (page 0); addToStack keeps the first page under it. */
    public void gotoLoginWithCode(boolean addToStack) {
        RequestManager.executeAction(new ActionRequest(1, 0, addToStack));
    }

    /**
     * Coming back to the foreground and a refresh both redraw the user name, so that a log-in made
     * elsewhere shows.
     */
    public void onForeground() {
        refreshUsernameText();
    }

    public void onRefresh() {
        refreshUsernameText();
    }
}
