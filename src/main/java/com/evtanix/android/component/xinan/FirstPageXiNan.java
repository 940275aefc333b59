/*
 * Builds the home screen as a LinearLayout. After inflation it sizes an advert pager from the
 * default advert image, wires a grid and a list of menu entries, a feedback button and a title
 * bar, and registers itself for foreground callbacks. Menu entries are built in the constructor
 * from four parallel static arrays. A tapped entry reaches handleMenuItem, which turns its frame
 * id into a FrameRequest sent through RequestManager. Each return to the foreground submits a
 * background data task answered through refreshHandler, and every return except the first also
 * re-requests the adverts. Public static invoke and get methods expose this page's private dialogs
 * and fields to code outside the class.
 */
package com.evtanix.android.component.xinan;

import android.app.AlertDialog;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.evtanix.android.component.ad.ADViewPapers;
import com.evtanix.optimize.ActionParam;
import com.evtanix.optimize.CancelClickListener;
import com.evtanix.optimize.ComponentContainerListener;
import com.evtanix.optimize.ComponentLifecycle;
import com.evtanix.optimize.ConfirmClickListener3;
import com.evtanix.optimize.DataManager;
import com.evtanix.optimize.DataTask;
import com.evtanix.optimize.ForegroundListener;
import com.evtanix.optimize.ForegroundRegistry;
import com.evtanix.optimize.FrameRequest;
import com.evtanix.optimize.GridItemClickListener;
import com.evtanix.optimize.GridMenuAdapter;
import com.evtanix.optimize.ListItemClickListener;
import com.evtanix.optimize.ListMenuAdapter;
import com.evtanix.optimize.Logger;
import com.evtanix.optimize.LoginInfo;
import com.evtanix.optimize.MenuItemData;
import com.evtanix.optimize.Names;
import com.evtanix.optimize.PageMenuHost;
import com.evtanix.optimize.RefreshHandler;
import com.evtanix.optimize.Request;
import com.evtanix.optimize.RequestManager;
import com.evtanix.optimize.RequestParam;
import com.evtanix.optimize.RuntimeParam;
import com.evtanix.optimize.ThreadPool;
import com.evtanix.optimize.TitleImageClickListener;
import com.evtanix.optimize.TitleStruct;
import com.evtanix.plat.android.ChenghaoSecurity.R;

import java.util.ArrayList;

public class FirstPageXiNan extends LinearLayout implements View.OnClickListener, ForegroundListener, ComponentLifecycle, ComponentContainerListener, PageMenuHost
{
	public static final int HANDLER_LOGIN_FIRST = 6;
	
	/**
	 * Icon of each menu entry. Index i here, in SELECT_NAME, in FRAME_IDS and in FRAME_URL
	 * describes the same entry, so all four arrays must keep the same length and order.
	 */
	public static final int[] RESOURCEIDS = new int[] 
	{ 
		R.drawable.ljkh, 
		R.drawable.jrsc, 
		R.drawable.ywbl,  
		R.drawable.krt,
		R.drawable.jdzqy,
		R.drawable.sszx,
		R.drawable.xnxy,
		R.drawable.khfw
	};

	public static String[] SELECT_NAME = new String[] 
	{ 		
		 "立即开户", "金融商城", "业务办理", "快融通","金点子签约",	"实时资讯", "西牛学院", "客户服务"
	};
	
	/**
	 * Frame id of each entry. For 5004 entries, handleMenuItem opens a web page with the entry's
	 * URL. handleMenuItem maps 3061 and 3065 to other target frames.
	 */
	public static final int[] FRAME_IDS = new int[] 
	{
		5004, 5004, 5004, 5004,	3061, 3065, 5004, 5004
	};
	
	/**
	 * Web页面对应的URL字符串资源ID,非Web页面为0
	 */
	public static final int[] FRAME_URL = new int[] 
	{ 		
		R.string.xn_ljkh, R.string.xn_jrsc, R.string.xn_ywbl, R.string.xn_krt, 0, 0, R.string.xn_xnxy, R.string.xn_khfw
	};

	private GridView gridView;

