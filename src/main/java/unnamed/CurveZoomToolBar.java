/*
 * Draws a row of image buttons over a curve area and turns taps on them into item-id callbacks: a
 * deploy toggle (id 12), zoom up (7), zoom down (8), move left (9), move right (10) and, in the
 * new landscape style only, a switch button (21). dispatchMeasure fixes the bar's left, top and
 * width from the parent. Each dispatchDraw refreshes the images from the enabled flags, clears
 * every item's bounds, then lays the row out: all items when expanded, or only the deploy button
 * (plus the switch) when collapsed. onButtonClick flips the expanded flag for id 12 and passes
 * every click on to mListener. onTouchEvent forwards a gesture to the base layout only if it went
 * down inside the bar.
 */
package unnamed;

import android.content.Context;
import android.graphics.Canvas;
import android.view.MotionEvent;

import com.evtanix.android.theme.ThemeManager;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.android.HexinApplication;
import com.evtanix.plat.android.R;

import java.util.List;

/*
 * 进入全屏一组用于缩放k线的放大, 缩小等操作按钮
 */
public class CurveZoomToolBar extends CurveLayout implements CurveItem.ItemListener {
    
    private final static String TAG = "curveview";
    
    private CurveButton deployButton = null;
    private CurveButton leftMoveButton = null;
    private CurveButton rightMoveButton = null;
    private CurveButton zoomUpButton = null;
    private CurveButton zoomDownButton = null;
    private CurveButton landSwitchButton = null;
    private boolean expanded = true;
    // 按钮大小
    private int buttonSize = 0;
    // 按钮绘制大小
    private int buttonDrawSize = 0;
    
    /**
     * True once a press lands inside the bar; only then does onTouchEvent hand events to the base
     * layout. It is cleared on up, on cancel, or when an event falls outside the bar.
     */
    private boolean touchDown = false;
    /**
     * Set by a move that follows a press inside the bar, so a dragged gesture is not read as a
     * button tap.
     */
    private boolean touchMoved = false;
    
    /**
     * The buttons are built here, so the item list is full before the first measure or draw;
     * buttonSize starts from CurveTypeUtil.SIZES[11] and can shrink later.
     */
    public CurveZoomToolBar(Context context) {
        buttonSize = CurveTypeUtil.SIZES[11];
        buttonDrawSize = context.getResources().getDimensionPixelSize(R.dimen.kline_tool_draw_size);
        initButtons();
    }
    
