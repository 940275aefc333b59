/*
 * Shows a text flipper whose slot 0 is a line counting today's new stock subscriptions and whose
 * later slots are notice messages for the logged-in user. For the count, onFinishInflate reads
 * cached JSON from shared preferences. It shows the cache if the first entry's SGDATE is today;
 * otherwise loadNewStock fetches on a pool thread, caches the result and shows it. Notices are
 * requested by both requestNodeData and updateNodeView for type 50 nodes, and the response
 * callback hands the message list to the adapter. A tap on slot 0 opens jumpUrl when it is set;
 * other taps require a non-temporary user and open a message page carrying the serialized message.
 */
package com.evtanix.android.component.firstpage.qs;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.evtanix.android.component.mvp.Result;
import com.evtanix.android.component.push.base.MessageData;
import com.evtanix.android.theme.ThemeManager;
import com.evtanix.android.view.TextViewFlipper;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.android.R;
import com.evtanix.util.HexinUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.Action;
import unnamed.ActionParam;
import unnamed.ApiUrls;
import unnamed.FrameAction;
import unnamed.HttpClient;
import unnamed.HttpRequest;
import unnamed.HttpResponse;
import unnamed.JsonListParser;
import unnamed.LoginHelper;
import unnamed.NodeData;
import unnamed.PageJumper;
import unnamed.ResponseCallback;
import unnamed.ResponseInfo;
import com.evtanix.optimize.SharedPrefs;
import unnamed.ThreadPool;
import unnamed.TimeProvider;
import unnamed.UiPoster;
import unnamed.UserInfo;

public class NoticeAndIPOSlideQS extends AbsFirstpageNodeQs implements TextViewFlipper.OnItemClickListener {

    /**
     * These tags wrap the count in the formatted text so its position can be found before the tags
     * are removed.
     */
    public static final String RED_OPEN_TAG = "<red>";
    public static final String RED_CLOSE_TAG = "</red>";

    public static final String NOTICE_INFO_CACHE_KEY = "NOTICE_INFO_CACHE";
    public static final String NOTICE_REQ_URL_KEY = "NOTICE_REQ_URL_DEFAULT";

    public TextViewFlipper textFlipper;
    public NoticeFlipperAdapter flipperAdapter;
    public ImageView noticeIcon;
    /**
     * Set from the node's titleUrl in setEnity and read only for slot 0 taps.
     */
    public String jumpUrl = null;


    public NoticeAndIPOSlideQS(Context context) {
        super(context);
    }

    public NoticeAndIPOSlideQS(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        // Views and the adapter must exist before showNewStockTips runs, because that method
        // writes to flipperAdapter.
        initViews();
        applyThemeColors();
        String jsonString =
                SharedPrefs.getString(getContext(),
                        "sp_weituo_firstpage_dynamic",
                        "sp_key_firstpage_dynamic_newstock");
        List<Map<String, String>> dataMap = parseJson(jsonString);/*获取缓存JSON数据*/
        // isTodayData is false for null, empty or unparsable data, so any of these triggers a
        // fresh request.
        if (!isTodayData(dataMap)) {/*如果不是今日数据，重新请求*/
            loadNewStock();
        } else {
            if (dataMap != null) {
                showNewStockTips(dataMap); /*显示缓存数据*/
            }
        }
    }

    private void initViews() {
        noticeIcon = (ImageView) findViewById(R.id.iv_notice_icon);
        textFlipper = (TextViewFlipper) findViewById(R.id.text_flipper);
        textFlipper.setOnItemClickListener(this);
        flipperAdapter = new NoticeFlipperAdapter();
        textFlipper.setAdapter(flipperAdapter);
    }

