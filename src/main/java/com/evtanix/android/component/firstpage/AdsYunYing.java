/*
 * Shows a paged, auto-scrolling banner of operations ads. The node registers with the
 * HxBannerAdManager singleton once the page is inflated. onAdsListReceive stores the list version,
 * parses the JSON into AdItem objects, caches the raw text and passes the list to
 * notifyNodeDataArrive. onDataArrive then builds one rounded, width-scaled ImageView for each
 * bitmap that has already loaded, and the adapter is refreshed. Auto-scrolling is a 4-second
 * delayed task on the ViewPager's handler: buildDisplay and onForeground start it and onBackground
 * cancels it, while the static accessors expose the private fields through a node reference.
 */
package com.evtanix.android.component.firstpage;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.evtanix.android.component.ad.HxBannerAdManager;
import com.evtanix.android.component.ad.HxBannerAdManager.OnAdsListReceiverListener;
import com.evtanix.android.view.PageIndex;
import com.evtanix.optimize.AdItem;
import com.evtanix.optimize.AdsBitmapRefreshTask;
import com.evtanix.optimize.AdsPageChangeListener;
import com.evtanix.optimize.AdsPagerAdapter;
import com.evtanix.optimize.AdsScrollTask;
import com.evtanix.optimize.AdsVersionStore;
import com.evtanix.optimize.BitmapDownloadListener;
import com.evtanix.optimize.FirstpageNodeEntity;
import com.evtanix.optimize.JumpHandler;
import com.evtanix.optimize.Logger;
import com.evtanix.optimize.NodeDataCallback;
import com.evtanix.optimize.StringUtils2;
import com.evtanix.optimize.ThemeResources;
import com.evtanix.plat.android.ChenghaoSecurity.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;

import unnamed.AppConstants2;
import unnamed.BitmapLoader;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 运营广告节点
 * 
 */
