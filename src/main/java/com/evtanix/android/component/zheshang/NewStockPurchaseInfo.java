/*
 * Shows the details of one new share chosen on the purchase list and offers a purchase button. The
 * row map arrives through parseRuntimeParam as a type 26 parameter, and setStockInfo copies its
 * fields into the text views, so onPageFinishInflate must have found the views first. The purchase
 * button's click handling is given to PurchaseClickListener with this instance.
 */
package com.evtanix.android.component.zheshang;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtanix.optimize.ComponentLifecycle;
import com.evtanix.optimize.PurchaseClickListener;
import com.evtanix.optimize.RuntimeParam;
import com.evtanix.plat.android.ChenghaoSecurity.R;

import java.util.Map;

public class NewStockPurchaseInfo extends LinearLayout implements
		ComponentLifecycle {

	private Button purchaseButton;

	private TextView nameView;

	private TextView stockNameView;

	private TextView stockCodeView;

	private TextView purchaseDateView;

	private TextView openDateView;

	private TextView publicPriceView;

	private TextView incomeView;

	private TextView totalAmountView;

	/**
	 * Row of string fields keyed by upper-case column names such as STOCKCODE and SGDATE; null
	 * until a type 26 parameter arrives.
	 */
	private Map<String, String> stockInfo;

	/**
	 * Static accessors expose the name and code views to callers holding an instance.
	 */
	public static TextView getStockNameView(NewStockPurchaseInfo instance) {
		return instance.stockNameView;
	}

	public static TextView getStockCodeView(NewStockPurchaseInfo instance) {
		return instance.stockCodeView;
	}

	public NewStockPurchaseInfo(Context context) {
		super(context);
	}

	public NewStockPurchaseInfo(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setStockInfo() {
		// A null or empty map leaves every view with whatever text it already had.
		if (stockInfo != null && stockInfo.size() != 0) {
			// STOCKNAME fills both the header and the name field.
			nameView.setText(stockInfo.get("STOCKNAME"));
			stockNameView.setText(stockInfo.get("STOCKNAME"));
			stockCodeView.setText(stockInfo.get("STOCKCODE"));
			purchaseDateView.setText(stockInfo.get("SGDATE"));
			openDateView.setText(stockInfo.get("JD"));
			publicPriceView.setText(stockInfo.get("FXJG"));
			incomeView.setText(stockInfo.get("FXSYL"));
			totalAmountView.setText(stockInfo.get("FXSL"));
		}
	}

	@Override
	public void onPageFinishInflate() {
		nameView = (TextView) findViewById(R.id.newstock_name_tv);
		stockNameView = (TextView) findViewById(R.id.stockname_2);
		stockCodeView = (TextView) findViewById(R.id.stockcode_2);
		purchaseDateView = (TextView) findViewById(R.id.purchase_date_2);
		openDateView = (TextView) findViewById(R.id.open_data_2);
		publicPriceView = (TextView) findViewById(R.id.public_price_2);
		incomeView = (TextView) findViewById(R.id.income_2);
		totalAmountView = (TextView) findViewById(R.id.total_amount_2);
		purchaseButton = (Button) findViewById(R.id.newstock_purchase_btn);
		purchaseButton.setOnClickListener(new PurchaseClickListener(this));
	}

	public int OnNotifyProcess(String stockcode) {
		return 0;
	}

	@Override
	public void onBackground() {
	}

	@Override
	public void onForeground() {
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

		// type 26 carries the selected stock's row as a map
		if (param != null
				&& param.getType() == 26) {
			// The data is cast to a string map without a check, matching the row map the purchase
			// list sends under type 26.
			this.stockInfo = (Map<String, String>) param.getData();
			setStockInfo();
		}
	}
}
