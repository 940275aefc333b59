/*
 * Shows a home-page strip of notices that are fetched over HTTP, cycles their titles in a
 * vertically flipping text view, and opens a detail page when one is tapped. onFinishInflate sets
 * the default URL and binds the views. requestWeb then picks the endpoint and parameters, starts
 * the icon load and posts the request. The response goes through parseNotices into a list of
 * messages, which onContentUpdate turns into title and time arrays for the adapter and uses to set
 * visibility. displayType is shared by onContentUpdate and the adapter's getView, and the notices
 * list kept here is what onItemClick passes to gotoPage.
 */
package com.evtanix.android.component.firstpage.qs;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.URLUtil;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.collection.ArrayMap;

import com.evtanix.android.component.push.PushMessageList;
import com.evtanix.android.theme.ThemeManager;
import com.evtanix.android.view.TextViewFlipper;
import com.evtanix.lib.http.request.PostRequest;
import com.evtanix.lib.http.request.base.Request;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.optimize.NodeDataCallback;
import com.evtanix.plat.android.HexinApplication;
import com.evtanix.plat.android.R;

import java.util.ArrayList;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ActionRequest;
import unnamed.BitmapLoader;
import unnamed.DateUtil;
import unnamed.HttpRequestBuilder;
import unnamed.MainThreadPoster;
import unnamed.NodeData;
import unnamed.ParamStore;
import unnamed.RequestHeaders;
import unnamed.Response2;
import unnamed.StringResponseConverter;
import unnamed.UrlConfig;
import unnamed.UserInfo;

/**
 * 首页滚动消息QS节点
 */

public class FirstpageSlideNoticeQs extends AbsFirstpageNodeQs implements TextViewFlipper.OnItemClickListener, BitmapLoader.OnBitmapDownloadListener {

    /**
     * JSON keys read from each entry of the response's data array, and only when the node URL is a
     * network URL.
     */
    private static final String KEY_TITLE = "title";
    private static final String KEY_INPUT_TIME = "inputtime";
    private static final String KEY_TYPE = "type";
    private static final String KEY_CONTENT = "content";
    private static final String KEY_URL = "url";

    /**
     * Possible values of displayType. Plain shows the icon and titles only, while highlight shows
     * the title view and puts each notice's time before its title.
     */
    public static final int TYPE_PLAIN = 0; // 普通文本

    public static final int TYPE_HIGHLIGHT = 1;// 时间高亮文本

    private static final long ONE_DAY_MILLIS = 24 * 60 * 60 * 1000;

    /**
     * A response whose flag key is missing falls back to FLAG_NONE, so it yields no notices.
     */
    private static final int FLAG_SUCCESS = 0;

    private static final int FLAG_NONE = -1;

    private static final int DISPLAY_NONE = 0;

    private static final int DISPLAY_ONE = 1;

    private static final String KEY_FLAG = "flag";

    private static final String KEY_DATA = "data";

    /**
     * Overwritten from node data on every requestWeb call and read on every render, so the last
     * request decides how all rows are drawn.
     */
    public int displayType = TYPE_PLAIN;

    private static final String KEY_ID = "id";

    private static final String KEY_AD_ID = "adId";

    /**
     * Placeholder row used when a response holds no notices; it is resolved once, at class load,
     * through the application resources.
     */
    private static final String EMPTY_TEXT = HexinApplication.getInstance().getResources().getString(R.string.firstpage_node_news_slide_no_data_text);

    private static final String[] EMPTY_TEXTS = {EMPTY_TEXT};

    private ImageView iconView;

    private TextView titleView;

    private TextViewFlipper flipper;

    /**
     * Starts as the UrlConfig default and is replaced by the node URL plus its suffix only when
     * that is a network URL.
     */
    private String url;

    /**
     * Kept across calls, because it is assigned only for a non-temporary user; a later temporary
     * user still sends the earlier number.
     */
    private String phone;

    /**
     * Stays null until a phone is known; the map is then created once and its entries are
     * overwritten on each request.
     */
    private Map<String, String> requestParams;

    private SlideNoticeAdapter adapter;

    private ArrayList<PushMessageList.Message> notices;

    private String iconUrl;

    /**
     * Records which parsing branch applies to the response of the latest request.
     */
    private boolean isNetworkUrl;

    /**
     * The last icon that loaded; when it is null, applyTheme falls back to the themed default
     * drawable.
     */
    private Bitmap iconBitmap;

