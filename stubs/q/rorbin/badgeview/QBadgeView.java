package q.rorbin.badgeview;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import unnamed.BadgeHandle;

/**
 * Stand-in for QBadgeView (q.rorbin.badgeview, not served), the members the app calls: a round
 * number badge laid over the view it is bound to (the target is wrapped in a frame with the
 * badge on top); it hides at 0 and shows "99+" above 99.
 */
public class QBadgeView extends TextView implements BadgeHandle {
    private int number;
    private final GradientDrawable background = new GradientDrawable();

    public QBadgeView(Context context) {
        super(context);
        background.setShape(GradientDrawable.OVAL);
        background.setColor(0xffe84040);
        setBackground(background);
        setTextColor(0xffffffff);
        setGravity(Gravity.CENTER);
        setVisibility(GONE);
    }

    /** Lays this badge over target's top right corner. */
    public BadgeHandle bindTarget(View target) {
        ViewGroup parent = (ViewGroup) target.getParent();
        if (parent != null) {
            int index = parent.indexOfChild(target);
            ViewGroup.LayoutParams params = target.getLayoutParams();
            parent.removeView(target);
            FrameLayout frame = new FrameLayout(getContext());
            frame.addView(target, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            int size = (int) (16 * getResources().getDisplayMetrics().density);
            frame.addView(this, new FrameLayout.LayoutParams(size, size, Gravity.TOP | Gravity.END));
            parent.addView(frame, index, params);
        }
        return this;
    }

    @Override
    public BadgeHandle setBadgeNumber(int number) {
        this.number = number;
        setText(number > 99 ? "99+" : String.valueOf(number));
        // A negative number hides the badge here, while the library shows a plain dot for it.
        setVisibility(number > 0 ? VISIBLE : GONE);
        return this;
    }

    @Override
    public int getBadgeNumber() {
        return number;
    }

    @Override
    public BadgeHandle setBadgeBackgroundColor(int color) {
        background.setColor(color);
        return this;
    }

    @Override
    public BadgeHandle setBadgeGravity(int gravity) {
        // The gravity is ignored and the badge stays at the top right, while the library places it
        // by the gravity given.
        return this;
    }

    @Override
    public BadgeHandle setBadgeTextSize(float size, boolean isSpValue) {
        setTextSize(isSpValue ? TypedValue.COMPLEX_UNIT_SP : TypedValue.COMPLEX_UNIT_PX, size);
        return this;
    }

    @Override
    public BadgeHandle setShowShadow(boolean showShadow) {
        // No shadow is drawn either way, while the library draws one when this is true.
        return this;
    }
}
