package com.jeremyfeinstein.slidingmenu.lib;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * STAND-IN for the sliding-menu library (not served): a frame that takes the activity's content
 * above and a menu behind it; showing the menu lays the menu over the content's left side, and a
 * touch on the content beside it closes it. Only the members the watch list calls, with its listener interfaces under the names it implements
 * (d close, e opened, f open, g closed, h scroll).
 */
public class SlidingMenu extends FrameLayout {
    public interface d {
        void onClose();
    }

    public interface e {
        void onOpened();
    }

    public interface f {
        void onOpen();
    }

    public interface g {
        void onClosed();
    }

    public interface h {
        void onScroll(float offset, int position);
    }

    private View content;
    private View menu;
    private boolean slidingEnabled = true;
    private int behindOffset;
    private d closeListener;
    private f openListener;
    private g closedListener;
    private e openedListener;
    private h scrollListener;

    public SlidingMenu(Context context) {
        super(context);
    }

    /**
     * Ignored in this stub, which always puts the menu on the left; the library's mode picks the
     * left side, the right or both.
     */
    public void setMode(int mode) {
    }

    /**
     * Ignored here, as are the behind touch mode and the touch margin; in the library they set
     * where a drag opens or closes the menu, and this stub has no drag.
     */
    public void setTouchModeAbove(int mode) {
    }

    public void setTouchModeBehind(int mode) {
    }

    public void setTouchMargin(int margin) {
    }

    public void setOffsetFadeDegree(float degree) {
    }

    public void setBehindOffsetRes(int dimenRes) {
        behindOffset = getResources().getDimensionPixelSize(dimenRes);
    }

    public void setSlidingEnabled(boolean enabled) {
        slidingEnabled = enabled;
    }

    /** Takes the activity's content view (slideStyle 1: the content) above itself and stands in its place. */
    public void attachToActivity(Activity activity, int slideStyle) {
        ViewGroup root = activity.findViewById(android.R.id.content);
        content = root.getChildAt(0);
        root.removeView(content);
        addView(content, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        root.addView(this, new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public View getContent() {
        return content;
    }

    public void setMenu(View view) {
        if (menu != null) {
            removeView(menu);
        }
        menu = view;
        LayoutParams lp = new LayoutParams(getResources().getDisplayMetrics().widthPixels - behindOffset,
                LayoutParams.MATCH_PARENT);
        menu.setVisibility(GONE);
        addView(menu, lp);
    }

    public boolean isMenuShowing() {
        return menu != null && menu.getVisibility() == VISIBLE;
    }

    public void showMenu() {
        showMenu(true);
    }

    /**
     * animate is ignored: the menu appears at once, where the library slides it in when animate is
     * true.
     */
    public void showMenu(boolean animate) {
        if (menu == null || isMenuShowing() || !slidingEnabled) {
            return;
        }
        if (openListener != null) {
            openListener.onOpen();
        }
        menu.setVisibility(VISIBLE);
        menu.bringToFront();
        if (scrollListener != null) {
            scrollListener.onScroll(1f, 0);
        }
        if (openedListener != null) {
            openedListener.onOpened();
        }
    }

    public void showContent() {
        if (!isMenuShowing()) {
            return;
        }
        if (closeListener != null) {
            closeListener.onClose();
        }
        menu.setVisibility(GONE);
        if (scrollListener != null) {
            scrollListener.onScroll(0f, 1);
        }
        if (closedListener != null) {
            closedListener.onClosed();
        }
    }

    /** A touch on the content beside the open menu closes the menu (and goes no further). */
    @Override
    public boolean onInterceptTouchEvent(android.view.MotionEvent ev) {
        if (isMenuShowing() && ev.getAction() == android.view.MotionEvent.ACTION_DOWN && ev.getX() > menu.getWidth()) {
            showContent();
            return true;
        }
        return super.onInterceptTouchEvent(ev);
    }

    public void setOnCloseListener(d listener) {
        closeListener = listener;
    }

    public void setOnOpenListener(f listener) {
        openListener = listener;
    }

    public void setOnClosedListener(g listener) {
        closedListener = listener;
    }

    public void setOnOpenedListener(e listener) {
        openedListener = listener;
    }

    public void setPageScrollListener(h listener) {
        scrollListener = listener;
    }
}
