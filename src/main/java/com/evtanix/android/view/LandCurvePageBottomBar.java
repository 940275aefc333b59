/*
 * Builds the landscape chart's bottom bar in code: one equal-width tab per string in
 * land_curve_period_tabs, then the indicator and chip buttons. A tab click goes through
 * doTabClicked, which recolours the tabs and reports the old and new index to the
 * ItemChangedListener; setSelectedIndex recolours without reporting. The indicator button toggles
 * a visibility flag and reports it, while the chip button only forwards its clicks. setPeriodType
 * or dealBottomBar decides from the stock's market whether the chip button may show, and that
 * decision is kept for showJetonAndTechButton.
 */
package com.evtanix.android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseIntArray;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtanix.android.theme.ThemeManager;
import com.evtanix.app.event.struct.EQBasicStockInfo;
import com.evtanix.plat.android.R;

import unnamed.CurveTypeUtil;
import unnamed.MarketCheck;
import unnamed.MarketTypeUtil;

/**
 * The landscape chart page's bottom bar: the period tabs (分时 0, 五日 1, then the K-line periods, each
 * tab index mapped to its chart kind by {@link #KLINE_PERIOD_TABINDEX_2_VALUE}), then the 指标 button that
 * opens the indicator list and the 筹码 button (the chip distribution, for a Shanghai or Shenzhen share).
 */
public class LandCurvePageBottomBar extends LinearLayout {
    /** K-line tab index to the K-line's kind (the chart's curveType). */
    public static final SparseIntArray KLINE_PERIOD_TABINDEX_2_VALUE = new SparseIntArray();

    static {
        // Only index 2, the day K-line, is mapped here.
        KLINE_PERIOD_TABINDEX_2_VALUE.put(2, CurveTypeUtil.RID_KLINE_DAY);
    }

    public interface ItemChangedListener {
        void onItemChanged(int oldPeriodTabIndex, int newPeriodTabIndex, boolean byClickTab);
    }

    public interface TechButtonListener {
        void onTechButtonClicked(boolean visiable);
    }

    public interface ChipButtonListener {
        void onJetonButtonClicked();

        void showJetonView();

        void hideJetonView();
    }

    private final TextView[] tabs;
    private final TextView techButton;
    private final TextView chipButton;
    private ItemChangedListener itemChangedListener;
    private TechButtonListener techButtonListener;
    private ChipButtonListener chipButtonListener;
    /**
     * -1 means no tab is highlighted; preSelectedIndex holds the value this field had before the
     * last doTabClicked.
     */
    private int selectedIndex = -1;
    private int preSelectedIndex = -1;
    /**
     * Flipped on every indicator click and then reported; nothing else in this class sets it.
     */
    private boolean techListVisible;
    /**
     * Set by setPeriodType, so that showJetonAndTechButton brings the chip button back only for a
     * stock that supports it.
     */
    private boolean chipSupported;

    public LandCurvePageBottomBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        String[] names = getResources().getStringArray(R.array.land_curve_period_tabs);
        tabs = new TextView[names.length];
        for (int i = 0; i < names.length; i++) {
            final int index = i;
            tabs[i] = addButton(names[i]);
            // index is a fresh final copy on each pass, so each lambda keeps its own tab; clicks
            // report byClickTab as true.
            tabs[i].setOnClickListener(v -> doTabClicked(index, true));
        }
        techButton = addButton(getResources().getString(R.string.land_curve_tech));
        techButton.setOnClickListener(v -> {
            // The listener receives the new state, so the first click reports true.
            techListVisible = !techListVisible;
            if (techButtonListener != null) {
                techButtonListener.onTechButtonClicked(techListVisible);
            }
        });
        chipButton = addButton(getResources().getString(R.string.land_curve_chip));
        chipButton.setOnClickListener(v -> {
            if (chipButtonListener != null) {
                chipButtonListener.onJetonButtonClicked();
            }
        });
        // Every tab starts in the normal colour, with none selected.
        setSelectedIndex(-1);
    }

    private TextView addButton(String text) {
        TextView button = new TextView(getContext());
        button.setText(text);
        button.setGravity(Gravity.CENTER);
        button.setTextColor(ThemeManager.getColor(getContext(), R.color.land_curve_normal_text_color));
        // Width 0 with weight 1 shares the bar's width equally among all the tabs and both
        // buttons.
        addView(button, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        return button;
    }

    public void setmOnItemChangedListener(ItemChangedListener listener) {
        this.itemChangedListener = listener;
    }

    public void setmOnTechButtonClickedListener(TechButtonListener listener) {
        this.techButtonListener = listener;
    }

    public void setOnChipButtonClickedListener(ChipButtonListener listener) {
        this.chipButtonListener = listener;
    }

    /** Marks the tab of the chart shown (-1: none) without telling the listener. */
    public void setSelectedIndex(int index) {
        selectedIndex = index;
        int normal = ThemeManager.getColor(getContext(), R.color.land_curve_normal_text_color);
        int highlight = ThemeManager.getColor(getContext(), R.color.land_curve_hightlight_text_color);
        // Any index outside the tabs, such as -1, leaves every tab in the normal colour.
        for (int i = 0; i < tabs.length; i++) {
            tabs[i].setTextColor(i == index ? highlight : normal);
        }
    }

    /** A tab is chosen: it is marked and the listener hears the change. */
    public void doTabClicked(int index, boolean byClickTab) {
        // An index out of range changes nothing and reports nothing.
        if (index < 0 || index >= tabs.length) {
            return;
        }
        // Saved before setSelectedIndex overwrites it. For example, from tab 0, clicking tab 2
        // reports (0, 2, true), and getpreSelectedTabIndex then returns 0. Clicking the tab
        // already selected also reports, with equal indexes.
        preSelectedIndex = selectedIndex;
        setSelectedIndex(index);
        if (itemChangedListener != null) {
            itemChangedListener.onItemChanged(preSelectedIndex, index, byClickTab);
        }
    }

    public int getCurSelectTabIndexWithSub() {
        return selectedIndex;
    }

    public int getpreSelectedTabIndex() {
        return preSelectedIndex;
    }

    /** The stock shown: the chip button is for Shanghai and Shenzhen shares only. */
    public void setPeriodType(EQBasicStockInfo stockInfo) {
        // A null stock, a market outside Shanghai and Shenzhen, or a Chinese index all leave the
        // chip button hidden.
        chipSupported = stockInfo != null && MarketCheck.isHuShenMarket(stockInfo.mMarket)
                && !MarketTypeUtil.isCnIndex(stockInfo.mMarket);
        chipButton.setVisibility(chipSupported ? VISIBLE : GONE);
    }

    /** Takes the stock shown; whether the bar offers the chip distribution for it. */
    public boolean dealBottomBar(EQBasicStockInfo stockInfo) {
        setPeriodType(stockInfo);
        return chipSupported;
    }

    /** The chip distribution shows: its button and the indicator button make room. */
    public void hideJetonAndTechButton(int reason) {
        // chipSupported is left as it is, so showJetonAndTechButton can restore the chip button
        // later.
        techButton.setVisibility(GONE);
        chipButton.setVisibility(GONE);
    }

    public void showJetonAndTechButton() {
        techButton.setVisibility(VISIBLE);
        // The indicator button always comes back; the chip button comes back only for a supported
        // stock.
        chipButton.setVisibility(chipSupported ? VISIBLE : GONE);
    }

    public boolean getTechListVisiable() {
        return techListVisible;
    }
}
