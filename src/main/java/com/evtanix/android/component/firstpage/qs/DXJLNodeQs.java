/*
 * A first-page list node that subscribes to a real-time stream of stock alert items through
 * MiddlewareProxy and shows the latest ones in a DXJLListView. The field barType comes from
 * StockListConfig and takes the values 0, 1 or 2; it decides which cached list is read, which
 * StockReceiver is registered with RequestManager, and what subscribe command text is sent.
 * requestWeb reads barType again and subscribes. A receiver whose type matches barType parses the
 * returned buffer with ResultParser and passes it to handleResult, which posts to the view's queue
 * and updates the adapter and the StockListManager caches. onBackground sends the matching
 * unsubscribe command, and item or "more" taps start middleware actions.
 */
package com.evtanix.android.component.firstpage.qs;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.URLUtil;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.evtanix.android.theme.ThemeManager;
import com.evtanix.app.event.struct.EQBasicStockInfo;
import com.evtanix.exception.QueueFullException;
import com.evtanix.lib.uiframework.uicontroller.HXUIController;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.optimize.NodeDataCallback;
import com.evtanix.middleware.data.StuffBaseStruct;
import com.evtanix.middleware.data.mobile.StuffResourceStruct;
import com.evtanix.plat.android.R;
import com.evtanix.util.HexinUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import unnamed.Action2;
import unnamed.ActionParam;
import unnamed.ActionRequest;
import unnamed.DataReceiver2;
import unnamed.ListResult;
import unnamed.Logger2;
import unnamed.NodeData;
import unnamed.RequestManager;
import unnamed.ResultParser;
import unnamed.StockDetailAction;
import unnamed.StockItem;
import unnamed.StockListConfig;
import unnamed.StockListManager;

/**
 * 首页短线精灵
 *
 */
public class DXJLNodeQs extends AbsFirstpageNodeQs implements View.OnClickListener, DXJLListView.OnItemClickListener {
	public static final String TAG = "DXJLNodeQs";

	/**
	 * 换行符
	 */
	public static final String ENTER_STRING = "\r\n";

	public static final String PARAM_MODEL = "Model";

	public static final String PARAM_TAB = "TAB";

	public static final String STOCKLIST_ALL = "all";

	public static final String STOCKLIST_SELFSTOCK = "selfstock";

	/**
	 * 我的自选接收器
	 */
	private StockReceiver receiverDefault = null;

	/**
	 * 最新操作视图接收器
	 */
	private StockReceiver receiverSelfStock = null;

	/**
	 * 短线精灵定制功能
	 */
	private StockReceiver receiverOther = null;

	/**
	 * 标题
	 */
	private TextView titleView = null;

	/**
	 * 标题栏
	 */
	private RelativeLayout titleBar = null;

	/**
	 * 列表显示控件
	 */
	private DXJLListView listView = null;

	/**
	 * 当前类型：0 我的自选，1 最新操作，2 短线精灵定制功能
	 */
	private int barType = 1;

	/**
	 * 基本适配器
	 */
	private StockListAdapter adapter = new StockListAdapter();

	/**
	 * 是否在请求中
	 */
	private boolean requesting = false;

	private View moreLayout;

	private ImageView titleIcon;

	private TextView moreText;

	public DXJLNodeQs(Context context) {
		super(context);
	}

