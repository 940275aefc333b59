/*
 * A pull-to-refresh list that loads records for a forum id and search key on a ThreadPool thread
 * through RequestTask, and keeps the request in currentRequest. The first refresh builds that
 * request with page size "20" and an offset taken from totalcount. Later refreshes go through
 * onRefresh, which resets pageIndex and sets refreshing before requesting again. An empty-data
 * view is prepared at inflation and added or removed by updateEmptyView. A one-shot 20-second
 * Timer task can be scheduled and cancelled, and the lifecycle methods do nothing.
 */
package com.evtanix.android.component.xinan;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.evtanix.android.view.PullToRefreshExpandableListView;
import com.evtanix.optimize.RefreshHandler2;
import com.evtanix.optimize.RefreshRunnable2;
import com.evtanix.optimize.RequestTask;
import com.evtanix.optimize.RefreshTimerTask;
import com.evtanix.optimize.ComponentLifecycle;
import com.evtanix.optimize.RefreshListener;
import com.evtanix.optimize.ListAdapter;
import com.evtanix.optimize.ListRequest;
import com.evtanix.optimize.RuntimeParam;
import com.evtanix.optimize.ThreadPool;
import com.evtanix.plat.android.ChenghaoSecurity.R;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Locale;
import java.util.Timer;

public class XNJDZList extends PullToRefreshExpandableListView implements
		ComponentLifecycle,RefreshListener{
	public static final int KEY_SUCSS = 1;
	public static final int KEY_FAIL = -1;
	private Context context;
	public ListAdapter adapter;
	private boolean firstLoad = true;
	private String forumId;
	private int pageIndex = 1;
	/**
	 * Rows currently loaded; updateEmptyView shows the empty view when this list is null or empty.
	 */
	public List<ListRequest> dataList = new ArrayList<>();
	public boolean refreshing = false;
	private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	private String dateText;
	private LayoutInflater inflater = null;
	private TextView emptyText = null;
	private FrameLayout.LayoutParams emptyLayoutParams = null;
	private LinearLayout emptyView = null;
	private String emptyTip = "暂无数据";
	/**
	 * Used as the offset string of a new request, so 0 yields "0".
	 */
	public int totalcount = 0;

	private Timer timer;
	private RefreshTimerTask timerTask;
	private int pageCount;
	public Handler refreshHandler = new RefreshHandler2(this);
	public ListRequest currentRequest;
	
	public XNJDZList(Context context) {
		super(context);
	}

	public XNJDZList(Context context, int mode) {
		super(context,mode);
	}

	public XNJDZList(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		context = getContext();
		inflater = LayoutInflater.from(context);
		setOnRefreshListener(this);
		listView.setOnScrollListener(this);
		hasMoreData = false;
		// The empty view is inflated once, with its image hidden and its text set to emptyTip, and
		// is reused on every later updateEmptyView call.
		emptyView = (LinearLayout) inflater.inflate(R.layout.view_messagecenternew_nomessage_tipview, null);
		emptyView.findViewById(R.id.messagecenternew_group_iv).setVisibility(View.GONE);
		emptyText = (TextView)emptyView.findViewById(R.id.messagecenternew_group_name);
		emptyText.setText(emptyTip);
		emptyText.setTextColor(Color.BLACK);
		emptyText.setVisibility(View.VISIBLE);
		emptyText.setBackgroundColor(getResources().getColor(R.color.global_bg));
		emptyLayoutParams = new FrameLayout.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		emptyLayoutParams.gravity = Gravity.CENTER;
		// The timer exists only after inflation, so scheduleTimer does nothing before then.
		timer = new Timer("timer_XNJDZList");
	}
	
	public void requestDataByForumId(String forumId,String searchKey){
		// currentRequest is built from totalcount at the time of the call. Later onRefresh calls
		// reuse it as it stands.
		currentRequest = new ListRequest(forumId, "20", totalcount+"", searchKey);
		this.forumId = forumId ;
		requestData();
	}
	
	private void requestData(){
		ThreadPool.getInstance().execute(new RequestTask(this));
	}
	
	@SuppressLint("SimpleDateFormat")
	private String getDate (){
		DateFormat fmt = new SimpleDateFormat ("yyyyMMdd", Locale.CHINA);
		GregorianCalendar gc = new GregorianCalendar();
		// Moves the month back by three. GregorianCalendar is lenient by default, so a month index
		// of 1 becomes -2 and rolls into November of the previous year.
		gc.set(Calendar.MONTH, gc.get(Calendar.MONTH)-3);
		return fmt.format(gc.getTime());
	}
	
	public void updateEmptyView(){
		if(dataList != null && dataList.size() > 0 ){
			// The view is removed before every add, because adding a view that still has a parent
			// throws IllegalStateException. With data present it is only removed.
			refreshableViewHolder.removeView(emptyView);
		}else{
			refreshableViewHolder.removeView(emptyView);
			refreshableViewHolder.addView(emptyView, emptyLayoutParams);
			refreshableViewHolder.setBackgroundColor(Color.BLACK);
		}
	}
	
	@Override
	public ListView createRefreshableView(Context context, AttributeSet attrs) {
		ListView listView = new ListView(context, attrs);
		listView.setId(android.R.id.list);
		return listView;
	}

	@Override
	public void onRefresh(int state) {
		// State 1 starts over at page 1 and marks refreshing; any other state requests again with
		// pageIndex unchanged.
		switch (state) {
		case 1://初始化获取数据
			refreshing = true;
			pageIndex = 1;
			break;
		default:
			break;
		}

		requestData();
	}
	@Override
	public void onPageFinishInflate() {
		
	}


	public int OnNotifyProcess(String step) {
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
	
	public void scheduleTimer(){
		if(timer != null){
			// A fresh task is made each time because a TimerTask cannot be scheduled twice. It
			// runs once, 20000 ms later.
			timerTask = new RefreshTimerTask(this);
			timer.schedule(timerTask, 20000L);
		}
	}
	
	public void cancelTimer(){
		if(timer != null && timerTask != null){
			// Only the pending task is cancelled; the Timer thread stays alive for later
			// schedules.
			timerTask.cancel();
			timerTask = null;
		}
	}

	public void setAdapter(BaseAdapter adapter){
		// The adapter must be a ListAdapter, or the cast throws ClassCastException.
		this.adapter = (ListAdapter) adapter;
		listView.setAdapter(this.adapter);
	}
	
	public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
		listView.setOnItemClickListener(listener);
	}
	
	public String getForumId() {
		return forumId;
	}

	public void setForumId(String forumId) {
		this.forumId = forumId;
	}
	
	public void refresh(String forumId,String searchKey) {
		// Only the first call uses forumId and searchKey to build currentRequest. Later calls go
		// through onRefresh(1) and re-run the stored request.
		if (firstLoad) {
			showLoadingMan();
			requestDataByForumId(forumId, searchKey);
			firstLoad = false;
		} else {
			showLoadingMan();
			onRefresh(1);
		}
		// RefreshRunnable2 is posted to refreshHandler only once an adapter has been set.
		if(adapter != null){
			refreshHandler.post(new RefreshRunnable2(this));
		}
	}
}
