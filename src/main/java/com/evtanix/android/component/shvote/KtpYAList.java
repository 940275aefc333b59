/*
 * Shows a searchable list page that runs in one of two modes, chosen by parseRuntimeParam. In the
 * default mode it uses PAGE_ID 22510, and a tapped row is passed on as a one-row TableData to page
 * 3949. When the runtime value is the Integer 3955, it switches to vote query mode: a new title,
 * PAGE_ID 22311, a default request holding "rzrq" under key 2016, and rzrqColumnIds. In that mode
 * a tapped row is turned into a ResultDetail and sent to page 3947. Typing in the search box
 * filters the adapter's rows as the text changes.
 */
package com.evtanix.android.component.shvote;

import android.content.Context;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextWatcher;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;

import com.evtanix.android.view.base.MTabLinearLayout;
import com.evtanix.optimize.KtpYAListAdapter;
import com.evtanix.optimize.ResultDetail;
import com.evtanix.optimize.ThemeResources;
import com.evtanix.optimize.TitleStruct;
import com.evtanix.optimize.ComponentModel;
import com.evtanix.optimize.TableData;
import com.evtanix.optimize.PageNavigator;
import com.evtanix.optimize.ValueParam;
import com.evtanix.optimize.RuntimeParam;
import com.evtanix.optimize.RequestBuilder;
import com.evtanix.optimize.RequestBuilder2;
import com.evtanix.optimize.DetailItem;
import com.evtanix.plat.android.ChenghaoSecurity.R;

import java.util.ArrayList;

public class KtpYAList extends MTabLinearLayout {
    private String title;
    /**
     * Set only by parseRuntimeParam; onItemClick reads it to choose which page and which payload a
     * tapped row goes to.
     */
    private boolean isVoteQuery = false;
    private ImageView headDivider;

    /**
     * Column ids for a vote-query summary, in display order: the first two share the headline and
     * each of the rest gets its own line. buildRows leaves these columns out of the detail rows.
     */
    private static final int[] defaultColumnIds = new int[]{0x837, 0x836, 0x8c3, 0x8c6,
            0x7d1, 0x835};
    /**
     * Differs from defaultColumnIds only in the fifth id; parseRuntimeParam installs it in vote
     * query mode.
     */
    private static final int[] rzrqColumnIds = new int[]{0x837, 0x836, 0x8c3, 0x8c6,
            0x85b, 0x835};
    private int[] columnIds = defaultColumnIds;
    private EditText searchEdit;


    public KtpYAList(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Default title; if this ran after parseRuntimeParam, it would overwrite the vote query
        // title.
        title = getContext().getString(R.string.shvote_ktpya_list_title);
        searchEdit = (EditText) findViewById(R.id.edit_search);
        searchEdit.setTextColor(ThemeResources.getColor(getContext(), R.color.text_dark_color));
        searchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Each change passes the whole current text to the adapter's filter, not just the
                // typed characters.
                mBaseAdatper.getFilter().filter(s);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        headDivider = (ImageView)findViewById(R.id.head_divider);
    }

    @Override
    protected ComponentModel createAdapter(Context context) {
        return new KtpYAListAdapter(this, getContext(), R.layout.item_result_statistics_content);
    }

    @Override
    public void initRequest() {
        PAGE_ID = 22510;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        if (isVoteQuery) {
            // Summary and rows are both driven by columnIds, so each column shows up once, either
            // in the summary or as a detail row.
            ResultDetail detail = new ResultDetail(buildSummary(ta.tableData, position), buildRows(position));
            PageNavigator.gotoPage(3947, new ValueParam(12, detail));
        } else {
            // Only the header and the tapped row are copied, so page 3949 receives a one-row
            // table.
            TableData td = new TableData();
            td.header = ta.tableData.header;
            td.rows.add(ta.tableData.getRow(position));
            PageNavigator.gotoPage(3949, new ValueParam(12, td));
        }
    }

