/*
 * Draws a floating box of colored values next to the cursor inside a CursorView parent. The
 * position field picks the data: left and right read the side model of the parent's CurveDataSet,
 * and center reads its center model. drawFloater calls locate, which writes the box size into the
 * inherited width and height and returns the box's top-left corner. It then translates the canvas
 * there and draws the background, the text and an optional border. Side floaters stack one value
 * per line, while the center floater lays out its values in one row below the data area.
 */
package com.evtanix.android.component.curve.view;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import java.util.List;

import unnamed.CurveDataSet;
import unnamed.CurveItem;
import unnamed.CurveItem2;
import unnamed.CurveItemList;
import unnamed.CursorView;
import unnamed.Logger2;

public class CurveFloater extends CurveItem2 {
    public static final int POSITION_LEFT = 0;
    public static final int POSITION_CENTER = 1;
    public static final int POSITION_RIGHT = 2;
    private int radiusX;
    private int radiusY;
    private boolean showBorder = true;// 是否显示边框
    private FloaterAlign align = FloaterAlign.LEFT;
    /**
     * One of the POSITION constants; any other value makes selectModel return null, so nothing is
     * drawn.
     */
    private int position = 0;
    private RectF bounds;
    private boolean autoPosition = false;
    public boolean centerText = false;
    /**
     * -1 means unset, and drawFloater then uses the color passed in.
     */
    private int floaterColor = -1;

    public enum FloaterAlign {
        LEFT, RIGHT
    }

    /**
     * 选择显示数组类型
     *
     * @param type
     * @return
     */
    private CurveItemList selectModel(int type) {
        // The parent must be a CursorView, or this cast throws.
        CurveDataSet label = ((CursorView) getParentView()).getCurveDataSet();
        if (label == null) {
            return null;
        }
        switch (type) {
            case POSITION_LEFT:
            case POSITION_RIGHT:
                return label.getSideModel();
            case POSITION_CENTER:
                return label.getCenterModel();
            default:
                return null;
        }
    }

    public CurveFloater(int position) {
        this.position = position;
        // The floater text size is fixed at 15 px on the inherited paint.
        paint.setTextSize(15f);
        paint.setAntiAlias(true);
    }

    /**
     * Half a pixel, so the border outline sits slightly inside the edge of the filled rectangle.
     */
    private static final float STROKE_INSET = .5f;

    private CursorView getCurveView() {
        return (CursorView) getParentView();
    }

    // 计算浮层坐标
    private float[] computeCoordinates(int position, int x, int y, int dataWidth, int dataHeight, float positionX, float positionY) {
        // Null-valued items are skipped in both layouts, the same as in drawFloater.
        List<CurveItem> items = getItems();
        if (items == null) {
            return null;
        }
        float[] retVal = new float[2];
        if (position == POSITION_LEFT || position == POSITION_RIGHT) {

            float maxWidth = 0;
            // Starts at 2 px of padding and adds one text height per non-null value; for example,
            // three values at 20 px give 62.
            float maxHeight = 2;// padding
            for (CurveItem item : items) {
                String desc = item.getValue();
                if (desc == null) {
                    continue;
                }
                float itemWidth = paint.measureText(desc);
                maxWidth = Math.max(maxWidth, itemWidth);
                maxHeight += getTextHeight();
            }
            float x_coord = 0;
            // 两边对齐
            if (position == POSITION_LEFT) {
                if (align == FloaterAlign.LEFT) {
                    // Left alignment puts the box's right edge at x, clamped to 0; right alignment
                    // starts the box at x.
                    x_coord = Math.max(x - maxWidth, 0);
                } else if (align == FloaterAlign.RIGHT) {
                    x_coord = x;
                }
            } else if (position == POSITION_RIGHT) {
                // The right edge sits 2 px inside the right side of the data area.
                x_coord = x + dataWidth - maxWidth - 2;
            }

            // The box is centered on the cursor y, then clamped into y to y + dataHeight; for
            // example, positionY 30, height 62 and y 0 give -1, which is clamped to 0.
            float y_coord = positionY - maxHeight / 2;

            if (y_coord <= y) {
                y_coord = y;
            } else if (y_coord + maxHeight > y + dataHeight) {
                y_coord = y + dataHeight - maxHeight;
            }
            retVal[0] = x_coord;
            retVal[1] = y_coord;
            // These inherited sizes are what drawFloater uses for its background, so locate must
            // run before it.
            width = (int) maxWidth + 2;
            height = (int) maxHeight + 2;
        } else if (position == POSITION_CENTER) {
            float desX = 0;
            float desY = 0;
            float textWidth = 0;
            float bar_height = getTextHeight();
            StringBuilder label = new StringBuilder();
            for (CurveItem item : items) {
                String desc = item.getValue();
                if (desc != null) {
                    // Each value contributes " value ", the same string drawFloater measures to
                    // advance, so this width matches the drawn row.
                    label.append(" " + desc);
                    label.append(" ");
                }
            }
            textWidth = paint.measureText(label.toString());
            // The bar sits just below the data area, plus the top margin when layout params exist.
            desY = y + dataHeight + (layoutParams != null ? layoutParams.topMargin : 0);
            // Example: positionX 50, textWidth 120 and x 0 give -10, clamped to 0; a right
            // overflow is pulled back to end at x + dataWidth.
            desX = positionX - textWidth / 2;
            if (desX <= x) {
                desX = x;
            } else if (desX + textWidth >= x + dataWidth) {
                desX = x + dataWidth - textWidth;
            }
            retVal[0] = desX;
            retVal[1] = desY;
            Logger2.i("floater", "cursorX=" + positionX + "desX=" + desX + ", desY=" + desY
                    + ", textWidth=" + textWidth + ", graphWidth=" + dataWidth);
            width = (int) textWidth + 2;
            height = (int) bar_height + 2;
        }
        return retVal;
    }

