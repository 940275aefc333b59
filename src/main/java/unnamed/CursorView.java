package unnamed;

import android.graphics.Canvas;
import android.os.Handler;

import com.evtanix.android.component.curve.view.CurveCursor;
import com.evtanix.android.theme.ThemeManager;
import com.evtanix.plat.android.HexinApplication;
import com.evtanix.plat.android.R;

/**
 * A chart's view: a curve unit is one, and so is its plot box, where the curve unit draws its data in it, its scales lie over it, and a touch shows
 * the cursor (CurveCursor) at the nearest point of the target unit, whose text row then shows that
 * point's values; when the touch ends the cursor goes and the text shows the last point again.
 */
public class CursorView extends CurveLayout {
    /** Told when the cursor shows or goes. */
    public interface CursorVisibilityListener {
        void onCursorVisible(boolean visible);
    }

    /** The surface's handler, which takes the parts' requests to measure again. */
    public Handler host;
    private final CurveCursor cursor = new CurveCursor();
    private final int gridLines;
    private final int dayCount;
    private int drawMode;
    private int cursorType;
    private CurveUnit targetUnit;
    private int cursorIndex = -1;
    private float cursorY;

    public CursorView(CurveCursor.Mode mode, int gridLines, int dayCount) {
        cursor.setMode(mode);
        this.gridLines = gridLines;
        this.dayCount = dayCount;
    }

    public void setDrawMode(int drawMode) {
        this.drawMode = drawMode;
    }

    public void setCursorType(int cursorType) {
        this.cursorType = cursorType;
    }

    public void setTargetUnit(CurveUnit unit) {
        targetUnit = unit;
    }

    public int getCursorIndex() {
        return cursorIndex;
    }

    /** Shows the cursor at the point under x; false when the unit has no data there. */
    public boolean moveCursor(float x, float y) {
        if (targetUnit == null || targetUnit.getDataCount() == 0 || x < left || x > left + width) {
            return false;
        }
        cursorIndex = targetUnit.indexAt(x);
        cursorY = y;
        targetUnit.showValuesAt(cursorIndex);
        return true;
    }

    public void hideCursor() {
        cursorIndex = -1;
        if (targetUnit != null) {
            targetUnit.showValuesAt(targetUnit.getDataCount() - 1);
        }
    }

    /** The scales lie over the whole box. */
    @Override
    protected void layoutChildren() {
        for (CurveItem2 child : children) {
            child.onMeasure(width, height);
            child.layout(left, top);
        }
    }

    @Override
    public void draw(int ox, int oy, Canvas canvas) {
        super.draw(ox, oy, canvas);
        if (cursorIndex < 0 || targetUnit == null || cursorIndex >= targetUnit.getDataCount()) {
            return;
        }
        cursor.width = width;
        cursor.height = height;
        canvas.save();
        canvas.translate(left, top);
        cursor.drawCursor(0, 0, canvas, targetUnit.xOf(cursorIndex) - left, cursorY - top,
                ThemeManager.getColor(HexinApplication.getInstance(), R.color.curve_scale_default));
        canvas.restore();
    }
}