	/**
	 * Filled by loadBitmaps in RESOURCEIDS order and set back to null by onRemove. getBitmaps
	 * returns this field itself, so it returns null after removal.
	 */
	private Bitmap[] bitmaps = null;

	private GridMenuAdapter gridMenuAdapter;

	/**
	 * Set once in the constructor. It is null when the lengths of the parallel arrays disagree.
	 */
	private ArrayList<MenuItemData> menuItems = null;

	/**
	 * Static, so it is shared by every instance. Only the first foreground event in the process
	 * skips the advert request, even for pages created later.
	 */
	private static boolean isFirstForeground = true;

	private ADViewPapers adPager = null;

	private LinearLayout.LayoutParams adLayoutParams = null;

	private ImageView titleImage;

	private TitleStruct titleStruct;
	
	/**
	 * Stays empty until the first onFinishInflate, so containsSpecialName returns false before
	 * then. Because the field is static, the assignment there affects every instance.
	 */
	private static String[] specialNames = {};

	/**
	 * Receives the results of the data tasks submitted in onForeground.
	 */
	private RefreshHandler refreshHandler = new RefreshHandler(this, null);

	private ListMenuAdapter listMenuAdapter;

	private ListView listView;
	
	private static final String TAG = "FirstPageXiNan";
	
	public View feedbackButton;

	/**
	 * Each of these static bridges dereferences page, so callers must pass a non-null page.
	 */
	public static void invokeLoginDialog(FirstPageXiNan page)
	{
		page.showLoginDialog();
	}

	public static void invokeOpenAccountDialog(FirstPageXiNan page)
	{
		page.showOpenAccountDialog();
	}

	public static void invokeDataErrorDialog(FirstPageXiNan page)
	{
		page.showDataErrorDialog();
	}

	public static Bitmap[] getBitmaps(FirstPageXiNan page)
	{
		return page.bitmaps;
	}

	public static ArrayList<MenuItemData> getMenuItems(FirstPageXiNan page)
	{
		return page.menuItems;
	}

	public static ListMenuAdapter getListMenuAdapter(FirstPageXiNan page)
	{
		return page.listMenuAdapter;
	}

	public FirstPageXiNan(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		// The menu list depends only on the static arrays, not on views, so it can be built before
		// the child views exist.
		menuItems = buildMenuItems();
	}

	
	
	@Override
	protected void onFinishInflate()
	{
		super.onFinishInflate();
		
		specialNames = Names.SPECIAL_NAMES;

		// 获取广告
		WindowManager wm = (WindowManager) getContext().getSystemService(
			Context.WINDOW_SERVICE);
		DisplayMetrics metrics = new DisplayMetrics();
		wm.getDefaultDisplay().getMetrics(metrics);
		// Decoded only to read the dimensions of the default advert image.
		Bitmap temp = BitmapFactory.decodeResource(getResources(),
			R.drawable.ad_default);

		int actualWidth = temp.getWidth();
		int actualHeight = temp.getHeight();
		adLayoutParams = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
		// Scales the height so the advert keeps its aspect ratio at full screen width. For
		// example, a 640x200 image on a 1080-pixel screen gives 200*(1080/640)=337.5, truncated to
		// 337.
		adLayoutParams.height = (int) (actualHeight * ((double) (metrics.widthPixels) / actualWidth));
	
		// Width is recomputed from the truncated height: 337/200*640=1078.4, truncated to 1078. It
		// can therefore come out a pixel or two under the screen width.
		int width = (int) (((double)adLayoutParams.height/actualHeight) * actualWidth);
		

		// The layout must contain this pager; a null result here throws on the next line.
		adPager = (ADViewPapers) findViewById(R.id.adviewpager);		
		adPager.setLayoutParams(adLayoutParams);
		adPager.setDeafaultResId(R.drawable.ad_default); 
		adPager.addADViews("1", width, adLayoutParams.height);
		adPager.setDeafaultImage();
		adPager.setCurrentColor(Color.rgb(94, 144, 153));
		adPager.setDefaultColor(Color.WHITE);

		// The grid and the list both show the menu entries, through adapters that each receive
		// this page.
		gridView = (GridView) findViewById(R.id.fuctionsgridview);
		gridMenuAdapter = new GridMenuAdapter(FirstPageXiNan.this);
		gridView.setAdapter(gridMenuAdapter);
		gridView.setOnItemClickListener(new GridItemClickListener(FirstPageXiNan.this));
		
		listMenuAdapter = new ListMenuAdapter(FirstPageXiNan.this);
		listView = (ListView)findViewById(R.id.fuctionslistview);
		listView.setAdapter(listMenuAdapter);
		listView.setOnItemClickListener(new ListItemClickListener(this));

		feedbackButton = findViewById(R.id.feedback_btn);//反馈点击;
		feedbackButton.setOnClickListener(this);
		
		// Icons and the title bar are set up only after every child view has been looked up.
		loadBitmaps();
		initTitleBar();
		
		// Registration happens on every inflate; onRemove unregisters.
		ForegroundRegistry.getInstance().register(FirstPageXiNan.this);
	}

