/*
 * Shows a fixed row of advertisement tiles on the first page. JSON node data is parsed into
 * FixedAdItem objects and handed to the NodeDataCallback; when it comes back through
 * onNodeDataArrive, each item becomes an equal-width tile in contentLayout. A 10dp transparent gap
 * follows each odd-numbered tile unless it is the last. The node stays hidden until list data
 * arrives. The bitmap cache is checked next: missing images are requested with a
 * FixedAdImageListener, and if all are cached a FixedAdLayoutRunnable is posted instead. Tile
 * clicks open the item's jump URL.
 */
package com.evtanix.android.component.firstpage.qs;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtanix.optimize.FirstpageNodeInfo;
import com.evtanix.optimize.FixedAdImageListener;
import com.evtanix.optimize.FixedAdLayoutRunnable;
import com.evtanix.optimize.FixedAdItem;
import com.evtanix.optimize.UrlRouter;
import com.evtanix.optimize.JumpHandler;
import com.evtanix.optimize.NodeDataCallback;
import com.evtanix.plat.android.ChenghaoSecurity.R;
import com.evtanix.plat.android.HexinApplication;

import java.util.ArrayList;

import unnamed.BitmapLoader;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 首页固定广告条节点
 * 在LinearLayout里拼接广告单元，与10dp宽的间隔view
 */
public class FixedAdQs extends AbsFirstpageNodeQs implements View.OnClickListener {
	/**
	 * 内容布局
	 */
	private LinearLayout contentLayout;

	/*
	 * 固定广告Item数据列表
	 */
	private ArrayList<FixedAdItem> adItems;

	/**
	 * 动态创建的 固定广告Item view 列表. Note: 单独的间隔view,不保存在此
	 */
	private ArrayList<View> itemViews;

	/**
	 * 构造器
	 * 
	 * @param context
	 * @param attrs
	 */
	public FixedAdQs(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * 构造器
	 * 
	 * @param context
	 */
	public FixedAdQs(Context context) {
		super(context);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		contentLayout = (LinearLayout) findViewById(R.id.llContent);
		// 缺省先隐藏
		this.setVisibility(View.GONE);
	}
	
	@Override
	public void onPageFinishInflate() {
		// Compact mode removes the content's side margins; onNodeDataArrive applies the same
		// change again whenever new data arrives.
		if (isCompactMode) {
			LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) contentLayout.getLayoutParams();
			layoutParams.leftMargin = 0;
			layoutParams.rightMargin = 0;
		}
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		// 跳转到广告对应的页面
		if (id == R.id.content) {
			// The tag is the Integer list index set in populateItems. UrlRouter is tried first,
			// and only if it does not handle the URL does JumpHandler open it, using the item's
			// title.
			int index = (Integer) v.getTag();
			FixedAdItem unit = adItems.get(index);
			if (!UrlRouter.getInstance().route(unit.jumpUrl)) {
				new JumpHandler().jump(null, adItems.get(index).jumpUrl, null, null, (Activity) getContext(), null, true,
						adItems.get(index).title);
			}
		}
	}

	@Override
	protected void parseNodeInfo(FirstpageNodeInfo pageInfo, NodeDataCallback nodeClient) {
		// Nothing reaches the callback for a null page, blank JSON, a parse failure (parseItems
		// returns null) or an empty list.
		if (pageInfo != null && !TextUtils.isEmpty(pageInfo.jsonData)) {
			ArrayList<FixedAdItem> infoList = parseItems(pageInfo.jsonData);
			if (infoList == null || infoList.size() == 0) {
				return;
			}
			if (nodeClient != null) {
				nodeClient.notifyNodeDataArrive(infoList);
			}
		}
	}

	/**
	 * Cached node info is ignored; only parseNodeInfo delivers data.
	 */
	@Override
	protected void parseCachedNodeInfo(FirstpageNodeInfo pageInfo, NodeDataCallback nodeClient) {
	}

