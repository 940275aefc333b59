/*
 * Shows the detail page of one push message. parseRuntimeParam reads the message JSON from a
 * Bundle and fetchContent requests the full message asynchronously. The callback posts
 * MSG_SHOW_CONTENT to the handler, which calls renderContent. renderContent turns the message into
 * escaped HTML with attachment links and sends it to the content component according to cv. It
 * then submits a read receipt once per msgid, tracked in a MessageCache keyed by the user. The
 * handler also runs a progress dialog with a 30-second timeout on a Timer, and TimeoutTask reports
 * back through the same handler.
 */
package com.evtanix.android.component.push.content;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.evtanix.android.component.mvp.Result;
import com.evtanix.android.component.push.PushMessageContentComponent;
import com.evtanix.android.component.push.base.MessageData;
import com.evtanix.android.view.base.MRelativeLayout;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.android.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;
import java.util.Timer;
import java.util.TimerTask;

import unnamed.ActionParam;
import unnamed.HttpClient;
import unnamed.HttpRequest;
import unnamed.HttpResponse;
import unnamed.Logger;
import unnamed.MessageCache;
import unnamed.PushManager;
import unnamed.ReadReceiptRequest;
import unnamed.ResponseCallback;
import unnamed.ThreadPool;
import unnamed.UserInfo;

public class ContentDisplay extends MRelativeLayout {
    /**
     * what codes for handler messages; TimeoutTask, sendContentMessage and the handler switch all
     * use them.
     */
    public final static int MSG_SHOW_CONTENT = 0x00;
    public final static int MSG_SHOW_PROGRESS = 0x01;
    public final static int MSG_HIDE_PROGRESS = 0x02;
    public final static int MSG_TIMEOUT = 0x03;

    public PushMessageContentComponent contentComponent;
    public MessageData messageData;
    public MessageCache messageCache;

    public String contentUrl;
    public String readUrl;

    /**
     * The timer is created in onFinishInflate and reused; timerTask holds at most one pending
     * timeout and is null when none is pending.
     */
    public Timer timer;
    public TimeoutTask timerTask;

    public ProgressDialog progressDialog;

    public static final String LOG_TAG = "PushMessageContentPageQueue";

