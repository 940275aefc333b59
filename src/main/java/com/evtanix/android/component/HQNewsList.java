/*
 * Shows the news headlines for one instrument below a quote page and opens a tapped item.
 * parseRuntimeParam stores the StockInfo and its url. requestNewsList builds the real url from a
 * template, shows a loading dialog and hands the load to NewsDataLoader. Results come back through
 * handleStruct as HANDLER_UPDATE messages to NewsHandler, and applyStruct appends a heading, item
 * rows with dividers and, when more pages exist, a footer. A url that arrives while the page is
 * not in the foreground stays in pendingUrl until onForeground requests it.
 */
package com.evtanix.android.component;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.TypedArray;
import android.os.Build;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtanix.optimize.ThemeResources;
import com.evtanix.optimize.ComponentLifecycle;
import com.evtanix.optimize.PageState;
import com.evtanix.optimize.ProgressDialogController;
import com.evtanix.optimize.LoadingDialog;
import com.evtanix.optimize.CustomToast;
import com.evtanix.optimize.Request;
import com.evtanix.optimize.FrameRequest;
import com.evtanix.optimize.RequestParam;
import com.evtanix.optimize.RuntimeParam;
import com.evtanix.optimize.StockInfo;
import com.evtanix.optimize.RuntimeParamData;
import com.evtanix.optimize.NewsClickInfo;
import com.evtanix.optimize.RequestManager;
import com.evtanix.optimize.DefaultRequestCallback;
import com.evtanix.optimize.DataStruct;
import com.evtanix.optimize.NewsDataStruct;
import com.evtanix.optimize.AttrIds;
import com.evtanix.optimize.StringUtils2;
import com.evtanix.optimize.Logger;
import com.evtanix.optimize.UrlUtils;
import com.evtanix.optimize.NewsDataLoader;
import com.evtanix.optimize.StructListener;
import com.evtanix.optimize.NewsItemData;
import com.evtanix.optimize.NextPageClickListener;
import com.evtanix.optimize.PriceDialogCancelListener;
import com.evtanix.optimize.PriceDialogButtonListener;
import com.evtanix.optimize.PriceDialogDismissListener;
import com.evtanix.optimize.NewsHandler;
import com.evtanix.plat.android.ChenghaoSecurity.R;

import unnamed.RequestCallback;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

/**
 * 行情页面下部的资讯列表控件，提供资讯数据展示和界面跳转
 */
public class HQNewsList extends LinearLayout implements View.OnClickListener, ComponentLifecycle, StructListener {

	// 资讯请求url模板
	private String requestUrlTemplate;

	/**
	 * Read from the NewsGroup attribute, -1 when the attribute is missing; stays 0 when the view
	 * is built in code, because init only reads it when attrs is not null.
	 */
	protected int newsGroup;

	// 处理数据更新消息的handler
	private NewsHandler handler;

	// 请求的回调接口，为空时使用默认实现
	protected RequestCallback callback;

	// 请求的股票信息
	private StockInfo newsInfo;

	// 请求资讯的实际url
	private String requestUrl;

	// 页面状态值
	private PageState pageState;

	// 资讯请求管理器
	private NewsDataLoader requestManager;

	// 数据集
	private NewsDataStruct newsStruct;

	// 下一页footer
	private View footerView;

	// next page
	private TextView nextPageView;

	// 下一页外链
	public String nextPage;

	// 标题
	private final String titleKey = "title";

	// 来源
	private final String sourceKey = "source";

	// 链接
	private final String linkKey = "link";

	// 请求锁
	public final byte[] updateKey = new byte[0];

	// 已经加载出来的新闻数目
	private int loadedCount;

	// 最多显示的行数
	private int maxItems = 10;

	// 行高
	private float lineHeight = 45.0f;

	// 标题大小
	private float itemTitleSize = 16.0f;

	// 来源大小
	private float itemSourceSize = 14.0f;

	// 指定个股行情框颜色还是大盘行情框颜色
	private boolean hqType = true;// true 个股

