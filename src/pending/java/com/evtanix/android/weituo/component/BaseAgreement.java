/*
 * Base for agreement-signing pages that builds a title bar with cancel and sign buttons; sign
 * sends the subclass's getRequestText through RequestManager when it is non-empty. Binary replies
 * carry a JSON-wrapped, encoded HTML document, which is decoded, cut after its closing tag and
 * saved to internal storage on a background thread; loadHtmlFile shows the saved file. Text
 * replies and the arrival of an AgreementParam are forwarded to AgreementHandler as messages 1, 2
 * and 3.
 */
package com.evtanix.android.weituo.component;

import android.content.Context;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import com.evtanix.optimize.AgreementHandler;
import com.evtanix.optimize.AgreementHtmlSaveTask;
import com.evtanix.optimize.AgreementParam;
import com.evtanix.optimize.AgreementSuccessMessageTask;
import com.evtanix.optimize.AgreementTextMessageTask;
import com.evtanix.optimize.BackEvent;
import com.evtanix.optimize.BinaryDataReply;
import com.evtanix.optimize.DataMessage;
import com.evtanix.optimize.DecodeUtil;
import com.evtanix.optimize.OnAgreementSignListener;
import com.evtanix.optimize.RequestManager;
import com.evtanix.optimize.RuntimeParam;
import com.evtanix.optimize.TextDataReply;
import com.evtanix.optimize.TitleStruct;
import com.evtanix.optimize.ViewFactory;
import com.evtanix.plat.android.ChenghaoSecurity.R;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 协议签署页面基类，子类需提供签署请求文本
 * 
 */
public abstract class BaseAgreement extends BaseLinearLayout {

    /**
     * Function and control ids for the sign request; they are static and non-final, so a change
     * applies to every instance.
     */
    protected static int agreementFuncId = 3067;
    protected static int agreementCtrlId = 20416;
    private AgreementHandler handler;
    
    /**
     * URL scheme prefix that loadHtmlFile joins with the files directory.
     */
    public static final String SDCAR_PATH_3 = "file://";
    private WebView htmlView;
    private Button cancelButton;
    private Button confirmButton;
    private TitleStruct titleStruct;
    
    // 存放HTML的文件名
    public String htmlFileName = "agreement.html";
    /**
     * Set by parseRuntimeParam.
     */
    public AgreementParam agreementData;
    private OnAgreementSignListener signListener;
    /**
     * Decoded HTML from the last binary reply, cut after its closing tag.
     */
    private String htmlContent;
    private TextView titleView;

    public BaseAgreement(Context context) {
        super(context);
    }

    public BaseAgreement(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The views and the handler exist only after this, so receive and parseRuntimeParam need
        // inflation to have finished.
        initViews();
    }
    
    /**
     * onFinishInflate里调用，初始化页面 。
     */
    private void initViews() {
        htmlView = (WebView) findViewById(R.id.view_browser);
        // The buttons and title are created in code rather than found in the layout, and are
        // placed in the title bar.
        cancelButton = (Button) ViewFactory.createTitleButton(getContext(), "取消", R.id.btn_cancel);
        confirmButton = (Button) ViewFactory.createTitleButton(getContext(), "签署", R.id.btn_confirm);
        titleView = (TextView) ViewFactory.createTitleTextView(getContext(), "银行理财认购");
        confirmButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        handler = new AgreementHandler(this, null);
        
        initTitleStruct();
    }

    @Override
    public void request() {
        // 如果需要请求，子类重写
    }


    @Override
    public void onClick(View v) {
        if (v == confirmButton) {
            // When getRequestText returns null or empty, clicking sign does nothing.
            if(!TextUtils.isEmpty(getRequestText())){
                RequestManager.sendRequest(agreementFuncId, agreementCtrlId, getInstanceId(), getRequestText());
            }
        } else if (v == cancelButton) {
            closePage();
        }
    }
    
    /**
     * 获取签署请求文本，为空时不发送请求
     */
    protected abstract String getRequestText();

    @Override
    public TitleStruct getTitleStruct() {
        return titleStruct;
    }

    /**
     * 设置头部组件
     */
    private void initTitleStruct() {
        if (titleStruct == null) {
            titleStruct = new TitleStruct();
            // A view can have only one parent, so the buttons are detached before the title struct
            // takes them.
            if (confirmButton.getParent() != null) {
                ((ViewGroup) confirmButton.getParent()).removeView(confirmButton);
            }
            if (cancelButton.getParent() != null) {
                ((ViewGroup) cancelButton.getParent()).removeView(cancelButton);
            }
            titleStruct.setRightView(confirmButton);
            titleStruct.setLeftView(cancelButton);
            titleStruct.setLeftViewVisible(true);
            titleStruct.setRightViewVisible(true);
            titleStruct.setMiddleView(titleView);
        }
    }