    /*
     * 初始化按钮
     */
    private void initButtons() {
        HexinApplication app = HexinApplication.getInstance();
        // One PlotPadding object, square at buttonSize and with layoutMode 1, is given to every
        // button.
        PlotPadding padding = new PlotPadding();
        padding.width = padding.height = buttonSize;
        padding.layoutMode = 1;
        // ---------部署按钮
        deployButton = new CurveButton();
        deployButton.mWidth = deployButton.mHeight = buttonSize;
        deployButton.setImageRes(ThemeManager.getDrawableRes(app, R.drawable.btn_zoom_down_default));
        deployButton.setPadding(padding);
        deployButton.setItemListener(this);
        // onButtonClick treats id 12 as the expand/collapse toggle.
        deployButton.mItemId = 12;
        // The order of addItem calls is the left-to-right drawing order in dispatchDraw: deploy,
        // zoom up, zoom down, left, right, then the switch.
        addItem(deployButton);
        // ---------放大按钮
        zoomUpButton = new CurveButton();
        zoomUpButton.mWidth = zoomUpButton.mHeight = buttonSize;
        zoomUpButton.setImageRes(ThemeManager.getDrawableRes(app, R.drawable.btn_zoom_up_default));
        zoomUpButton.setPadding(padding);
        zoomUpButton.setRepeatClick(true);
        zoomUpButton.setItemListener(this);
        zoomUpButton.mItemId = 7;
        addItem(zoomUpButton);
        // ---------缩小按钮
        zoomDownButton = new CurveButton();
        zoomDownButton.mWidth = zoomDownButton.mHeight = buttonSize;
        zoomDownButton.setImageRes(ThemeManager.getDrawableRes(app, R.drawable.btn_zoom_down_default));
        zoomDownButton.setPadding(padding);
        zoomDownButton.setItemListener(this);
        zoomDownButton.setRepeatClick(true);
        zoomDownButton.mItemId = 8;
        addItem(zoomDownButton);
        // ----------向左拖动按钮
        leftMoveButton = new CurveButton();
        leftMoveButton.mWidth = leftMoveButton.mHeight = buttonSize;
        leftMoveButton.setImageRes(ThemeManager.getDrawableRes(app, R.drawable.btn_left_move_default));
        leftMoveButton.setPadding(padding);
        leftMoveButton.setRepeatClick(true);
        leftMoveButton.setItemListener(this);
        leftMoveButton.mItemId = 9;
        addItem(leftMoveButton);
        // ------------向右拖动按钮
        rightMoveButton = new CurveButton();
        rightMoveButton.mWidth = rightMoveButton.mHeight = buttonSize;
        rightMoveButton.setImageRes(ThemeManager.getDrawableRes(app, R.drawable.btn_right_move_default));
        rightMoveButton.setPadding(padding);
        rightMoveButton.setItemListener(this);
        rightMoveButton.setRepeatClick(true);
        rightMoveButton.mItemId = 10;
        addItem(rightMoveButton);
        // -------------横屏切换按钮，仅新横屏样式下加入
        landSwitchButton = new CurveButton();
        landSwitchButton.mWidth = landSwitchButton.mHeight = buttonSize;
        // This image is temporary; updateButtonImages gives the switch its own image on every
        // draw.
        landSwitchButton.setImageRes(ThemeManager.getDrawableRes(app, R.drawable.btn_right_move_default));
        landSwitchButton.setPadding(padding);
        landSwitchButton.setItemListener(this);
        landSwitchButton.setRepeatClick(false);
        landSwitchButton.mItemId = 21;
        // The button is always created, so updateButtonImages and dispatchDraw can use it, but it
        // is a layout item only in the new landscape style.
        if (MiddlewareProxy.isNewLandStyle()) {
            addItem(landSwitchButton);
        }
    }
    
    /**
     * @功能描述: 根据按钮属性更新按钮背景
     */
    private void updateButtonImages() {
        // Runs at the start of each draw, so a change made through setButtonState shows on the
        // next frame. The deploy button is left out here because dispatchDraw sets its image from
        // the expanded state.
        HexinApplication app = HexinApplication.getInstance();
        if (zoomUpButton.isEnabled()) {
            zoomUpButton.setImageRes(ThemeManager.getDrawableRes(app, R.drawable.btn_zoom_up_default));
        } else {
            zoomUpButton.setImageRes(ThemeManager.getDrawableRes(app, R.drawable.btn_zoom_up_disable));
        }
        if (zoomDownButton.isEnabled()) {
            zoomDownButton.setImageRes(ThemeManager.getDrawableRes(app, R.drawable.btn_zoom_down_default));
        } else {
            zoomDownButton.setImageRes(ThemeManager.getDrawableRes(app, R.drawable.btn_zoom_down_disable));
        }
        if (leftMoveButton.isEnabled()) {
            leftMoveButton.setImageRes(ThemeManager.getDrawableRes(app, R.drawable.btn_left_move_default));
        } else {
            leftMoveButton.setImageRes(ThemeManager.getDrawableRes(app, R.drawable.btn_left_move_disable));
        }
        if (rightMoveButton.isEnabled()) {
            rightMoveButton.setImageRes(ThemeManager.getDrawableRes(app, R.drawable.btn_right_move_default));
        } else {
            rightMoveButton.setImageRes(ThemeManager.getDrawableRes(app, R.drawable.btn_right_move_disable));
        }
        landSwitchButton.setImageRes(ThemeManager.getDrawableRes(app, R.drawable.btn_kline_switch_land_default));
    }
    