	/**
	 * Runs parallel to titles: index n holds the entry of the item view whose id is n, across all
	 * loaded pages, until clearList empties both.
	 */
	private List<String> links = new ArrayList<String>();

	/**
	 * Same indexing as links; onClick reads both by the tapped view's id.
	 */
	private List<String> titles = new ArrayList<String>();

	// 待请求的 url
	private String pendingUrl = "";

	// 最近一次请求的 url
	private String loadedUrl = "";

	/**
	 * 布局文件中使用LinearLayout构造函数
	 */
	public HQNewsList(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context, attrs);
	}

	/**
	 * 代码中手动实例化使用
	 */
	public HQNewsList(Context context) {
		super(context);
		init(context, null);
	}

	/**
	 * 初始化控件
	 */
	public void init(Context context, AttributeSet attrs) {
		TypedArray a = context.obtainStyledAttributes(attrs, AttrIds.HQNewsList);
		// Each getter falls back to the field's current value, so a view built in code keeps true,
		// 45, 16 and 14.
		setHqType(a.getBoolean(3, hqType));
		setLineHeight(a.getDimension(0, lineHeight));
		setItemTitleSize(a.getDimension(1, itemTitleSize));
		setItemSourceSize(a.getDimension(2, itemSourceSize));
		a.recycle(); // typedarray很重要，需回收
		// The NewsGroup attribute set is read only when the view comes from a layout file.
		if (context != null && attrs != null) {
			TypedArray newsGroupTypedArray = context.obtainStyledAttributes(attrs, AttrIds.NewsGroup);
			newsGroup = newsGroupTypedArray.getInt(0, -1);
			newsGroupTypedArray.recycle();
		}
		// hqType is read above, before this, so the XML attribute picks the url template; calling
		// setHqType later does not change it.
		if (getHqType()) {
			requestUrlTemplate = getResources().getString(R.string.news_gegu_request_url);
		} else {
			requestUrlTemplate = getResources().getString(R.string.news_hy_request_url);
		}
		requestManager = new NewsDataLoader(context, "HQNewsList");
		handler = new NewsHandler(this);
		pageState = new PageState();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

		// The height is (lineHeight+1) for each pair of children plus 20. For lineHeight 45 with
		// heading, divider and 10 items with dividers (22 children): 46*22/2+20 = 526; a footer
		// makes 23 children, giving 1058/2+20 = 549.
		super.onMeasure(widthMeasureSpec, MeasureSpec.EXACTLY | ((((int) lineHeight) + 1) * (getChildCount()) / 2 + 20));

	}

	// 数据更新消息
	public static final int HANDLER_UPDATE = 1;

	// 根据数据结构来显示相应的内容
	public void applyStruct(DataStruct ds) {

		// Any input that is not a NewsDataStruct, or arrives before newsInfo is set, clears the
		// whole view; onActivity uses applyStruct(null) for this.
		if (ds instanceof NewsDataStruct && newsInfo != null) {
			newsStruct = (NewsDataStruct) ds;
			int length = newsStruct.getRowCount();
			int totalRow = newsStruct.getTotalCount();
			Hashtable<String, String> param = newsStruct.getParams();
			// These defaults treat a struct without a params table as page 1 of 1.
			String currentPageStr = "1";
			String pagesStr = "1";
			if (param != null) {
				currentPageStr = param.get("currentPage");
				pagesStr = param.get("pages");
				nextPage = param.get("nextPage");
			}
			// On later pages the footer is taken out first, so the new rows can be inserted where
			// it stood and it is appended again at the end.
			if (!TextUtils.isEmpty(currentPageStr) && !"1".equals(currentPageStr)) {
				setFooterVisible(false);
			}
			if (length > 0 && totalRow > 0) {
				String[] titles = newsStruct.getColumn(titleKey);
				String[] sources = newsStruct.getColumn(sourceKey);
				String[] links = newsStruct.getColumn(linkKey);
				// The cap applies per page; loadedCount keeps growing, so later pages append below
				// earlier ones.
				if (length > maxItems) {
					length = maxItems;
				}

				// Only the first page adds the heading and its divider at children 0 and 1, which
				// is why addNewsItem places items from child 2.
				if (TextUtils.isEmpty(currentPageStr) || "1".equals(currentPageStr)) {
					setNewsBar();// 第一页时添加资讯栏标题
				}
				for (int i = 0; i < length; i++) {

					NewsItemData nid = new NewsItemData();
					nid.setSource(sources[i]);
					nid.setTitle(titles[i]);
					nid.setLink(links[i]);
					this.links.add(links[i]);
					this.titles.add(titles[i]);
					// loadedCount + i is the item's overall index. With 10 items already shown,
					// the first new item gets id 10 and sits at child 22.
					addNewsItem(nid, loadedCount + i);
				}

				// currentPageStr can be null here when the params table lacks "currentPage", so
				// a null-safe comparison is used.
				if (TextUtils.equals(currentPageStr, pagesStr) || TextUtils.isEmpty(nextPage)) {
					setFooterVisible(false);
				} else {
					setFooterVisible(true);
				}

				// Updated only after the loop, so every index in the loop counts from the items
				// shown before this page.
				loadedCount += length;
			}
		} else {
			removeAllViews();
		}
	}

	// 设定footer的可见性
	private void setFooterVisible(boolean visible) {
		// The footer is inflated once and reused; its click listener receives this view.
		if (footerView == null) {
			footerView = LayoutInflater.from(getContext()).inflate(R.layout.hq_news_list_footer, null);
			nextPageView = (TextView) footerView.findViewById(R.id.nextpage);
			footerView.setOnClickListener(new NextPageClickListener(this));
		}
		if (visible) {
			nextPageView.setText(getResources().getString(R.string.news_nextpage));
			footerView.setClickable(true);
			// addView without an index appends, so the footer ends up after the last item row.
			addView(footerView);
		} else {
			removeView(footerView);
		}
	}

	// 去除换行后发起请求
	public void saveNewsUrl(String url) {
		// Strips carriage returns, line feeds and outer whitespace, then loads with the current
		// callback. It skips the loadedUrl check and the loading dialog, and any exception is
		// dropped.
		try {
			if (!TextUtils.isEmpty(url)) {
				url = url.replace("\r", "").replace("\n", "").trim();
				requestManager.load(url, callback);
			}
		} catch (Exception e) {
		}
	}

	public void setNewsBar() {
		// A null type, or one Short.valueOf cannot parse, leaves stype at 0 and falls to the
		// default branch.
		String type = newsInfo.type;
		short stype = 0;
		if (null != type) {
			try {
				stype = Short.valueOf(type);
			} catch (Exception e) {
				Logger.error("HQNewsList:", e.getMessage());
			}

		}

		// 第一步：设置标题
		TextView textview = new TextView(getContext());
		// Each listed type code picks a heading string; for example "97" shows waihuizixun.
		switch (stype) {
		case 16: {
			textview.setText(getContext().getResources().getString(R.string.dapanzixun));
		}
			break;
		case 32: {
			textview.setText(getContext().getResources().getString(R.string.dapanzixun));

		}
			break;
		case 97: {
			textview.setText(getContext().getResources().getString(R.string.waihuizixun));
		}
			break;
		case 98: {
			textview.setText(getContext().getResources().getString(R.string.waihuizixun));
		}
			break;
		case 99: {
			textview.setText(getContext().getResources().getString(R.string.waihuizixun));
		}
			break;

		case 65: {
			textview.setText(getContext().getResources().getString(R.string.qihuozixun));
		}
			break;
		case 88: {
			// Chooses between two headings by whether the stock name equals the hengshengzhishu
			// resource string.
			if (newsInfo.stockName.equals(getContext().getResources().getString(R.string.hengshengzhishu))) {
				textview.setText(getContext().getResources().getString(R.string.gangguyaowen));
			} else {
				textview.setText(getContext().getResources().getString(R.string.guojiyaowen));
			}
			break;
		}
		case 177: {
			textview.setText(getContext().getResources().getString(R.string.gangguyaowen));
		}
			break;
		case 178: {
			textview.setText(getContext().getResources().getString(R.string.gangguyaowen));
		}
			break;
		default:
			// A hidden heading is still added below, together with its divider, so item rows keep
			// their offset of 2.
			textview.setVisibility(View.GONE);
			break;
		}

		// 第二步：设置标题样式
		textview.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
		textview.setPadding(2, 3, 0, 3);
		textview.setTextColor(ThemeResources.getColor(getContext(), R.color.text_dark_color));
		textview.setBackgroundColor(ThemeResources.getColor(getContext(), R.color.global_bg));
		// Added at 0 and 1 so the heading stays above the item rows.
		addView(textview, 0);

		View line = new View(getContext());
		line.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT, 1));
		line.setBackgroundColor(ThemeResources.getColor(getContext(), R.color.wd_divider));
		addView(line, 1);

	}

	/**
	 * 添加一条资讯及其分隔线
	 * 
	 * @param nid
	 * @param i
	 */
	private void addNewsItem(NewsItemData nid, int i) {
		HQNewsItem newsItem = new HQNewsItem(getContext());

		LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, (int) (getLineHeight()));
		newsItem.setLayoutParams(param);
		// The id is the item's overall index; onClick uses it to look up links and titles.
		newsItem.setId(i);
		newsItem.setTitleTextSize(getItemTitleSize());
		newsItem.setSourceTextSize(getItemSourceSize());
		newsItem.setOnClickListener(this);

		// 设置背景色
		newsItem.setBackgroundResource(ThemeResources.getDrawableResId(getContext(), R.drawable.list_item_backgroud));

		// 设置标题，来源，跳转的url
		newsItem.setData(nid);
		// Each item and its divider take two children after the heading pair. For i = 3, the item
		// goes to child 8 and its divider to child 9.
		addView(newsItem, i * 2 + 2);

		View line = new View(getContext());
		line.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT, 1));
		line.setBackgroundColor(ThemeResources.getColor(getContext(), R.color.wd_divider));
		addView(line, i * 2 + 3);

	}

	/**
	 * 点击资讯条目，跳转到资讯页面
	 */
	@Override
	public void onClick(View v) {

		// Only item rows use this listener, so v.getId() is an index into links and titles. The
		// click is forwarded as a FrameRequest through RequestManager.
		NewsClickInfo newsClickInfo = new NewsClickInfo();
		newsClickInfo.setId(v.getId());
		newsClickInfo.setLink(links.get(v.getId()));
		newsClickInfo.setName(newsInfo.stockName);
		newsClickInfo.setTitle(titles.get(v.getId()));
		newsClickInfo.setFlag(true);
		newsClickInfo.setType(1);

		Request request = new FrameRequest(1, 2209);
		RequestParam param = new RequestParam(24, null);
		param.setData(newsClickInfo);
		request.setParam(param);
		RequestManager.send(request);
	}

	public boolean getHqType() {
		return hqType;
	}

	public void setHqType(boolean hqType) {
		this.hqType = hqType;
	}

	public float getLineHeight() {
		return lineHeight;
	}

	public void setLineHeight(float h) {
		this.lineHeight = h;
	}

	public float getItemTitleSize() {
		return itemTitleSize;
	}

	public void setItemTitleSize(float itemTitleSize) {
		this.itemTitleSize = itemTitleSize;
	}

	public float getItemSourceSize() {
		return itemSourceSize;
	}

	public void setItemSourceSize(float itemSourceSize) {
		this.itemSourceSize = itemSourceSize;
	}

	@Override
	public void onPageFinishInflate() {

	}

	public int OnNotifyProcess(String message) {
		return 0;
	}

	@Override
	public void onBackground() {
		// The state values set by onBackground, onForeground and onRemove decide whether
		// parseRuntimeParam requests at once.
		pageState.state = 2;
	}

	@Override
	public void onForeground() {
		pageState.state = 3;
		// Requests only when the stored url differs from the last requested one. The view
		// registers with the loader again first, because onRemove unregisters it.
		if (null != pendingUrl && null != loadedUrl && !pendingUrl.equals(loadedUrl)) {
			requestManager.register(this);
			requestNewsList(pendingUrl);
		}
	}

	@Override
	public void onRemove() {
		pageState.state = 4;
		// 注销监听器
		requestManager.unregister(this);
		clearList();

	}

	// 清列表
	private void clearList() {
		// Resetting loadedCount and the lists makes the next applyStruct number items from 0
		// again.
		nextPage = null;
		loadedCount = 0;
		links.clear();
		titles.clear();
		removeAllViews();
	}

	@Override
	public void onActivity() {

		// Resetting newsInfo and both urls lets the same url be requested again later, since
		// requestNewsList skips a url equal to loadedUrl.
		clearList();

		// 设置背景
		setBackgroundColor(ThemeResources.getColor(getContext(), R.color.global_bg));
		if (getParent() != null && getParent() instanceof View) {
			((View) getParent()).setBackgroundColor(ThemeResources.getColor(getContext(), R.color.global_bg));
		}

		// 初始化参数
		newsInfo = null;
		pendingUrl = "";
		loadedUrl = "";

		// 清空数据
		newsStruct = null;
		applyStruct(null);

	}

	@Override
	public void lock() {

	}

	@Override
	public void unlock() {

	}

	@Override
	public void parseRuntimeParam(RuntimeParam runtimeParam) {

		// 参数类型区分
		int paramType = runtimeParam.getType();
		// Types 1 and 21 carry a StockInfo; type 30 carries a RuntimeParamData whose id 6016 or
		// 6075 opens the price dialog.
		if (paramType == 1 || paramType == 21) {

			// 处理参数
			newsInfo = (StockInfo) (runtimeParam.getData());
			// Kept even when in the background, so onForeground can request it later.
			pendingUrl = newsInfo.url;

			// 前台时直接请求
			if (pageState.state == 3) {
				// Cleared first so the new instrument's news does not append to the old list.
				clearList();
				requestNewsList(newsInfo.url);
			}

		} else if (paramType == 30) {
			RuntimeParamData runtimeParamData = (RuntimeParamData) (runtimeParam.getData());
			int id = runtimeParamData.getId();
			if (id == 6016 || id == 6075) {

				showPriceDialog();
			}
		}
	}

	public void requestNewsList(String url) {
		// Null, empty and repeated urls are ignored. loadedUrl is saved before the load starts, so
		// a second call with the same url during loading does nothing.
		if (url != null && !"".equals(url) && !this.loadedUrl.equals(url)) {
			this.loadedUrl = url;// 保存本次请求的url
			requestUrl = UrlUtils.buildUrl(requestUrlTemplate, this.loadedUrl);
			if (callback == null) {
				callback = new DefaultRequestCallback();
			}
			requestByPolicy(requestUrl, callback, R.string.waiting_dialog_notice);
		}

	}

	// 显示等待对话框并发起请求
	public void requestByPolicy(String url, RequestCallback callback, int key) {
		// The dialog is shown only when the message string exists and StringUtils2.isBusy() is
		// false. A shown dialog is cancelled first and the same LoadingDialog is reused. A
		// BadTokenException from show is caught, and the load below runs in every case.
		String keyString = getContext().getResources().getString(key);
		if (keyString != null) {

			if (!StringUtils2.isBusy()) {
				dismissLoading();
				if (loadingDialog == null) {
					loadingDialog = new LoadingDialog(RequestManager.getDialogController().getActivity());
				}
				loadingDialog.setMessage(keyString);
				try {
					loadingDialog.show();
				} catch (WindowManager.BadTokenException e) {
					e.printStackTrace();

				}
			}
		}

		requestManager.load(url, callback);
	}

	// loading dialog
	private LoadingDialog loadingDialog;

	// close dialog
	public void dismissLoading() {
		// The dialog object is kept after cancelling so requestByPolicy can reuse it.
		if (loadingDialog != null) {
			try {
				loadingDialog.cancel();
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
	}

	public void newsStructChanged(DataStruct ds) {
		// The struct is passed to NewsHandler as a HANDLER_UPDATE message instead of touching
		// views here.
		synchronized (this.updateKey) {
			Message message = new Message();
			message.what = HANDLER_UPDATE;
			message.obj = ds;
			handler.sendMessage(message);
		}
	}

	@Override
	public void changeInfoStatus(final int status) {
		// Each of the four failure statuses closes the loading dialog and shows a toast; any other
		// status leaves the dialog as it is.
		if (status == 4) {// 数据加载失败
			dismissLoading();
			CustomToast.makeText(getContext(), "请求失败！", 2000, 3).show();
		} else if (status == 7) {// 数据异常
			dismissLoading();
			CustomToast.makeText(getContext(), "数据异常！", 2000, 3).show();

		} else if (status == 5) {// 请求超时
			dismissLoading();
			CustomToast.makeText(getContext(), "请求超时！", 2000, 3).show();
		} else if (status == 6) {// 无网络
			dismissLoading();
			CustomToast.makeText(getContext(), "网络可能异常，请检查您的网络情况！", 2000, 3).show();
		}
	}

	@Override
	public void handleStruct(DataStruct ds) {

		newsStructChanged(ds);

	}

	/**
	 * 显示实时价格对话框
	 */
	private void showPriceDialog() {

		// Returns without a dialog when there is no dialog controller or it has no activity.
		Dialog dialog = null;
		ProgressDialogController p = RequestManager.getDialogController();
		if (p == null) {
			return;
		}
		Activity activity = p.getActivity();
		if (activity == null) {
			return;
		}
		LinearLayout content = (LinearLayout) LayoutInflater.from(getContext()).inflate(R.layout.page_gg_hangqing_price, null);
		// On SDK 14 and up a plain AlertDialog with a cancel button is used. Older versions wrap
		// the content in the custom PriceDialog layout with its own cancel button.
		if (android.os.Build.VERSION.SDK_INT >= 14) {
			DialogInterface.OnClickListener cancel = new PriceDialogCancelListener(this);
			dialog = new AlertDialog.Builder(activity).setView(content).setTitle(R.string.price_dialog_title).setIcon(null).setCancelable(true)
					.setNegativeButton(R.string.price_dialog_cancel, cancel).create();
			dialog.show();

		} else {
			dialog = new Dialog(activity, R.style.PriceDialog);
			dialog.setContentView(R.layout.component_price_detail_dialog);

			RelativeLayout rl = (RelativeLayout) dialog.findViewById(R.id.content);
			rl.addView(content);

			Button cancelButton = (Button) dialog.findViewById(R.id.dialog_button_cancle);
			cancelButton.setOnClickListener(new PriceDialogButtonListener(this, dialog));
			dialog.show();
		}
		RelativeLayout priceTableLayout = (RelativeLayout) content.findViewById(R.id.gg_hangqing_price);
		// instanceof is false for null, so the price table is only fed newsInfo and asked to load
		// when the layout really holds a GGDetailPriceTable.
		if (priceTableLayout instanceof GGDetailPriceTable) {
			GGDetailPriceTable priceTable = (GGDetailPriceTable) priceTableLayout;
			RuntimeParam param = new RuntimeParam(1, newsInfo);
			priceTable.parseRuntimeParam(param);
			priceTable.request();
		}
		// The dismiss listener gets the price table view, which may be null.
		dialog.setOnDismissListener(new PriceDialogDismissListener(this, priceTableLayout));
	}

}