	/**
	 * Inflates the navigation bar separately and wraps it in a TitleStruct. The bar image is kept
	 * in titleImage so notifyBadgeUpdate can swap its icon. getTitleStruct returns null until this
	 * runs.
	 */
	private void initTitleBar()
	{
		titleStruct = new TitleStruct();
		LayoutInflater inflater = LayoutInflater.from(getContext());
		View dataView = inflater.inflate(R.layout.component_firstpage_navibar_xinan, null);
		titleImage = (ImageView) dataView.findViewById(R.id.title_bar_img);
		titleImage.setOnClickListener(new TitleImageClickListener(this));
		titleStruct.setTitleView(dataView);
		titleStruct.setTimeVisible(false);
		titleStruct.setAdBarVisible(false);
		titleStruct.setTitleViewEnabled(true);
	}

	/**
	 * 处理页面菜单选项点击
	 * 
	 * @param item
	 */
	public void handleMenuItem(MenuItemData item)
	{
		Logger.debug(TAG, item.toString());

		FrameRequest request = new FrameRequest(0, item.frameId);
		request.addParam(new RequestParam(5, Integer.valueOf(item.frameId)));
		
		if (item.frameId == 3061)
		{
			request.setTargetFrameId(5027);
			RequestManager.execute((Request) request);
			return;
		}

		if (item.frameId == 5004)
		{
			request.setTargetFrameId(5004);
			Bundle data = new Bundle();
			data.putString("9", item.name);
			// Throws if urlResId is 0, so any 5004 entry needs a URL resource.
			data.putString("19", getResources().getString(item.urlResId));
			request.addParam(new ActionParam(4, data));
			RequestManager.execute((Request) request);
		}
		else
		{
			if (item.frameId == 3065)
			{
				request.setTargetFrameId(1564);
			}
			else if (item.frameId == 3066)
			{
				request.setTargetFrameId(1565);
			}
			else if(item.frameId == 3064){
				request.setTargetFrameId(5033);
			}
			else if(item.frameId == 3063 || item.frameId == 3067 || item.frameId == 3068){
				showMsgDialog("即将上线，敬请期待！");
			}
			else
			{
				request.setTargetFrameId(item.frameId);
			}
			RequestManager.execute((Request) request);
		}
	}

	/**
	 * Shows a notice with a single close button handled by CancelClickListener.
	 */
	public void showMsgDialog(String msg)
	{

		Resources res = getResources();
		AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
		builder.setTitle(res.getString(R.string.notice));
		builder.setMessage(msg);
		builder.setNegativeButton("关闭", new CancelClickListener(this)).create();
		builder.show();

	}

