/*
 * Builds a home screen from two sources: a pager of icon grids read from resource arrays, and a
 * grid of product images fetched from a server. After inflation, initViews turns the icon arrays
 * into IconItem objects, creates one four-column GridView per page of eight icons, and signals
 * FirstPageHandler. The product request's callback parses the JSON into productList and posts a
 * message for the handler to refresh the view. Adapters and the handler receive this instance and
 * read its state through the static accessors, so those fields must be set before they are asked
 * for. Icon taps and jumpProductWebViewPage both leave the page through
 * RequestManager.executeRequest.
 */
package com.evtanix.android.component.xiamen;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.evtanix.android.view.PageIndex;
import com.evtanix.optimize.MsgDialogOkListener;
import com.evtanix.optimize.IconGridAdapter;
import com.evtanix.optimize.IconItem;
import com.evtanix.optimize.ProductAdapter;
import com.evtanix.optimize.ProductRequestManager;
import com.evtanix.optimize.ProductRequestCallback;
import com.evtanix.optimize.ThemeResources;
import com.evtanix.optimize.ComponentLifecycle;
import com.evtanix.optimize.ComponentContainerListener;
import com.evtanix.optimize.TitleStruct;
import com.evtanix.optimize.FrameRequest;
import com.evtanix.optimize.RequestParam;
import com.evtanix.optimize.RuntimeParam;
import com.evtanix.optimize.RequestManager;
import com.evtanix.optimize.ImageLoader2;
import com.evtanix.optimize.Logger;
import com.evtanix.plat.android.ChenghaoSecurity.R;