    private void showNewStockTips(final List<Map<String, String>> dataMap) {
        // Posted to the UI thread because loadNewStock calls this from a pool thread.
        UiPoster.post(new Runnable() {
            @Override
            public void run() {
                SpannableStringBuilder spanBuilder = new SpannableStringBuilder("今日暂无新股");
                // Without data, slot 0 keeps the default text.
                if (dataMap != null && dataMap.size() >= 0) {
                    String ownNewStr = getContext()
                            .getString(R.string.today_apply_stock_tips);
                    // Example with a format like ab%sc and three entries: "ab<red>3</red>c" gives
                    // an open index of 2 and a close index of 8. After both tags are removed the
                    // text is "ab3c", and 8 minus the 5-character open tag is 3, so the span 2..3
                    // covers exactly "3".
                    String formatStr = String.format(ownNewStr, RED_OPEN_TAG
                            + dataMap.size() + RED_CLOSE_TAG);
                    int redOpenTagIndex = formatStr.indexOf(RED_OPEN_TAG);
                    int redCloseTagIndex = formatStr.indexOf(RED_CLOSE_TAG);
                    if (redOpenTagIndex > -1 && redCloseTagIndex > -1) {
                        String spanStr = formatStr.replace(RED_OPEN_TAG, "").replace(RED_CLOSE_TAG, "");
                        redCloseTagIndex -= RED_OPEN_TAG.length();
                        // The whole sentence is set in the light colour and the count in new_red.
                        spanBuilder = highlightText(spanStr, redOpenTagIndex, redCloseTagIndex, R.color.new_red);
                    }
                }
                // The span is kept in the adapter and drawn in slot 0 on the next refresh.
                flipperAdapter.setTitleSpan(spanBuilder);
                flipperAdapter.notifyDataChanged();
            }
        });
    }

