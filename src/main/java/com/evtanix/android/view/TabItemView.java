/*
 * Finds its title and icon by the ids R.id.title and R.id.icon, which the inflated layout supplies
 * and which an item made in code creates on first use. Later calls reuse those same views. The
 * code constructor sets a vertical, centred stack, while the attribute constructor leaves
 * orientation and gravity to the layout.
 */
package com.evtanix.android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtanix.plat.android.R;

/**
 * An item of the bottom bar (TabWidget, layout view_tab_item): its icon over its title. One made in code
 * (the news flow's refresh tab) makes the two views when first given a title or an icon.
 */
public class TabItemView extends LinearLayout {
    public TabItemView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
    }

    public TabItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setText(CharSequence text) {
        TextView title = findViewById(R.id.title);
        if (title == null) {
            title = new TextView(getContext());
            // The id is set so that later calls find this view rather than adding another.
            title.setId(R.id.title);
            title.setTextSize(12);
            addView(title);
        }
        title.setText(text);
    }

    public void setIconResId(int resId) {
        ImageView icon = findViewById(R.id.icon);
        if (icon == null) {
            int size = getResources().getDimensionPixelSize(R.dimen.start_tab_icon_size);
            icon = new ImageView(getContext());
            icon.setId(R.id.icon);
            // Added at index 0, so the icon stays above a title that was made first.
            addView(icon, 0, new LayoutParams(size, size));
        }
        icon.setImageResource(resId);
    }
}
