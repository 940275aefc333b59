/*
 * List row whose main-thread handler turns IMAGE_LOADED messages into afterImageDownLoadFinish
 * calls and ignores any other code; the base versions of that hook and of onClick do nothing.
 * recycleHeadImage clears the head image's drawable so the row lets go of its bitmap, and
 * initTheme sets the themed background.
 */
package com.evtanix.android.lgt;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.evtanix.android.theme.ThemeManager;
import com.evtanix.plat.android.R;

/**
 * A row of the posts list: the poster's head image (lgt_post_head_image) beside the post. Its handler hears the
 * network image loader (message IMAGE_LOADED): an image it asked for has come, and afterImageDownLoadFinish shows
 * it. The list calls initTheme once the row is bound, and recycleHeadImage when the row leaves the screen.
 */
public class PostView extends LinearLayout implements View.OnClickListener {
    public static final int IMAGE_LOADED = 23;

    /**
     * Bound to the main looper, so the hook runs on the UI thread whichever thread sends the
     * message.
     */
    protected final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == IMAGE_LOADED) {
                afterImageDownLoadFinish();
            }
        }
    };

    public PostView(Context context) {
        super(context);
    }

    public PostView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** An image the row asked the loader for has come. */
    public void afterImageDownLoadFinish() {
    }

    public void recycleHeadImage() {
        ImageView head = findViewById(R.id.lgt_post_head_image);
        // A row whose layout has no head image is left alone.
        if (head != null) {
            head.setImageDrawable(null);
        }
    }

    public void initTheme() {
        setBackgroundColor(ThemeManager.getColor(getContext(), R.color.global_bg));
    }

    @Override
    public void onClick(View v) {
    }
}
