/*
 * Turns a table reply into a list of tappable results, each precomputed as a ResultDetail. Data
 * arrives as a TableDataMessage, either through handleTableDataReply directly or wrapped in a
 * runtime param that parseRuntimeParam hands on to it. For each row, the four statColumnIds form a
 * styled summary and every other column becomes a DetailItem. A tap sends the stored ResultDetail
 * for that position in a FrameRequest to page 3947.
 */
package com.evtanix.android.component.shvote;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;

import com.evtanix.android.view.base.MTabLinearLayout;
import com.evtanix.optimize.ResultStatisticsAdapter;
import com.evtanix.optimize.ResultDetail;
import com.evtanix.optimize.ThemeResources;
import com.evtanix.optimize.ComponentModel;
import com.evtanix.optimize.Request;
import com.evtanix.optimize.FrameRequest;
import com.evtanix.optimize.ValueParam;
import com.evtanix.optimize.RuntimeParam;
import com.evtanix.optimize.RequestManager;
import com.evtanix.optimize.TableDataMessage;
import com.evtanix.optimize.DetailItem;
import com.evtanix.plat.android.ChenghaoSecurity.R;

import java.util.ArrayList;

public class ResultStatisticsContent extends MTabLinearLayout {

    /**
     * The first id becomes the large headline; the rest become small lines, in this order.
     */
    private static final int[] statColumnIds = new int[]{0x836, 0x7d1, 0x8c3, 0x8c6}; // 摘要中显示的字段

    /**
     * Rebuilt on every reply, one entry per row in row order; onItemClick indexes it by position,
     * and it stays null until a reply has been handled.
     */
    private ArrayList<ResultDetail> items;

    public ResultStatisticsContent(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected ComponentModel createAdapter(Context context) {
        return new ResultStatisticsAdapter(this, getContext(), R.layout.item_result_statistics_content);
    }

    /**
     * Sets no PAGE_ID, unlike KtpYAList; rows arrive through parseRuntimeParam or a table reply.
     */
    @Override
    public void initRequest() {

    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // Sent through RequestManager rather than PageNavigator, but with the same page id and
        // ValueParam key 12 that KtpYAList uses for its ResultDetail.
        Request request = new FrameRequest(1, 3947);
        request.setParam(new ValueParam(12, items.get(position)));
        RequestManager.send(request);
    }

    @Override
    public void handleTableDataReply(TableDataMessage data) {
        // The super call comes first; the row count below is read from data, while the summaries
        // and rows read ta.tableData.
        super.handleTableDataReply(data);
        items = new ArrayList<ResultDetail>();
        for (int i = 0; i < data.getRowCount(); i++) {
            ResultDetail detail = new ResultDetail(buildSummary(i), buildRows(i));
            items.add(detail);
        }
    }

    /**
     * With four ids, the first gives a large dark "name:value" headline and the other three add
     * small light lines. Unlike KtpYAList, the headline shows a single column, together with its
     * name.
     */
    private SpannableStringBuilder buildSummary(int row) {
        int textDarkColor = ThemeResources.getColor(getContext(), R.color.text_dark_color);
        int textLightColor = ThemeResources.getColor(getContext(), R.color.text_light_color);
        float bigFontSize = getResources().getDimension(R.dimen.weituo_font_size_large) / 2.0f;
        float smallFontSize = getResources().getDimension(R.dimen.weituo_font_size_small) / 2.0f;
        SpannableStringBuilder spannableStringBuilder = null;
        for (int i = 0; i < statColumnIds.length; i++) {
            if (i == 0) {
                String s = ta.tableData.getColumnName(statColumnIds[i]) + ":" + ta.tableData.getValue(row, statColumnIds[i]);
                spannableStringBuilder = new SpannableStringBuilder(s);
                Object span = new ForegroundColorSpan(textDarkColor);
                spannableStringBuilder.setSpan(span, 0, s.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                span = new AbsoluteSizeSpan((int) bigFontSize, true);
                spannableStringBuilder.setSpan(span, 0, s.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            } else {
                // Captured before the append, so the spans start at the new line's newline.
                int start = spannableStringBuilder.length();
                spannableStringBuilder.append("\n" + ta.tableData.getColumnName(statColumnIds[i]) + ":" + ta.tableData.getValue(row, statColumnIds[i]));
                Object span = new ForegroundColorSpan(textLightColor);
                spannableStringBuilder.setSpan(span, start, spannableStringBuilder.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                span = new AbsoluteSizeSpan((int) smallFontSize, true);
                spannableStringBuilder.setSpan(span, start, spannableStringBuilder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return spannableStringBuilder;
    }

    /**
     * Every table column not in statColumnIds becomes a DetailItem, in table column order, so the
     * summary fields are not repeated.
     */
    private ArrayList<DetailItem> buildRows(int row) {
        ArrayList<DetailItem> rows = new ArrayList<DetailItem>();
        for (int col : ta.tableData.getColumnIds()) {
            if (!isInStatColumnIds(col)) {
                rows.add(new DetailItem(ta.tableData.getColumnName(col), ta.tableData.getValue(row, col), col));
            }
        }
        return rows;
    }

    private Boolean isInStatColumnIds(int col) {
        Boolean flag = false;
        for (int id : statColumnIds) {
            if (id == col) {
                flag = true;
                break;
            }
        }
        return flag;
    }

    @Override
    public void parseRuntimeParam(RuntimeParam param) {
        if (param != null && (param.getValue() instanceof TableDataMessage)) {
            TableDataMessage data = (TableDataMessage) param.getValue();
            // Values of any other type are ignored.
            handleTableDataReply(data);
        }
    }
}