	public DXJLNodeQs(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * The order matters: initView must run before initTheme because initTheme colours titleView
	 * and moreText. initReceivers must run before any request, since getInstanceId registers those
	 * receiver objects.
	 */
	@Override
	public void onFinishInflate() {
		super.onFinishInflate();
		initView();
		initReceivers();
		refreshBarType();
		initTheme();

	}

	@Override
	public void onContentUpdate(Object object) {
	}

	@Override
	public void onPageFinishInflate(HXUIController controller) {
	}

	/**
	 * 初始化标题，listview等
	 */
	private void initView() {
		titleBar = ((RelativeLayout) findViewById(R.id.titlebar));
		titleView = ((TextView) findViewById(com.evtanix.R.id.title));
		listView = ((DXJLListView) findViewById(R.id.dxjl_view));
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
		moreLayout = findViewById(R.id.titlemorelayout);
		moreLayout.setOnClickListener(this);

		moreText = (TextView) findViewById(R.id.titlemoretxt);
		titleIcon = (ImageView) findViewById(com.evtanix.R.id.icon);

		// The node starts collapsed to zero height and GONE; only handleResult makes it visible
		// again, and only when it receives a non-empty item list.
		applyContentVisibility(false);
		setVisibility(View.GONE);
	}

	/**
	 * Sets the title and content description from the entity. The icon is loaded only when iconUrl
	 * is non-empty and passes URLUtil.isValidUrl; otherwise it is hidden.
	 */
	@Override
	public void setEnity(NodeData entity) {
		super.setEnity(entity);
		if (entity != null) {
			titleView.setText(entity.title);
			if (!TextUtils.isEmpty(entity.iconUrl) && URLUtil.isValidUrl(entity.iconUrl)) {
				titleIcon.setVisibility(VISIBLE);
				setTitleViewIcon(entity.iconUrl);
			} else {
				titleIcon.setVisibility(GONE);
			}
			moreLayout.setContentDescription(String.format(getContext().getString(R.string.firstpage_node_more_description), entity.title));
		}

		// 清除模块的点击事件
		titleBar.setTag(null);
		// This runs even when entity is null. The title bar is left with no listener and no
		// background, so taps are handled only by moreLayout.
		titleBar.setOnClickListener(null);
		titleBar.setBackgroundResource(0);
	}

	private void setTitleViewIcon(String url) {
		// Glide loads the bitmap asynchronously into a SimpleTarget, and the result passes through
		// ThemeManager.getTransformedBitmap before it reaches titleIcon.
		Glide.with(getContext()).load(url).asBitmap().into(new SimpleTarget<Bitmap>() {
			@Override
			public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> animation) {
				titleIcon.setImageBitmap(ThemeManager.getTransformedBitmap(bitmap));
			}
		});
	}

	@Override
	public void notifyThemeChanged() {
		super.notifyThemeChanged();
		changeTheme();
	}

	/**
	 * 根据主题显示
	 */
	private void changeTheme() {
		// Row colours are read from ThemeManager inside getItemView, so after the node colours are
		// reset the list is notified so that its rows redraw.
		initTheme();
		listView.notifyAllDataChanged();
	}

	@Override
	public void requestCache(NodeData entity, NodeDataCallback cb) {
	}

	/**
	 * entity and cb are ignored. barType is read again first, so the subscribe command and the
	 * registered receiver match the current config.
	 */
	@Override
	public void requestWeb(NodeData entity, NodeDataCallback cb) {
		refreshBarType();
		requestRealTimeData();
	}

	/**
	 * 切换清空数据
	 */
	private void clearListViewData() {
		// Fills the adapter with the StockListManager cache for the current mode. Height is
		// restored only when that cached list has at least one item.
		List<StockItem> list = getListFromCache();
		if (list != null && list.size() > 0) {
			applyContentVisibility(true);
		} else {
			applyContentVisibility(false);
		}

		// 清空数据显示
		adapter.setData(list, barType);
		listView.notifyAllDataChanged();
	}

	/**
	 * 通过当前的类型获取列表
	 */
	public List<StockItem> getListFromCache() {
		// Mode 2 maps to history stocks, 0 to self stocks and 1 to recent stocks. Any other value
		// returns null, which the adapter treats as zero items.
		if (getCurrentBarType() == 2) {
			return StockListManager.getInstance().getHistoryStocks();
		} else if (getCurrentBarType() == 0) {
			return StockListManager.getInstance().getSelfStocks();
		} else if (getCurrentBarType() == 1) {
			return StockListManager.getInstance().getRecentStocks();
		}
		return null;
	}

