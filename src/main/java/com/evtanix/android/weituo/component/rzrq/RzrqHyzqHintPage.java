/*
 * Shows hint rows through HintListItemAdapter. When config rzrq_hyzq_need_request_rules equals
 * 10000, initRequest points the inherited FRAME_ID and PAGE_ID at 2618 and 20047. Otherwise the
 * inherited ids are left unchanged.
 */
package com.evtanix.android.weituo.component.rzrq;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.evtanix.android.view.base.MTabLinearLayout;
import com.evtanix.optimize.ComponentModel;
import com.evtanix.optimize.HintListItemAdapter;
import com.evtanix.optimize.RequestManager;
import com.evtanix.optimize.TableDataMessage;
import com.evtanix.plat.android.ChenghaoSecurity.R;

/**
 * 两融合约展期提示页
 * 
 */
public class RzrqHyzqHintPage extends MTabLinearLayout {

 private TextView contentView;
 
	public RzrqHyzqHintPage(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// Binds the content text view after the base inflation step.
		contentView = (TextView) findViewById(R.id.content);
	}
	
	 @Override
	protected ComponentModel getProductAdapter(Context context) {
		return new HintListItemAdapter(this, getContext(), R.layout.view_rzrq_hyzq_list_item);
	}
	 
	@Override
 	public void initRequest() {
		int canAccess = RequestManager.getConfigManager().getInt("rzrq_hyzq_need_request_rules", 0);
		if (canAccess == 10000) {
			FRAME_ID = 2618;
			PAGE_ID = 20047;
		}
	}
	
	@Override
	public void handleTableDataReply(TableDataMessage tableData) {
		// Delegates table replies unchanged to the base class.
		super.handleTableDataReply(tableData);
	}
}
