/*
 * Each call to setSegmentedControlOnclick rebuilds the row from the listener's titles, gives every
 * segment equal width and selects the first. Selection is only each view's selected flag.
 */
package com.evtanix.android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtanix.optimize.SegmentedControlListener;

/** A row of segments, one for each of its listener's titles; the tapped one is selected and its index told. */
public class SegmentedControl extends LinearLayout {

    public SegmentedControl(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void setSegmentedControlOnclick(SegmentedControlListener listener) {
        removeAllViews();
        String[] titles = listener.setSegmentedControlTitle();
        for (int i = 0; i < titles.length; i++) {
            // Copied into a final variable so that each click lambda keeps its own index.
            final int position = i;
            TextView segment = new TextView(getContext());
            segment.setText(titles[i]);
            segment.setGravity(Gravity.CENTER);
            // Any earlier selection is lost: the new row always starts on index 0, and the
            // listener is not told of that.
            segment.setSelected(i == 0);
            segment.setOnClickListener(v -> {
                // Every child's flag is set by position, so the tapped segment ends as the only
                // selected one before the listener hears of it.
                for (int j = 0; j < getChildCount(); j++) {
                    getChildAt(j).setSelected(j == position);
                }
                listener.segmentedControlOnclick(position);
            });
            addView(segment, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
    }
}
