/*
 * Builds a white screen with the app icon centred, then after LOGO_MS starts the launcher activity
 * and finishes itself. The start goes through the handler so onDestroy can cancel it. The
 * isFinishing check stops it if the screen is already closing.
 */
package com.evtanix.plat.android;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;

/**
 * The logo (start) screen. Hexin goes here when the system re-creates it after the process was
 * killed: the logo shows briefly, then the main activity starts afresh (its pages are not
 * restored from the old state).
 */
public class AndroidLogoActivity extends Activity {

    /**
     * One second, in milliseconds.
     */
    private static final long LOGO_MS = 1000;

    private final Handler handler = new Handler(Looper.getMainLooper());

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout root = new FrameLayout(this);
        root.setBackgroundColor(Color.WHITE);
        ImageView logo = new ImageView(this);
        logo.setImageResource(R.drawable.icon);
        // -2 is WRAP_CONTENT, so the icon keeps its own size.
        root.addView(logo, new FrameLayout.LayoutParams(-2, -2, Gravity.CENTER));
        setContentView(root);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!isFinishing()) {
                    // the manifest's launcher activity (Hexin)
                    Intent intent = getPackageManager().getLaunchIntentForPackage(getPackageName());
                    if (intent != null) {
                        // CLEAR_TOP removes any activities above an existing launcher instance in
                        // its task. NEW_TASK starts the activity in its own task or brings that
                        // task forward.
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                    }
                    // Finishes even when no launch intent was found, so the logo doesn't stay on
                    // screen.
                    finish();
                }
            }
        }, LOGO_MS);
    }

    @Override
    protected void onDestroy() {
        // Drops the pending start so it can't run after the activity is gone.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
