/*
 * Fetches today's list of upcoming new shares over HTTP as soon as the page inflates and forwards
 * the parsed rows to MessageHandler. onPageFinishInflate creates both handlers before calling
 * doHttpRequest, and PrePublicCallback is given this instance for the response. parseJson turns
 * the raw response bytes into a list of string maps. The static getters expose the list, the list
 * handler and the list view to callers holding an instance.
 */
package com.evtanix.android.component.zheshang;

import android.content.Context;
import android.os.Message;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.evtanix.optimize.ComponentLifecycle;
import unnamed.HttpClient;
import unnamed.HttpRequest;
import com.evtanix.optimize.JsonParser;
import com.evtanix.optimize.ListHandler;
import com.evtanix.optimize.MessageHandler;
import com.evtanix.optimize.PrePublicCallback;
import com.evtanix.optimize.RuntimeParam;
import com.evtanix.plat.android.ChenghaoSecurity.R;

import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class NewStockPrePublic extends LinearLayout implements
		ComponentLifecycle {

	private ListView stockListView;

	private HttpRequest httpRequest;

	private List<Map<String, String>> stocks;

	private ListHandler listHandler;

	private MessageHandler messageHandler;

	public NewStockPrePublic(Context context) {
		super(context);
	}

	public NewStockPrePublic(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void doHttpRequest() {

		SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");

		// The URL is the resource string followed by "&all=yes&date=" and today's date formatted
		// as yyyy-MM-dd.
		httpRequest = HttpClient.get(getResources().getString(
				R.string.today_newstock_url)
				+ "&all=yes&date="
				+ df.format(new Date()));
		httpRequest.send(new PrePublicCallback(this));
	}

	public static List getStocks(NewStockPrePublic instance) {
		return instance.stocks;
	}

	public static ListHandler getListHandler(NewStockPrePublic instance) {
		return instance.listHandler;
	}

	public static ListView getStockListView(NewStockPrePublic instance) {
		return instance.stockListView;
	}

	@Override
	public void onPageFinishInflate() {
		stockListView = (ListView) findViewById(R.id.newstock_lv);

		listHandler = new ListHandler(this);
		messageHandler = new MessageHandler(this);

		doHttpRequest();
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
	}

	/**
	 * Decodes the bytes as UTF-8, reads the "data" field as a string and parses it into rows; on
	 * an encoding or JSON error the previous stocks value, null at first, is kept.
	 */
	public void parseJson(byte[] data) {
		try {
			JSONObject jsonObject = new JSONObject((new String(data, "UTF-8")));
			this.stocks = JsonParser.parseList(jsonObject.optString("data"));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		}

		if (messageHandler != null) {
			Message msg = Message.obtain();
			// A non-empty list is attached with what 0; an empty or missing list is sent without
			// an object.
			if (stocks != null && stocks.size() != 0) {
				msg.what = 0;
				msg.obj = stocks;
			}
			messageHandler.sendMessage(msg);
		}
	}
}