    /**
     * Walks the table's column ids in table order and keeps each one not in columnIds; for
     * example, eight table columns including all six of columnIds give two DetailItems.
     */
    private ArrayList<DetailItem> buildRows(int row) {
        ArrayList<DetailItem> rows = new ArrayList<DetailItem>();
        for (int col : ta.tableData.getColumnIds()) {
            if (!isInColumnIds(col)) {
                rows.add(new DetailItem(ta.tableData.getColumnName(col), ta.tableData.getValue(row, col), col));
            }
        }
        return rows;
    }

    /**
     * Linear scan that stops at the first match; the boxed result is unboxed by the caller's
     * negation.
     */
    private Boolean isInColumnIds(int col) {
        Boolean flag = false;
        for (int id : columnIds) {
            if (id == col) {
                flag = true;
                break;
            }
        }
        return flag;
    }

    /**
     * Builds a two-level summary: a large dark headline, then one small light "name:value" line
     * per remaining column. With six ids, ids 0 and 1 form the headline and ids 2 to 5 add four
     * lines. Both arrays hold six entries, so the ++i below stays in range. Font dimensions are
     * halved and passed with dip set to true.
     */
    private SpannableStringBuilder buildSummary(TableData td, int row) {
        int textDarkColor = ThemeResources.getColor(getContext(), R.color.text_dark_color);
        int textLightColor = ThemeResources.getColor(getContext(), R.color.text_light_color);
        float bigFontSize = getResources().getDimension(R.dimen.weituo_font_size_large) / 2.0f;
        float smallFontSize = getResources().getDimension(R.dimen.weituo_font_size_small) / 2.0f;

        String s = null;
        SpannableStringBuilder ssb = null;
        for (int i = 0; i < columnIds.length; i++) {
            if (i == 0) { // 前两项合为首行, 其余各列各占一行
                String title = td.getValue(row, columnIds[i]);
                // The ++i both reads the second column and makes the loop skip it afterwards.
                String owner = td.getValue(row, columnIds[++i]);
                s = title + "  " + owner;
                ssb = new SpannableStringBuilder(s);
                ssb.setSpan(new ForegroundColorSpan(textDarkColor), 0, s.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                Object sizeSpan = new AbsoluteSizeSpan((int) bigFontSize, true);
                // EXCLUSIVE_EXCLUSIVE keeps this size span from stretching over lines appended
                // later.
                ssb.setSpan(sizeSpan, 0, s.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            } else {
                // Taken before the append, so the spans cover exactly the new line, including its
                // leading newline.
                int spanStart = ssb.length();
                ssb.append("\n" + td.getColumnName(columnIds[i]) + ":" + td.getValue(row, columnIds[i]));
                ForegroundColorSpan span = new ForegroundColorSpan(textLightColor);
                ssb.setSpan(span, spanStart, ssb.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                ssb.setSpan(new AbsoluteSizeSpan((int) smallFontSize, true), spanStart, ssb.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return ssb;
    }

    @Override
    public void parseRuntimeParam(RuntimeParam param) {
        // Any other value type or number leaves the default mode as it was.
        if (param != null && (param.getValue() instanceof Integer)) {
            int value = (int) param.getValue();
            if (value == 3955) {
                isVoteQuery = true;
                title = getContext().getString(R.string.shvote_vote_query_title);
                PAGE_ID = 22311;

                RequestBuilder2 builder = RequestBuilder.create();
                builder.put(2016, "rzrq");
                // Replaces Default_Request with one that holds only key 2016.
                Default_Request = builder.build();
                columnIds = rzrqColumnIds;
            }
        }
    }

    @Override
    public TitleStruct getTitleStruct() {
        TitleStruct titleStruct = new TitleStruct();
        // Yields the default title or the vote query title, depending on what parseRuntimeParam
        // saw.
        titleStruct.setTitle(title);
        return titleStruct;
    }

}