	@Override
	protected void onNodeDataArrive(Object data) {
		// Any payload that is not an ArrayList, null included, hides the node.
		if (data instanceof ArrayList) {
			// Old tiles and gaps are cleared first so that a repeated delivery does not stack a
			// second set of tiles.
			contentLayout.removeAllViews();
			if (isCompactMode) {
				// 紧凑模式下左右边距设置为0.
				LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) contentLayout.getLayoutParams();
				layoutParams.leftMargin = 0;
				layoutParams.rightMargin = 0;
			}
			adItems = (ArrayList<FixedAdItem>) data;
			// 保存列表
			itemViews = new ArrayList<View>(adItems.size());
			populateItems();
			// Layout is posted directly only when every image is already cached; otherwise the
			// images are requested first.
			if (!allImagesCached()) {
				loadAllImages();
			} else {
				scheduleLayout();
			}
			setVisibility(View.VISIBLE);
		} else {
			setVisibility(View.GONE);
		}
	}

	/**
	 * 加载所有广告图片
	 */
	private void loadAllImages() {
		// Every item is passed on, and loadImage skips URLs that are already cached.
		for (FixedAdItem unit : adItems) {
			loadImage(unit.imgUrl);
		}
	}

	private void loadImage(String url) {
		if (!isImageCached(url)) {
			BitmapLoader.getInstance().loadBitmap(HexinApplication.getInstance(), url, new FixedAdImageListener(this), true);
		}
	}

	private boolean isImageCached(String url) {
		return BitmapLoader.getInstance().isCached(HexinApplication.getInstance(), url);
	}

	private boolean allImagesCached() {
		// A null or empty list counts as fully cached. Items with a null or blank imgUrl are
		// skipped, so a list of one cached URL plus one item without a URL returns true.
		if (adItems == null || adItems.size() <= 0) {
			return true;
		}
		for (FixedAdItem adInfoData : adItems) {
			if (adInfoData != null && !TextUtils.isEmpty(adInfoData.imgUrl)) {
				if (!isImageCached(adInfoData.imgUrl)) {
					return false;
				}
			}
		}
		return true;
	}

	/**
	 * 解析广告条目的json列表
	 * 
	 * @param pageStr
	 * @return
	 */
	public ArrayList<FixedAdItem> parseItems(String pageStr) {
		// Returns null for blank input or on any parse exception, so one bad entry discards the
		// whole list. Items keep JSON order, and a missing key leaves that FixedAdItem field at
		// its default.
		if (!TextUtils.isEmpty(pageStr)) {
			ArrayList<FixedAdItem> retList = new ArrayList<FixedAdItem>();
			try {
				JSONArray listArray = new JSONArray(pageStr);
				int itemCount = listArray.length();
				for (int i = 0; i < itemCount; i++) {
					FixedAdItem unit = new FixedAdItem(this, null);
					JSONObject item = listArray.getJSONObject(i);
					if (item.has("title")) {
						unit.title = item.optString("title");
					}
					if (item.has("imgurl")) {
						unit.imgUrl = item.optString("imgurl");
					}
					if (item.has("jumpurl")) {
						unit.jumpUrl = item.optString("jumpurl");
					}
					retList.add(unit);
				}
				return retList;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return null;
	}

	/**
	 * 创建广告单元view，每两个单元之间插入间隔view
	 */
	private void populateItems() {
		if (adItems == null) {
			return;
		}
		// 这里需要的是dp
		int space = (int) (getResources().getDisplayMetrics().density * 10);
		int i = 0;
		// With three items the row becomes tile0, gap, tile1, tile2. After tile0, i=1 is odd and
		// 1<3, so a gap is added; i=2 is even; i=3 is odd but not below 3. With four items it is
		// tile0, gap, tile1, tile2, gap, tile3.
		while (i < adItems.size()) {
			View view = LayoutInflater.from(getContext()).inflate(R.layout.firstpage_node_fixed_ad_item, null);
			TextView title = (TextView) view.findViewById(R.id.tvTitle);
			title.setText(adItems.get(i).title);
			// 记录位置
			view.setTag(i);
			// 设置点击事件监听器
			view.setOnClickListener(this);
			itemViews.add(view);
			// Zero width with weight 1 makes all tiles share the leftover width equally, while the
			// gaps keep their fixed pixel width.
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT);
			layoutParams.weight = 1;
			contentLayout.addView(view, layoutParams);
			i++;
			// 两列,需要间隔. 最后不要间隔
			if (i % 2 != 0 && i < adItems.size()) {
				View interval = new View(getContext());
				interval.setBackgroundColor(0);
				LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(space, LinearLayout.LayoutParams.MATCH_PARENT);
				contentLayout.addView(interval, layoutParams2);
			}
		}
	}

	private void scheduleLayout() {
		// post queues the runnable on the view's message queue rather than running it immediately.
		post(new FixedAdLayoutRunnable(this));
	}

}