    private void loadNewStock(){
        // The request is blocking, so it runs on the pool rather than the UI thread.
        ThreadPool.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                String url = getResources().getString(R.string.today_newstock_url);
                String jsonString = HexinUtils.requestJsonString(url);/*请求数据并返回json字符串*/
                List<Map<String, String>> dataMap = parseJson(jsonString);
                // The cache is overwritten only when the response parses to a list, so a failed
                // request keeps the old cache.
                if (dataMap != null){
                    SharedPrefs.putString(getContext(), "sp_weituo_firstpage_dynamic",
                            "sp_key_firstpage_dynamic_newstock", jsonString);
                    showNewStockTips(dataMap);
                }
            }
        });
    }

    /**
     * Reads the top-level "data" field and hands it to JsonListParser. Empty input gives null, and
     * a JSON error leaves list as null.
     */
    public List<Map<String, String>> parseJson(String content) {
        List<Map<String, String>> list = null;
        if (TextUtils.isEmpty(content)) {
            return null;
        }
        try {
            JSONObject json = new JSONObject(content);
            String data = json.optString("data");
            list = JsonListParser.parse(data);
        } catch (JSONException e) {
        }
        return list;
    }

    /**
     * Only the first entry's SGDATE decides freshness. Parsing and then re-formatting keeps only
     * the date part, so a value with trailing text after the date still matches. The result is
     * compared with today's string from TimeProvider.
     */
    private boolean isTodayData(List<Map<String, String>> list) {
        if (list != null && !list.isEmpty()) {
            // Only the first entry's SGDATE decides freshness.
            Map<String, String> map = list.get(0);
            if (map != null){
                String data = map.get("SGDATE");
                if (!TextUtils.isEmpty(data)){
                    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
                    dateFormat.setTimeZone(TimeZone.getTimeZone("Asia/Shanghai"));
                    String todayDateStr = TimeProvider.getInstance().format("yyyy-MM-dd");
                    try {
                        Date date = dateFormat.parse(data);
                        if (todayDateStr.equals(dateFormat.format(date))) {
                            return true;
                        }
                    } catch (ParseException e) {

                    }
                }
            }
        }
        return false;
    }

    @Override
    public void onItemClick(int position) {
        // Slot 0 jumps only when the node supplied a titleUrl; every other case takes the message
        // path.
        if (position == 0 && !TextUtils.isEmpty(jumpUrl)){
            PageJumper.jump(jumpUrl, null, 2804);
        }else {
            UserInfo userInfo = MiddlewareProxy.getUserInfo();
            // A missing or temporary user is sent to login, and the tap ends there.
            if (userInfo == null || userInfo.isTempUser()) {
                LoginHelper.getInstance().login();
                return;
            }
            FrameAction action = new FrameAction(1, 2110);
            // Flipper slot n maps to messages index n-1 through getItem.
            MessageData message = flipperAdapter.getItem(position);
            Bundle bundle = new Bundle();
            Gson simpleGson = new Gson();
            // The same JSON is stored under both the message and title keys.
            String item = simpleGson.toJson(message, MessageData.class);
            bundle.putString("message", item);
            bundle.putString("title", item);
            action.addParam(new ActionParam(12, bundle));
            MiddlewareProxy.executorAction(action);
        }
    }

    @Override
    public void notifyThemeChanged() {
        refreshTheme();
    }

    @Override
    public void onExtraData(Object data) {

    }

    /**
     * 刷新View背景，值等Theme。
     */
    private void applyThemeColors() {
        findViewById(R.id.ll_content).setBackgroundColor(ThemeManager.getColor(getContext(), R.color.new_firstpage_node_bg));
        findViewById(R.id.divider).setBackgroundColor(ThemeManager.getColor(getContext(), R.color.new_firstpage_node_line));
    }

    @Override
    public void onBackground() {
        super.onBackground();
        // Auto-flipping stops while the node is in the background; nothing in this class restarts
        // it.
        if (textFlipper.isFlipping()) {
            textFlipper.stopFlipping();
        }
    }

    @Override
    public void setEnity(NodeData nodeData) {
        // The parent stores the node first, so the null check here only skips the icon and the
        // jumpUrl update.
        super.setEnity(nodeData);
        if (nodeData == null)
            return;
        if (!TextUtils.isEmpty(nodeData.iconUrl)) {
            final String imageUrl = nodeData.iconUrl;
            // The Glide load into noticeIcon is posted to the UI thread.
            UiPoster.post(new Runnable() {
                @Override
                public void run() {
                    Glide.with(getContext())
                            .load(imageUrl).into(noticeIcon);
                }
            });
        }
        jumpUrl = nodeData.titleUrl;
    }

    @Override
    public void requestNodeData(NodeData nodeData, ResponseInfo responseInfo) {
        // Only type 50 nodes with a non-empty URL fetch notices. updateNodeView repeats the same
        // check, so a refresh sends a new request.
        if (nodeData != null && nodeData.type == 50 && !TextUtils.isEmpty(nodeData.url)) {
            requestNotices(nodeData.url);
        }
    }

    @Override
    public void updateNodeView(NodeData nodeData, ResponseInfo responseInfo) {
        if (nodeData != null && nodeData.type == 50 && !TextUtils.isEmpty(nodeData.url)) {
            requestNotices(nodeData.url);
        }
    }

    private void requestNotices(String url) {
        // Temporary users send no request, and the flipper keeps whatever messages it already had.
        if (MiddlewareProxy.isUserInfoTemp()) {
            return;
        }

        // An asynchronous GET that sends the user id and the current account as the phone and
        // fundsaccount parameters.
        HttpRequest openRequest = HttpClient.get(url)
                .setApi(ApiUrls.NOTICE_URL)
                .setAsync(true)
                .addParam("phone", MiddlewareProxy.getUserId())
                .addParam("fundsaccount", MiddlewareProxy.getCurrentAccount());
        openRequest.request(new ResponseCallback<String>() {
            @Override
            public void onFailure(int code, HttpResponse<String> response) {
                // On failure the messages are cleared, leaving only slot 0.
                updateFlipperData(null);
            }

            @Override
            public void onSuccess(int code, HttpResponse<String> response) {
                Gson gson = new Gson();
                Result<List<MessageData>> ret =
                        gson.fromJson(
                                response.get(),
                                new TypeToken<Result<List<MessageData>>>() {
                                }.getType());
                // Messages are shown only when r is 1 and the data list is non-empty; in every
                // other case they are cleared.
                if (ret.r == 1 && ret.data != null && ret.data.size() > 0) {
                    updateFlipperData(ret.data);
                } else {
                    updateFlipperData(null);
                }
            }
        });
    }

    private void refreshTheme() {
        applyThemeColors();
        if(flipperAdapter != null){
            flipperAdapter.notifyThemeChanged();
        }
    }


    /**
     * Slot 0 is always the new-stock line, followed by one slot per message, so getCount is 1 plus
     * the message count, or 1 when there are no messages.
     */
    public class NoticeFlipperAdapter extends TextViewFlipper.Adapter {
        public List<MessageData> messages;
        /**
         * The default span is built when the adapter is created, using the outer view's context
         * and the current theme colour.
         */
        public SpannableStringBuilder titleSpan = formatGrayText("今日暂无新股");

        @Override
        public int getCount() {
            if (messages != null) {
                return 1 + messages.size();
            }
            return 1;
        }

        public MessageData getItem(int position){
            if(position == 0){
                return null;
            }
            // Callers must pass a position from 1 to getCount minus 1 while messages is non-null.
            return messages.get(position - 1);
        }

        @SuppressLint("InflateParams")
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Views are reused, so both branches set the right text view's visibility again.
            if (convertView == null) {
                LayoutInflater inflater = LayoutInflater.from(NoticeAndIPOSlideQS.this.getContext());
                convertView = inflater.inflate(R.layout.firstpage_node_notice_flipper_item_qs, null, false);
            }
            TextView dateLeftTv = (TextView) convertView.findViewById(R.id.left_content_tv);
            TextView dateRightTv = (TextView) convertView.findViewById(R.id.right_content_tv);
            if (position == 0) {
                dateLeftTv.setText(NoticeAndIPOSlideQS.this.getContext().getResources().getString(R.string.notice_and_ipo_slide_ipo_title));
                dateRightTv.setVisibility(View.VISIBLE);
                dateRightTv.setText(titleSpan);
            } else {
                dateLeftTv.setText(messages.get(position - 1).title);
                dateRightTv.setVisibility(View.GONE);
            }
            // The left text colour is read again on every bind, so a theme change takes effect
            // after a notify.
            dateLeftTv.setTextColor(ThemeManager.getColor(NoticeAndIPOSlideQS.this.getContext(), R.color.text_dark_color));
            return convertView;
        }

        private void setMessages(List<MessageData> messages) {
            this.messages = messages;
        }

        private void setTitleSpan(SpannableStringBuilder span) {
            this.titleSpan = span;
        }
    }

    /**
     * The first span colours the whole text light; the second covers only from to to, with to
     * exclusive.
     */
    private SpannableStringBuilder highlightText(String text, int from, int to,
                                                 int color) {
        SpannableStringBuilder ssb = new SpannableStringBuilder(text);
        int lightColor = ThemeManager.getColor(getContext(), R.color.text_light_color);
        ssb.setSpan(new ForegroundColorSpan(lightColor), 0, text.length(),
                Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        int highlightColor = ThemeManager.getColor(getContext(), color);
        ssb.setSpan(new ForegroundColorSpan(highlightColor), from, to,
                Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        return ssb;
    }

    private SpannableStringBuilder formatGrayText(String text) {
        SpannableStringBuilder ssb = new SpannableStringBuilder(text);
        int color = ThemeManager.getColor(getContext(), R.color.text_light_color);
        int pos = 0;
        int length = text.length();
        ssb.setSpan(new ForegroundColorSpan(color), pos, length,
                Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        return ssb;
    }

    /**
     * Passing null leaves getCount at 1, so only the new-stock line flips.
     */
    private void updateFlipperData(final List<MessageData> messages) {
        UiPoster.post(new Runnable() {
            @Override
            public void run() {
                flipperAdapter.setMessages(messages);
                flipperAdapter.notifyDataChanged();
            }
        });
    }
}
