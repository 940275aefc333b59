/*
 * Shows a picture under a centred focus frame, lets the user drag it and crops what lies inside
 * the frame. The shared state is matrix, which maps bitmap pixels to view coordinates. fit()
 * resets it whenever the bitmap, view size or focus size changes, which also undoes any drag.
 * onTouchEvent adds translations to it, and cropBitmap inverts it to find the frame's pixels.
 * saveBitmapToFile crops on the caller's thread, writes the file on a new thread and reports back
 * through mainHandler.
 */
package com.evtanix.imagepickerlib.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Shader;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * The crop screen's picture under a focus frame (a rectangle or a circle, of the focus size, in the
 * view's centre, the rest dimmed). The picture covers the frame and a drag moves it; saveBitmapToFile
 * writes what lies in the frame, scaled to the output size, to a new file and tells the listener.
 */
public class CropImageView extends ImageView {

    public enum Style {
        RECTANGLE, CIRCLE
    }

    public interface OnBitmapSaveListener {
        void onBitmapSaveComplete(File file);

        void onBitmapSaveError(File file);
    }

    private final Paint maskPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * fit() sets this matrix, drags add to it, and cropBitmap inverts it; it is handed to the
     * ImageView through setImageMatrix.
     */
    private final Matrix matrix = new Matrix();
    private final RectF focusRect = new RectF();
    /**
     * Used so that save results reach the listener on the main thread.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private Bitmap bitmap;
    private Style focusStyle = Style.RECTANGLE;
    /**
     * Both sizes start at 0; with both at 0 the frame is empty and fit's scale is 0, so the
     * picture shrinks to nothing until a size is set.
     */
    private int focusWidth;
    private int focusHeight;
    private float lastX;
    private float lastY;
    private OnBitmapSaveListener listener;

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The MATRIX scale type makes the ImageView draw with the matrix given to setImageMatrix.
        setScaleType(ScaleType.MATRIX);
        maskPaint.setColor(0xAA000000);
        borderPaint.setColor(Color.WHITE);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(2);
    }

    public void setFocusStyle(Style style) {
        focusStyle = style;
        invalidate();
    }

    public void setFocusWidth(int width) {
        focusWidth = width;
        fit();
    }

    public void setFocusHeight(int height) {
        focusHeight = height;
        fit();
    }

    public void setOnBitmapSaveCompleteListener(OnBitmapSaveListener listener) {
        this.listener = listener;
    }

    /**
     * Only a bitmap set here is kept in the field, and dragging and saving both need that field to
     * be non-null.
     */
    @Override
    public void setImageBitmap(Bitmap bm) {
        bitmap = bm;
        super.setImageBitmap(bm);
        fit();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        fit();
    }

    /** The frame in the view's centre, no larger than the view; the picture scaled to cover it and centred. */
    private void fit() {
        // Before layout the size is 0; onSizeChanged calls fit again once the view has been laid
        // out.
        if (getWidth() == 0 || getHeight() == 0) {
            return;
        }
        float w = Math.min(focusWidth, getWidth());
        float h = Math.min(focusHeight, getHeight());
        focusRect.set((getWidth() - w) / 2, (getHeight() - h) / 2, (getWidth() + w) / 2, (getHeight() + h) / 2);
        if (bitmap != null && bitmap.getWidth() > 0 && bitmap.getHeight() > 0) {
            // max makes both sides cover the frame: for a 300x300 frame and a 600x400 bitmap the
            // scale is max(0.5, 0.75) = 0.75, giving 450x300.
            float scale = Math.max(w / bitmap.getWidth(), h / bitmap.getHeight());
            matrix.setScale(scale, scale);
            // Centred in the view, as the frame is, so the picture overhangs the frame equally on
            // opposite sides.
            matrix.postTranslate((getWidth() - bitmap.getWidth() * scale) / 2, (getHeight() - bitmap.getHeight() * scale) / 2);
            setImageMatrix(matrix);
        }
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            lastX = event.getX();
            lastY = event.getY();
        } else if (event.getAction() == MotionEvent.ACTION_MOVE && bitmap != null) {
            RectF shown = new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight());
            matrix.mapRect(shown);
            // the picture keeps covering the frame
            float dx = Math.max(focusRect.right - shown.right, Math.min(focusRect.left - shown.left, event.getX() - lastX));
            float dy = Math.max(focusRect.bottom - shown.bottom, Math.min(focusRect.top - shown.top, event.getY() - lastY));
            matrix.postTranslate(dx, dy);
            setImageMatrix(matrix);
            lastX = event.getX();
            lastY = event.getY();
        }
        // Returning true for every event, the down included, keeps the move events coming to this
        // view.
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Path outside = new Path();
        // With EVEN_ODD, the view rectangle plus the frame shape leaves a hole, so only the area
        // outside the frame is dimmed.
        outside.setFillType(Path.FillType.EVEN_ODD);
        outside.addRect(0, 0, getWidth(), getHeight(), Path.Direction.CW);
        if (focusStyle == Style.CIRCLE) {
            // The radius is half the shorter side, so a frame that is not square gets the circle
            // that fits inside it.
            outside.addCircle(focusRect.centerX(), focusRect.centerY(), Math.min(focusRect.width(), focusRect.height()) / 2, Path.Direction.CW);
        } else {
            outside.addRect(focusRect, Path.Direction.CW);
        }
        canvas.drawPath(outside, maskPaint);
        if (focusStyle == Style.CIRCLE) {
            canvas.drawCircle(focusRect.centerX(), focusRect.centerY(), Math.min(focusRect.width(), focusRect.height()) / 2, borderPaint);
        } else {
            canvas.drawRect(focusRect, borderPaint);
        }
    }

    /** The part of the picture in the frame, at outputWidth x outputHeight (round: a circle on a clear ground). */
    Bitmap cropBitmap(int outputWidth, int outputHeight, boolean round) {
        // The inverse matrix maps the frame back into bitmap pixels. With scale 0.75, offset (25,
        // 100) and a frame at 100..400, x runs from 100 to 500 and y from 0 to 400 in the bitmap.
        Matrix inverse = new Matrix();
        matrix.invert(inverse);
        RectF source = new RectF(focusRect);
        inverse.mapRect(source);
        // The clamps keep createBitmap inside the bitmap and at least 1x1 after rounding; callers
        // must have a bitmap, which saveBitmapToFile checks first.
        int left = Math.max(0, Math.round(source.left));
        int top = Math.max(0, Math.round(source.top));
        int width = Math.max(1, Math.min(bitmap.getWidth() - left, Math.round(source.width())));
        int height = Math.max(1, Math.min(bitmap.getHeight() - top, Math.round(source.height())));
        // Scaled to the output size as given, so an output ratio unlike the frame's stretches the
        // picture.
        Bitmap cropped = Bitmap.createScaledBitmap(Bitmap.createBitmap(bitmap, left, top, width, height),
                outputWidth, outputHeight, true);
        if (!round) {
            return cropped;
        }
        // The circle is painted with a shader of the crop on a blank ARGB_8888 bitmap, leaving the
        // corners transparent; that is why round output is saved as PNG.
        Bitmap circle = Bitmap.createBitmap(outputWidth, outputHeight, Bitmap.Config.ARGB_8888);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setShader(new BitmapShader(cropped, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        new Canvas(circle).drawCircle(outputWidth / 2f, outputHeight / 2f, Math.min(outputWidth, outputHeight) / 2f, paint);
        return circle;
    }

    /** Writes the cropped picture to a new file in folder (off the main thread); the listener hears on the main thread. */
    public void saveBitmapToFile(File folder, int outputWidth, int outputHeight, boolean round) {
        // With no bitmap it returns without telling the listener.
        if (bitmap == null) {
            return;
        }
        // The crop reads matrix and focusRect here on the calling thread; only compressing and
        // writing run on the new thread.
        final Bitmap cropped = cropBitmap(outputWidth, outputHeight, round);
        // The name comes from the current time in milliseconds; PNG keeps transparency for round
        // crops, and JPEG at quality 90 is used otherwise.
        final File file = new File(folder, "IMG_" + System.currentTimeMillis() + (round ? ".png" : ".jpg"));
        new Thread(() -> {
            boolean saved;
            // try-with-resources closes the stream; a failed open or write reports an error for
            // the same file.
            try (OutputStream out = new FileOutputStream(file)) {
                saved = cropped.compress(round ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, 90, out);
            } catch (IOException e) {
                saved = false;
            }
            final boolean done = saved;
            // The listener is read when the result arrives, so the one set at that moment hears
            // it, and a null listener drops the result.
            mainHandler.post(() -> {
                if (listener == null) {
                    return;
                }
                if (done) {
                    listener.onBitmapSaveComplete(file);
                } else {
                    listener.onBitmapSaveError(file);
                }
            });
        }).start();
    }
}