	/**
	 * 为当前类型注册接收器并获取instanceId，同时注销其他类型的接收器
	 */
	private int getInstanceId() {
		// The result stays -1 when barType is outside 0–2. It also stays -1 when register throws
		// QueueFullException; in that case the exception is logged and the unregister calls after
		// it are skipped.
		int instanceId = -1;
		try {
			// 最新操作
			if (getCurrentBarType() == 1) {
				instanceId = RequestManager.register(receiverSelfStock);
				RequestManager.unregister(receiverDefault);
				RequestManager.unregister(receiverOther);
				// 我的自选
			} else if (getCurrentBarType() == 0) {
				instanceId = RequestManager.register(receiverDefault);
				RequestManager.unregister(receiverSelfStock);
				RequestManager.unregister(receiverOther);
				// 短线精灵定制功能
			} else if (getCurrentBarType() == 2) {
				instanceId = RequestManager.register(receiverOther);
				RequestManager.unregister(receiverSelfStock);
				RequestManager.unregister(receiverDefault);
			}

		} catch (QueueFullException e) {
			Logger2.logException(e);
		}
		return instanceId;
	}

	private int getCurrentBarType() {
		return barType;
	}

	/**
	 * 初始化主题
	 */
	private void initTheme() {
		// 背景及标题文字颜色
		setBackgroundColor(ThemeManager.getColor(getContext(), R.color.new_firstpage_node_bg));
		int txtColor = ThemeManager.getColor(getContext(), R.color.text_dark_color);
		titleView.setTextColor(txtColor);
		moreText.setTextColor(txtColor);
		// 分割线
		View img = findViewById(R.id.divider);
		img.setBackgroundColor(ThemeManager.getColor(getContext(), R.color.list_divide_color));
	}

	/**
	 * request real time data
	 */
	public void requestRealTimeData() {

		// mainline chooses between two request ids and, in modes 0 and 1, between the keys "dxjl"
		// and "dxjl_free". Arguments are evaluated left to right, so the receiver is registered
		// before the command is built and sent.
		boolean mainline = StockListConfig.isMainline();
		boolean needAutoLogin = true;
		boolean notCacheData = true;
		boolean needLogin = false;
		int notice = 0x40000;
		MiddlewareProxy.request(6002, mainline ? 1003 : 1004, getInstanceId(), buildRequestCommand(false, mainline), needAutoLogin, notCacheData, needLogin, notice);
		// Marks a request as outstanding. handleResult reads this flag to decide whether a null
		// result should clear caches, then resets it.
		requesting = true;
	}

	/**
	 * 停止实时行情
	 */
	public void requestStopRealTime() {
		// Sends the same request as requestRealTimeData but with the unsubscribe command.
		// getInstanceId registers the current mode's receiver again while building it, and the
		// mode 0 and mode 1 receivers are dropped afterwards.
		boolean mainline = StockListConfig.isMainline();
		boolean needAutoLogin = true;
		boolean notCacheData = true;
		boolean needLogin = false;

		int notice = 0x40000;
		MiddlewareProxy.request(6002, mainline ? 1003 : 1004, getInstanceId(), buildRequestCommand(true, mainline), needAutoLogin, notCacheData, needLogin, notice);

		RequestManager.unregister(receiverDefault);
		RequestManager.unregister(receiverSelfStock);
	}

	/**
	 * 构造请求字段
	 * 
	 * @param isUnSubscribe
	 * @param isMainline
	 */
	private String buildRequestCommand(boolean isUnSubscribe, boolean isMainline) {

		// Lines are joined with CRLF. Mode 2 uses a fixed block_dxjl command whatever isMainline
		// is. An unsubscribe command carries only the key and action lines.
		if (barType == 2) {
			if (!isUnSubscribe) {
				return "key=block_dxjl" + ENTER_STRING + "action=subscribe" + ENTER_STRING + "data_id_list=1,2,3,4" + ENTER_STRING + "stock_list=all" + ENTER_STRING + "max_msg_num=3";
			} else {
				return "key=block_dxjl" + ENTER_STRING + "action=unsubscribe";
			}
		} else {
			StringBuffer buffer = new StringBuffer();
			// Worked example with mainline true, barType 1 and a subscribe request: "key=dxjl",
			// "action=subscribe", "data_id_list=" plus the config list, "stock_list=selfstock",
			// and "max_msg_num=" plus maxMsgNum.
			if(isMainline){
				buffer.append("key=dxjl");	
			}else{
				buffer.append("key=dxjl_free");
			}
			 
			buffer.append(ENTER_STRING);

			if (isUnSubscribe) {
				buffer.append("action=").append("unsubscribe");
			} else {
				buffer.append("action=").append("subscribe");
				buffer.append(ENTER_STRING);

				buffer.append("data_id_list=").append(StockListConfig.getDataIdList());
				buffer.append(ENTER_STRING);

				// Mode 1 subscribes to the self-stock list; mode 0 subscribes to all.
				buffer.append("stock_list=").append(barType == 1 ? STOCKLIST_SELFSTOCK : STOCKLIST_ALL);
				buffer.append(ENTER_STRING);

				buffer.append("max_msg_num=").append(StockListConfig.maxMsgNum);
			}

			return buffer.toString();
		}
	}

