/*
 * Handles a broadcast sent by another app. If the extras carry param_type, it discards any earlier
 * JumpInfo and, for the stock_assistant type, parses a new one into the static jumpInfo. In both
 * cases it then starts this package's launch activity.
 */
package com.evtanix.plat.android;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import unnamed.JumpInfo;

/**
 * 其它应用跳转过来
 */
public class JumpFromOtherAppReceiver extends BroadcastReceiver {


	/**
	 * 第三方过来的广播
	 */
	public static final String JUMP_ACTION = "com.evtanix.plat.android.jumpfromotherapp";


	/**
	 * 跳转参数
	 */
	public static JumpInfo jumpInfo;


	/**
	 * 解析跳转参数
	 */
	private void parseJumpInfo(Bundle bundle) {
		// Missing name, code, class or package extras become empty strings, and the target page
		// defaults to 2205. effectiveJump is true only when a page list is present. For example, a
		// bundle with only a stock code gives page 2205, a null list and effectiveJump false.
		String stock_name = "";
		String stock_code = "";
		boolean effectiveJump = false;
		String target_class_name = "";
		String target_class_package = "";
		int[] effectiveJumpPageList = null;
		int jumpUrl = -1;
		if (bundle.get("param_stock_name") != null) {
			stock_name = bundle.get("param_stock_name").toString();
		}
		if (bundle.get("param_stock_code") != null) {
			stock_code = bundle.get("param_stock_code").toString();
		}
		jumpUrl = bundle.getInt("param_target_pageid", 2205);

		int[] tempJumpPageList = bundle.getIntArray("param_effective_pagelist");
		if (tempJumpPageList != null) {
			effectiveJump = true;
			effectiveJumpPageList = tempJumpPageList;
		}
		if (bundle.get("param_class_name") != null)
			target_class_name = bundle.get("param_class_name").toString();
		if (bundle.get("param_package_name") != null)
			target_class_package = bundle.get("param_package_name").toString();

		jumpInfo = new JumpInfo(stock_name, stock_code, jumpUrl, effectiveJumpPageList,
				target_class_name, target_class_package, effectiveJump, "stock_assistant", true);

	}

	@Override
	public void onReceive(Context context, Intent intent) {
		Bundle bundle = intent.getExtras();
		if (bundle != null) {
			try {
				if (bundle.get("param_type") != null) {
					// 清空缓存的跳转信息
					jumpInfo = null;

					// Any other type still launches the app but leaves jumpInfo null, because it
					// was cleared above.
					if ("stock_assistant".equals(bundle.get("param_type").toString())) {
						parseJumpInfo(bundle);
					}
					// Any exception while parsing, looking up or starting the activity is caught
					// and printed, so the receiver itself never throws.
					Intent mainIntent = context.getPackageManager()
							.getLaunchIntentForPackage("com.evtanix.plat.android");
					context.startActivity(mainIntent);
				}
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
	}
}
