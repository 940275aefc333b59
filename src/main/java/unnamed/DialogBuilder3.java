/*
 * Runs in one of two modes, chosen in build. With a DialogViewHolder, it makes a full-screen
 * backdrop with the holder's view at the bottom; without one, it makes a vertical layout of
 * header, adapter rows and footer. The setters only record state. build creates contentView, and
 * show builds it if needed, then puts it into the ListDialog given by setDialog or, if there is
 * none, into the activity's content frame. dismiss animates a holder out first; dismissNow then
 * hides or removes the content, dismisses any dialog and tells the dismiss listener. The same
 * contentView is reused across show and dismiss until build runs again.
 */
package unnamed;

import android.content.Context;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;

/**
 * Builds a list dialog's content: a header, the adapter's list and a footer, one above the other,
 * on a background, at a width and gravity, its height capped by DialogParams. The page shows the
 * content view in a dialog of its own.
 */
public class DialogBuilder3 {
    private final Context context;
    /**
     * Never null: setParams swaps a null argument for a fresh DialogParams, so setMaxHeight and
     * build can use it directly.
     */
    private DialogParams params = new DialogParams();
    private int backgroundRes;
    private View header;
    private View footer;
    private BaseAdapter adapter;
    /**
     * By default the content fills its parent's width.
     */
    private int width = ViewGroup.LayoutParams.MATCH_PARENT;
    private int gravity;
    /**
     * Null until build runs; show builds it on first use.
     */
    private ViewGroup contentView;
    /**
     * Null unless setDialog was called. The click listeners pass it on as it is, so they can
     * receive null.
     */
    private ListDialog dialog;
    private ListDialog.OnViewClickListener viewClickListener;
    private ListDialog.OnItemClickListener itemClickListener;
    /**
     * Read only by the holder backdrop's tap and by show when a dialog is set.
     */
    private boolean cancelable = true;
    private DialogViewHolder holder;
    private DialogCancelListener cancelListener;
    private DialogItemClickListener holderClickListener;
    private DialogDismissListener dismissListener;
    private int inAnimation;
    private int outAnimation;
    private int backInAnimation;
    private int backOutAnimation;
    private int headerColor;
    private int marginTop;

    private DialogBuilder3(Context context) {
        this.context = context;
    }

    public static DialogBuilder3 with(Context context) {
        return new DialogBuilder3(context);
    }

    /** A dialog that shows a holder's view at the bottom of the screen, over a backdrop. */
    public static DialogBuilder3 create(Context context) {
        return new DialogBuilder3(context);
    }

    public DialogBuilder3 setHolder(DialogViewHolder holder) {
        this.holder = holder;
        return this;
    }

    /** A tap on the backdrop of a cancelable holder dialog. */
    public DialogBuilder3 setOnCancelListener(DialogCancelListener listener) {
        this.cancelListener = listener;
        return this;
    }

    /** Clicks on the holder's views that have ids. */
    public DialogBuilder3 setOnItemClickListener(DialogItemClickListener listener) {
        this.holderClickListener = listener;
        return this;
    }

    public DialogBuilder3 setOnDismissListener(DialogDismissListener listener) {
        this.dismissListener = listener;
        return this;
    }

    /** The holder's view comes in and goes out with these. */
    public DialogBuilder3 setInAnimation(int animRes) {
        this.inAnimation = animRes;
        return this;
    }

    public DialogBuilder3 setOutAnimation(int animRes) {
        this.outAnimation = animRes;
        return this;
    }

    /** The backdrop comes in and goes out with these. */
    public DialogBuilder3 setBackInAnimation(int animRes) {
        this.backInAnimation = animRes;
        return this;
    }

    public DialogBuilder3 setBackOutAnimation(int animRes) {
        this.backOutAnimation = animRes;
        return this;
    }

    /** The backdrop's colour (a colour resource). */
    public DialogBuilder3 setHeaderColor(int colorRes) {
        this.headerColor = colorRes;
        return this;
    }

    /** The least room left above the holder's view. */
    public DialogBuilder3 setMarginTop(int marginTop) {
        this.marginTop = marginTop;
        return this;
    }

    public DialogBuilder3 setParams(DialogParams params) {
        this.params = params != null ? params : new DialogParams();
        return this;
    }

    public DialogBuilder3 setBackground(int backgroundRes) {
        this.backgroundRes = backgroundRes;
        return this;
    }

    public DialogBuilder3 setHeader(View header) {
        this.header = header;
        return this;
    }

    public DialogBuilder3 setFooter(View footer) {
        this.footer = footer;
        return this;
    }

    public DialogBuilder3 setAdapter(BaseAdapter adapter) {
        this.adapter = adapter;
        return this;
    }

    public DialogBuilder3 setWidth(int width) {
        this.width = width;
        return this;
    }

