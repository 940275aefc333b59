/*
 * Shows one ResultDetail handed over as a runtime param, with its summary as a list header and its
 * items listed through ResultDetailsAdapter. bindViews runs from onPageFinishInflate and must set
 * listView before parseRuntimeParam, which uses it directly.
 */
package com.evtanix.android.component.shvote;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.evtanix.android.view.base.MLinearLayout;
import com.evtanix.optimize.ResultDetailsAdapter;
import com.evtanix.optimize.ResultDetail;
import com.evtanix.optimize.ThemeResources;
import com.evtanix.optimize.RuntimeParam;
import com.evtanix.plat.android.ChenghaoSecurity.R;

public class ResultStatisticsDetails extends MLinearLayout {

    private ResultDetail detail;
    private ListView listView;

    public ResultStatisticsDetails(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void initRequest() {
    }

    @Override
    public void onPageFinishInflate() {
        bindViews();
    }

    private void bindViews() {
        listView = (ListView) findViewById(R.id.item_list);
    }

    @Override
    public void parseRuntimeParam(RuntimeParam param) {
        if (param != null) {
            // The cast throws if the value is not a ResultDetail; a null value skips all setup.
            detail = (ResultDetail) param.getValue();
            if (detail != null) {
                // 在没有request的情况下把detail设定到页面.
                TextView tv = new TextView(getContext());
                tv.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                // Padding is in pixels, not dp.
                tv.setPadding(30, 10, 30, 10);
                tv.setText(detail.summary);
                tv.setBackgroundColor(ThemeResources.getColor(getContext(), R.color.new_while));
                // The header is added before setAdapter; each further call would add one more
                // header.
                listView.addHeaderView(tv);
                listView.setAdapter(new ResultDetailsAdapter(this, detail.items));
                listView.setDivider(new ColorDrawable(ThemeResources.getColor(getContext(), R.color.global_bg)));
                // Divider height is in pixels.
                listView.setDividerHeight(3);
            }
        }
    }

}
