/*
 * Test page laid out as a LinearLayout. Once the page reports its layout inflated, it binds a
 * start button, title and content text views, and a count field. A click parses the count, creates
 * a SpeedTester for it and registers a callback that rewrites the title on start and on
 * completion. The page-lifecycle and container hooks do nothing or return fixed values.
 */
package com.evtanix.common.net;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.evtanix.lib.uiframework.uicontroller.HXUIController;
import com.evtanix.plat.android.R;

import unnamed.ComponentContainer;
import unnamed.ParamStore;
import unnamed.PageLifecycle;
import unnamed.SpeedTester;
import unnamed.TitleStruct;

public class ServerTesetCasePage extends LinearLayout implements PageLifecycle, ComponentContainer {
	@Nullable
	@Override
	public TitleStruct getTitleStruct() {
		return null;
	}
	private Button startButton;

	private TextView titleView;

	private TextView contentView;

	private EditText inputField;

	public ServerTesetCasePage(Context context, @Nullable AttributeSet attrs) {
		super(context, attrs);
	}

	public ServerTesetCasePage(Context context) {
		super(context);
	}

	/**
	 * Must run before any click, because startTest reads inputField. findViewById returns null for
	 * an ID absent from the inflated layout, and that fails at setOnClickListener.
	 */
	@Override
	public void onPageFinishInflate(HXUIController controller) {
		startButton = findViewById(R.id.btn_start_test);
		startButton.setOnClickListener(this::startTest);
		titleView = findViewById(R.id.tv_title);
		contentView = findViewById(R.id.tv_content);
		inputField = findViewById(R.id.et_test_count);
	}

	private void startTest(View v) {
		// parseInt throws NumberFormatException when the field is empty or not a whole number; in
		// that case no test is started.
		int count;
		try {
			count = Integer.parseInt(inputField.getText().toString());
		} catch (NumberFormatException e) {
			return;
		}
		// The parsed value goes straight to newTest; zero or negative counts are not rejected
		// here.
		SpeedTester tester = SpeedTester.newTest(count);
		// onStart sets the in-progress title; onComplete sets the finished title and then passes
		// the result to showResult.
		tester.setCallback(new SpeedTester.TestCallback() {
			@Override
			public void onComplete(SpeedTester.TestResult s) {
				titleView.setText("测试完成");
				showResult(s);
			}

			@Override
			public void onStart() {
				titleView.setText("测试中");
			}
		});
	}

	private void showResult(SpeedTester.TestResult result) {
	}

	@Override
	public boolean getBottomVisiable() {
		return false;
	}

	@Override
	public boolean onMenuItemSelected(MenuItem item) {
		return false;
	}

	@Override
	public void onBackground() {

	}

	@Override
	public void onForeground() {

	}

	@Override
	public void onActivity() {

	}

	@Override
	public void onRemove() {

	}

	@Override
	public int OnNotifyProcess(String msg) {
		return 0;
	}

	@Override
	public void onComponentContainerForeground() {

	}

	@Override
	public void onComponentContainerBackground() {

	}

	@Override
	public void onComponentContainerRemove() {

	}

	@Override
	public void lock() {

	}

	@Override
	public void unlock() {

	}

	@Override
	public void parseRuntimeParam(ParamStore paramStore) {

	}

}