    @Override
    public void receive(DataMessage msg) {
        if (msg != null) {
            if(msg instanceof TextDataReply){
                TextDataReply textReply = (TextDataReply) msg;
                Message m = new Message();
                // Reply code 3004 becomes message 3 and all others become message 2, with the
                // reply content as the payload.
                if (textReply.getReplyCode() == 3004) {
                    m.what = 3;
                } else {
                    m.what = 2;
                }
                m.obj = textReply.getContent();
                handler.sendMessage(m);
                return;
            }
            if(msg instanceof BinaryDataReply){
                BinaryDataReply binaryReply = (BinaryDataReply) msg;
                byte[] rid = binaryReply.getData();
                String content;
                try {
                    // The reply bytes are GBK text containing JSON; extend_return.data holds the
                    // encoded HTML, which DecodeUtil turns into UTF-8 bytes.
                    content = new String(rid, "GBK");
                    String htmlcontent = extractHtml(content);
                    byte[] binaryHtmlConent = DecodeUtil.decode(htmlcontent, 0);
                    htmlContent = new String(binaryHtmlConent, "utf-8");
                    int start = htmlContent.indexOf("</html>");
                    // Keeps everything up to and including "</html>", which is 7 characters long.
                    htmlContent = htmlContent.substring(0, start + 7);
                    saveHTMLInInternalStorage();
                } catch (Exception e) {
                    // Any failure in the chain is printed, and no save is started.
                    e.printStackTrace();
                }
            }
        }
    }
    
    /**
     * 在新线程中保存下载下来的Html文件
     */
    public void saveHTMLInInternalStorage(){
            // Runs off the UI thread so writing the file does not block drawing.
            new Thread(new AgreementHtmlSaveTask(this)).start();
    }
    
    private String extractHtml(String jsonHtml) {
        String html = null;
        // Null or empty input, or JSON that fails to parse, gives null.
        if(jsonHtml != null && !"".equals(jsonHtml)){
            
            try {
                JSONObject tempObj = new JSONObject(jsonHtml);
                if(tempObj != null){
                    html = tempObj.optJSONObject("extend_return").optString("data");
                } 
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return html;
    }
    /**
     * 请求下载HTML文件，并记录保存用的文件名
     */
    private void loadHtmlPage(String fileName){
        // The file name is placed in the request path and recorded below, so the saved file and
        // loadHtmlFile use the same name.
        String requestText = "wt_url=param*html/fxpc/"+fileName+"|cmd*ajax_html|&cmd=cmd_generic_dt&";
        RequestManager.sendRequestWithType(agreementFuncId, 2050, getInstanceId(), 1245184
                , requestText);
        htmlFileName = fileName;
    }

    @Override
    public void parseRuntimeParam(RuntimeParam param) {
        // Only value type 19 carrying an AgreementParam is accepted; message 1 lets the handler
        // act on it.
        if (param != null && 19 == param.getValueType()) {
            Object obj = param.getValue();
            if (obj instanceof AgreementParam) {
                agreementData = (AgreementParam) obj;
                handler.sendEmptyMessage(1);
            }
        }
    }

    public void showTextMessage(CharSequence message){
        // Posting moves the message display onto the UI thread.
        post(new AgreementTextMessageTask(this, message));
    }
    
    public void showSuccessMessage(CharSequence message){
        post(new AgreementSuccessMessageTask(this, message));
    }
    
    /**
     * 关闭页面
     */
    private void closePage() {
        RequestManager.dispatchEvent(new BackEvent(1));
    }
    
    /**
     * 设置title
     */
    public void setTitle(String title){
        titleView.setText(title);
    }

    /**
     * 加载内部存储的HTML文件
     */
    private void loadHtmlFile() {
        String filePath = SDCAR_PATH_3 + getContext().getFilesDir() + "/" + htmlFileName;
        // Clears the previous page before the file loads.
        htmlView.clearView();
        htmlView.setVisibility(VISIBLE);
        htmlView.loadUrl(filePath);
    }

    /**
     * 设置签署回调
     */
    public void setOnSignListener(OnAgreementSignListener listener) {
        signListener = listener;
    }
}
