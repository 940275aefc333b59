/*
 * Builds a centred vertical pair of text lines. The top line starts on the pull text, and
 * releaseToRefresh and refreshing switch it to the other two texts fixed at construction. The pull
 * text is only set here in the constructor. The time line below stays hidden until
 * isShowTimeLabel(true).
 */
package com.evtanix.android.view;

import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtanix.android.theme.ThemeManager;
import com.evtanix.plat.android.R;

/**
 * A list's refresh header: its label (pull, release, refreshing) and, when shown, the time of the last
 * refresh under it. Mode 1 is a header pulled down from the list's start, the one form used.
 */
public class LoadingLayout extends LinearLayout {
    private final TextView label;
    private final TextView timeLabel;
    private final String releaseLabel;
    private final String refreshingLabel;

    public LoadingLayout(Context context, int mode, String releaseLabel, String pullLabel, String refreshingLabel) {
        super(context);
        this.releaseLabel = releaseLabel;
        this.refreshingLabel = refreshingLabel;
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        // Padding is given in raw pixels, not dp, so the gap around the lines varies with screen
        // density.
        setPadding(0, 16, 0, 16);
        label = new TextView(context);
        label.setText(pullLabel);
        label.setTextColor(ThemeManager.getColor(context, R.color.text_dark_color));
        addView(label);
        timeLabel = new TextView(context);
        timeLabel.setTextSize(12);
        // GONE rather than INVISIBLE, so the time line takes no height until isShowTimeLabel(true)
        // shows it.
        timeLabel.setVisibility(GONE);
        addView(timeLabel);
    }

    public void isShowTimeLabel(boolean show) {
        timeLabel.setVisibility(show ? VISIBLE : GONE);
    }

    public void setTimeLabel(String time) {
        timeLabel.setText(time);
    }

    public void releaseToRefresh() {
        label.setText(releaseLabel);
    }

    public void refreshing() {
        label.setText(refreshingLabel);
    }
}
