/*
 * Builds a row of selectable index buttons, one per code, from parallel code and name arrays. A
 * click on an unselected button updates selectedIndex, restyles every button, notifies the
 * listeners with that button's code and records a tracking event. updateUI writes each button's
 * change-percent text from a StuffTableStruct, matching rows to buttons through indexByCode, then
 * recolors the buttons. The selected button uses the selected colors; the others are red, black or
 * green by the sign of their parsed percentage. After onRemove, updateUI and updateButtonStyles do
 * nothing until the buttons are rebuilt.
 */
package com.evtanix.android.component.hangqing.selfcode;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtanix.android.theme.ThemeManager;
import com.evtanix.middleware.data.mobile.StuffTableStruct;
import com.evtanix.plat.android.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import unnamed.UserBehaviorTracker;

public class SelfcodeDpOverLayIndexBar extends LinearLayout implements View.OnClickListener {

    public static interface IndexBarStockChangeListener {
        public void onIndexBarStockChange(String stockCode);
    }

    /**
     * Set as each button's tag so onClick can read back the position and the code to report.
     */
    public static class IndexTag {
        public int index;

        public String stockCode;

        public IndexTag(int index, String stockCode) {
            this.index = index;
            this.stockCode = stockCode;
        }
    }

    /**
     * Keyed by positions 0 to n-1, so updateButtonStyles can walk the buttons in order with
     * get(index).
     */
    private SparseArray<View> buttonViews;

    /**
     * Maps a code to its button position for updateUI; when a code repeats, the later position
     * wins.
     */
    private HashMap<String, Integer> indexByCode;
    /**
     * Starts at 0 and changes only in onClick.
     */
    private int selectedIndex;
    private List<IndexBarStockChangeListener> listeners;

    public SelfcodeDpOverLayIndexBar(Context context) {
        super(context);
    }

    public SelfcodeDpOverLayIndexBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SelfcodeDpOverLayIndexBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Positions 0 to 2 map to tracking event names; any other position yields null, and that null
     * is what gets recorded.
     */
    private String getIndexCode(int index) {
        switch (index) {
            case 0:
                return "shangzhengzhishu";
            case 1:
                return "shenzhengzhishu";
            case 2:
                return "chuangyeban";
            default:
                break;
        }
        return null;
    }

    private void notifyStockChange(String stockCode) {
        if (listeners != null) {
            for (IndexBarStockChangeListener listener : listeners) {
                listener.onIndexBarStockChange(stockCode);
            }
        }
    }

    /**
     * A number counts only when the last '%' is the final character. "1.25%" gives 1.25 and
     * "-0.80%" gives -0.8. "--", "1.2", "%" and "abc%" all give 0.0; the last two reach 0.0
     * through the caught NumberFormatException.
     */
    private double parsePercent(String text) {
        double result = 0.0d;
        if (!TextUtils.isEmpty(text)) {
            int index = text.lastIndexOf("%");
            if (index == text.length() - 1) {
                try {
                    double number = Double.parseDouble(text.substring(0, index));
                    result = number;
                } catch (NumberFormatException e) {
                    // 忽略
                }
            }
        }
        return result;
    }

    private void updateButtonStyles() {
        if (buttonViews == null) {
            return;
        }
        int size = buttonViews.size();
        for (int index = 0; index < size; index++) {
            RelativeLayout view = (RelativeLayout) buttonViews.get(index);
            TextView guzhiName = (TextView) view.findViewById(R.id.guzhi_name);
            TextView guzhiZdf = (TextView) view.findViewById(R.id.guzhi_zdf);
            int textColor = 0;
            int backgroundDrawable = 0;
            int priceColor = 0;
            if (selectedIndex == index) {
                // 配置选中状态的样式
                backgroundDrawable = ThemeManager.getDrawableRes(getContext(), R.drawable.button_zixuan_dp_selected);
                textColor = ThemeManager.getColor(getContext(), R.color.selfcode_dp_index_button_selected_text);
                priceColor = ThemeManager.getColor(getContext(), R.color.selfcode_dp_index_button_selected_text);
            } else {
                // 配置普通状态的样式
                backgroundDrawable = ThemeManager.getDrawableRes(getContext(), R.drawable.button_zixuan_dp_nomal);
                // 字体颜色根据数据
                textColor = ThemeManager.getColor(getContext(), R.color.selfcode_dp_index_button_normal_text);
                // The "--" placeholder parses as 0.0, so a button without data shows black. A
                // button reading "-0.80%" shows green.
                double priceText = parsePercent(guzhiZdf.getText().toString());
                if (priceText > 0.0) {
                    priceColor = ThemeManager.getColor(getContext(), R.color.new_red);
                } else if (priceText == 0.0) {
                    priceColor = ThemeManager.getColor(getContext(), R.color.new_black);
                } else {
                    priceColor = ThemeManager.getColor(getContext(), R.color.new_green);
                }
            }
            view.setBackgroundResource(backgroundDrawable);
            guzhiName.setTextColor(textColor);
            guzhiZdf.setTextColor(priceColor);
        }
    }