    private void setBounds(float left, float top, float right, float bottom) {
        if (bounds == null) {
            // One RectF is reused across draws; the border inset below changes it, and the next
            // call sets it again.
            bounds = new RectF(left, top, right, bottom);
        } else {
            bounds.set(left, top, right, bottom);
        }
    }

    public boolean isAutoPosition() {
        return autoPosition;
    }

    public int getPosition() {
        return position;
    }

    @Override
    public void draw(int ox, int oy, Canvas canvas) {
        super.draw(ox, oy, canvas);
    }

    /**
     * @param canvas
     * @param positionY
     * @param colorBorder 边框颜色
     * @param color
     */
    public void drawFloater(Canvas canvas, float positionX, float positionY, int color, int colorBorder) {
        // Zero or negative coordinates mean there is no cursor, so nothing is drawn.
        if (positionX <= 0 || positionY <= 0) {
            return;
        }
        float[] cooridnates = locate(positionX, positionY);
        List<CurveItem> items = getItems();
        if (cooridnates == null || items == null) {
            return;
        }
        // Pops a save the caller must already have made and opens a new one, so the translation
        // stays in effect after return until the caller restores.
        canvas.restore();
        canvas.save();
        canvas.translate(cooridnates[0], cooridnates[1]);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(floaterColor != -1 ? floaterColor : color);
        // The background is 2 px taller than the computed height.
        setBounds(0, 0, width, height + 2);
        canvas.drawRoundRect(bounds, radiusX, radiusY, paint);

        float xx = 1;
        // The first baseline is one text height down, and side floaters step down one height per
        // value.
        float yy = getTextHeight();
        int i = 0, len = items.size();
        for (; i < len; i++) {
            CurveItem item = items.get(i);
            String desc = item.getValue();
            if (desc == null) {
                continue;
            }
            paint.setColor(item.getColor());
            float itemWidth = paint.measureText(" " + desc + " ");
            if (position == POSITION_LEFT || position == POSITION_RIGHT) {
                canvas.drawText(desc, 1, yy, paint);
                yy += getTextHeight();
            } else if (centerText) {
                Paint.FontMetrics metrics = paint.getFontMetrics();
                float top = metrics.top;
                float bottom = metrics.bottom;
                // This baseline centers the font's top-to-bottom box in the height; for example,
                // top -15, bottom 4 and height 22 give 11 + 7.5 - 2 = 16.5.
                canvas.drawText(desc, xx, height / 2 - top / 2 - bottom / 2, paint);
            } else {
                canvas.drawText(desc, xx, getTextHeight(), paint);
            }
            // Only the center row uses this advance.
            xx += itemWidth;
        }
        if (showBorder) {
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(colorBorder);
            bounds.inset(STROKE_INSET, STROKE_INSET);
            canvas.drawRoundRect(bounds, radiusX, radiusY, paint);
        }

    }

    public List<CurveItem> getItems() {
        // The model is resolved on each call, so a change to position or to the parent's data set
        // takes effect on the next draw.
        CurveItemList itemList = selectModel(position);
        if (itemList != null) {
            return itemList.getItems();
        } else {
            return null;
        }
    }

    /**
     * 计算浮层坐标
     *
     * @param positionX
     * @param positionY
     * @return
     */
    public float[] locate(float positionX, float positionY) {
        CursorView curveView = getCurveView();
        if (curveView != null) {
            // The parent's cursor item supplies the origin and size of the data area that the
            // floater is clamped to.
            CurveItem2 item = curveView.getCursorView();
            float[] locate = computeCoordinates(position, item.left,
                    item.top, item.width, item.height, positionX, positionY);
            return locate;

        }
        return null;
    }

    public void setFloaterColor(int floaterColor) {
        this.floaterColor = floaterColor;
    }

    public void setAutoPosition(boolean autoPosition) {
        this.autoPosition = autoPosition;
    }

    public void setAlign(FloaterAlign align) {
        this.align = align;
    }

    public void setPosition(int position) {
        this.position = position;
    }
}
