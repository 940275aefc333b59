/*
 * Wraps one title bar and tolerates a null bar in most calls. It tracks the views it adds: a back
 * TextView made lazily, plus the current page's left view, and it clears the right views before
 * adding new ones. setTitle(struct, title) applies a page's settings in order: the text, an
 * optional middle view, then the right and left views, each replacing the previous page's. The
 * back button is made once, for the first non-null action, and afterwards is only shown or hidden.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import com.evtanix.lib.hxui.widget.titlebar.HXUITitleBar;
import com.evtanix.plat.android.R;

/**
 * Drives the container's title bar: the page title, and a back button while a back action is set.
 */
public class TitleBarPresenter {

    public interface BackAction {
        void onBackAction();
    }

    private final HXUITitleBar titleBar;
    private BackAction backAction;
    private TextView backView;
    private View pageLeftView;

    public TitleBarPresenter(HXUITitleBar titleBar) {
        this.titleBar = titleBar;
    }

    public View getView() {
        return titleBar;
    }

    /** The view a pop-up opens under: the title bar. */
    public android.view.View getAnchorView() {
        return titleBar;
    }

    public HXUITitleBar getTitleBar() {
        return titleBar;
    }

    /** The title bar's right container (a web page's own button goes there). */
    public android.widget.LinearLayout getmRightContainer() {
        // This returns null when there is no title bar.
        return titleBar != null ? titleBar.getRightContainer() : null;
    }

    /** A page's title-bar settings with its title: the title, then the struct's middle, right and left views. */
    public void setTitle(com.evtanix.optimize.TitleStruct struct, String title) {
        setTitle(title);
        if (struct != null) {
            // Only a non-null middle view is passed on, so null does not clear a title view set
            // earlier.
            if (struct.getMiddleView() != null) {
                setTitleView(struct.getMiddleView());
            }
            setRightViews(struct.getRightViews());
            setLeftView(struct.getLeftView());
        }
    }

    public void setTitle(CharSequence title) {
        if (titleBar != null) {
            titleBar.setTitle(title);
        }
    }

    /** Shows a page's own view (its navigation bar) in place of the title text, until the next title. */
    public void setTitleView(View view) {
        if (titleBar != null) {
            titleBar.setTitleView(view);
        }
    }

    public CharSequence getTitle() {
        return titleBar != null ? titleBar.getTitle() : null;
    }

    public BackAction getBackAction() {
        return backAction;
    }

    /** A back action shows the back button on the left; null hides it. */
    public void setBackAction(BackAction action) {
        this.backAction = action;
        if (titleBar == null) {
            return;
        }
        // The back view is created once. Later calls reuse it and only change its visibility.
        if (action != null && backView == null) {
            backView = new TextView(titleBar.getContext());
            backView.setId(R.id.title_bar_back);
            backView.setText(R.string.title_bar_back);
            backView.setTextColor(titleBar.getContext().getResources().getColor(R.color.start_title_text));
            // The padding is in raw pixels, not dp.
            backView.setPadding(24, 0, 24, 0);
            backView.setGravity(android.view.Gravity.CENTER_VERTICAL);
            // The click reads the field, not the action given here, so a later setBackAction takes
            // effect without a new listener.
            backView.setOnClickListener(v -> {
                if (backAction != null) {
                    backAction.onBackAction();
                }
            });
            titleBar.addLeftView(backView);
        }
        if (backView != null) {
            // GONE frees the back button's space when no action is set.
            backView.setVisibility(action != null ? View.VISIBLE : View.GONE);
        }
    }

    /** Shows a page's own left view (a root page's, where no back button stands), in place of the last page's. */
    public void setLeftView(View view) {
        if (titleBar == null) {
            return;
        }
        // Only the previous page's left view is removed, so the back button stays in the left
        // container.
        if (pageLeftView != null) {
            titleBar.getLeftContainer().removeView(pageLeftView);
        }
        pageLeftView = view;
        if (view != null) {
            // A view can have only one parent, and addView throws IllegalStateException for a view
            // still attached elsewhere, so a reused page view is detached first.
            if (view.getParent() instanceof android.view.ViewGroup) {
                ((android.view.ViewGroup) view.getParent()).removeView(view);
            }
            titleBar.addLeftView(view);
        }
    }

    /** Shows views (a page's title-bar buttons) on the right, in place of the last page's. */
    public void setRightViews(java.util.List<View> views) {
        if (titleBar == null) {
            return;
        }
        // All right views are removed before the new ones are added. views must not be null, and
        // an empty list just clears the right side.
        titleBar.removeRightViews();
        for (View view : views) {
            if (view.getParent() instanceof android.view.ViewGroup) {
                ((android.view.ViewGroup) view.getParent()).removeView(view);
            }
            titleBar.addRightView(view);
        }
    }

    /** The colour of the title bar's texts and text buttons. */
    public int getTitleTextColor() {
        // Without a title bar the colour is read through ContextHolder's context.
        android.content.Context context = titleBar != null ? titleBar.getContext() : ContextHolder.getContext();
        return context.getResources().getColor(R.color.start_title_text);
    }

    public void setBGBitmapRes(int resId) {
        titleBar.setBackgroundResource(resId);
    }

    public void setVisible(boolean visible) {
        if (titleBar != null) {
            titleBar.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    public void setVisibility(int visibility) {
        // Any value other than VISIBLE hides the bar with GONE, so INVISIBLE also collapses it.
        setVisible(visibility == View.VISIBLE);
    }
}