public class AdsYunYing extends AbsFirstpageNode implements View.OnClickListener, OnAdsListReceiverListener,
		BitmapDownloadListener {

	private ViewPager viewPager = null;
	private PageIndex pageIndex = null;
	private AdsPagerAdapter adapter = null;
	private ArrayList<ImageView> imageViews = null; // 装图片的
	private ArrayList<AdItem> items = null;
	private int currentIndex = 0; // viewpager当前index
	/**
	 * Starts true; only onForeground clears it and only onBackground sets it again.
	 */
	private boolean paused = true;
	private Runnable scrollTask = new AdsScrollTask(this);

	public static int setCurrentIndex(AdsYunYing node, int index) {
		node.currentIndex = index;
		return index;
	}

	public static boolean isPaused(AdsYunYing node) {
		return node.paused;
	}

	public static ViewPager getViewPager(AdsYunYing node) {
		return node.viewPager;
	}

	public static AdsPagerAdapter getAdapter(AdsYunYing node) {
		return node.adapter;
	}

	public static int getCurrentIndex(AdsYunYing node) {
		return node.currentIndex;
	}

	/**
	 * Post-increment: returns the index before it is raised, e.g. 2 returns 2 and leaves 3.
	 */
	public static int incrementCurrentIndex(AdsYunYing node) {
		return node.currentIndex++;
	}

	public static Runnable getScrollTask(AdsYunYing node) {
		return node.scrollTask;
	}

	public static ArrayList getItems(AdsYunYing node) {
		return node.items;
	}

	public static PageIndex getPageIndex(AdsYunYing node) {
		return node.pageIndex;
	}

	public static ArrayList getImageViews(AdsYunYing node) {
		return node.imageViews;
	}

	public AdsYunYing(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void iteratorviews(boolean start) {
		// getHandler is null until the ViewPager is attached to a window, so nothing is scheduled
		// or cancelled before that.
		if (viewPager != null && viewPager.getHandler() != null) {
			if (start) {
				if (imageViews != null && imageViews.size() > 1) {
					// Removing first leaves a single pending copy of this task however often
					// scrolling is restarted; with one image or none, nothing is scheduled.
					viewPager.getHandler().removeCallbacks(scrollTask);
					viewPager.getHandler().postDelayed(scrollTask, 4000);
				}
			} else {
				viewPager.getHandler().removeCallbacks(scrollTask);
			}
		}
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// 查找viewpager
		viewPager = (ViewPager) findViewById(R.id.viewpager);

		// 页码显示
		pageIndex = new PageIndex(getContext());
		pageIndex.setPosition(3);
		pageIndex.setCurrentColor(0xFFFF0000);
		pageIndex.setDefaultColor(0xFF888888);
		pageIndex.setType(2);

		// viewpager adapter 设置
		adapter = new AdsPagerAdapter(this);
		viewPager.setAdapter(adapter);
		viewPager.setOnPageChangeListener(new AdsPageChangeListener(this));
		// The node stays hidden until onDataArrive receives a list.
		createDefaultView();
	}

	public void createDefaultView() {
		this.setVisibility(View.GONE);
	}

	@Override
	public void onPageFinishInflate() {
		HxBannerAdManager.getInstance(getContext()).setOnAdsListReceiverListener(this);
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		drawPageIndex(canvas);
	}

	private void drawPageIndex(Canvas canvas) {
		if (pageIndex == null) {
			pageIndex = new PageIndex(getContext());
		}
		// 页码显示位置
		int trigX = (int) (getScrollX() - 20 * AppConstants2.density);
		int trigY = (int) (getHeight() * 0.8);
		canvas.translate(trigX, trigY); // 当前绝对位置
		pageIndex.draw(canvas);
		canvas.translate(-trigX, -trigY);
	}

	@Override
	protected void fetchRemoteContent(FirstpageNodeEntity entity, NodeDataCallback callback) {

	}

	@Override
	protected void loadCachedContent(FirstpageNodeEntity entity, NodeDataCallback callback) {

	}

	@Override
	public void onDataArrive(Object data) {
		// Anything but an ArrayList, null included, hides the node; a list is cast unchecked to
		// AdItem elements.
		if (!(data instanceof ArrayList)) {
			this.setVisibility(View.GONE);
		} else {
			this.setVisibility(View.VISIBLE);
			if (imageViews == null) {
				imageViews = new ArrayList<ImageView>();
			}
			items = (ArrayList<AdItem>) data;
			// Old views are cleared before rebuilding so a repeated delivery does not append
			// duplicates.
			imageViews.clear();
			buildDisplay();
			adapter.notifyDataSetChanged();
		}
	}

	/**
	 * mItems 等内部变量准备好后，构造显示对象
	 */
	public void buildDisplay() {
		Logger.info("AM_ADS", "AdsYunYing  buildDisplay mItems.size= " + ((items != null) ? items.size() : null));
		if (items == null || items.size() == 0) {
			return;
		}

		// The page count follows the item count, not the number of views built, since items whose
		// bitmap is not yet loaded are skipped below.
		pageIndex.setCount(items.size());
		for (int i = 0; i < items.size(); i++) {
			AdItem item = items.get(i);
			// This node is passed as the BitmapDownloadListener; a null return simply skips the
			// item on this pass.
			Bitmap oribmp = BitmapLoader.getInstance().loadBitmap(getContext(), item.imgUrl, this, true);
			if (oribmp != null) {
				Bitmap bitmap = ThemeResources.applyThemeFilter(oribmp);
				ImageView imageView = new ImageView(getContext());
				imageView.setScaleType(ImageView.ScaleType.FIT_XY);
				imageView.setImageDrawable(scaleToWidth(getMyWidth(), bitmap));
				imageView.setTag(item);
				imageView.setOnClickListener(this);
				imageViews.add(imageView);
			}
		}

		if (imageViews == null || imageViews.size() == 0) {
			createDefaultView();
		} else {
			// Only the views are reordered; each keeps its AdItem as tag, so a click still opens
			// that ad's link.
			Collections.shuffle(imageViews); // 打乱广告顺序
		}

		iteratorviews(true);
	}

	private int getMyWidth() {
		DisplayMetrics dm = getResources().getDisplayMetrics();
		int width = dm.widthPixels;
		// Screen width minus the side margin on both sides and the padding, e.g. 1080 - 2*24 -
		// (16+16) = 1000.
		width = width - getResources().getDimensionPixelSize(R.dimen.firstpage_node_else_margin_side) * 2;
		int paddinglr = getPaddingLeft() + getPaddingRight();
		return width - paddinglr;
	}

	/**
	 * 把一幅图像的宽度按照设定的width进行等比缩放并做圆角处理，宽度相同时直接返回原图。
	 */
	private Drawable scaleToWidth(int width, Bitmap sourceBitmap) {
		// When the image already has the target width, the source bitmap is shown unscaled.
		if (width == sourceBitmap.getWidth()) {
			return new BitmapDrawable(getResources(), sourceBitmap);
		}
		// e.g. a target of 1000 and a 500x250 image give scale 2.0 and a 1000x500 bitmap, which
		// then gets 12 px rounded corners.
		float scale = (float) width / (float) sourceBitmap.getWidth();
		Matrix matrix = new Matrix();
		matrix.postScale(scale, scale);
		int bmpWidth = sourceBitmap.getWidth();
		int bmpHeight = sourceBitmap.getHeight();
		Bitmap bitmap = Bitmap.createBitmap(sourceBitmap, 0, 0, bmpWidth, bmpHeight, matrix, true);

		Bitmap tempbitmap = AdsYunYing.toRoundCorner(bitmap, 12);

		return new BitmapDrawable(getResources(), tempbitmap);
	}

	public static Bitmap toRoundCorner(Bitmap bmp, int pixels) {
		// An opaque rounded rectangle is drawn first; SRC_IN then keeps bitmap pixels only inside
		// that shape, leaving the corners transparent.
		Bitmap output = Bitmap.createBitmap(bmp.getWidth(), bmp.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(output);
		Paint paint = new Paint();
		Rect rect = new Rect(0, 0, bmp.getWidth(), bmp.getHeight());
		RectF rectF = new RectF(rect);
		float roundPx = pixels;
		paint.setAntiAlias(true);
		canvas.drawARGB(0, 0, 0, 0);
		paint.setColor(0xff424242);
		canvas.drawRoundRect(rectF, roundPx, roundPx, paint);
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		canvas.drawBitmap(bmp, rect, rect, paint);
		// The input is recycled here, so callers must not use it afterwards; scaleToWidth passes
		// only its scaled bitmap.
		bmp.recycle();
		return output;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

	}

	@Override
	public int OnNotifyProcess(String message) {
		return 0;
	}

	@Override
	public void onBackground() {
		this.paused = true;
		// Pausing also cancels the pending scroll; onForeground posts it again.
		iteratorviews(false);
	}

	@Override
	public void onForeground() {
		if (viewPager != null && adapter != null) {
			adapter.notifyDataSetChanged();
			if (items != null && currentIndex < items.size()) {
			}
		}
		this.paused = false;
		iteratorviews(true);
	}

	@Override
	public void onClick(View v) {
		AdItem tag = (AdItem) v.getTag();
		// An item without a jump URL shows an error toast instead of navigating.
		if (tag.jumpUrl == null || "".equals(tag.jumpUrl)) {
			Toast.makeText(getContext(), "广告出错!", Toast.LENGTH_SHORT).show();
		} else {
			if (tag.openInnerWebView) {
                // The context is cast to Activity, so this branch requires the node to live in an
                // Activity.
                new JumpHandler().jump(null, tag.jumpUrl, null, null, (Activity) getContext(), null, true, "运营");
			} else {
				StringUtils2.openUrl(tag.jumpUrl);
			}
		}
	}

	@Override
	public void notifyThemeChanged() {
		super.notifyThemeChanged();

		refreshDisplay();
	}

	private void refreshDisplay() {
		// Rebuilds only when more than one view exists; with one or none, the current bitmaps are
		// kept.
		if (imageViews != null && imageViews.size() > 1) {
			imageViews.clear();
			buildDisplay();
			adapter.notifyDataSetChanged();
		}
	}
	
	private ArrayList<AdItem> parseAdList(String result) {
		ArrayList<AdItem> tempitem = null;
		// Null or empty text, a null parsed object or a JSONException all give null. Otherwise
		// each key of the object becomes one AdItem with that key as id, and absent fields keep
		// their AdItem defaults.
		if(result != null && !"".equals(result)){
			tempitem = new ArrayList<AdItem>();
			try {
				JSONObject jsonObject = HxBannerAdManager.parseYunyingAdListData(result);
				if(jsonObject != null){
					Iterator<String> iterator = jsonObject.keys();
					while(iterator.hasNext()){
						String name = iterator.next();
						JSONObject itemJSONObject =	jsonObject.getJSONObject(name);
						AdItem item = new AdItem(this);
						if(itemJSONObject.has("imgurl")){
							item.imgUrl = itemJSONObject.getString("imgurl");
						}
						if(itemJSONObject.has("jumpurl")){
							item.jumpUrl = itemJSONObject.getString("jumpurl");
						}
						if(itemJSONObject.has("isOpenInnerWebView")){
							item.openInnerWebView = itemJSONObject.getBoolean("isOpenInnerWebView");
						}
						item.id = name;
						tempitem.add(item);
					}
					return tempitem;
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			tempitem = null;
		}
		return tempitem;
	}
	
	@Override
	public void onAdsListReceive(String result) {
		Logger.info("AM_ADS", "AdsYunYing onAdsListReceive");
		if(result != null){
			// The version is stored even when no items parse; the file is written and the data
			// delivered only when at least one item exists.
			long version = HxBannerAdManager.parseIndexVersion(result);
			AdsVersionStore.getInstance().setVersion(version);
			
			// 开始解析图片地址等数据
			ArrayList<AdItem> adItem = parseAdList(result);
			if(adItem != null && adItem.size() > 0){
				// The raw response goes to <cacheDir>/firstpage/adsyunying.txt.
				StringUtils2.writeToFile(new File(getContext().getCacheDir().getAbsolutePath() + File.separator
						+ "firstpage" + File.separator + "adsyunying.txt"), result);
				notifyNodeDataArrive(adItem);
			}
		}
	}
	@Override
	public void onBitmapDownloadComplete() {
		// Posted to the view's queue, so the refresh task runs on the UI thread.
		post(new AdsBitmapRefreshTask(this)); 
	}

}
