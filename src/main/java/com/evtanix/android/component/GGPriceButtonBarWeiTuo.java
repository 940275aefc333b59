/*
 * Keeps one child of a bar selected and tells registered listeners which index was picked. Taps on
 * the inflated children and direct calls to select go through the same path: it sets the
 * children's selected state and then notifies listeners in the order they were added.
 */
package com.evtanix.android.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.evtanix.optimize.TitleChangeListener;

import java.util.ArrayList;
import java.util.List;

/**
 * A bar of buttons (the regular-investment navigation, WeituoJJDTPageNavi): a tapped child is the selected one, and
 * the listeners hear its index.
 */
public class GGPriceButtonBarWeiTuo extends LinearLayout {
    private final List<TitleChangeListener> listeners = new ArrayList<>();
    private int selected = -1;

    public GGPriceButtonBarWeiTuo(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        for (int i = 0; i < getChildCount(); i++) {
            final int index = i;
            // Only children present at inflation get a click handler, and each handler captures
            // its own index.
            getChildAt(i).setOnClickListener(v -> select(index));
        }
    }

    public void addChengeTitleListrner(TitleChangeListener listener) {
        listeners.add(listener);
    }

    /**
     * Any index is accepted: one outside the children selects none but still reaches the
     * listeners, and repeating the current index notifies them again.
     */
    public void select(int index) {
        selected = index;
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setSelected(i == index);
        }
        for (TitleChangeListener listener : listeners) {
            listener.changeTitle(index);
        }
    }

    public int getSelected() {
        return selected;
    }
}
