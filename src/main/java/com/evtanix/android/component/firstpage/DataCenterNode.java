/*
 * Shows a titled grid of data-center entries for a first-page node. setEnity fills the title,
 * optional "more" bar and icon from the entity, and it relies on the views found in
 * onFinishInflate. fetchRemoteContent parses the entity's embedded JSON into DataCenterItem
 * objects and delivers them through the callback. onDataArrive hands them to the DataCenterAdapter
 * and hides the node when fewer than two arrive. Icons load through BitmapLoader, and items are
 * preloaded only for uncached URLs. Theme changes reapply colors, backgrounds and the filtered
 * icon, and the static methods expose private fields and helpers through a node reference.
 */
package com.evtanix.android.component.firstpage;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtanix.optimize.DataCenterItem;
import com.evtanix.optimize.DataCenterIconListener;
import com.evtanix.optimize.DataCenterRefreshTask;
import com.evtanix.optimize.DataCenterImageListener;
import com.evtanix.optimize.DataCenterAdapter;
import com.evtanix.optimize.NodeDataCallback;
import com.evtanix.optimize.FirstpageNodeEntity;
import com.evtanix.optimize.ThemeResources;
import com.evtanix.plat.android.ChenghaoSecurity.R;
import com.evtanix.plat.android.HexinApplication;

import java.util.ArrayList;

import unnamed.BitmapLoader;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 数据中心节点。
 * 
 */
