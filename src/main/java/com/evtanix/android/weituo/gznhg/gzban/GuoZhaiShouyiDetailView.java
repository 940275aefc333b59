/*
 * A scrolling panel of labeled values that themes its child views once inflation finishes.
 * showGZNHGShouyiView sizes the panel and writes seven values into their text views. Each value
 * goes through setAmountText, which shows -- for an empty value and appends a unit.
 * buildAmountSpan then colors and enlarges only the value part, leaving the unit in the base
 * style.
 */
package com.evtanix.android.weituo.gznhg.gzban;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.evtanix.android.theme.ThemeManager;
import com.evtanix.plat.android.R;
import com.evtanix.util.HexinUtils;

/**
 * 用于显示详情的弹出框
 */
public class GuoZhaiShouyiDetailView extends ScrollView {
    /**
     * Assigned in applyTheme, so it is null until inflation has finished.
     */
    public TextView helpView;
    public static final String yuanUnit = "\u5143";
    public static final String dayUnit = "\u5929";

    public GuoZhaiShouyiDetailView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public GuoZhaiShouyiDetailView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GuoZhaiShouyiDetailView(Context context) {
        super(context);
    }

    /**
     * Every view looked up here must exist in the inflated layout, since each result is used
     * without a null check.
     */
    private void applyTheme() {
        int textLightColor = ThemeManager.getColor(getContext(), R.color.text_light_color);
        int textDarkColor = ThemeManager.getColor(getContext(), R.color.text_dark_color);
        int dividerColor = ThemeManager.getColor(getContext(), R.color.list_divide_color);

        setBackgroundColor(ThemeManager.getColor(getContext(), R.color.jiaoyi_global_bg));

        RelativeLayout guozhai_shouyi_help_layout = (RelativeLayout) findViewById(R.id.guozhai_shouyi_help);
        guozhai_shouyi_help_layout.setBackgroundResource(ThemeManager.getDrawableRes(getContext(), R.drawable.guozhai_shouyi_detail_bg));

        RelativeLayout nianhuashouyilv_help_layout = (RelativeLayout) findViewById(R.id.nianhuashouyilv_help);
        nianhuashouyilv_help_layout.setBackgroundResource(ThemeManager.getDrawableRes(getContext(), R.drawable.guozhai_shouyi_detail_bg));

        ((TextView) findViewById(R.id.shouyi_detail_title)).setTextColor(textDarkColor);

        ((TextView) findViewById(R.id.yuqi_shouyi)).setTextColor(textDarkColor);

        ((TextView) findViewById(R.id.cankao_shouxufei)).setTextColor(textDarkColor);

        ((TextView) findViewById(R.id.daoqishouyi)).setTextColor(textDarkColor);

        ((TextView) findViewById(R.id.shouyi_detail)).setTextColor(textLightColor);

        ((TextView) findViewById(R.id.nianhuashouyilv)).setTextColor(textDarkColor);

        ((TextView) findViewById(R.id.jixi_days)).setTextColor(textDarkColor);

        ((TextView) findViewById(R.id.zhanyong_days)).setTextColor(textDarkColor);

        ((TextView) findViewById(R.id.real_nianhuashouyilv)).setTextColor(textDarkColor);

        ((TextView) findViewById(R.id.nianhualv_detail)).setTextColor(textLightColor);
        helpView = (TextView) findViewById(R.id.help);
        helpView.setTextColor(textLightColor);
        findViewById(R.id.middle_line).setBackgroundColor(dividerColor);
        findViewById(R.id.middle_line2).setBackgroundColor(dividerColor);
    }

    @Override
    public void onFinishInflate() {
        // Theming runs after super.onFinishInflate so that the child views can be found.
        super.onFinishInflate();
        applyTheme();
    }

    public void showGZNHGShouyiView(String shouyi, String shouxufei, String daoqizijin, String nianhuashouyilv_str, int jixiDays, int zhanyongDays, String realNianhuaShouyilv) {
        // The cast requires a FrameLayout parent; height and width are then fixed from dimension
        // resources, replacing whatever the layout set.
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) getLayoutParams();
        layoutParams.height = getResources().getDimensionPixelOffset(R.dimen.dp_380);
        layoutParams.width = getResources().getDimensionPixelOffset(R.dimen.hx_dialog_width);
        setLayoutParams(layoutParams);

        TextView shouyiView = (TextView) findViewById(R.id.yuqi_shouyi_money);
        setAmountText(shouyi, shouyiView, yuanUnit);

        TextView shouxufeiView = (TextView) findViewById(R.id.shouxufei_money);
        setAmountText(shouxufei, shouxufeiView, yuanUnit);

        TextView daoqizijinView = (TextView) findViewById(R.id.daoqishouyi_money);
        setAmountText(daoqizijin, daoqizijinView, yuanUnit);

        TextView nianhuashouyilvView = (TextView) findViewById(R.id.nianhuashouyilv_percent);
        // Rates get an empty unit, so their span covers the whole string.
        setAmountText(nianhuashouyilv_str + "", nianhuashouyilvView, "");

        TextView jixiDaysView = (TextView) findViewById(R.id.jixi_days_text);
        // The day counts are ints converted to strings, so zero shows as 0, never --.
        setAmountText(jixiDays + "", jixiDaysView, dayUnit);

        TextView zhanyongdaysView = (TextView) findViewById(R.id.zhanyong_days_text);
        setAmountText(zhanyongDays + "", zhanyongdaysView, dayUnit);

        TextView realNianhuashouyilvView = (TextView) findViewById(R.id.real_nianhuashouyilv_percent);
        setAmountText(realNianhuaShouyilv, realNianhuashouyilvView, "");
    }

    private void setAmountText(String balance, TextView amount, String unitStr) {
        if (null == amount) {
            return;
        }
        if (TextUtils.isEmpty(balance)) {
            balance = "--";
        }
        // The end index is taken before the unit is appended, so only the value is styled; for
        // 12.50 plus a one-character unit, the span covers indexes 0 to 5 and the unit at index 5
        // stays plain.
        int detailEndIndex = balance.length();
        String balanceStr = balance + unitStr;
        // The base color applies to the whole text, unit included, and the span then overrides it
        // on the value part.
        amount.setTextColor(ThemeManager.getColor(getContext(), R.color.text_light_color));
        SpannableStringBuilder sp = buildAmountSpan(balanceStr, 0, detailEndIndex, getResources().getDimensionPixelSize(R.dimen.stock_wd_mx_tj_textsize), R.color.systemsetting_dividercolor_red);
        amount.setText(sp);
    }

    private SpannableStringBuilder buildAmountSpan(String fullAmount, int start, int end, int size, int color_id) {
        // Returns null when the range is reversed or the text is empty; setAmountText never passes
        // empty text, because it substitutes -- first.
        if (end < start || TextUtils.isEmpty(fullAmount)) {
            return null;
        }
        int color = ThemeManager.getColor(getContext(), color_id);
        // The helper builds the colored span over start to end. The absolute size, in pixels, is
        // added over the same range, and SPAN_EXCLUSIVE_INCLUSIVE lets text inserted at the end
        // take that size.
        SpannableStringBuilder sp = HexinUtils.getSpannbleString(color, fullAmount, start, end);
        sp.setSpan(new AbsoluteSizeSpan(size), start, end, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        return sp;
    }

}
