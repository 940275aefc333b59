/*
 * Gathers options through chained setters and turns them into a new TitleStruct on every build.
 * build(Context) sets the back flag, an optional 菜单 text button and whether the right side is
 * visible. build(Context, String) starts from that result, then adds the title and, when refresh
 * is enabled, also sets a refresh image button as the right view.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

/**
 * Builds a page's title bar: the back button, the search entry and a menu button on the right.
 * {@link #build(Context)} gives the {@link TitleStruct} that a page returns (through
 * {@link ActionFactory#createTitleStruct(TitleStruct)}) from getTitleStruct().
 */
public class TitleBuilder {
    /**
     * By default the back button and the search entry show and there is no menu; refresh stays off
     * until it is enabled.
     */
    private boolean showBack = true;
    private boolean showSearch = true;
    private View.OnClickListener menuListener;
    private boolean refreshEnabled;
    private RefreshListener refreshListener;
    private android.graphics.drawable.Drawable rightIcon;

    /** Told when the title bar's refresh button is tapped. */
    public interface RefreshListener {
        void onRefresh(View refreshView);
    }

    public TitleBuilder setRefreshEnabled(boolean refreshEnabled) {
        this.refreshEnabled = refreshEnabled;
        return this;
    }

    public TitleBuilder setRefreshListener(RefreshListener refreshListener) {
        this.refreshListener = refreshListener;
        return this;
    }

    /** The refresh button's image; null: the plain refresh image. */
    public TitleBuilder setRightIcon(android.graphics.drawable.Drawable rightIcon) {
        this.rightIcon = rightIcon;
        return this;
    }

    /** The bar as {@link #build(Context)}, with the title when one is given and the refresh button when enabled. */
    public TitleStruct build(Context context, String title) {
        TitleStruct struct = build(context);
        // A null title leaves the struct's title as build(Context) made it.
        if (title != null) {
            struct.setTitle(title);
        }
        if (refreshEnabled) {
            View refresh = ImageUtils.createImageButton(context, com.evtanix.plat.android.R.drawable.hk_refresh_img);
            // The cast needs createImageButton to return an ImageView. A custom icon replaces the
            // standard refresh image.
            if (rightIcon != null) {
                ((android.widget.ImageView) refresh).setImageDrawable(rightIcon);
            }
            // The click reads the field, so a listener set after build is still called, and a null
            // listener makes a tap do nothing.
            refresh.setOnClickListener(v -> {
                if (refreshListener != null) {
                    refreshListener.onRefresh(v);
                }
            });
            struct.setRightView(refresh);
            struct.setRightVisible(true);
        }
        return struct;
    }

    public TitleBuilder setShowBack(boolean showBack) {
        this.showBack = showBack;
        return this;
    }

    public TitleBuilder setShowSearch(boolean showSearch) {
        this.showSearch = showSearch;
        return this;
    }

    /** The menu button's click listener; null shows no menu button. */
    public TitleBuilder setMenuListener(View.OnClickListener menuListener) {
        this.menuListener = menuListener;
        return this;
    }

    /** The bar: back button as set; the right side shows only with the search entry or a menu button. */
    public TitleStruct build(Context context) {
        TitleStruct struct = new TitleStruct();
        struct.setShowBack(showBack);
        // The menu shows exactly when a listener is set.
        struct.setShowMenu(menuListener != null);
        if (menuListener != null) {
            TextView menu = new TextView(context);
            menu.setText("菜单");
            menu.setOnClickListener(menuListener);
            struct.setRightView(menu);
        }
        // With showSearch false and no menu listener the right side is hidden. Either one alone
        // makes it visible.
        struct.setRightVisible(showSearch || menuListener != null);
        return struct;
    }
}