	/**
	 * 打开股票详细
	 * 
	 * @param position
	 */
	private void openStockDetail(int position) {
		// getItem returns null when there is no data or the position is at or past the end, so a
		// tap on a stale row opens nothing.
		StockItem item = adapter.getItem(position);
		if (item != null) {
			// Builds a stock detail action from the item's name, code and market, with an extra
			// "tabid" of "1". The param is prepared before it is attached and executed.
			Action2 action = new StockDetailAction(1, 2205, (byte) 1);
			EQBasicStockInfo stockInfo = new EQBasicStockInfo(item.getStockName(), item.getStockCode(), item.getMarket());
			HashMap<String,String> moreParams = new HashMap<String, String>();
			moreParams.put("tabid", String.valueOf(1));
			stockInfo.setMoreParams(moreParams);
			ActionParam param = new ActionParam(1,stockInfo);
			param.prepare();
			action.setParam(param);
			MiddlewareProxy.executorAction(action);
		}
	}

	/**
	 * 打开更多
	 */
	private void openMorePage() {
		MiddlewareProxy.executorAction(new ActionRequest(1, 2235));
	}

	@Override
	public void onClick(View view) {
		if (view == moreLayout) {
			openMorePage();
		}
	}

	@Override
	public void onItemClick(int itemposition) {
		openStockDetail(itemposition);
	}

	@Override
	public int OnNotifyProcess(String param) {
		return 0;
	}

	@Override
	public void onBackground() {
		// Leaving the page unsubscribes from the real-time stream.
		requestStopRealTime();
	}

	/**
	 * 刷新当前类型
	 */
	private void refreshBarType() {
		// Called on inflate and before every web request, so a config change takes effect at the
		// next request.
		barType = StockListConfig.getDefaultBarType();
	}

	/**
	 * 初始化接收器
	 */
	private void initReceivers() {
		// Each receiver is fixed to one mode. receive compares that mode with barType at the time
		// data arrives.
		receiverDefault = new StockReceiver(0);
		receiverSelfStock = new StockReceiver(1);
		receiverOther = new StockReceiver(2);
	}

	/**
	 * 处理消息接收中的数据
	 * 
	 * @param result
	 */
	private void handleResult(final ListResult result) {
		// View.post runs the body on the view's message queue, so the adapter and layout changes
		// happen on the thread that owns the view.
		post(new Runnable() {

			@Override
			public void run() {
				// A non-empty result shows the node and refreshes the list. An empty item list
				// hides the whole node, both GONE and zero height.
				if (result != null) {
					Logger2.debug("dxjl", "run()...");
					List<StockItem> dataList = result.getItems();
					if (dataList != null && dataList.size() > 0) {
						setVisibility(View.VISIBLE);
						applyContentVisibility(true);
						refreshList(dataList, result.getStatus());
					} else {
						setVisibility(View.GONE);
						applyContentVisibility(false);
					}
				} else {
					// 服务器返回数据异常时
					if (requesting) {
						List<StockItem> dataList = new ArrayList<StockItem>();
						if (barType == 1) {
							StockListManager.getInstance().updateRecentStocks(null, StockListConfig.maxMsgNum);
							dataList = StockListManager.getInstance().getRecentStocks();
						} else if (barType == 0) {
							StockListManager.getInstance().setSelfStocks(null);
							StockListManager.getInstance().setRecentStocks(null);
						} else if (barType == 2) {
							StockListManager.getInstance().setHistoryStocks(null);
						}
						applyContentVisibility(dataList != null && dataList.size() > 0 ? true : false);
						adapter.setData(dataList, barType);
						listView.notifyAllDataChanged();
					}
				}
				// The flag is reset on every path, so another null result is ignored until the
				// next requestRealTimeData.
				requesting = false;
			}

		});
	}