    public FirstpageSlideNoticeQs(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FirstpageSlideNoticeQs(Context context) {
        super(context);
    }

    @Override
    public void notifyThemeChanged() {
        applyTheme();
    }

    @Override
    public void onBackground() {
        super.onBackground();
        // Flipping is paused while the page is in the background and resumed in onForeground.
        if (flipper.isFlipping()) {
            flipper.stopFlipping();
        }
    }

    @Override
    public void onForeground() {
        super.onForeground();
        // A single row has nothing to cycle to, so flipping starts only when there are two or more
        // rows.
        if (flipper != null && adapter.getCount() > 1) {
            if (!flipper.isFlipping()) {
                flipper.startFlipping();
            }
        }
    }

    private void applyTheme() {
        if (iconBitmap == null) {
            iconView.setImageResource(ThemeManager.getDrawableRes(getContext(), R.drawable.slide_notice_icon));
        } else {
            iconView.setImageBitmap(ThemeManager.getTransformedBitmap(iconBitmap));
        }

        // Re-reads every themed color and refreshes the adapter's views so that visible rows pick
        // up the new theme.
        titleView.setTextColor(ThemeManager.getColor(getContext(), R.color.new_black));

        setBackgroundColor(ThemeManager.getColor(getContext(), R.color.new_firstpage_node_bg));
        if (adapter != null) {
            adapter.refreshViews();
        }
    }

    /**
     * There is no cached content; the node is filled only by requestWeb.
     */
    @Override
    public void requestCache(NodeData nodeData, NodeDataCallback nodeDataCallback) {

    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        // The default URL must be in place before any requestWeb call, and the views are bound
        // after super so their children are already inflated.
        url = UrlConfig.getDefaultUrl();
        initViews();
    }

    @Override
    public void requestWeb(NodeData nodeData, final NodeDataCallback nodeDataCallback) {
        displayType = nodeData.showType;
        prepareRequestParams();
        // This one check decides both the endpoint used and the JSON format that parseNotices
        // expects.
        isNetworkUrl = URLUtil.isNetworkUrl(nodeData.url);
        if(isNetworkUrl){
            url = nodeData.url + nodeData.urlSuffix;
        } else if(requestParams == null){
            MainThreadPoster.post(new Runnable() {
                @Override
                public void run() {
                    setVisibility(GONE);
                }
            });
            return;
        }
        iconUrl = nodeData.iconUrl;
        loadIconAsync();
        // When the URL came from node data and no phone is known, an empty parameter map is posted
        // instead of null.
        Request request = (PostRequest) HttpRequestBuilder.post(url).headers(RequestHeaders.getDefault());
        ((PostRequest) request.params(requestParams == null ? new ArrayMap<String, String>() : requestParams))
                .execute(new StringResponseConverter() {
                    @Override
                    public void onResponse(Response2<String> response) {
                        try {
                            // A JSON error is reported as null content, which hides the node.
                            onContentUpdate(parseNotices(response.body()));
                        } catch (JSONException e) {
                            onContentUpdate(null);
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Handles two response shapes. Network URLs use {"flag":0,"data":[...]}; data is read as a
     * string and parsed again, so it may be an array or a string holding one. Any other URL uses
     * PushMessageList's own format.
     */
    private ArrayList<PushMessageList.Message> parseNotices(String string) throws JSONException {
        if (isNetworkUrl) {
            ArrayList<PushMessageList.Message> mList = new ArrayList<>();
            // An empty body gives an empty list, and onContentUpdate then shows the placeholder
            // and hides the node.
            if (string == null || "".equals(string)) {
                return mList;
            }

            JSONObject object = new JSONObject(string);
            int flag = object.optInt(KEY_FLAG, FLAG_NONE);
            if (flag == FLAG_SUCCESS) {
                String data = object.getString(KEY_DATA);
                JSONArray array = new JSONArray(data);
                for (int i = 0; i < array.length(); i++) {
                    PushMessageList.Message msg = new PushMessageList.Message();
                    JSONObject jsonObject = array.getJSONObject(i);
                    msg.setId(jsonObject.optString(KEY_ID)).setAdId(jsonObject.optString(KEY_AD_ID)).setTitle(jsonObject.optString(KEY_TITLE));
                    msg.setInputTime(jsonObject.optLong(KEY_INPUT_TIME));
                    msg.setShowType(1);
                    // Type 0 becomes content type "pt" with its content field. Any other type
                    // becomes "hl" and takes its url field as content, so {"type":1,"url":"u"}
                    // gives content "u".
                    msg.setContentType((jsonObject.optInt(KEY_TYPE) == 0) ? "pt" : "hl");
                    int type = jsonObject.optInt(KEY_TYPE);
                    if (type == TYPE_PLAIN) {
                        msg.setContent(jsonObject.optString(KEY_CONTENT));
                    } else {
                        msg.setContent(jsonObject.optString(KEY_URL));
                    }
                    mList.add(msg);
                }
            }
            return mList;
        } else {
            PushMessageList list = PushMessageList.parseJsonString(string);
            return list.getMessageList();
        }

    }

    /**
     * Fills the request body only when a phone number is known; otherwise requestParams keeps
     * whatever it held before.
     */
    private void prepareRequestParams() {
        UserInfo userInfo = MiddlewareProxy.getUserInfo();
        if (userInfo != null && !userInfo.isTempUser()) {
            phone = userInfo.getPhoneNumber();
        }
        if (!TextUtils.isEmpty(phone)) {
            if (requestParams == null) {
                requestParams = new ArrayMap<>();
            }

            requestParams.put("phone", phone);
            requestParams.put("stationtype", "SJ");
            requestParams.put("msgtype", "I");
            String startTime = DateUtil.getStartTime();
            requestParams.put("starttime", startTime);
            // Asks for the first page of at most ten messages, starting from the time DateUtil
            // supplies.
            requestParams.put("page.page", "1");
            requestParams.put("page.size", "10");
            requestParams.put("appcode", getContext().getString(R.string.push_sdk_appcode));
        }
    }

    private void initViews() {
        iconView = (ImageView) findViewById(R.id.iv_slide_notice_icon);
        titleView = (TextView) findViewById(R.id.tv_slide_notice_title);
        flipper = (TextViewFlipper) findViewById(R.id.text_flipper);
        // Only an exit animation is set, so outgoing rows slide up.
        flipper.setOutAnimation(getContext(), R.anim.slide_out_vertical_to_up);
        flipper.setOnItemClickListener(this);
        adapter = new SlideNoticeAdapter();
        flipper.setAdapter(adapter);
    }

    private void loadIcon() {
        if (!TextUtils.isEmpty(iconUrl)) {
            // The loader receives this object as its listener; onBitmapDownloadComplete runs the
            // load again so the icon appears once it is downloaded.
            iconBitmap = BitmapLoader.getInstance().loadBitmap(HexinApplication.getInstance(), iconUrl, this, true);
            if (iconBitmap != null) {
                iconView.setImageBitmap(ThemeManager.getTransformedBitmap(iconBitmap));
            }
        }
    }

    private void loadIconAsync() {
        // Posting to the view's queue runs the load on the UI thread after the current work,
        // because loadIcon changes iconView.
        post(() -> loadIcon());
    }

    @Override
    public void onContentUpdate(Object contents) {
        // Null or non-list content hides the whole node.
        if (contents != null && contents instanceof ArrayList && adapter != null) {
            if (displayType == TYPE_PLAIN) {
                iconView.setVisibility(VISIBLE);
                titleView.setVisibility(GONE);
            } else {
                iconView.setVisibility(GONE);
                titleView.setVisibility(VISIBLE);
                titleView.setText(entity.title);
                titleView.setTextColor(ThemeManager.getColor(getContext(), R.color.new_black));
            }
            this.setVisibility(View.VISIBLE);
            notices = (ArrayList<PushMessageList.Message>) contents;
            // With no notices the adapter still gets the placeholder and the current HH:mm time,
            // but the node is hidden and offset by -1.
            if (notices.size() == 0) {
                adapter.updateTitles(adapter, EMPTY_TEXTS);
                adapter.setTimes(new String[]{DateUtil.formatCurrentTime("HH:mm")});
                adapter.notifyDataSetChanged();
                setVisibility(View.GONE);
                setOffsetTopAndBottomByRunType(false);
            } else {
                // Titles and times are built in the same order and with the same length, so
                // getView can index both by position. For example, two notices give two titles and
                // two HH:mm strings.
                int count = notices.size();
                String[] titles = new String[count];
                String[] times = new String[count];
                for (int i = 0; i < count; i++) {
                    titles[i] = notices.get(i).getTitle();
                    times[i] = DateUtil.formatTime(notices.get(i).getInputTime(), "HH:mm");
                }
                adapter.updateTitles(adapter, titles);
                adapter.setTimes(times);
                adapter.notifyDataSetChanged();
                setVisibility(View.VISIBLE);
                setOffsetTopAndBottomByRunType(true);
            }
        } else {
            this.setVisibility(View.GONE);
        }
    }

    @Override
    public void onItemClick(int position) {
        // Ignores positions outside the current notices list, including clicks that arrive before
        // any content has loaded.
        if (position < 0 || notices == null || position > notices.size() - 1) {
            return;
        }
        ActionRequest action = new ActionRequest(1, 2103);
        // The jump type defaults to 10000. If it is not 1 and the message_detail_from_url switch
        // equals 10000, it is forced to 1, which makes gotoPage ask the detail page to reload its
        // data.
        int qsType = MiddlewareProxy.getFunctionManager().getIntValue("qs_type", 10000);
        // 根据功能开关决定跳转类型
        if (qsType != 1 && 10000 == MiddlewareProxy.getFunctionManager().getIntValue("message_detail_from_url", 0)) {
            qsType = 1;
        }
        PushMessageList.Message msg = notices.get(position);
        // The detail page gets a copied list; indexOf compares with equals, so when entries are
        // equal the first match's index is sent.
        ArrayList<PushMessageList.Message> msgList = new ArrayList<PushMessageList.Message>();
        for (PushMessageList.Message m : notices) {
            msgList.add(m);
        }
        gotoPage(action, msgList.indexOf(msg), msgList, qsType);
    }

    public class SlideNoticeAdapter extends TextViewFlipper.Adapter {

        private String[] titles;

        private String[] times;

        /**
         * Entry point used by the outer class to replace the titles; getCount follows the
         * titles array, so the times array must be at least as long.
         */
        public void updateTitles(SlideNoticeAdapter adapter, String[] titles) {
            adapter.setTitles(titles);
        }

        private void setTitles(String[] titles) {
            this.titles = titles;
        }

        @Override
        public int getCount() {
            // The count follows only the titles array; times is read just in highlight mode.
            return titles == null ? 0 : titles.length;
        }

        @SuppressLint("InflateParams")
        @Override
        public View getView(int position, View view, ViewGroup parent) {
            // A recycled row is reused and only its text and colors are reset.
            if (view == null) {
                view = LayoutInflater.from(getContext()).inflate(R.layout.firstpage_node_slide_notice_item_qs, null, false);
            }
            TextView tvContent = (TextView) view.findViewById(R.id.tv_content);
            if (displayType == TYPE_PLAIN) {
                tvContent.setText(titles[position]);
                tvContent.setTextColor(ThemeManager.getColor(getContext(), R.color.entrylist_text_dark_color));
            } else if (displayType == TYPE_HIGHLIGHT) {
                // The row reads time, space, title. The first times[0].length() characters get the
                // selection color and the rest the dark text color, so "09:30 News" colors its
                // first five characters.
                SpannableString spannableString = new SpannableString(times[position] + " " +titles[position]);
                spannableString.setSpan(new ForegroundColorSpan(ThemeManager.getColor(getContext(),com.evtanix.input.R.color.hxui_select_text_color)), 0, times[0].length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableString.setSpan(new ForegroundColorSpan(ThemeManager.getColor(getContext(), R.color.entrylist_text_dark_color)),times[0].length(),spannableString.length(),Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                tvContent.setText(spannableString);
            }
            return view;
        }

        public void setTimes(String[] times) {
            this.times = times;
        }
    }

    @Override
    public void onBitmapDownloadComplete() {
        loadIconAsync();
    }

    /**
     * Packs the clicked index, the message list and, for jump type 1, the needRequest flag into a
     * bundle, then wraps it in ParamStore and hands the action to the middleware.
     */
    public void gotoPage(ActionRequest request, int selectId, ArrayList<PushMessageList.Message> messages, int qsType) {
        Bundle bundle = new Bundle();
        bundle.putInt("index", selectId);
        bundle.putSerializable("list", messages);
        if (qsType == 1) { // 标记详情页需要重新请求数据
            bundle.putBoolean("needRequest", true);
        }
        request.setParam(new ParamStore(12, bundle));
        MiddlewareProxy.executorAction(request);
    }

    public void setOffsetTopAndBottomByRunType(boolean show) {
        if (show) {
            // Shown nodes are shifted by the dp_10 dimension, and hidden ones by -1 pixel.
            setOffsetTopAndBottom(getResources().getDimensionPixelSize(R.dimen.dp_10));
        } else {
            setOffsetTopAndBottom(-1);
        }
    }

}