    @Override
    public void dispatchDraw(int left, int top, Canvas canvas) {
        Logger2.debug(TAG, "curveview_CurveZoomToolBar_dispatchDraw:mTop=" + mTop + ",mLeft=" + mLeft);
        updateButtonImages();
        // Every item's position and size is zeroed first, so a button left undrawn in this pass,
        // such as a collapsed one, keeps no bounds from an earlier layout.
        List<CurveItem> items = getItems();
        for (CurveItem item : items) {
            item.mLeft = 0;
            item.mTop = 0;
            item.mHeight = 0;
            item.mWidth = 0;
        }
        if (expanded) {
            Logger2.debug(TAG, "curveview_CurveZoomToolBar_dispatchDraw:open:mTop=" + mTop + ",mLeft=" + mLeft);
            deployButton.setImageRes(ThemeManager.getDrawableRes(HexinApplication.getInstance(), R.drawable.btn_pack_up_default));
            // Each item gets an equal slot of the bar's width, for example 600 px across 6 items
            // gives 100 px per slot.
            int bt = mWidth / (getItemCount());
            int offset = mLeft;
            // 每个按钮可用宽度不够时，缩小按钮
            if (bt < buttonSize) {
                // If a slot is narrower than a button, buttonSize itself shrinks and stays shrunk
                // for later draws and for isInside. For example, 250 px across 5 items with
                // buttonSize 60 gives 50 px slots, and the buttons sit at mLeft, mLeft+50, and so
                // on.
                buttonSize = bt;
                setButtonSize(bt, bt);
                for (CurveItem item : items) {
                    ((CurveButton) item).drawAt(mTop, offset, canvas, buttonDrawSize, buttonDrawSize, 83);
                    offset += bt;
                }
            } else {
                // bBt is half the spare width in a slot, so each step is buttonSize plus both
                // halves. For example, bt 100 with buttonSize 60 gives bBt 20 and a step of 100.
                // An odd remainder is dropped, so bt 101 still steps 100.
                int bBt = (bt - buttonSize) / 2;
                for (CurveItem item : items) {
                    ((CurveButton) item).drawAt(mTop, offset, canvas, buttonDrawSize, buttonDrawSize, 83);
                    offset += (buttonSize + 2 * bBt);
                }
            }
        } else {
            // When collapsed, the deploy button shows the expand image and is drawn alone at the
            // bar's left edge.
            deployButton.setImageRes(ThemeManager.getDrawableRes(HexinApplication.getInstance(), R.drawable.btn_deploy_default));
            deployButton.drawAt(mTop, mLeft, canvas, buttonDrawSize, buttonDrawSize, 83);
            
            // In the older style nothing else appears while collapsed.
            if (!MiddlewareProxy.isNewLandStyle()) {
                return;
            }
            // bt still counts all items, so the switch lands where the second slot would be when
            // expanded. For example, 600 px, 6 items and buttonSize 60 give offset mLeft+100.
            int bt = mWidth / (getItemCount());
            // 收起时切换按钮排在展开按钮后面的第二个位置
            int bBt = (bt - buttonSize) / 2;
            int offset = mLeft + buttonSize + 2 * bBt;
            landSwitchButton.drawAt(mTop, offset, canvas, buttonDrawSize, buttonDrawSize, 83);
            // The reset loop above zeroed this item's position, so the drawn position is written
            // back onto it.
            landSwitchButton.mLeft = offset;
            landSwitchButton.mTop = mTop;
        }
    }
    
    @Override
    public void dispatchMeasure(int ph, int pw) {
        Logger2.debug(TAG, "curveview_CurveZoomToolBar_dispatchMeasure:1");
        // 最左面加一个空格
        mLeft = pw + mLayoutParams.leftPadding;
        mTop = ph;
        mWidth = (mLayoutParams.width > 0 ? mLayoutParams.width : mParentWidth) - mLeft;
        // If the configured height cannot hold a button, buttonSize takes the bar's current
        // height. setButtonSize skips a value of zero or less, so in that case the items keep
        // their old size while buttonSize still changes.
        if (buttonSize > mLayoutParams.height) {
            buttonSize = mHeight;
            setButtonSize(buttonSize, buttonSize);
            Logger2.debug(TAG, "curveview_CurveZoomToolBar_dispatchMeasure:2");
        }
    }
    
