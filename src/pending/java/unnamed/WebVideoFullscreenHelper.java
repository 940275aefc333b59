/*
 * Shows a web page's fullscreen video view over the activity and restores the page afterwards.
 * enterFullscreen requests landscape, turns on each of three window flags that was off and records
 * it, hides the WebView, and adds the given view to a black FrameLayout laid over the decor view.
 * exitFullscreen undoes this in turn: portrait, recorded flags cleared, view removed, container
 * hidden, callback notified, WebView shown. A non-null customView marks the fullscreen state that
 * exitFullscreen and exitFullscreenIfShowing test.
 */
package unnamed;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.FrameLayout;

import androidx.core.util.Pair;

import java.util.HashSet;
import java.util.Set;

public final class WebVideoFullscreenHelper implements VideoFullscreenHandler {
    private WebChromeClient.CustomViewCallback customViewCallback;
    private final Activity activity;
    private View customView = null;
    private ViewGroup customViewContainer = null;
    /**
     * Each pair holds a flag and 0; exit passes them to setFlags(0, flag), clearing only the flags
     * this class turned on. Example: if 1024 was off, enter sets it and stores (1024, 0), and exit
     * clears it. A flag that was already on is not stored and stays on.
     */
    private final Set<Pair<Integer, Integer>> savedWindowFlags;
    private static final String TAG = "t53";

    private final WebView webView;

    public WebVideoFullscreenHelper(Activity activity, WebView webView) {
        this.activity = activity;
        this.webView = webView;
        this.savedWindowFlags = new HashSet();
    }

    /**
     * Both hooks only log and return null.
     */
    @Override
    public Bitmap getDefaultVideoPoster() {
        LogUtil.verbose(TAG, "getDefaultVideoPoster");
        return null;
    }

    @Override
    public void enterFullscreen(View view, WebChromeClient.CustomViewCallback customViewCallback) {
        Activity activity = this.activity;
        if (activity != null && !activity.isFinishing()) {
            this.activity.setRequestedOrientation(0);
            Window window = this.activity.getWindow();
            // Remember each flag that is turned on here so it can be cleared again on exit
            if ((window.getAttributes().flags & 128) == 0) {
                Pair<Integer, Integer> pair = new Pair<>(128, 0);
                window.setFlags(128, 128);
                this.savedWindowFlags.add(pair);
            }
            if ((window.getAttributes().flags & 1024) == 0) {
                Pair<Integer, Integer> pair2 = new Pair<>(1024, 0);
                window.setFlags(1024, 1024);
                this.savedWindowFlags.add(pair2);
            }
            if ((window.getAttributes().flags & 16777216) == 0) {
                Pair<Integer, Integer> pair3 = new Pair<>(16777216, 0);
                window.setFlags(16777216, 16777216);
                this.savedWindowFlags.add(pair3);
            }
            // A second view arriving while one is shown is refused by calling its callback at
            // once; the flags above are already applied by then.
            if (this.customView != null) {
                customViewCallback.onCustomViewHidden();
                return;
            }
            WebView webView = this.webView;
            if (webView != null) {
                webView.setVisibility(8);
            }
            // Built once and reused on later entries; the decor view must be a FrameLayout for
            // this cast to succeed.
            if (this.customViewContainer == null) {
                FrameLayout decorView = (FrameLayout) this.activity.getWindow().getDecorView();
                FrameLayout frameLayout = new FrameLayout(this.activity);
                this.customViewContainer = frameLayout;
                frameLayout.setBackgroundColor(-16777216);
                decorView.addView(this.customViewContainer);
            }
            this.customViewCallback = customViewCallback;
            ViewGroup viewGroup = this.customViewContainer;
            this.customView = view;
            viewGroup.addView(view);
            this.customViewContainer.setVisibility(0);
        }
    }

    @Override
    public View getVideoLoadingProgressView() {
        LogUtil.verbose(TAG, "getVideoLoadingProgressView");
        return null;
    }

    @Override
    public void exitFullscreen() {
        // Nothing to undo when no view is showing, so repeated calls do nothing.
        if (this.customView == null || this.activity == null) {
            return;
        }
        if (this.activity.getRequestedOrientation() != 1) {
            this.activity.setRequestedOrientation(1);
        }
        if (!this.savedWindowFlags.isEmpty()) {
            for (Pair<Integer, Integer> pair : this.savedWindowFlags) {
                if (!(pair == null || pair.first == null || pair.second == null)) {
                    this.activity.getWindow().setFlags(pair.second.intValue(), pair.first.intValue());
                }
            }
            // Cleared so the next entry records only the flags it turns on itself.
            this.savedWindowFlags.clear();
        }
        this.customView.setVisibility(8);
        if (!(this.customViewContainer == null || this.customView == null)) {
            this.customViewContainer.removeView(this.customView);
        }
        ViewGroup viewGroup = this.customViewContainer;
        if (viewGroup != null) {
            viewGroup.setVisibility(8);
        }
        WebChromeClient.CustomViewCallback customViewCallback = this.customViewCallback;
        if (customViewCallback != null) {
            customViewCallback.onCustomViewHidden();
        }
        // Clearing this ends fullscreen, so enterFullscreen accepts a new view.
        this.customView = null;
        WebView webView = this.webView;
        if (webView != null) {
            webView.setVisibility(0);
        }
    }

    @Override
    public boolean exitFullscreenIfShowing() {
        // Returns whether a fullscreen view was dismissed.
        if (this.customView == null) {
            return false;
        }
        exitFullscreen();
        return true;
    }
}
