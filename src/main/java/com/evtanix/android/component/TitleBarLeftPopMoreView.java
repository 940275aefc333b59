/*
 * The view is its own click listener. Each tap tells the left-view listener, rebuilds the dropdown
 * from the current entries, closes any popup already open and shows the new one under the view. A
 * tapped entry closes the popup before the item listener hears of it. setText and
 * showOrHideYellowPoint look up the children more_text and yellow_point, so the layout holding
 * them must already be inflated into this view.
 */
package com.evtanix.android.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.evtanix.plat.android.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.MoreItemModel;

/**
 * The title bar's left "more" button of the quote pages (layout view_title_left_more_poup): its text
 * with a yellow dot for news; a tap tells the left-view listener and drops down the list of entries,
 * a tap on an entry tells the item listener its index, whether it is a banner entry and its link.
 */
public class TitleBarLeftPopMoreView extends LinearLayout implements View.OnClickListener {

    public interface LeftViewClickListener {
        void onLeftViewClick();
    }

    public interface MoreItemClickListener {
        void onMoreItemClick(int index, boolean isCustomItem, String customItemJumpUrl);
    }

    private LeftViewClickListener leftViewClickListener;
    private MoreItemClickListener listener;
    /**
     * The entries are read again on every tap, so a list set through setItemModels shows on the
     * next tap. The list starts empty, so a tap before any list is set opens an empty popup.
     */
    private List<MoreItemModel> itemModels = new ArrayList<>();
    /**
     * The popup that is open now, or null. closePoupWin dismisses it and clears this reference.
     */
    private PopupWindow popupWindow;

    public TitleBarLeftPopMoreView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The whole view is the tap target.
        setOnClickListener(this);
    }

    /**
     * Looks up the more_text child on each call.
     */
    public void setText(String text) {
        ((TextView) findViewById(R.id.more_text)).setText(text);
    }

    public void showOrHideYellowPoint(boolean show) {
        // GONE rather than INVISIBLE, so the hidden dot takes no space.
        findViewById(R.id.yellow_point).setVisibility(show ? VISIBLE : GONE);
    }

    public void setLeftViewClickListener(LeftViewClickListener leftViewClickListener) {
        this.leftViewClickListener = leftViewClickListener;
    }

    public void setListener(MoreItemClickListener listener) {
        this.listener = listener;
    }

    public void setItemModels(List<MoreItemModel> itemModels) {
        this.itemModels = itemModels;
    }

    public void closePoupWin() {
        if (popupWindow != null) {
            popupWindow.dismiss();
            popupWindow = null;
        }
    }

    @Override
    public void onClick(View v) {
        // The left-view listener is told on every tap, before the popup is built.
        if (leftViewClickListener != null) {
            leftViewClickListener.onLeftViewClick();
        }
        LinearLayout list = new LinearLayout(getContext());
        list.setOrientation(VERTICAL);
        for (int i = 0; i < itemModels.size(); i++) {
            // Fixed copies of the index and entry for this entry's lambda.
            final int index = i;
            final MoreItemModel model = itemModels.get(i);
            TextView item = new TextView(getContext());
            item.setText(model.title);
            item.setPadding(24, 16, 24, 16);
            item.setOnClickListener(view -> {
                // The popup is dismissed before the listener runs, so it is gone whatever the
                // listener does next.
                closePoupWin();
                if (listener != null) {
                    // Passes the entry's position in itemModels (2 for the third entry), its
                    // isCustomItem flag and its jump link.
                    listener.onMoreItemClick(index, model.isCustomItem(), model.getJumpUrl());
                }
            });
            list.addView(item);
        }
        // A popup left from an earlier tap is dismissed before the reference is replaced, so this
        // view keeps at most one open.
        closePoupWin();
        // A focusable popup sized to its entries.
        popupWindow = new PopupWindow(list, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, true);
        // Anchored below this view, at its bottom-left corner.
        popupWindow.showAsDropDown(this);
    }
}