    /** The list dialog that shows this content (ListDialog.withConfig). */
    DialogBuilder3 setDialog(ListDialog dialog) {
        this.dialog = dialog;
        return this;
    }

    /** Clicks on the header's and footer's views. */
    public DialogBuilder3 setOnViewClickListener(ListDialog.OnViewClickListener listener) {
        this.viewClickListener = listener;
        return this;
    }

    /** Clicks on the list's rows. */
    public DialogBuilder3 setOnItemClickListener(ListDialog.OnItemClickListener listener) {
        this.itemClickListener = listener;
        return this;
    }

    public DialogBuilder3 setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
        return this;
    }

    public DialogBuilder3 setMaxHeight(int maxHeight) {
        params.setMaxHeight(maxHeight);
        return this;
    }

    public DialogBuilder3 setGravity(int gravity) {
        this.gravity = gravity;
        return this;
    }

    /** Makes the content view. */
    public DialogBuilder3 build() {
        // A holder wins: the header, footer, adapter, background and their listeners are then
        // ignored.
        if (holder != null) {
            return buildHolder();
        }
        // The params object is captured here. A later setMaxHeight changes the cap of a root
        // already built, because it changes this same object; a later setParams does not.
        final DialogParams liveParams = params;
        LinearLayout root = new LinearLayout(context) {
            @Override
            protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
                int max = liveParams.getMaxHeight();
                // The cap applies only when max is greater than 0. Example: an exact height of
                // 1200 px with a cap of 800 becomes AT_MOST 800, and an unspecified height also
                // becomes AT_MOST 800. Switching to AT_MOST lets the layout come out shorter than
                // the cap.
                if (max > 0) {
                    int size = MeasureSpec.getSize(heightMeasureSpec);
                    int mode = MeasureSpec.getMode(heightMeasureSpec);
                    heightMeasureSpec = MeasureSpec.makeMeasureSpec(
                            mode == MeasureSpec.UNSPECIFIED ? max : Math.min(size, max), MeasureSpec.AT_MOST);
                }
                super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            }

            @Override
            public boolean dispatchKeyEvent(KeyEvent event) {
                View.OnKeyListener listener = liveParams.getOnKeyListener();
                // A key listener that returns true consumes the event before the layout's children
                // see it.
                if (listener != null && listener.onKey(this, event.getKeyCode(), event)) {
                    return true;
                }
                return super.dispatchKeyEvent(event);
            }
        };
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(gravity);
        if (backgroundRes != 0) {
            root.setBackgroundResource(backgroundRes);
        }
        // The height wraps the content, so without a cap the layout is as tall as its parts.
        root.setLayoutParams(new ViewGroup.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT));
        if (header != null) {
            root.addView(header, new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        if (adapter != null) {
            ListView list = new ListView(context);
            list.setAdapter(adapter);
            if (itemClickListener != null) {
                // The ListView has no header views of its own, so position maps straight to the
                // adapter. The row's item comes from adapter.getItem(position).
                list.setOnItemClickListener((parent, view, position, id) ->
                        itemClickListener.onItemClick(dialog, adapter.getItem(position), view, position));
            }
            // Weighted, so the list is the part that shrinks when the height is capped.
            root.addView(list, new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        }
        if (footer != null) {
            root.addView(footer, new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        if (viewClickListener != null) {
            // The same listener goes on the header, the footer and every view inside them, groups
            // included.
            View.OnClickListener click = v -> viewClickListener.onClick(dialog, v);
            setClickListener(header, click);
            setClickListener(footer, click);
        }
        contentView = root;
        return this;
    }

    /**
     * Builds a full-screen FrameLayout as the backdrop and places the holder's view at its bottom,
     * so taps outside the holder land on the backdrop.
     */
    private DialogBuilder3 buildHolder() {
        android.widget.FrameLayout root = new android.widget.FrameLayout(context);
        if (headerColor != 0) {
            // A headerColor of 0 leaves the backdrop without a background. The resource is read
            // with no theme.
            root.setBackgroundColor(context.getResources().getColor(headerColor, null));
        }
        root.setOnClickListener(v -> {
            // A tap only cancels when cancelable is true and a listener is set. Nothing dismisses
            // here; the listener decides.
            if (cancelable && cancelListener != null) {
                cancelListener.onCancel(this);
            }
        });
        android.widget.FrameLayout.LayoutParams params = new android.widget.FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, android.view.Gravity.BOTTOM);
        // The top margin keeps at least marginTop of backdrop above a holder view that would
        // otherwise reach the top.
        params.topMargin = marginTop;
        root.addView(holder.getView(), params);
        // Clickable, so taps on empty parts of the holder's view are consumed there and never
        // reach the backdrop's cancel.
        holder.getView().setClickable(true);
        root.setLayoutParams(new android.widget.FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        if (holderClickListener != null) {
            setItemClickListener(holder.getView(), v -> holderClickListener.onItemClick(this, v));
        }
        contentView = root;
        return this;
    }

    /**
     * Unlike setClickListener, only leaf views with an id get the listener; a ViewGroup never
     * does, even if it has an id.
     */
    private static void setItemClickListener(View view, View.OnClickListener click) {
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                setItemClickListener(group.getChildAt(i), click);
            }
        } else if (view.getId() != View.NO_ID) {
            view.setOnClickListener(click);
        }
    }

    private void animate(View view, int animRes, android.view.animation.Animation.AnimationListener listener) {
        // A 0 resource skips the animation, and then the listener is never called.
        if (animRes != 0) {
            android.view.animation.Animation animation = android.view.animation.AnimationUtils.loadAnimation(context, animRes);
            animation.setAnimationListener(listener);
            view.startAnimation(animation);
        }
    }

    public View getContentView() {
        return contentView;
    }

    /** Whether the content is on screen. */
    public boolean isShowing() {
        // isShown is false when the view is not attached to a window, or when it or any ancestor
        // is not visible.
        return contentView != null && contentView.isShown();
    }

    /**
     * Shows the content over the activity (in its content frame) when it is not yet there; a
     * content the page put into a dialog of its own is only made visible.
     */
    public void show() {
        // Builds lazily, so show works without an explicit build.
        if (contentView == null) {
            build();
        }
        // With a dialog, the content goes into it and the activity's frame is never used; the
        // holder animations are not run on this path.
        if (dialog != null) {
            dialog.setContentView(contentView);
            dialog.setCancelable(cancelable);
            if (gravity != 0 && dialog.getWindow() != null) {
                dialog.getWindow().setGravity(gravity);
            }
            contentView.setVisibility(View.VISIBLE);
            dialog.show();
            return;
        }
        // Content already attached, for example list content that dismissNow left in place, is not
        // added again. A context that is not an Activity gives no frame, so the content then has
        // no parent.
        if (contentView.getParent() == null && context instanceof android.app.Activity) {
            ViewGroup frame = ((android.app.Activity) context).findViewById(android.R.id.content);
            if (frame != null) {
                frame.addView(contentView);
            }
        }
        contentView.setVisibility(View.VISIBLE);
        if (holder != null) {
            // The backdrop and the holder's view animate at the same time; a 0 resource shows that
            // part without animation.
            animate(contentView, backInAnimation, null);
            animate(holder.getView(), inAnimation, null);
        }
    }

    /** Whether another page may replace this one (a page over the activity may always be replaced). */
    public boolean canDismiss() {
        return true;
    }

    /** Hides or shows the content again without taking it off the screen for good. */
    public void setVisible(boolean visible) {
        if (contentView != null) {
            // INVISIBLE keeps the content's place in its parent and layout, while dismissNow uses
            // GONE.
            contentView.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
        }
    }

    /** Takes the content off the screen (a holder's view goes out with its animation first). */
    public void dismiss() {
        // If there is no holder, no out animation or no built content, there is nothing to wait
        // for, so the content goes at once.
        if (holder == null || outAnimation == 0 || contentView == null) {
            dismissNow();
            return;
        }
        animate(contentView, backOutAnimation, null);
        animate(holder.getView(), outAnimation, new android.view.animation.Animation.AnimationListener() {
            @Override
            public void onAnimationStart(android.view.animation.Animation animation) {
            }

            @Override
            public void onAnimationEnd(android.view.animation.Animation animation) {
                // Only the holder's animation end triggers removal; the backdrop's animation is
                // not waited for. post runs dismissNow on a later pass of the view's message
                // queue, after this callback has returned.
                contentView.post(DialogBuilder3.this::dismissNow);
            }

            @Override
            public void onAnimationRepeat(android.view.animation.Animation animation) {
            }
        });
    }

    /** Takes the content off the screen at once. */
    public void dismissNow() {
        if (contentView != null) {
            contentView.setVisibility(View.GONE);
            // Only holder content is removed from its parent. List content stays attached but
            // GONE, so the next show only makes it visible again.
            if (holder != null && contentView.getParent() instanceof ViewGroup) {
                ((ViewGroup) contentView.getParent()).removeView(contentView);
            }
        }
        if (dialog != null) {
            dialog.dismiss();
        }
        // Called on every dismissNow, whether or not anything was showing.
        if (dismissListener != null) {
            dismissListener.onDismiss(this);
        }
    }

    private static void setClickListener(View view, View.OnClickListener click) {
        // A missing header or footer is skipped.
        if (view == null) {
            return;
        }
        // The view gets the listener before its children, so a group can be clicked as a whole as
        // well.
        view.setOnClickListener(click);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                setClickListener(group.getChildAt(i), click);
            }
        }
    }
}
