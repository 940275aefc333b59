/*
 * Displays a list of new-stock detail rows with an apply button. onPageFinishInflate binds the
 * list and button, attaches the apply listener and loads the field and label string arrays from
 * resources. parseRuntimeParam then enables or disables the button, takes the row items from the
 * parameter and builds the adapter. onForeground only asks that adapter to redraw, so
 * parseRuntimeParam must have run before it.
 */
package com.evtanix.android.weituo.component;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.evtanix.optimize.ComponentLifecycle;
import com.evtanix.optimize.XinGuApplyClickListener;
import com.evtanix.optimize.XinGuInfoAdapter;
import com.evtanix.optimize.XinGuInfoItem;
import com.evtanix.optimize.RuntimeParam;
import com.evtanix.plat.android.ChenghaoSecurity.R;

import java.util.List;

public class XinGuInfo extends LinearLayout implements ComponentLifecycle{
	private ListView infoList;//信股分析具体信息列表的listview
	private Button applyButton;//申购button
	private List<XinGuInfoItem> items;//listview的数据项
	private XinGuInfoAdapter adapter;//listview的适配器
	private String[] structFields;//新股结构字段
	private String[] structNames;//listview中每一项的名称

	// 供监听器和适配器访问私有字段
	public static List getItems(XinGuInfo info) {
		return info.items;
	}

	public static String[] getStructFields(XinGuInfo info) {
		return info.structFields;
	}

	public static String[] getStructNames(XinGuInfo info) {
		return info.structNames;
	}

	public XinGuInfo(Context context, AttributeSet attrs) {
		super(context, attrs);
		
	}

	public XinGuInfo(Context context) {
		super(context);
	}

	@Override
	public void onPageFinishInflate() {
		infoList = (ListView)findViewById(R.id.xg_info);
		applyButton = (Button)findViewById(R.id.xg_apply);
		applyButton.setOnClickListener(new XinGuApplyClickListener(this));
		structFields = getResources().getStringArray(R.array.qs_firstpage_xgfx_xgstruct);
		structNames = getResources().getStringArray(R.array.qs_firstpage_xgfx_xgstruct_name);
	}

	public int OnNotifyProcess(String titleName) {
		return 0;
	}

	@Override
	public void onBackground() {
	}

	@Override
	public void onForeground() {
		// adapter is null until parseRuntimeParam has built it, so a foreground call before any
		// parameter has arrived throws here.
		adapter.notifyDataSetChanged();//重绘
	}

	@Override
	public void onRemove() {
	}

	@Override
	public void onActivity() {
	}

	@Override
	public void lock() {
	}

	@Override
	public void unlock() {
	}

	@Override
	public void parseRuntimeParam(RuntimeParam param) {
		// Only value type 45 makes the button clickable with the normal background; every other
		// type makes it unclickable with the disabled background.
		if(param.getValueType() == 45){
			applyButton.setClickable(true);
			applyButton.setBackgroundResource(R.drawable.jiaoyi_login_btn_bg);
		}
		else{
			applyButton.setClickable(false);
			applyButton.setBackgroundResource(R.drawable.apply_disable);
		}
		// The parameter value is cast unchecked to the row list, and a new adapter is built on
		// every call instead of the old one being updated.
		items = (List<XinGuInfoItem> )param.getValue();
		adapter = new XinGuInfoAdapter(this,getContext(),R.layout.item_firstpage_xg_info,items);
		infoList.setAdapter(adapter);//设置数据

	}

}
