/*
 * Shows a panel title bar with a title text, a help icon and a right-hand area, binding all three
 * from the inflated layout in onFinishInflate before applying the theme color. As a
 * MultiDayFundFlowComponent.OnFundTitleChangeListener it gets two kinds of notice: unit changes
 * swap the title between resource strings, and update-time changes fill the right-hand text. The
 * right-hand area must first be built by setTitleRight(FUND_MULTI), which creates a TextView with
 * id fund_title_text and tags the layout. onUpdateTimeChange writes into that view only when the
 * tag matches, so calling it before that does nothing unless the time is empty, which hides the
 * area.
 */
package com.evtanix.android.component.fenshitab.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtanix.android.component.fenshitab.fund.MultiDayFundFlowComponent;
import com.evtanix.plat.android.R;

import unnamed.ThemeUtil;
import unnamed.TitleComponent;
import unnamed.StringUtil;

public class PanKouTitle extends RelativeLayout implements TitleComponent, MultiDayFundFlowComponent.OnFundTitleChangeListener {

    /**
     * These are the unit types onUnitChanged switches on; FUND_MULTI is also the only value
     * setTitleRight acts on and the tag it stores on the right layout.
     */
    public static final int FUND_FLOW = 1;

    public static final int FUND_MULTI = 2;

    private TextView titleText;

    private ImageView teachEntranceIcon;//帮助按钮

    private RelativeLayout titleRightLayout;

    public PanKouTitle(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PanKouTitle(Context context) {
        super(context);
    }

    /**
     * The Runnable in onUnitChanged reads the title through this accessor, and the result is null
     * until init has run.
     */
    public static TextView getTitleText(PanKouTitle panKouTitle) {
        return panKouTitle.titleText;
    }

    /**
     * Must run after inflation, because findViewById only finds children once they exist.
     * initTheme, setTitle and setTeachImgShowAndEvents all expect these fields to be set, and
     * onFinishInflate calls this first for that reason.
     */
    public void init() {
        titleText = (TextView) findViewById(R.id.fenshi_pankou_title_txt);
        teachEntranceIcon = (ImageView) findViewById(R.id.fenshi_pankou_teach_entrance);// 跳转到 教学栏目
        titleRightLayout = (RelativeLayout) findViewById(R.id.tab_title_right);
    }

    public void initTheme() {
        titleText.setTextColor(ThemeUtil.getAttrColor(getContext(), com.evtanix.input.R.attr.hxui_color_text2));
    }

    /**
     * initTheme reads titleText, so init has to come before it here.
     */
    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        init();
        initTheme();
    }

    /**
     * The update goes through post, so it runs on the view's message queue and callers may report
     * from any thread. Only value 100000000 selects the _yi strings; for example, (FUND_FLOW,
     * 100000000) sets fenshi_pankou_title_zijinliuxiang_yi, while (FUND_FLOW, 10000) sets
     * fenshi_pankou_title_zijinliuxiang. Unit types other than FUND_FLOW and FUND_MULTI change
     * nothing.
     */
    @Override
    public void onUnitChanged(final int unitType, final int value) {
        post(new Runnable() {
            @Override
            public void run() {
                switch (unitType) {
                    case FUND_FLOW:
                        String zijinliuxiang = getResources().getString(R.string.fenshi_pankou_title_zijinliuxiang);
                        if (value == 100000000) {
                            zijinliuxiang = getResources().getString(R.string.fenshi_pankou_title_zijinliuxiang_yi);
                        }
                        if (getTitleText(PanKouTitle.this) != null && getTitleText(PanKouTitle.this).getText() != null) {
                            // Text is set only when it differs, so repeated notices with the same
                            // unit skip a redundant setText.
                            if (!getTitleText(PanKouTitle.this).getText().toString().equals(zijinliuxiang)) {
                                getTitleText(PanKouTitle.this).setText(zijinliuxiang);
                            }
                        }
                        break;
                    case FUND_MULTI:
                        String multiDay = getResources().getString(R.string.fenshi_fund_multi_title_wan);
                        if (value == 100000000) {
                            multiDay = getResources().getString(R.string.fenshi_fund_multi_title_yi);
                        }
                        if (getTitleText(PanKouTitle.this) != null && getTitleText(PanKouTitle.this).getText() != null) {
                            if (!getTitleText(PanKouTitle.this).getText().toString().equals(multiDay)) {
                                getTitleText(PanKouTitle.this).setText(multiDay);
                            }
                        }
                        break;
                }
            }
        });
    }

