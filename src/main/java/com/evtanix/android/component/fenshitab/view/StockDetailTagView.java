/*
 * Shows a row of up to four tags (currency, POS, CAS, VCM) for codes that MarketTypeUtil reports
 * as Hong Kong stocks, US stocks or Hong Kong warrants. setData stores a StuffTableStruct and a
 * stock code, then refreshTagVisibility has each update method read the first string of one data
 * id. The currency tag shows for HKD or USD, and each of the other three shows only when its value
 * equals YES_TEXT. The icon and value views are bound in onFinishInflate, so setData must come
 * after inflation. setmDefaultLeftOffset stores a horizontal padding that is applied at once when
 * any tag is visible, and again by each update method that shows its tag.
 */
package com.evtanix.android.component.fenshitab.view;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.evtanix.android.theme.ThemeManager;
import com.evtanix.middleware.data.mobile.StuffTableStruct;
import com.evtanix.plat.android.R;

import unnamed.MarketTypeUtil;

public class StockDetailTagView extends LinearLayout {

    /**
     * All four layouts reuse the child ids stock_tag_icon and stock_tag_value, so each child is
     * looked up inside its own layout.
     */
    private RelativeLayout currencyTagLayout,
            posTagLayout,
            casTagLayout,
            vcmTagLayout;
    private TextView currencyValueView,
            currencyIconView,
            posValueView,
            posIconView,
            casValueView,
            casIconView,
            vcmValueView,
            vcmIconView;

    private StuffTableStruct stuffData;
    private String stockCode = "";
    /**
     * -1 means no offset has been set, and the update methods skip re-padding while it stays -1.
     */
    private int defaultLeftOffset = -1;

    private static final String CURRENCY_HKD = "HKD";
    private static final String CURRENCY_USD = "USD";
    private static final String TAG_POS = "POS";
    private static final String TAG_CAS = "CAS";
    private static final String TAG_VCM = "VCM";
    /**
     * Compared, ignoring case, with element 0 of each flag id; only a match shows the POS, CAS or
     * VCM tag.
     */
    private static final String YES_TEXT = "是";

    public StockDetailTagView(Context context) {
        super(context);
    }

    public StockDetailTagView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public StockDetailTagView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        currencyTagLayout = findViewById(R.id.stock_tag_currency);
        currencyIconView = currencyTagLayout.findViewById(R.id.stock_tag_icon);
        currencyValueView = currencyTagLayout.findViewById(R.id.stock_tag_value);

