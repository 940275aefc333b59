/*
 * A button records its position only when it is drawn: drawAt stores the box origin, and
 * dispatchTouch hit-tests against that origin and the item's size, so touches depend on drawAt
 * having run. Note that drawAt takes top before left. The image is loaded from its resource on
 * each draw and centred in the box. A touch outside the box, or any touch when there is no
 * listener, returns false so the caller can try other items.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;

import com.evtanix.plat.android.HexinApplication;

/**
 * A button of a chart's bar (CurveZoomToolBar): an image in its box, its id (the command it sends), and
 * whether it is enabled; a touch in its box goes to its listener, and a held one (repeat click) goes on
 * as its listener repeats the step.
 */
public class CurveButton extends CurveItem {
    public int mItemId;
    private int imageRes;
    private boolean enabled = true;
    private boolean repeatClick;
    private CurveLayout.PlotPadding padding;
    private ItemListener listener;

    public CurveButton() {
        super("", "", 0, 0);
    }

    public void setImageRes(int imageRes) {
        this.imageRes = imageRes;
    }

    public void setPadding(CurveLayout.PlotPadding padding) {
        this.padding = padding;
    }

    public void setItemListener(ItemListener listener) {
        this.listener = listener;
    }

    public void setRepeatClick(boolean repeatClick) {
        this.repeatClick = repeatClick;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    /** Draws the image, w by h, centred in the box at (left, top) of the button's size, with the alpha given (0-255). */
    public void drawAt(int top, int left, Canvas canvas, int w, int h, int alpha) {
        mLeft = left;
        mTop = top;
        // Resource 0 means no image, but the origin above is still stored, so touches still
        // hit-test even when nothing is drawn.
        Drawable image = imageRes == 0 ? null : HexinApplication.getInstance().getDrawable(imageRes);
        if (image == null) {
            return;
        }
        // Centring: a 60 by 40 box at left 100, top 10 with a 32 by 32 image gives x = 100 + 14 =
        // 114 and y = 10 + 4 = 14.
        int x = left + (mWidth - w) / 2;
        int y = top + (mHeight - h) / 2;
        image.setBounds(x, y, x + w, y + h);
        image.setAlpha(enabled ? 255 : alpha);
        image.draw(canvas);
    }

    /** A touch in the box: the down (and, unless it repeats, the up) goes to the listener. */
    boolean dispatchTouch(MotionEvent event) {
        if (listener == null || event.getX() < mLeft || event.getX() > mLeft + mWidth
                || event.getY() < mTop || event.getY() > mTop + mHeight) {
            return false;
        }
        int action = event.getActionMasked();
        // A down always reaches the listener. With repeatClick, every action inside the box, such
        // as move or up, does too, and the event is consumed either way.
        if (action == MotionEvent.ACTION_DOWN || repeatClick) {
            listener.onButtonClick(this, mItemId, event);
        }
        return true;
    }
}