	/**
	 * 加载菜单对应的图片
	 */
	private void loadBitmaps()
	{
		if (bitmaps == null || bitmaps.length < 12)
		{
			if (bitmaps == null)
			{
				// Sized from RESOURCEIDS so that bitmap i matches menu entry i.
				bitmaps = new Bitmap[RESOURCEIDS.length];
			}

			Resources res = getResources();

			if (res != null)
			{
				for (int i = 0; i < RESOURCEIDS.length; i++)
				{
					Drawable temp = res.getDrawable(RESOURCEIDS[i]);
					if (temp != null)
					{
						// The cast requires every icon resource to be a BitmapDrawable; any other
						// drawable type throws ClassCastException.
						bitmaps[i] = ((BitmapDrawable) temp).getBitmap();
					}
				}
			}
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event)
	{
		return super.onTouchEvent(event);
	}

	@Override
	public void onClick(View v)
	{		
		// Only the feedback button is handled. It opens frame 5004 with the feedback title and
		// URL, using the same bundle keys as handleMenuItem.
		if(feedbackButton == v){//反馈点击;
			FrameRequest request = new FrameRequest(0, 5004);
			Bundle data = new Bundle();
			data.putString("9", getResources().getString(R.string.feedback));
			data.putString("19", getResources().getString(R.string.feedback_url));
			request.addParam(new ActionParam(4, data));
			RequestManager.execute((Request) request);			
		}
	}
	
	@Override
	public void onPageFinishInflate()
	{
	}

	public int OnNotifyProcess(String msgType)
	{
		return 0;
	}

	@Override
	public void onBackground()
	{

	}

	@Override
	public void onForeground()
	{
		// The first foreground event skips the advert request; every later one re-sends it.
		if (!isFirstForeground && adPager != null)
		{
			adPager.sendHttpRequests();
		}
		isFirstForeground = false;

		// A single task asks for both data types; its results come back through refreshHandler.
		submitTask("1002,1005", refreshHandler);

		// Redraws the grid and list rows. gridView and listView are null before onFinishInflate,
		// so this method requires inflation to have finished.
		gridView.invalidateViews();
		listView.invalidateViews();

	}

	/**
	 * Returns one item per index when the name, icon and frame-id arrays have equal lengths. With
	 * the current arrays, that is 8 items. On any mismatch it logs an error and returns null.
	 */
	private ArrayList<MenuItemData> buildMenuItems()
	{
		int length = SELECT_NAME.length;
		int imgresid = RESOURCEIDS.length;
		int frameid = FRAME_IDS.length;
		int frameurl = FRAME_URL.length;
		ArrayList<MenuItemData> data = null;

		if (length == imgresid && length == frameid && imgresid == frameid)
		{
			data = new ArrayList<MenuItemData>(length);
			for (int i = 0; i < length; i++)
			{
				MenuItemData item = new MenuItemData(this);
				item.name = SELECT_NAME[i];
				item.iconResId = RESOURCEIDS[i];
				item.frameId = FRAME_IDS[i];
				item.urlResId = FRAME_URL[i];
				data.add(item);
			}
		}
		else
		{
			Logger.error(TAG, "首页menu读取失败");
		}

		return data;
	}

	@Override
	public void onRemove()
	{
		// Stops foreground callbacks and drops the bitmap array. A later loadBitmaps would
		// allocate a new array.
		ForegroundRegistry.getInstance().unregister(this);
		if (bitmaps != null)
		{
			for (Bitmap bit : bitmaps)
			{
			}
			bitmaps = null;
		}
	}

	@Override
	public void onActivity()
	{
	}

	@Override
	public void lock()
	{
	}

	@Override
	public void unlock()
	{
	}

	@Override
	public void parseRuntimeParam(RuntimeParam param)
	{
	}

	/**
	 * 控制标题栏图标的小红点显示
	 * 
	 * @param hasPoint
	 * @param object
	 */
	@Override
	public void notifyBadgeUpdate(Boolean hasPoint, Object object)
	{
		// titleImage is null until initTitleBar runs, so earlier calls are ignored. hasPoint is
		// unboxed, so a null value throws NullPointerException.
		if (titleImage != null)
		{
			if (hasPoint)
			{
				titleImage.setImageResource(R.drawable.pushmessage_icon_point);
			}
			else
			{
				titleImage.setImageResource(R.drawable.pushmessage_icon);
			}
		}
	}

	@Override
	public void notityPushUpdate()
	{
	}

	/**
	 * 发起数据请求
	 * 
	 * @param type
	 *            数据类型
	 * @param handler
	 */
	private void submitTask(String type, Handler handler) 
	{
		// The task runs on a pool thread and reports back through the given handler.
		DataTask task = new DataTask(type, handler);
		ThreadPool.getInstance().execute(task);
	}
	
	/**
	 * @return 是否在特殊名称列表中
	 */
	public boolean containsSpecialName(String name){
		// Compares with exact String.equals. A null name gives false, while a null entry in
		// specialNames would throw.
		boolean containsSpecialName = false;
		for (String specialName : specialNames) 
		{
			if (specialName.equals(name))
			{
				containsSpecialName = true;
				break;
			}
		}
		return containsSpecialName;
	}
	
	/**
	 * 弹出登录提示框
	 */
	private void showLoginDialog()
	{
		// The confirm button carries target 2602 to its listener.
		Resources resources = getResources();
		showConfirmDialog(resources.getString(R.string.notice),
			resources.getString(R.string.xi_wdlts),
			resources.getString(R.string.wt_login), 2602);
	}
	
	/**
	 * 弹出开户提示框
	 */
	private void showOpenAccountDialog()
	{
		Resources resources = getResources();
		// The confirm button carries target 5027 to its listener.
		showConfirmDialog(resources.getString(R.string.notice),
			resources.getString(R.string.xi_wsqts),
			resources.getString(R.string.jdz_wdjdz_wyjr), 5027);
	}
	
	/**
	 * 弹出带账户信息的数据提示框
	 */
	private void showDataErrorDialog()
	{
		Resources resources = getResources();
		// The template is formatted only when login info exists and the branch is non-null; it
		// receives the account first and the branch second. A null account prints as "null", and
		// without login info the raw template is shown.
		LoginInfo loginInfo = DataManager.getInstance().getLoginInfo();
		String dataErrorStr = resources.getString(R.string.xi_sjts);
		if (loginInfo != null)
		{
			String yyb = loginInfo.getBranch();
			String zjzh = loginInfo.getAccount();
			if (yyb != null)
			{
				dataErrorStr = String.format(dataErrorStr, zjzh, yyb);
			}
		}
		showConfirmDialog(resources.getString(R.string.notice),
			dataErrorStr,
			resources.getString(R.string.jdz_wdjdz), 5027);
	}
	
	/**
	 * 弹窗:登录、开户提示
	 * 
	 * @param title
	 * @param msg
	 * @param btnText
	 */
	private void showConfirmDialog(String title, String msg, String btnText, int id)
	{
		// The id travels with the confirm listener. A null btnText falls back to the standard OK
		// label.
		ConfirmClickListener3 ok = new ConfirmClickListener3(this, id);

		AlertDialog.Builder builder = (new AlertDialog.Builder(getContext()).setTitle(title).setMessage(msg));
		if (btnText == null)
		{
			btnText = getResources().getString(R.string.button_ok);
		}
		builder.setPositiveButton(btnText, ok);
		builder.setNegativeButton(getResources().getString(R.string.button_cancel), new CancelClickListener(this));
		builder.show();
	}
	
	@Override
	public TitleStruct getTitleStruct() {
		return titleStruct;
	}



	@Override
	public boolean getBottomVisiable() {
		return true;
	}



	@Override
	public boolean onMenuItemSelected(MenuItem item) {
		return false;
	}



	@Override
	public void onComponentContainerForeground() {
		// Reapplies the normal title-bar background each time the container returns to the
		// foreground.
		setTitleBGRes();
	}



	@Override
	public void onComponentContainerBackground() {
		
	}



	@Override
	public void onComponentContainerRemove() {
		
	}

	public void setTitleBGRes()
	{
		// Nothing happens if either the UI controller or its title bar is missing.
		if (RequestManager.getUiController() != null && RequestManager.getUiController().getTitleBar() != null)
		{
			RequestManager.getUiController().getTitleBar().setBGBitmapRes(R.drawable.titlebar_normal_bg_img);
		}
	}

}