    public ContentDisplay(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onFinishInflate() {
        // The timer is created before init, and init needs the inflated children and the current
        // user to build the cache key.
        super.onFinishInflate();
        timer = new Timer();
        init();
    }

    @Override
    public void onRemove() {
        PushManager.getInstance().clear();
    }

    @Override
    public void initRequest() {

    }

    @Override
    public void parseRuntimeParam(ActionParam actionParam) {
        // Only action type 12 is handled, and its data must be a Bundle whose "message" entry
        // holds the message JSON.
        if(actionParam != null
                && actionParam.getType() == 12){
            String messageJson = ((Bundle) actionParam.getData()).getString("message");

            messageData = new Gson().fromJson(messageJson, MessageData.class);
            if(messageData ==null){
                return;
            }
            fetchContent(messageData);
        }
    }
    /**
     * A non-guest gets their user name, trimmed. A guest gets it untrimmed only when the
     * is_check_hq_login config equals 10000. Otherwise the result is null, and so it is when there
     * is no user info.
     */
    private String getPhoneNum() {
        String phoneNum = null;
        UserInfo userinfo = MiddlewareProxy.getUserInfo();
        if (userinfo != null) {
            if (!userinfo.isGuest()) {
                phoneNum = userinfo.getUserName();
                if (phoneNum != null && !"".equals(phoneNum)) {
                    phoneNum = phoneNum.trim();
                }

            } else if (10000 == MiddlewareProxy.getFunctionManager().getIntConfig("is_check_hq_login", 0)) {
                    phoneNum = userinfo.getUserName();
            }
        }
        return phoneNum;
    }

    private void init() {
        readUrl = getContext().getResources().getString(R.string.push_read_url);
        contentUrl = getContext().getResources().getString(R.string.push_message_content_url);

        contentComponent = (PushMessageContentComponent)this.findViewById(R.id.content_push_message);

        // When getPhoneNum returns null, string concatenation yields "message_contentnull", so all
        // such users share one cache.
        messageCache = MessageCache.getCache("message_content" + getPhoneNum());
    }

    private void sendContentMessage(MessageData data) {
        Message handlerMsg = handler.obtainMessage();
        handlerMsg.what = MSG_SHOW_CONTENT;
        handlerMsg.obj = data;
        handler.sendMessage(handlerMsg);
    }

    private void cancelTimeout() {
        // Only the pending task is cancelled; the Timer stays alive for the next schedule.
        if (timer!=null && timerTask != null) {
            timerTask.cancel();
            timerTask = null;
        }
    }

    private void fetchContent(MessageData data) {
        if (data == null) return;

        // The phone parameter may be null, as getPhoneNum can return null.
        HttpRequest request = HttpClient.get(contentUrl)
                .addParam("phone", getPhoneNum())   //手机号
                .addParam("stationtype", "SJ")
                .addParam("msgtype", "I")
                .addParam("msgid", data.msgid)
                .setAsync(true);

        request.enqueue(new ResponseCallback<String>() {
            @Override
            public void onResponse(int tag, HttpResponse<String> response) {
                // The body is parsed as Result<MessageData>. A null result or null data is dropped
                // with no error shown, and any progress dialog stays until its timeout.
                Result result = new Gson().fromJson(response.get(), new TypeToken<Result<MessageData>>() {}.getType());
                if (result == null) return;
                MessageData message = (MessageData)result.data;
                // Rendering is posted through the handler instead of being done in this callback,
                // so the views are touched only on the handler's thread.
                if (message!=null) sendContentMessage(message);
            }
        });
    }

    private void renderContent(MessageData message) {
        String cv = message.cv;
        String title = message.title;
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // A fixed zone is used, so the timestamp reads the same whatever the device zone;
        // createtime is treated as epoch milliseconds.
        format.setTimeZone(TimeZone.getTimeZone("Asia/Shanghai"));
        String source = getContext().getString(R.string.message_source_details_text, message.source, format.format(new Date(message.createtime)));
        String expr = message.ext;
        String content = message.content;

        if (content == null) {
            content = "";
        }

        String annex = message.annex;
        // A semicolon-separated annex gives numbered links: "a;b" adds links 1 and 2, each
        // followed by an escaped line break. A single URL adds one unnumbered link. Trailing empty
        // parts are dropped by split, so "a;b;" still gives two links.
        if (annex != null && !"".equals(annex)) {
            String url = message.annex;
            if (url != null) {
                content += "&lt;br /&gt;";
                if (url.contains(";")) {
                    String[] urls = url.split(";");
                    int i = 1;
                    while(i <= urls.length) {
                        content += "&lt;a href='" + urls[i-1] + "'&gt;附件" + i + "，点击下载&lt;/a&gt;&lt;br /&gt;";
                        i++;
                    }
                }else{
                    content += "&lt;a href='" + url + "'&gt;附件，点击下载&lt;/a&gt;";
                }

            }
        }

        // The cv value picks the renderer: "hl" goes to loadURL, and "pt" goes to loadContent with
        // ext. Any other value renders nothing, but the read receipt below is still sent.
        if ("hl".equals(cv)) {
            this.contentComponent.loadURL(title, source, content);
        } else if ("pt".equals(cv)) {
            this.contentComponent.loadContent(title, source, content, expr);
        }

        // A receipt is sent only if the cache has no entry for this msgid. The entry is written at
        // once, without waiting for the server's answer, so later openings of the same message
        // send nothing.
        if(TextUtils.isEmpty(messageCache.getString(message.msgid,""))){
            ReadReceiptRequest readReceiptRequest = new ReadReceiptRequest(getPhoneNum(),message.msgid);
            readReceiptRequest.account = MiddlewareProxy.getCurrentAccount();
            submitReadReceipt(readUrl, readReceiptRequest);
            messageData.read = 1;
            messageCache.putString(message.msgid,message.msgid);
        }

    }

    private void scheduleTimeout() {
        if (timer != null) {
            timerTask = new TimeoutTask();
            // Fires once after 30000 ms on the Timer's thread; TimeoutTask therefore posts to the
            // handler rather than touching views itself.
            timer.schedule(timerTask, 30000);
        }
    }

    private void submitReadReceipt(String server, ReadReceiptRequest request) {
        ThreadPool.getInstance().execute(new ReadReceiptTask(server, request));
    }

    public class TimeoutTask extends TimerTask {

        @Override
        public void run() {
            // Hiding comes before the timeout message, so the dialog is closed before the toast
            // appears.
            handler.obtainMessage(MSG_HIDE_PROGRESS).sendToTarget();
            handler.obtainMessage(MSG_TIMEOUT).sendToTarget();
        }
    }

    /**
     * Created as a field during construction, so it uses the looper of the thread that built the
     * view; every view and dialog change is serialized here.
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            MessageData data;
            switch (msg.what) {
                case MSG_SHOW_CONTENT:
                    // Cancelling the timeout first stops a late TimeoutTask from hiding the dialog
                    // or showing the timeout toast after the content has arrived.
                    cancelTimeout();
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.cancel();
                    }
                    data = (MessageData)msg.obj;
                    renderContent(data);
                    break;
                case MSG_SHOW_PROGRESS:
                    // An earlier timeout is cancelled before a new one is scheduled, so only one
                    // is ever pending; the dialog is reused and is only created when absent.
                    cancelTimeout();
                    if (progressDialog == null) {
                        progressDialog = new ProgressDialog(getContext());
                    } else if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.cancel();
                    }
                    progressDialog.setMessage(getResources().getString(R.string.waiting_dialog_notice));
                    if (progressDialog.isShowing()) {
                        progressDialog.cancel();
                    }
                    progressDialog.show();
                    scheduleTimeout();
                    break;
                case MSG_HIDE_PROGRESS:
                    cancelTimeout();
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.cancel();
                    }
                    break;
                case MSG_TIMEOUT:
                    Toast.makeText(ContentDisplay.this.getContext(), "请求超时", Toast.LENGTH_SHORT).show();
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Runs on the thread pool, so the blocking execute calls stay off the handler's thread.
     */
    public class ReadReceiptTask implements Runnable {
        public String url = null;
        public ReadReceiptRequest request = null;

        public ReadReceiptTask(String server, ReadReceiptRequest request) {
            this.request = request;
            this.url = server;
        }

        @Override
        public void run() {
            String result;
            if (request != null) {
                Logger.d(LOG_TAG, "requestURl=" + url);
                // A URL equal to readUrl sends getParams and checks the server's r field; any
                // other URL sends getNotifyParams and only logs the response.
                if (url.equals(readUrl)) {
                    result = HttpClient.get(url)
                            .addParams(request.getParams()).setAsync(true).execute();
                    Logger.d(LOG_TAG, "已读通知发送返回数据result = " + result);
                    Result result1 = new Gson().fromJson(result,Result.class);
                    // An r other than 1 counts as a failed receipt and is only logged with the
                    // server's msg.
                    if(result1.r != 1) {
                        Logger.d(LOG_TAG, "已读回执提交失败 : " + result1.msg);
                    }
                }else{
                    result = HttpClient.get(url)
                            .addParams(request.getNotifyParams()).setAsync(true).execute();
                    Logger.d(LOG_TAG, "已读通知发送返回数据result = " + result);
                }
            }
        }
    }

}