    /**
     * Creates the list on first use; null and duplicate listeners are ignored.
     */
    public void addOnIndexBarStockChangeListener(IndexBarStockChangeListener l) {
        if (listeners == null) {
            listeners = new ArrayList<IndexBarStockChangeListener>();
        }
        if (l != null && !listeners.contains(l)) {
            listeners.add(l);
        }
    }

    /**
     * Replaces all views and both maps, so old percentages are lost and every button starts at
     * "--". Different lengths or an empty array throw IllegalArgumentException. If exactly one
     * array is null, the length check throws NullPointerException instead.
     */
    public void initSwitchButtons(String[] stockCodeArray, String[] stockNameArray, int selectIndex) {
        removeAllViews();
        if (((stockCodeArray == null && stockNameArray == null)
                || (stockCodeArray.length != stockNameArray.length)) || stockCodeArray.length <= 0) {
            throw new IllegalArgumentException("IndexBarView_initSwitchButtons():input param is error!");
        }
        buttonViews = new SparseArray<View>(3);
        indexByCode = new HashMap<String, Integer>(3);
        for (int index = 0, size = stockCodeArray.length; index < size; index++) {
            indexByCode.put(stockCodeArray[index], index);
            // The button is inflated against this bar without attaching it, so its params are this
            // LinearLayout's type and can take the dp_16 bottom margin before addView.
            RelativeLayout rl = (RelativeLayout) LayoutInflater.from(getContext()).inflate(
                    R.layout.view_guzhi_select_item, this, false);
            // 增加spacing控制
            LayoutParams params = (LayoutParams) rl.getLayoutParams();
            int bottomMargin = (int) getContext().getResources().getDimension(
                    R.dimen.dp_16);
            params.bottomMargin = bottomMargin;
            rl.setTag(new IndexTag(index, stockCodeArray[index]));
            rl.setOnClickListener(this);
            TextView guzhiName = (TextView) rl.findViewById(R.id.guzhi_name);
            TextView guzhiZdf = (TextView) rl.findViewById(R.id.guzhi_zdf);
            guzhiName.setText(stockNameArray[index]);
            guzhiZdf.setText("--");
            addView(rl, params);
            buttonViews.put(index, rl);
        }
        updateButtonStyles();
    }

    @Override
    public void onClick(View v) {
        if (v.getTag() instanceof IndexTag) {
            IndexTag tag = (IndexTag) v.getTag();
            // A click on the already-selected button is ignored, so listeners are told only about
            // real changes.
            if (tag.index != selectedIndex) {
                selectedIndex = tag.index;
                updateButtonStyles();
                notifyStockChange(tag.stockCode);
                // 记录用户行为
                String indexCode = this.getIndexCode(selectedIndex);
                UserBehaviorTracker.recordCurrentPageEvent(indexCode);
            }
        }
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
    }

    /**
     * Drops the buttons, listeners and code map. The inflated child views stay in place, but
     * updateUI and updateButtonStyles do nothing afterwards.
     */
    public void onRemove() {
        if (buttonViews != null) {
            buttonViews.clear();
            buttonViews = null;
        }
        if (listeners != null) {
            listeners.clear();
            listeners = null;
        }
        if (indexByCode != null) {
            indexByCode.clear();
            indexByCode = null;
        }
    }

    public void removeOnIndexBarStockChangeListener(IndexBarStockChangeListener l) {
        if (listeners != null && l != null) {
            listeners.remove(l);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {// 这里拦截了drawer的事件，不让滑出
        return true;
    }

    /**
     * Reads two columns by id and pairs them by row. Rows whose code has no button are skipped:
     * with codes ["A","X"] and indexByCode {A:0}, button 0 gets riseFalls[0] and row X is ignored.
     * Colors refresh once after all rows.
     */
    public void updateUI(StuffTableStruct data) {
        if (indexByCode != null && data != null) {
            String[] codes = data.getColumn(4);
            String[] riseFalls = data.getColumn(34818);
            if (codes != null && riseFalls != null) {
                for (int index = 0, size = codes.length; index < size; index++) {
                    Integer integerIndex = indexByCode.get(codes[index]);
                    if (integerIndex != null) {
                        RelativeLayout rl = (RelativeLayout) buttonViews.get(integerIndex);
                        TextView guzhiZdf = (TextView) rl.findViewById(R.id.guzhi_zdf);
                        guzhiZdf.setText(riseFalls[index]);
                    }
                }
                updateButtonStyles();
            }

        }

    }

}
