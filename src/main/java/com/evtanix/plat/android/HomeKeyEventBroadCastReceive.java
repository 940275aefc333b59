/*
 * Watches system dialog-close broadcasts for the home or recent-apps key. When
 * CommunicationService exists with connect state 2 and the reason matches, it notifies
 * HomeKeyHandler and posts message 28, with obj 1, to the MiddlewareProxy handler.
 */
package com.evtanix.plat.android;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.evtanix.middleware.MiddlewareProxy;

import unnamed.HomeKeyHandler;

/**
 * home键的广播接收类
 */
public class HomeKeyEventBroadCastReceive extends BroadcastReceiver {
	private static final String REASON_KEY = "reason";
	private static final String HOME_KEY_VALUE = "homekey";
	private static final String RECENT_APPS_VALUE = "recentapps";


	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		CommunicationService communicationService = CommunicationService.getInstance();
		boolean isCallPan = false;
		if (communicationService != null) {
			int connectState = communicationService.getConnectState();
			// Any other action, reason or connect state leaves isCallPan false, and the broadcast
			// is ignored.
			if (connectState == 2 && Intent.ACTION_CLOSE_SYSTEM_DIALOGS.equals(action)) {
				String reason = intent.getStringExtra(REASON_KEY);
				if (HOME_KEY_VALUE.equals(reason) || RECENT_APPS_VALUE.equals(reason)) {
					isCallPan = true;
				}
			}
		}
		if (isCallPan) {
			HomeKeyHandler.getInstance().onHomeKey();
			Handler handler = MiddlewareProxy.getHandler();
			// Message.obtain takes a message from the platform pool; the obj value 1 is boxed to
			// an Integer.
			Message message = Message.obtain();
			message.what = 28;
			message.obj = 1;
			handler.sendMessage(message);
		}
	}
}