	/**
	 * 刷新列表
	 * 
	 * @param mDataList
	 * @param status
	 */
	private void refreshList(List<StockItem> mDataList, String status) {
		// When status is "success" the incoming items replace the list. Any other status,
		// including null, merges them with the current data through mergeWithCache.
		if (!"success".equals(status)) {
			mDataList = mergeWithCache(mDataList);
		}
		// In mode 0 the items are filtered to self stocks and pushed into the recent cache, but
		// the list displayed is still mDataList. In mode 1 the displayed list is whatever
		// updateRecentStocks returns for maxMsgNum.
		if (getCurrentBarType() == 0) {
			List<StockItem> tmpdataList = StockListManager.getInstance().filterBySelfStock(mDataList);
			StockListManager.getInstance().updateRecentStocks(tmpdataList, StockListConfig.maxMsgNum);
		}
		if (getCurrentBarType() == 1) {
			mDataList = StockListManager.getInstance().updateRecentStocks(mDataList, StockListConfig.maxMsgNum);
		}
		applyContentVisibility(mDataList != null && mDataList.size() > 0 ? true : false);

		if (adapter != null) {
			adapter.setData(mDataList, barType);
			listView.notifyAllDataChanged();
		}
	}

	/**
	 * 将数据与缓存进行合并
	 * 
	 * @param mDataList
	 */
	private List<StockItem> mergeWithCache(List<StockItem> mDataList) {
		// The adapter's list is reused only when it holds the same mode. Otherwise the cache for
		// barType is used, so items from a previous mode are not merged into the new one.
		List<StockItem> orignalData = adapter.getList();
		if (adapter.getType() != barType) {
			orignalData = getListFromCache();
		}
		return StockListManager.getInstance().setListByType(orignalData, mDataList, barType);
	}