        posTagLayout = findViewById(R.id.stock_tag_pos);
        casTagLayout = findViewById(R.id.stock_tag_cas);
        vcmTagLayout = findViewById(R.id.stock_tag_vcm);
        posIconView = posTagLayout.findViewById(R.id.stock_tag_icon);
        posValueView = posTagLayout.findViewById(R.id.stock_tag_value);
        casValueView = casTagLayout.findViewById(R.id.stock_tag_value);
        casIconView = casTagLayout.findViewById(R.id.stock_tag_icon);
        vcmValueView = vcmTagLayout.findViewById(R.id.stock_tag_value);
        vcmIconView = vcmTagLayout.findViewById(R.id.stock_tag_icon);
    }

    /**
     * Replaces the data and the code and recomputes the tags at once, using the views bound during
     * inflation.
     */
    public void setData(StuffTableStruct data, String stockCode) {
        this.stuffData = data;
        this.stockCode = stockCode;
        refreshTagVisibility();
    }

    /**
     * Returns false while any layout is unbound, so setmDefaultLeftOffset can use it as a guard
     * before touching the layouts.
     */
    private boolean isAnyTagVisible() {
        return currencyTagLayout != null && posTagLayout != null
                && casTagLayout != null && vcmTagLayout != null &&
                (currencyTagLayout.getVisibility() == View.VISIBLE
                        || posTagLayout.getVisibility() == View.VISIBLE
                        || casTagLayout.getVisibility() == View.VISIBLE
                        || vcmTagLayout.getVisibility() == View.VISIBLE);
    }

    private void hideView(View view) {
        view.setVisibility(View.GONE);
    }

    /**
     * Sizes come from dimens in pixels and are applied with COMPLEX_UNIT_PX. With null data no tag
     * is touched, and each tag keeps its previous visibility.
     */
    private void updateAllTags() {
        float iconTextSize = (float)getResources().getDimensionPixelSize(R.dimen.font_18);
        float valueTextSize = (float) getResources().getDimensionPixelSize(R.dimen.font_24);

        if (stuffData != null) {
            updateCurrencyTag(iconTextSize, valueTextSize);
            updatePosTag(iconTextSize, valueTextSize);
            updateCasTag(iconTextSize, valueTextSize);
            updateVcmTag(iconTextSize, valueTextSize);
        }
    }

    private void updateCurrencyTag(float iconTextSize, float valueTextSize) {
        // The first string of data id 94 decides this tag: HKD or USD, matched ignoring case,
        // shows it, and anything else hides it.
        String[] currencyData = stuffData.getData(94);
        if (currencyData == null || currencyTagLayout == null ||
                currencyIconView == null || currencyValueView == null) {
            hideView(currencyTagLayout);
            return;
        }
        String currencyType = currencyData[0];

        currencyIconView.setTextSize(TypedValue.COMPLEX_UNIT_PX, iconTextSize);
        currencyIconView.setBackgroundResource(R.drawable.tag_text_view);
        currencyIconView.setTextColor(ThemeManager.getColor(getContext(), R.color.biaozhu_text_color));

        currencyValueView.setTextColor(ThemeManager.getColor(getContext(), R.color.gray_999999));
        currencyValueView.setTextSize(TypedValue.COMPLEX_UNIT_PX, valueTextSize);

        // 设置 padding
        if (defaultLeftOffset != -1 && defaultLeftOffset != currencyTagLayout.getPaddingLeft()) {
            int topBottom = currencyTagLayout.getPaddingTop();
            currencyTagLayout.setPadding(defaultLeftOffset, topBottom, defaultLeftOffset, topBottom);
        }

        if (CURRENCY_HKD.equalsIgnoreCase(currencyType)) {
            currencyIconView.setText(CURRENCY_HKD);
            // getBackground returns the tag_text_view drawable set just above; it is cast to
            // GradientDrawable so setColor can change its fill for each currency.
            GradientDrawable gradientDrawable = (GradientDrawable) currencyIconView.getBackground();
            gradientDrawable.setColor(ThemeManager.getColor(getContext(), R.color.biaozhu_bg_ganggu));
            // Puts the currency name resource into the fenshi_pankou_tag_currency_string format.
            currencyValueView.setText(String.format(getResources().getString(R.string.fenshi_pankou_tag_currency_string),
                    getResources().getString(R.string.currency_hkd)));
            currencyTagLayout.setVisibility(View.VISIBLE);
        } else if (CURRENCY_USD.equalsIgnoreCase(currencyType)) {
            currencyIconView.setText(CURRENCY_USD);
            GradientDrawable gradientDrawable = (GradientDrawable) currencyIconView.getBackground();
            gradientDrawable.setColor(ThemeManager.getColor(getContext(), R.color.biaozhu_bg_us));
            currencyValueView.setText(String.format(getResources().getString(R.string.fenshi_pankou_tag_currency_string),
                    getResources().getString(R.string.currency_usd)));
            currencyTagLayout.setVisibility(View.VISIBLE);
        } else {
            currencyTagLayout.setVisibility(View.GONE);
        }
    }

    private void updatePosTag(float iconTextSize, float valueTextSize) {
        // A null result for data id 34347 hides the POS tag; otherwise element 0 must equal
        // YES_TEXT for the tag to show.
        String[] stockPos = stuffData.getData(34347);
        if (stockPos == null) {
            hideView(posTagLayout);
            return;
        }

        String posFlag = stockPos[0];
        if (YES_TEXT.equalsIgnoreCase(posFlag)) {
            posValueView.setText(R.string.fenshi_pankou_tag_detail_is_pos);
            posIconView.setText(TAG_POS);
            posIconView.setTextSize(TypedValue.COMPLEX_UNIT_PX, iconTextSize);
            posIconView.setBackgroundResource(R.drawable.tag_text_view);
            posIconView.setTextColor(ThemeManager.getColor(getContext(), R.color.biaozhu_text_color));
            GradientDrawable gradientDrawable = (GradientDrawable) posIconView.getBackground();
            gradientDrawable.setColor(ThemeManager.getColor(getContext(), R.color.biaozhu_bg_new));
            posValueView.setTextColor(ThemeManager.getColor(getContext(), R.color.gray_999999));
            posValueView.setTextSize(TypedValue.COMPLEX_UNIT_PX, valueTextSize);
            posTagLayout.setVisibility(View.VISIBLE);

            // 设置 padding
            if (defaultLeftOffset != -1 && defaultLeftOffset != posTagLayout.getPaddingLeft()) {
                int topBottom = posTagLayout.getPaddingTop();
                posTagLayout.setPadding(defaultLeftOffset, topBottom, defaultLeftOffset, topBottom);
            }
        } else {
            posTagLayout.setVisibility(View.GONE);
        }
    }

    private void updateVcmTag(float iconTextSize, float valueTextSize) {
        // The same rule as POS, read from data id 34344: null hides the tag, and YES_TEXT in
        // element 0 shows it.
        String[] cvm34349Data = stuffData.getData(34344);
        if (cvm34349Data == null) {
            hideView(vcmTagLayout);
            return;
        }
        String vcmFlag = cvm34349Data[0];
        if (YES_TEXT.equalsIgnoreCase(vcmFlag)) {
            vcmValueView.setText(R.string.fenshi_pankou_tag_detail_is_vcm);
            vcmIconView.setText(TAG_VCM);
            vcmIconView.setTextSize(TypedValue.COMPLEX_UNIT_PX, iconTextSize);
            vcmIconView.setBackgroundResource(R.drawable.tag_text_view);
            vcmIconView.setTextColor(ThemeManager.getColor(getContext(), R.color.biaozhu_text_color));
            GradientDrawable gradientDrawable = (GradientDrawable) vcmIconView.getBackground();
            gradientDrawable.setColor(ThemeManager.getColor(getContext(), R.color.biaozhu_bg_new));
            vcmValueView.setTextColor(ThemeManager.getColor(getContext(), R.color.gray_999999));
            vcmValueView.setTextSize(TypedValue.COMPLEX_UNIT_PX, valueTextSize);
            vcmTagLayout.setVisibility(View.VISIBLE);

            // 设置 padding
            if (defaultLeftOffset != -1 && defaultLeftOffset != vcmTagLayout.getPaddingLeft()) {
                int topBottom = vcmTagLayout.getPaddingTop();
                vcmTagLayout.setPadding(defaultLeftOffset, topBottom, defaultLeftOffset, topBottom);
            }
        } else {
            vcmTagLayout.setVisibility(View.GONE);
        }
    }

    private void updateCasTag(float iconTextSize, float valueTextSize) {
        // The same rule as POS, read from data id 34343: null hides the tag, and YES_TEXT in
        // element 0 shows it.
        String[] stuff34343Data = stuffData.getData(34343);
        if (stuff34343Data == null) {
            hideView(casTagLayout);
            return;
        }
        String flag34343 = stuff34343Data[0];
        if (YES_TEXT.equalsIgnoreCase(flag34343)) {
            casValueView.setText(R.string.fenshi_pankou_tag_detail_is_cas);
            casIconView.setText(TAG_CAS);
            casIconView.setTextSize(TypedValue.COMPLEX_UNIT_PX, iconTextSize);
            casIconView.setBackgroundResource(R.drawable.tag_text_view);
            casIconView.setTextColor(ThemeManager.getColor(getContext(), R.color.biaozhu_text_color));
            GradientDrawable gradientDrawable = (GradientDrawable) casIconView.getBackground();
            gradientDrawable.setColor(ThemeManager.getColor(getContext(), R.color.biaozhu_bg_new));
            casValueView.setTextColor(ThemeManager.getColor(getContext(), R.color.gray_999999));
            casValueView.setTextSize(TypedValue.COMPLEX_UNIT_PX, valueTextSize);
            casTagLayout.setVisibility(View.VISIBLE);

            // 设置 padding
            if (defaultLeftOffset != -1 && defaultLeftOffset != casTagLayout.getPaddingLeft()) {
                int topBottom = casTagLayout.getPaddingTop();
                casTagLayout.setPadding(defaultLeftOffset, topBottom, defaultLeftOffset, topBottom);
            }
        } else {
            casTagLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Only HK stocks, US stocks and HK warrants get tag updates. This method sets the row VISIBLE
     * when a tag shows and never sets it GONE, so otherwise its visibility comes from the layout
     * or earlier calls. Example: a US code where id 94 is USD and all three flag ids return null
     * shows only the currency tag and makes the row visible.
     */
    private void refreshTagVisibility() {
        if (MarketTypeUtil.isHkStock(stockCode) ||
                MarketTypeUtil.isUsStock(stockCode) ||
                MarketTypeUtil.isHkWarrant(stockCode)) {
            updateAllTags();
            if (isAnyTagVisible()) {
                setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Stores the offset for later updates. When any tag is visible, it pads the currency, CAS and
     * VCM layouts right away, using the currency layout's top padding for all three.
     */
    public void setmDefaultLeftOffset(int defaultLeftOffset) {
        this.defaultLeftOffset = defaultLeftOffset;
        if (isAnyTagVisible()) {
            int topBottom = currencyTagLayout.getPaddingTop();
            currencyTagLayout.setPadding(defaultLeftOffset, topBottom, defaultLeftOffset, topBottom);
            casTagLayout.setPadding(defaultLeftOffset, topBottom, defaultLeftOffset, topBottom);
            vcmTagLayout.setPadding(defaultLeftOffset, topBottom, defaultLeftOffset, topBottom);
        }
    }
}
