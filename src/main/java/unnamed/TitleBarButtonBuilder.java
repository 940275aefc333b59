/*
 * Collects an icon and a click listener through chained setters, where setIcon and
 * setOnClickListener are aliases. build makes a new image view from them on every call, so one
 * builder can produce several buttons that share the same listener.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.evtanix.lib.hxui.R;
import com.evtanix.lib.hxui.widget.basic.HXUIImageView;

/**
 * Builds an icon button of the title bar (48dp square, themed icon).
 */
public class TitleBarButtonBuilder {

    private final Context context;
    private int iconResId;
    private View.OnClickListener onClickListener;

    public TitleBarButtonBuilder(Context context) {
        this.context = context;
    }

    public TitleBarButtonBuilder icon(int iconResId) {
        this.iconResId = iconResId;
        return this;
    }

    public TitleBarButtonBuilder onClick(View.OnClickListener listener) {
        this.onClickListener = listener;
        return this;
    }

    public TitleBarButtonBuilder setIcon(int iconResId) {
        return icon(iconResId);
    }

    public TitleBarButtonBuilder setOnClickListener(View.OnClickListener listener) {
        return onClick(listener);
    }

    public View build() {
        HXUIImageView button = new HXUIImageView(context);
        // A 48dp square with 12dp padding on each side leaves 24dp for the icon, which FIT_CENTER
        // scales into.
        int size = context.getResources().getDimensionPixelSize(R.dimen.hxui_dp_48);
        int padding = context.getResources().getDimensionPixelSize(R.dimen.hxui_dp_12);
        button.setLayoutParams(new LinearLayout.LayoutParams(size, size));
        button.setPadding(padding, padding, padding, padding);
        button.setScaleType(ImageView.ScaleType.FIT_CENTER);
        // An icon id of 0 means none was set, and the button is left without an image.
        if (iconResId != 0) {
            button.setImageResource(iconResId);
        }
        button.setBackgroundResource(R.drawable.hxui_selectable_transparent_bg);
        // Without a listener no click listener is attached.
        if (onClickListener != null) {
            button.setOnClickListener(onClickListener);
        }
        return button;
    }
}