    /**
     * An empty or null time hides the whole right area; a non-empty time is shown only if
     * setTitleRight(FUND_MULTI) built the text view.
     */
    @Override
    public void onUpdateTimeChange(String updateTime) {

        if (titleRightLayout == null) {
            return;
        }

        if (TextUtils.isEmpty(updateTime)) {
            titleRightLayout.setVisibility(GONE);
        } else {
            // the tag is only set once setTitleRight(FUND_MULTI) has built the right-side text
            final Object tag = titleRightLayout.getTag();
            if (tag instanceof Integer && (Integer) tag == FUND_MULTI) {
                // The fund_title_text child is found by scanning instead of through a field,
                // because setTitleRight removes and rebuilds the children on each call.
                for (int i = 0; i < titleRightLayout.getChildCount(); i++) {
                    View view = titleRightLayout.getChildAt(i);
                    if (view instanceof TextView && view.getId() == R.id.fund_title_text) {
                        ((TextView) view).setText(getResources()
                                .getString(R.string.fenshi_fund_update_time, updateTime));
                        // Both the layout and the text view are made visible, because
                        // setTitleRight leaves the layout GONE after building it.
                        titleRightLayout.setVisibility(VISIBLE);
                        view.setVisibility(VISIBLE);
                    }
                }

            }
        }
    }

    /**
     * Shows the help icon as hq_tip_info; a click passes url to StringUtil.jumpToUrl with an empty
     * second argument and 2804.
     */
    public void setTeachImgShowAndEvents(final String url, String textContnet, boolean firstWrite, String jumpTitle) {
        teachEntranceIcon.setVisibility(View.VISIBLE);
        teachEntranceIcon.setImageResource(R.drawable.hq_tip_info);
        teachEntranceIcon.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {

                StringUtil.jumpToUrl(url, "", 2804);

            }
        });
    }

    public void setTitle(String content) {
        titleText.setText(content);
    }

    /**
     * Clears the right layout on every call and, for FUND_MULTI only, rebuilds it with one
     * vertically centered TextView. Any other tag leaves the layout empty and keeps whatever tag
     * was stored before.
     */
    public void setTitleRight(int tag) {
        if (titleRightLayout == null) {
            return;
        }
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        titleRightLayout.removeAllViews();
        switch (tag) {
            case FUND_MULTI:
                // The tag tells onUpdateTimeChange that the fund_title_text child exists.
                titleRightLayout.setTag(tag);
                final TextView textView = new TextView(getContext());
                textView.setId(R.id.fund_title_text);
                textView.setTextColor(ThemeUtil.getAttrColor(getContext(), com.evtanix.input.R.attr.hxui_color_text4));
                // The dimension is already in pixels, so COMPLEX_UNIT_PX keeps it from being
                // scaled a second time.
                textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().
                        getDimensionPixelOffset(com.evtanix.input.R.dimen.hxui_dp_12));
                lp.addRule(CENTER_VERTICAL);
                textView.setLayoutParams(lp);
                titleRightLayout.addView(textView);

                // It stays hidden until onUpdateTimeChange delivers a non-empty time.
                titleRightLayout.setVisibility(GONE);
                break;
            default:
                break;
        }
    }

    public void setTitleTextColor(int color) {
        titleText.setTextColor(color);
    }
}