import java.io.File;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class FirstPageForXm extends LinearLayout implements ViewPager.OnPageChangeListener,
        AdapterView.OnItemClickListener, ProductRequestCallback,
        ComponentLifecycle, ComponentContainerListener {

    private ViewPager viewPager;
    private PageIndex pageIndex;
    private NestingGridView productGrid;
    /**
     * Parallel to iconImages and linkPageIds: entry i of each describes the same icon, so
     * buildIconsAndPages requires the other two arrays to be at least as long as this one.
     */
    private String[] iconNames;
    private String[] iconImages;
    /**
     * Index of the page the ViewPager shows, kept by onPageSelected so onItemClick can turn a grid
     * position into an index into icons.
     */
    private int currentPage;
    private int[] linkPageIds;
    private ArrayList<IconItem> icons;
    private FirstPageForXm$MyViewPageAdapter pagerAdapter;
    /**
     * One GridView per pager page; package-private, so classes in this package read it directly.
     */
    ArrayList<GridView> gridViews;

    /**
     * Built while the field initializers run, which happens after the LinearLayout constructor has
     * stored the context, so getResources is already usable here.
     */
    private AbsListView.LayoutParams itemLayoutParams = new AbsListView.LayoutParams(
            getResources().getDimensionPixelSize(R.dimen.firstpage_node_entrylist_item_width),
            getResources().getDimensionPixelSize(R.dimen.firstpage_node_entrylist_item_height));

    /**
     * Null until setProductImgSize runs in initViews; other classes read it, with the width and
     * height, through the static accessors.
     */
    private AbsListView.LayoutParams productImgLayoutParams;
    private Bitmap defaultBitmap;
    private int productImgWidth;
    private int productImgHeight;
    private FirstPageHandler handler;
    private ArrayList<ProductItem> productList;
    private ProductAdapter productAdapter;

    /**
     * Shared instance from getInstance; setCallback in initViews points it at this view, so
     * receiveSuccess and receiveFail arrive here.
     */
    private ProductRequestManager requestManager;

    private ImageLoader2 imageLoader; // 把 ImageLoader 的对象放到 FirstPage 中

    // 供适配器和 handler 访问内部状态
    public static ArrayList getIcons(FirstPageForXm firstPage) {
        // Returns the live list, not a copy, so callers see the entries built by
        // buildIconsAndPages.
        return firstPage.icons;
    }

    public static AbsListView.LayoutParams getItemLayoutParams(FirstPageForXm firstPage) {
        return firstPage.itemLayoutParams;
    }

    public static AbsListView.LayoutParams getProductImgLayoutParams(FirstPageForXm firstPage) {
        return firstPage.productImgLayoutParams;
    }

    public static Bitmap getDefaultBitmap(FirstPageForXm firstPage) {
        return firstPage.defaultBitmap;
    }

    public static int getProductImgWidth(FirstPageForXm firstPage) {
        return firstPage.productImgWidth;
    }

    public static int getProductImgHeight(FirstPageForXm firstPage) {
        return firstPage.productImgHeight;
    }

    public static ImageLoader2 getImageLoader(FirstPageForXm firstPage) {
        return firstPage.imageLoader;
    }

    public static ArrayList getProductList(FirstPageForXm firstPage) {
        // The same list parseProductJson clears and refills in place, so a reference taken once
        // stays current.
        return firstPage.productList;
    }

    public static void loadProductDisplay(FirstPageForXm firstPage) {
        // Exposes the private requestProductDisplay to other classes that hold this instance.
        firstPage.requestProductDisplay();
    }

    public static ProductAdapter getProductAdapter(FirstPageForXm firstPage) {
        return firstPage.productAdapter;
    }

    public FirstPageForXm(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onPageFinishInflate() {
        this.setBackgroundColor(ThemeResources.getColor(getContext(), R.color.global_bg));
    }

    @Override
    public void onForeground() {
        // viewPager is null until initViews has run; on return to the foreground it takes both key
        // and touch focus.
        if (viewPager != null) {
            viewPager.setFocusable(true);
            viewPager.setFocusableInTouchMode(true);
            viewPager.requestFocus();
            viewPager.requestFocusFromTouch();
        }
    }

    public int OnNotifyProcess(String param) {
        return 0;
    }

    public void onBackground() {

    }

    @Override
    public void onRemove() {

    }

    public void onActivity() {

    }

    public void lock() {

    }

    public void unlock() {

    }

    public void parseRuntimeParam(RuntimeParam param) {

    }

    public TitleStruct getTitleStruct() {
        TitleStruct titleStruct = new TitleStruct();
        // Inflated with a null parent, so the view carries no container layout params; the title
        // shows it in place of the left and right items hidden below.
        View titleView = LayoutInflater.from(getContext()).inflate(R.layout.component_firstpage_navibar_qs, null);
        titleStruct.setLeftVisible(false);
        titleStruct.setRightVisible(false);
        titleStruct.setCustomView(titleView);
        titleStruct.setCustomViewEnabled(true);
        return titleStruct;
    }

    public boolean getBottomVisiable() {
        return true;
    }

    public boolean onMenuItemSelected(MenuItem menuItem) {
        return false;
    }

    @Override
    public void onComponentContainerForeground() {
        // Reapplies the title bar background every time the container comes to the front.
        setTitleBGRes();

    }

    @Override
    public void onComponentContainerBackground() {

    }

    @Override
    public void onComponentContainerRemove() {

    }

    public void setTitleBGRes() {
        // Both the UI manager and its title bar are checked, so calling this before they exist
        // does nothing.
        if (RequestManager.getUiManager() != null && RequestManager.getUiManager().getTitleBar() != null) {
            RequestManager.getUiManager().getTitleBar().setBGBitmapRes(R.drawable.titlebar_normal_bg_img);
        }
    }

    public void hideTitlebar(boolean hide) {
        if (RequestManager.getUiManager() != null && RequestManager.getUiManager().getTitleBar() != null) {
            if (hide) {
                RequestManager.getUiManager().getTitleBar().setVisibility(View.GONE);
            } else {
                RequestManager.getUiManager().getTitleBar().setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Child lookups happen only after inflation, because findViewById finds no children before
        // then.
        initViews();

    }

    private void initViews() {
        // The loader is created once per instance even if initViews runs again.
        if (imageLoader == null) {
            imageLoader = new ImageLoader2(getContext());
            imageLoader.init();
        }
        defaultBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ad_default);

        // Created before anything posts to it; the sendEmptyMessage at the end of this method
        // depends on it.
        handler = new FirstPageHandler(this);
        productAdapter = new ProductAdapter(this);
        productList = new ArrayList<ProductItem>();
        requestManager = ProductRequestManager.getInstance();
        requestManager.setCallback(this);
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        pageIndex = (PageIndex) findViewById(R.id.pageindex);
        productGrid = (NestingGridView) findViewById(R.id.products);
        productAdapter = new ProductAdapter(this);
        // Sets productImgWidth, productImgHeight and productImgLayoutParams before the adapter is
        // attached to the grid.
        setProductImgSize();
        productGrid.setAdapter(productAdapter);
        productGrid.setSelector(R.color.transparent);
        pageIndex.setYPosition(8);
        pageIndex.setCount(2); // 总页数
        pageIndex.setPosition(1); // 默认选中第一页

        // ARGB literals: opaque red marks the current page, opaque grey the others.
        pageIndex.setCurrentColor(0xffff0000);
        pageIndex.setDefaultColor(0xff888888);
        pageIndex.setType(2);

        viewPager.setOnPageChangeListener(this);
        // Needs viewPager from the lookups above, because buildIconsAndPages sets the pager
        // adapter.
        loadIconConfig();
        // Posted last, once icons, pages and the product grid are in place; what message 0
        // triggers is decided in FirstPageHandler.
        handler.sendEmptyMessage(0);
    }

    // 向服务器请求产品信息，获取URL
    private void requestProductDisplay() {
        String productDisplayURL = getResources().getString(
                R.string.url_xiamen_product_diaplay);
        // The endpoint comes from a string resource; the outcome is delivered to receiveSuccess or
        // receiveFail through the callback registered in initViews.
        requestManager.request(productDisplayURL);
    }

    private void loadIconConfig() {
        iconNames = getResources().getStringArray(R.array.xmzq_frist_page_icon_name);
        iconImages = getResources().getStringArray(R.array.xmzq_first_page_icon_image);
        linkPageIds = getResources().getIntArray(R.array.xmzq_first_page_link_pageid);

        buildIconsAndPages();
    }

    private void buildIconsAndPages() {
        icons = new ArrayList<IconItem>();

        for (int i = 0; i < iconNames.length; i++) {
            IconItem iconItem = new IconItem(this);
            iconItem.name = (iconNames[i]);
            iconItem.imageRes = getResources()
                    .getIdentifier(iconImages[i], "drawable", getContext().getPackageName());
            iconItem.linkPageId = linkPageIds[i];
            icons.add(iconItem);
        }

        // Eight icons fill a page (four columns, two rows); for example 10 icons give 10 / 8 + 1 =
        // 2 pages.
        int pageSize = iconNames.length / 8 + 1;

        gridViews = new ArrayList<GridView>();
        for (int i = 0; i < pageSize; i++) {
            GridView gridView = new GridView(getContext());
            gridView.setNumColumns(4);
            IconGridAdapter iconGridAdapter = new IconGridAdapter(this);
            // Tells the adapter which page of icons it serves; onItemClick relies on the same
            // eight-per-page layout.
            iconGridAdapter.setPage(i);
            gridView.setAdapter(iconGridAdapter);
            gridView.setSelector(R.color.transparent);
            gridView.setGravity(Gravity.CENTER);
            // All grids share this listener, which is why onItemClick needs currentPage to tell
            // them apart.
            gridView.setOnItemClickListener(this);
            gridViews.add(gridView);
        }
        // Created once gridViews holds every page, since the adapter receives this instance and
        // can reach that list.
        pagerAdapter = new FirstPageForXm$MyViewPageAdapter(this);
        viewPager.setAdapter(pagerAdapter);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // invalidate forces the indicator to redraw with the new current index.
        pageIndex.setCurrentIndex(position);
        currentPage = position;
        pageIndex.invalidate();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Grid positions restart at 0 on every page; for example, position 2 on page 1 maps to
        // icons index 2 + 1 * 8 = 10.
        position = position + currentPage * 8;
        IconItem iconItem = icons.get(position);
        pageJumping(iconItem);
    }

    public void pageJumping(IconItem iconItem) {
        // The target page is the icon's linkPageId, and the icon name goes along as a request
        // parameter.
        FrameRequest frameRequest = new FrameRequest(
                1, iconItem.linkPageId);
        frameRequest.addParam(new RequestParam(5,
                iconItem.name));

        if (frameRequest != null) {
            RequestManager.executeRequest(frameRequest);
        }
    }

    // 获取产品信息成功
    @Override
    public void receiveSuccess(String productJsonStr) {

        // Null or empty bodies are ignored: no parsing, no dialog, and the product grid keeps what
        // it had.
        if (productJsonStr != null && !"".equals(productJsonStr)) {
            Logger.debug("FirstPageForXm", "receiveSuccess");
            parseProductJson(productJsonStr);
        }
    }

    // 获取产品信息失败
    @Override
    public void receiveFail(int i) {

        // The numeric code from the request manager is placed in the message shown to the user.
        String errorStr = "错误代码：" + i + "\n获取产品信息失败，请检查网络连接";
        Logger.debug("FirstPageForXm", "receiveFail");
        showMsgDialog(errorStr);
    }

    public void jumpProductWebViewPage(String url) {
        // Opens a fixed target page with the product URL as its only parameter.
        FrameRequest frameRequest = new FrameRequest(
                1, 2732);
        frameRequest.addParam(new RequestParam(
                35, url));
        RequestManager.executeRequest(frameRequest);

    }

    /*
     * 解析产品信息，并通知 handler 刷新界面
     */
    private void parseProductJson(String productJsonStr) {

        // Expected shape: a top-level object with num plus picurl and goUrl objects whose keys run
        // pic1 to picN; a body whose first value is not an object fails the cast below.
        JSONTokener jsonTokener = new JSONTokener(productJsonStr);
        JSONObject jsonObject = null;

        try {

            jsonObject = (JSONObject) jsonTokener.nextValue();

            int num = jsonObject.getInt("num");
            JSONObject picurl = jsonObject.getJSONObject("picurl");
            JSONObject goUrl = jsonObject.getJSONObject("goUrl");

            // The list is refilled in place rather than replaced, so references handed out by
            // getProductList stay current.
            if (productList != null && productList.size() > 0) {
                productList.clear();
            }

            // Both URLs for an item use the same key; with num = 2 the loop reads pic1 and pic2
            // from each object. A missing key throws JSONException, which leaves only the items
            // built so far and sends no message.
            for (int i = 0; i < num; i++) {
                ProductItem productItem = new ProductItem(this);
                productItem.picUrl = picurl.getString("pic" + (i + 1));

                productItem.goUrl = goUrl.getString("pic" + (i + 1));
                productList.add(productItem);
            }

            // The handler gets what = 1 and the item count as a boxed Integer in obj.
            Message msg = new Message();
            msg.what = 1;
            msg.obj = num;
            handler.sendMessage(msg);

        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    public void showMsgDialog(String msg) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setTitle("提示").setMessage(msg)
                .setPositiveButton("确定", new MsgDialogOkListener(this)).create().show();
    }

    public void setProductImgSize() {
        WindowManager wm = (WindowManager) getContext()
                .getSystemService(
                        Context.WINDOW_SERVICE);
        // Uses the full display width, so the calculation assumes the grid spans the screen.
        int windowWidth = wm.getDefaultDisplay().getWidth();
        int productImgMargin = getResources().getDimensionPixelSize(R.dimen.firstpage_node_entrylist_margin_side);
        // 产品图片宽度 = 窗口宽度 - 两边的边距之和 - horizontalSpacing
        productImgWidth = (windowWidth - productImgMargin * 2 - 5) / 2;
        // 产品图片高度 = 根据图片的宽度计算出图片的高度
        productImgHeight = productImgWidth * 1 / 2;
        // Two images per row: with a 1080-pixel display and a 20-pixel side margin, width = (1080
        // - 40 - 5) / 2 = 517 and height = 517 / 2 = 258, integer division dropping the
        // remainders.
        productImgLayoutParams = new AbsListView.LayoutParams(productImgWidth, productImgHeight);
    }

    // 首页显示的产品图片文件和缓存
    public void deletePicFileAndCache(ArrayList<ProductItem> productList) {
        // Deletes files only; the passed list and any images held in memory are left unchanged.
        File picDir = getContext().getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (productList != null && productList.size() > 0) {
            for (ProductItem productItem : productList) {
                if (productItem.picUrl != null && !"".equals(productItem.picUrl)) {
                    // The file name is the text after the last slash, so .../img/a.jpg removes
                    // a.jpg from the pictures directory; with no slash, index is -1 and the whole
                    // string is used.
                    int index = productItem.picUrl.lastIndexOf("/");
                    String picFileName = productItem.picUrl.substring(index + 1);
                    File picFile = new File(picDir, picFileName);
                    if (picFile.exists()) {
                        picFile.delete();
                    }
                }
            }
        }
    }

}