public class DataCenterNode extends AbsFirstpageNode implements View.OnClickListener,
		AdapterView.OnItemClickListener {
	/** 列表数据填充器 */
	private DataCenterAdapter adapter = null;

	/** View填充器 */
	private LayoutInflater inflater = null;
	/** 标题 */
	private TextView titleView = null;
	/** 图标 */
	private ImageView iconView = null;
	/** 更多 */
	private LinearLayout moreLayout = null;
	/** 标题栏 */
	private RelativeLayout titleBar = null;
	/** 分隔线 */
	private View divider = null;
	/** 内容布局 */
	private LinearLayout contentLayout = null;
	/** 栏目样式Type */
	private int columnType = 0;
	/** 图标url */
	private String iconUrl = null;

	/**
	 * Set only by onDataArrive, to the same list given to the adapter; onItemClick indexes into
	 * it.
	 */
	private ArrayList<DataCenterItem> items = null;

	public static void postRefresh(DataCenterNode node) {
		node.scheduleRefresh();
	}

	public static void applyItemTitle(DataCenterNode node, TextView nameTv, TextView subTitleTv,
			String name, String subtitle) {
		node.applyTitle(nameTv, subTitleTv, name, subtitle);
	}

	public static boolean isValidText(DataCenterNode node, String text) {
		return node.isNonEmpty(text);
	}

	public static String getIconUrl(DataCenterNode node) {
		return node.iconUrl;
	}

	public static ImageView getIconView(DataCenterNode node) {
		return node.iconView;
	}

	public static boolean areIconsCached(DataCenterNode node) {
		return node.allIconsCached();
	}

	public static DataCenterAdapter getAdapter(DataCenterNode node) {
		return node.adapter;
	}

	public static int getColumnType(DataCenterNode node) {
		return node.columnType;
	}

	public static LayoutInflater getInflater(DataCenterNode node) {
		return node.inflater;
	}

	public DataCenterNode(Context context) {
		super(context);
	}

	public DataCenterNode(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();

		// Every view lookup happens here, so setEnity, setBackground and refreshTheme must not run
		// before inflation finishes.
		inflater = LayoutInflater.from(getContext());

		iconView = (ImageView) findViewById(R.id.icon);
		titleView = (TextView) findViewById(R.id.title);
		moreLayout = (LinearLayout) findViewById(R.id.titlemorelayout);
		titleBar = (RelativeLayout) findViewById(R.id.titlebar);

		// 列表
		GridView gridView = (GridView) findViewById(R.id.datacenter_gridview);
		gridView.setOnItemClickListener(this);

		contentLayout = (LinearLayout) findViewById(R.id.firstpage_datacenter_layout);

		divider = findViewById(R.id.divider);
		
		// setBackground below needs contentLayout, divider and titleView already looked up.
		adapter = new DataCenterAdapter(this);
		gridView.setAdapter(adapter);
		
		this.setBackground();
	}
	
	public void setBackground() {
		// Colors come through ThemeResources so the current theme's values apply; refreshTheme
		// calls this again.
		contentLayout.setBackgroundColor(ThemeResources.getColor(getContext(), R.color.firstpage_node_bg));
		divider.setBackgroundColor(ThemeResources.getColor(getContext(), R.color.list_divide_color));
		titleView.setTextColor(ThemeResources.getColor(getContext(), R.color.text_dark_color));
	}
	
	@Override
	public void onForeground() {
		super.onForeground();
	}

	@Override
	public void onPageFinishInflate() {
	}

	@Override
	public void onClick(View v) {
		// Only the title bar gets this listener and a URL tag, set in setEnity when a more URL
		// exists; an empty or literal "null" tag is ignored.
		if (v.getId() == R.id.titlebar && entity != null) {
			String url = (String) v.getTag();
			if (TextUtils.isEmpty(url) || "null".equals(url) || entity == null) {
				return;
			}
			String title = entity.title;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View view,
			int position, long id) {
        // Guards against a click before data arrives, a position past the list, or a null entry.
        if (items == null || items.size() <= 0 || position >= items.size()
                || items.get(position) == null) {
            return;
        }
        DataCenterItem item = items.get(position);
        if (item != null) {
        }
	}

	@Override
	public void setEnity(FirstpageNodeEntity entity) {
		super.setEnity(entity);

		if (entity != null) {

			columnType = entity.columnType;
			// Column type 2 gives the content area a fixed height from a dimension; other types
			// keep the layout's height.
			if (2 == columnType) {
				int head = getResources().getDimensionPixelOffset(
						R.dimen.first_node_datacentertwo_height);
				LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) contentLayout
						.getLayoutParams();
				lp.height = head;
				contentLayout.setLayoutParams(lp);
			}

			titleView.setText(entity.title);
			iconUrl = entity.iconUrl;
			String moreurl = entity.moreUrl;
			// The title bar becomes clickable, takes the list background and shows the more marker
			// only for a usable URL, as judged by isNonEmpty.
			if (isNonEmpty(moreurl)) {
				titleBar.setTag(moreurl);
				titleBar.setOnClickListener(this);
				titleBar.setBackgroundResource(ThemeResources.getDrawableResId(
						getContext(), R.drawable.firstpage_listview_bg));
				moreLayout.setVisibility(View.VISIBLE);
			}
			// Loads the entity's icon right after iconUrl is set from it.
			loadIcon();
		}
	}

	@Override
	protected void fetchRemoteContent(FirstpageNodeEntity entity,
			NodeDataCallback callback) {
		// No network request is made. The items come from the entity's contentJson, and the
		// callback is notified only when at least one item parses.
		if (entity == null) {
			return;
		}
		String jsonstr = entity.contentJson;
		if (TextUtils.isEmpty(jsonstr)) {
			return;
		}

		ArrayList<DataCenterItem> temp = parseItems(jsonstr);
		if (temp != null && temp.size() != 0 && callback != null) {
			callback.notifyNodeDataArrive(temp);
		}
	}

	@Override
	protected void loadCachedContent(FirstpageNodeEntity entity,
			NodeDataCallback callback) {
	}

	@Override
	public void onDataArrive(Object data) {
		// A non-list hides the node, and so does a list of one item; with two or more, the adapter
		// receives this same list object.
		if (!(data instanceof ArrayList)) {
			this.setVisibility(View.GONE);
			return;
		}
		items = ((ArrayList<DataCenterItem>) data);
		if (items.size() < 2) {
			this.setVisibility(View.GONE);
			return;
		}

		DataCenterAdapter.setItems(adapter, items);
        // Preloading runs only if some non-empty icon URL is not yet cached; the adapter is
        // refreshed either way.
        if (!allIconsCached()) {
        	preloadItemIcons();
        }
		adapter.notifyDataSetChanged();
	}

	@Override
	public void notifyThemeChanged() {
		refreshTheme();
	}

	private void loadIcon() {

		// A cached, unrecycled icon is passed through the theme filter and shown at once;
		// otherwise DataCenterIconListener is handed to the loader and the view is left as it is.
		if (isNonEmpty(iconUrl)) {
			Context context = HexinApplication.getInstance();
			Bitmap bitmap = BitmapLoader.getInstance().loadBitmap(context, iconUrl, new DataCenterIconListener(this), true);
			if (bitmap != null) { 
				if (!bitmap.isRecycled()) {
					Bitmap tempbitmap = ThemeResources.applyThemeFilter(bitmap);
					iconView.setImageBitmap(tempbitmap);
					iconView.setVisibility(View.VISIBLE);
				}
			}
		}
	}

	private void scheduleRefresh() {
		// Defers the refresh to the view's message queue, so the task runs on the UI thread.
		post(new DataCenterRefreshTask(this));
	}
	
	private boolean isNonEmpty(String text) {
		// Null, "" and the literal text "null" all count as empty.
		return !TextUtils.isEmpty(text) && !"null".equals(text);
	}

	/**
	 * 将json格式转换为items，解析失败时返回null
	 */
	public static ArrayList<DataCenterItem> parseItems(String jsonStr) {
		ArrayList<DataCenterItem> temp = null;
		// Empty input gives null at once. Any exception discards partial results and gives null,
		// for example text that is not a JSON array or an element that is not an object.
		if (TextUtils.isEmpty(jsonStr)) {
			return null;
		} else {
			temp = new ArrayList<DataCenterItem>();
		}
		try {
			JSONArray array = new JSONArray(jsonStr);
			JSONObject itemJSONObject = new JSONObject();
			int charlen = array.length();
			for (int i = 0; i < charlen; i++) {
				DataCenterItem item = new DataCenterItem();
				itemJSONObject = array.getJSONObject(i);
                // Fields are copied only when their key exists, so absent ones keep
                // DataCenterItem's defaults; e.g. [{"title":"A"}] gives one item with title A.
                if (itemJSONObject.has("title")) {
                	item.title = itemJSONObject.optString("title");
                }
                if (itemJSONObject.has("subtitle")) {
                	item.subtitle = itemJSONObject.optString("subtitle");
                }
                if (itemJSONObject.has("iconurl")) {
                	item.iconUrl = itemJSONObject.optString("iconurl");
                }
                if (itemJSONObject.has("url")) {
                	item.url = itemJSONObject.optString("url");
                }
                if (itemJSONObject.has("tjid")) {
                	item.tjid = itemJSONObject.optString("tjid");
                }
                // Read without a has check, so webrsid is always assigned, taking optString's
                // default when the key is absent.
                item.webrsid = itemJSONObject.optString("webrsid");
                temp.add(item);
			}
		} catch (Exception e) {
			e.printStackTrace();
			temp = null;
		}
		return temp;
	}

	private void refreshTheme() {
		// Reapplies theme-dependent state set elsewhere: the title bar background for a more URL,
		// the colors from setBackground, the adapter's item views and the filtered icon.
		if (entity != null) {
			String moreurl = entity.moreUrl;
			if (isNonEmpty(moreurl)) {
				titleBar.setBackgroundResource(ThemeResources.getDrawableResId(
						getContext(), R.drawable.firstpage_listview_bg));
			}
		}
		this.setBackground();
		adapter.notifyDataSetChanged();
		loadIcon();
	}
	
    /** 图片预加载 */
    private void preloadItemIcons() {
        if (items != null && items.size() > 0) {
            int len = items.size();
            for (int i = 0; i < len; i++) {
                // Null entries are skipped; each remaining URL goes to preloadIcon, which starts a
                // load only for uncached ones.
                if (items.get(i) != null) {
                    preloadIcon(items.get(i).iconUrl);
                }
            }
        }
    }
    
    private void preloadIcon(String iconUrl) {
        if (!isIconCached(iconUrl)) {
            Context context = HexinApplication.getInstance();
            // DataCenterImageListener receives the result; the returned bitmap is not used here.
            BitmapLoader.getInstance().loadBitmap(context, iconUrl, new DataCenterImageListener(this), true);
        }
    }
    
    private boolean isIconCached(String iconUrl) {
    	Context context = HexinApplication.getInstance();
    	return BitmapLoader.getInstance().isCached(context, iconUrl);
    }
    
    private boolean allIconsCached() {
        // Null items and empty URLs are ignored, so a null or empty list, or one without icons,
        // counts as fully cached; the first uncached URL ends the scan with false.
        if (items != null && items.size() > 0) {
            for (DataCenterItem item : items) {
                if (item != null) {
                    if (!TextUtils.isEmpty(item.iconUrl)) {
                    	Context context = HexinApplication.getInstance();
                    	boolean cached = BitmapLoader.getInstance().isCached(context, item.iconUrl);
                        if (!cached) {
                            return false;
                        }
                    }
                }
            }
        }
        return true;
    }
    
    private void applyTitle(TextView nameTv, TextView subTitleTv, 
                                String name, String subtitle) {
        // A missing or "null" name leaves both text views untouched.
        if (TextUtils.isEmpty(name) || "null".equals(name)) {
            return;
        }
        // getDimensionPixelOffset already yields pixels, hence COMPLEX_UNIT_PX when the sizes are
        // applied below.
        float titleFontSize = getResources().getDimensionPixelOffset(R.dimen.weituo_font_size_larger);
        int titleColorId = ThemeResources.getColor(getContext(), R.color.text_dark_color);
        if (TextUtils.isEmpty(subtitle) || "null".equals(subtitle)) {
            // Without a subtitle the name fills the parent height. With one, the name gets a fixed
            // height and the subtitle is made visible with the medium font size and
            // label_more_color.
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) nameTv.getLayoutParams();
            lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
            nameTv.setLayoutParams(lp);
        } else {
            int datactHeight = getResources().getDimensionPixelOffset(R.dimen.first_node_datacentertextview_height);
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) nameTv.getLayoutParams();
            lp.height = datactHeight;
            nameTv.setLayoutParams(lp);
            
            subTitleTv.setVisibility(View.VISIBLE);
            float subTitleFontSize = getResources().getDimensionPixelOffset(R.dimen.weituo_font_size_medium);
            int subTitleColorId = getResources().getColor(R.color.label_more_color);
            subTitleTv.setText(subtitle);
            subTitleTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, subTitleFontSize);
            subTitleTv.setTextColor(subTitleColorId);
        }
        nameTv.setText(name);
        nameTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleFontSize);
        nameTv.setTextColor(titleColorId);
    }
}
