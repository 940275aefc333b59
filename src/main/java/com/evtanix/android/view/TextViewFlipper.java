/*
 * Keeps one child view per adapter line inside a ViewFlipper and lets the flipper cycle through
 * them. The adapter holds a back link to the flipper it is set on, so any of its notify methods
 * rebuilds the children through fill, passing each existing child back as the convert view. fill
 * then restarts at the first line and flips only while there are two or more lines. A tap reports
 * the shown child's index, which equals the adapter position because children stay in adapter
 * order.
 */
package com.evtanix.android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ViewFlipper;

/**
 * A line of text that turns to the next of its adapter's lines every few seconds (the first page's
 * notice and news lines); a tap tells the listener which line shows.
 */
public class TextViewFlipper extends ViewFlipper {

    /** The lines of a flipper; notifyDataChanged shows them again from the first. */
    public abstract static class Adapter {
        /**
         * Set only by TextViewFlipper.setAdapter; while it is null, every notify call does
         * nothing.
         */
        private TextViewFlipper flipper;

        public abstract int getCount();

        public abstract View getView(int position, View convertView, ViewGroup parent);

        public void notifyDataChanged() {
            if (flipper != null) {
                flipper.fill();
            }
        }

        public void notifyThemeChanged() {
            notifyDataChanged();
        }

        public void notifyDataSetChanged() {
            notifyDataChanged();
        }

        /** Draws the lines again (after a theme change). */
        public void refreshViews() {
            notifyDataChanged();
        }
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    private Adapter adapter;
    private OnItemClickListener onItemClickListener;

    public TextViewFlipper(Context context) {
        super(context);
    }

    public TextViewFlipper(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Three seconds per line, as ViewFlipper takes milliseconds; only this constructor sets
        // the interval and the tap listener, so the context-only constructor keeps ViewFlipper's
        // default interval and reports no taps.
        setFlipInterval(3000);
        setOnClickListener(v -> {
            if (onItemClickListener != null && getChildCount() > 0) {
                onItemClickListener.onItemClick(getDisplayedChild());
            }
        });
    }

    public void setAdapter(Adapter adapter) {
        // Unlinks the previous adapter so its later notify calls no longer refill this flipper.
        if (this.adapter != null) {
            this.adapter.flipper = null;
        }
        this.adapter = adapter;
        if (adapter != null) {
            adapter.flipper = this;
        }
        fill();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    private void fill() {
        int count = adapter == null ? 0 : adapter.getCount();
        // Surplus children go from the end first, e.g. 3 children and a count of 2 removes index
        // 2, so the loop below only meets positions the adapter still has.
        for (int i = getChildCount() - 1; i >= count; i--) {
            removeViewAt(i);
        }
        for (int i = 0; i < count; i++) {
            View old = i < getChildCount() ? getChildAt(i) : null;
            View view = adapter.getView(i, old, this);
            // A view the adapter handed back unchanged stays where it is; any other view replaces
            // the child at the same index, which keeps child index equal to adapter position.
            if (view != old) {
                if (old != null) {
                    removeViewAt(i);
                }
                addView(view, i);
            }
        }
        if (count > 0) {
            setDisplayedChild(0);
        }
        if (count > 1 && !isFlipping()) {
            startFlipping();
        } else if (count <= 1 && isFlipping()) {
            stopFlipping();
        }
    }
}
