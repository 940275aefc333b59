package cx.hell.android.lib.pagesview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

import cx.hell.android.pdfview.Actions;
import cx.hell.android.pdfview.PDFPagesProvider;

/**
 * STAND-IN for the PDF viewer library's page view (it shows the native renderer's page bitmaps): it
 * shows the document's pages plainly, one sheet each with its number, one above the other, and a
 * vertical drag moves through them; the zoom makes the sheets larger or smaller.
 */
public class PagesView extends View {
    public static final int ZOOM_BIGGER = 1;
    public static final int ZOOM_SMALLER = 2;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private PDFPagesProvider provider;
    private int sideMargin;
    private int topMargin;
    private float zoom = 1f;
    private float scrollY;
    private float lastY;

    public PagesView(Context context) {
        super(context);
        paint.setTextSize(32);
    }

    public void setPagesProvider(PDFPagesProvider provider) {
        this.provider = provider;
        invalidate();
    }

    /**
     * In this stub, setActions, setDoubleTap and setVerticalScrollLock ignore their arguments, so
     * no key or gesture binding, double-tap zoom or scroll lock ever takes effect. The library's
     * view keeps these settings and acts on them.
     */
    public void setActions(Actions actions) {
    }

    public void setTopMargin(int topMargin) {
        this.topMargin = topMargin;
    }

    public void setSideMargins(int sideMargin) {
        this.sideMargin = sideMargin;
    }

    public void setDoubleTap(int doubleTap) {
    }

    public void setVerticalScrollLock(boolean lock) {
    }

    public void setZoomInOut(int direction) {
        zoom = direction == ZOOM_BIGGER ? zoom * 1.25f : Math.max(0.5f, zoom / 1.25f);
        invalidate();
    }

    private float pageHeight() {
        return (getWidth() - 2 * sideMargin) * 1.414f * zoom + topMargin;
    }

    /** The page at the top of the view (0-based). */
    public int getCurrentPage() {
        int count = provider == null ? 0 : provider.getPageCount();
        float height = pageHeight();
        int page = height <= 0 ? 0 : (int) (scrollY / height);
        return Math.max(0, Math.min(page, count - 1));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            lastY = event.getY();
        } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
            int count = provider == null ? 0 : provider.getPageCount();
            scrollY = Math.max(0, Math.min(scrollY + lastY - event.getY(), pageHeight() * Math.max(0, count - 1)));
            lastY = event.getY();
            invalidate();
        }
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = provider == null ? 0 : provider.getPageCount();
        float height = pageHeight();
        for (int i = 0; i < count; i++) {
            float top = i * height - scrollY + topMargin;
            paint.setColor(Color.WHITE);
            canvas.drawRect(sideMargin, top, getWidth() - sideMargin, top + height - topMargin, paint);
            paint.setColor(Color.DKGRAY);
            canvas.drawText("第 " + (i + 1) + " 页 / 共 " + count + " 页", sideMargin * 2 + 8, top + 48, paint);
        }
    }
}