    // 按钮的响应事件
    @Override
    public void onButtonClick(CurveItem item, int id, MotionEvent e) {
        // Only the flag flips here; the new layout appears on the next dispatchDraw. The click, id
        // 12 included, is still forwarded to mListener.
        if (id == 12) {
            if (expanded) {
                expanded = false;
            } else {
                expanded = true;
            }
        }
        if (mListener != null) {
            mListener.onButtonClick(item, id, e);
        }
    }
    
    @Override
    public boolean isInside(float x, float y) {
        // The hit area runs from mLeft to getRight() and is only buttonSize tall from mTop, not
        // the whole height of the bar.
        if (x < mLeft || x > getRight()) {
            return false;
        }
        if (y < mTop || y > mTop + buttonSize) {
            return false;
        }
        return true;
    }
    
    public boolean isExpanded() {
        return expanded;
    }
    
    /*
     * 有的时候 需要设置两个缩放按钮不可用
     */
    public void setButtonState(int itemId, boolean enable) {
        // The ids match the buttons' mItemId values, and 25 sets both move buttons. Any other id,
        // including 12 and 21, is ignored. The change shows on the next draw through
        // updateButtonImages.
        switch (itemId) {
            case 7:// 放大
                zoomUpButton.setEnabled(enable);
                break;
            case 8:// 缩小
                zoomDownButton.setEnabled(enable);
                break;
            case 9:// 左移
                leftMoveButton.setEnabled(enable);
                break;
            case 10:// 右移
                rightMoveButton.setEnabled(enable);
                break;
            case 25:// 左移和右移
                rightMoveButton.setEnabled(enable);
                leftMoveButton.setEnabled(enable);
                break;
        }
    }
    
    /**
     * Only stores the flag; the layout follows on the next dispatchDraw.
     */
    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }
    
    /*
     * 外界设置按钮的大小
     * int width 按钮宽度
     * int height 按钮高度
     */
    public void setButtonSize(int width, int height) {
        // Sizes every item, the deploy and switch buttons included, but leaves the buttonSize
        // field alone; callers inside this class update that field themselves.
        if (width <= 0 || height <= 0) {
            return;
        }
        List<CurveItem> items = getItems();
        if (items == null) {
            return;
        }
        for (CurveItem item : items) {
            item.mWidth = width;
            item.mHeight = height;
        }
    }
    
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getAction();
        // A touch outside the bar resets the gesture flags, so a press that slid out cannot later
        // count as a tap.
        if (isInside(event.getX(), event.getY()) == false) {// 在区域外面不分发
            touchDown = false;
            touchMoved = false;
            return false;
        }
        if (action == MotionEvent.ACTION_DOWN) {
            touchDown = true;
        } else if (action == MotionEvent.ACTION_MOVE) {
            if (touchDown) {
                touchMoved = true;
            }
        }
        boolean ret = false;
        // Without a prior press inside, the base layout never sees the event and false is
        // returned. After such a press, an expanded bar consumes the event even when no button
        // took it or the finger moved, so nothing falls through beneath it; a collapsed bar
        // returns the base layout's result as is.
        if (touchDown) {
            ret = super.onTouchEvent(event);
            if (ret && !touchMoved) {// 点击按钮
            } else {// 没有点击按钮 分发给下一个
                if (expanded) {// 如果是展开的则消耗事件
                    ret = true;
                }
            }
        }
        // The flags reset only after handling, so the final up still reaches the base layout as
        // part of the tap.
        if (action == MotionEvent.ACTION_CANCEL || action == MotionEvent.ACTION_UP) {
            touchDown = false;
            touchMoved = false;
        }
        return ret;
    }
    
}