	/**
	 * 根据是否有数据调整高度
	 * 
	 * @param visibility
	 */
	private void applyContentVisibility(boolean visibility) {
		// Hiding works by zero height rather than visibility: true wraps the content, false sets
		// height 0, and both keep full width.
		if (visibility) {
			setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		} else {
			setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0));
		}
	}

	/**
	 * Holds the list reference as given, without copying, together with the mode it belongs to.
	 * The list view reads counts and rows through it.
	 */
	public class StockListAdapter {

		/**
		 * 当前使用的集合数据
		 */
		private List<StockItem> dataList = null;

		/**
		 * 当前数据对应的类型：1 最新操作，0 我的自选
		 */
		private int type;

		public int getType() {
			return type;
		}

		public List<StockItem> getList() {
			return dataList;
		}

		public void setData(List<StockItem> data, int dataType) {
			dataList = data;
			type = dataType;
		}

		public int getItemCount() {
			int size = 0;
			if (dataList != null) {
				size = dataList.size();
			}
			return size;
		}

		public StockItem getItem(int position) {
			StockItem item = null;
			if (dataList != null && position < dataList.size()) {
				item = dataList.get(position);
			}
			return item;
		}

		public View getView(int position, View convertView) {
			// Passes whether the row is the last one and any recycled view on to getItemView.
			return getItemView(getItem(position), position == getItemCount() - 1, convertView, getContext());
		}
	}

	/**
	 * 获取item视图，用于公用方法
	 * 
	 * @param item
	 * @param convertView
	 * @param context
	 */
	private View getItemView(StockItem item, boolean isLastItem, View convertView, Context context) {
		// A fresh row is inflated with a null root, its child views are cached in an ItemHolder
		// stored as the tag, and its height is fixed to dp_44. A recycled row reuses its holder.
		ItemHolder holder = null;
		if (convertView == null) {
			LayoutInflater inflater = LayoutInflater.from(context);
			convertView = inflater.inflate(R.layout.dxjl_item_gg, null);
			holder = new ItemHolder();
			holder.timeView = ((TextView) convertView.findViewById(R.id.txt_time));
			holder.stockNameView = ((TextView) convertView.findViewById(R.id.txt_show_stock_name));
			holder.typeView = ((TextView) convertView.findViewById(R.id.txt_show_type_name));
			holder.valueView = ((TextView) convertView.findViewById(R.id.txt_show_value));
			holder.dividerView = convertView.findViewById(R.id.bottom_divider);
			AbsListView.LayoutParams llp = (AbsListView.LayoutParams) convertView.getLayoutParams();
			if (llp != null) {
				llp.height = context.getResources().getDimensionPixelSize(R.dimen.dp_44);
			} else {
				llp = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, context.getResources().getDimensionPixelSize(R.dimen.dp_44));
			}
			convertView.setTag(holder);
			convertView.setLayoutParams(llp);
		} else {
			holder = (ItemHolder) convertView.getTag();
		}

		// For a null item, a recycled row keeps whatever it showed before. The change flag is
		// mapped to one colour, used both for the type background and for the value text.
		if (item != null && holder != null) {

			int currentColor = HexinUtils.getTransformedColor(item.getChangeFlag(), context);
			holder.timeView.setText(item.getTime());
			int hxColor = ThemeManager.getColor(context, R.color.dxjl_stockname_txt_color);
			holder.timeView.setTextColor(hxColor);

			String name = HexinUtils.processForStockNameExpand(item.getStockName(), 5);
			holder.stockNameView.setText(name);
			holder.stockNameView.setTextColor(ThemeManager.getColor(context, R.color.dxjl_stockname_txt_color));

			holder.typeView.setText(item.getTypeName());
			holder.typeView.setTextColor(ThemeManager.getColor(context, R.color.dxjl_type_txt_color));
			holder.typeView.setBackgroundColor(currentColor);
			// An empty value or the literal text "null" is shown as blank. The bottom divider is
			// hidden on every row.
			if (TextUtils.isEmpty(item.getValue()) || "null".equals(item.getValue())) {
				holder.valueView.setText("");
			} else {
				holder.valueView.setText(item.getValue());
			}
			holder.valueView.setTextColor(currentColor);
			holder.dividerView.setVisibility(View.GONE);
		}

		return convertView;
	}

	/**
	 * 缓存item中的控件
	 * 
	 */
	public static class ItemHolder {
		public TextView timeView;

		public TextView stockNameView;

		public TextView typeView;

		public TextView valueView;

		public View dividerView;

		/**
		 * The constructor is private, so only this file creates holders.
		 */
		private ItemHolder() {
		}
	}

	/**
	 * 具体数据接收器
	 * 
	 * 
	 */
	public class StockReceiver implements DataReceiver2 {

		private int type = -1;

		public StockReceiver(int type) {
			this.type = type;
		}

		@Override
		public void request() {
		}

		@Override
		public void receive(final StuffBaseStruct struct) {
			// Receivers for other modes return at once, so a late packet that arrives after a mode
			// switch does not overwrite the list.
			if (type != getCurrentBarType()) {
				return;
			}
			if (struct instanceof StuffResourceStruct) {
				StuffResourceStruct recvStuff = (StuffResourceStruct) struct;

				// Only type 5 buffers are decoded, using the platform default charset. Empty text
				// skips handleResult, so the requesting flag stays set.
				if (recvStuff.getType() == 5) {
					String resultText = new String(recvStuff.getBuffer());
					Logger2.debug("dxjl", "resultText:" + resultText);
					if (!TextUtils.isEmpty(resultText)) {
						ListResult dataList = ResultParser.parse(resultText);
						handleResult(dataList);
					}
				}
				// After any resource struct, whether or not it was parsed, the stream is
				// unsubscribed unless the current page id is 2790.
				if (MiddlewareProxy.getCurrentPageId() != 2790) {
					onBackground();
				}
			}
		}
	}
}
