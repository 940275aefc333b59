/*
 * Shows a web page chosen by a runtime parameter, with a title taken from string resources, and
 * loads it once a token reply arrives. parseRuntimeParam maps the parameter value to a title and
 * url resource, and it must run before a non-empty token reaches receive, because receive reads
 * url. request asks for a refresh with a fixed code and parameter. receive takes the control
 * content returned under a fixed control id and passes it through TokenDecoder and then
 * TokenConverter. It then loads the url, appending the token when the url contains "token=".
 * getTitleStruct reports whichever title was picked.
 */
package com.evtanix.android.component.hongyuan;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MenuItem;
import android.webkit.WebView;
import android.widget.LinearLayout;

import com.evtanix.optimize.ComponentLifecycle;
import com.evtanix.optimize.ComponentContainerListener;
import com.evtanix.optimize.DataReceiver;
import com.evtanix.optimize.TitleStruct;
import com.evtanix.optimize.TokenConverter;
import com.evtanix.optimize.TokenDecoder;
import com.evtanix.optimize.RuntimeParam;
import com.evtanix.optimize.InstanceIdException;
import com.evtanix.optimize.RequestManager;
import com.evtanix.optimize.InstanceRegistry;
import com.evtanix.optimize.DataMessage;
import com.evtanix.optimize.CtrlDataReply;
import com.evtanix.plat.android.ChenghaoSecurity.R;

public class DuojinDaixiao extends LinearLayout implements ComponentLifecycle, ComponentContainerListener, DataReceiver {

    
    private WebView webView;
    public int OnNotifyProcess(String filedValue) {
        return 0;
    }

    public void onPageFinishInflate() {

    }
    public void onForeground() {

    }

    public void onActivity() {

    }
    
    public DuojinDaixiao(Context context) {
        super(context);
    }

    public DuojinDaixiao(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    
    @Override
    protected void onFinishInflate() {
        initViews();
        super.onFinishInflate();
    }

    public boolean getBottomVisiable() {
        return false;
    }

    public boolean onMenuItemSelected(MenuItem item) {
        return false;
    }

    public void onComponentContainerForeground() {
        
    }

    public void onComponentContainerBackground() {
        
    }

    public void onComponentContainerRemove() {
        
    }
    public void onBackground() {
        
    }
    
    public void onRemove() {
        
    }
    /**
     * Used only by request, together with requestParam.
     */
    private int requestCode = 3900;
    private int requestParam = 22300;
    private String title;
    /**
     * Stays null until a recognized runtime value is parsed.
     */
    private String url = null;

    public void parseRuntimeParam(RuntimeParam param) {
        // Only type 5 parameters are read, and their value must be an Integer or the cast throws.
        if (param == null || param.getType() != 5) {
            return;
        }
        final int runTimeValue = ((Integer) param.getValue()).intValue();
        // Values other than those listed, such as 3901, leave title and url as they were.
        if (runTimeValue == 3900) {
            title = getResources().getString(R.string.hyzq_djdx_title);
            url = getResources().getString(R.string.hyzq_djdx_url);
        }
        else if (runTimeValue == 3903) {
            title = getResources().getString(R.string.hyzq_ttl_title);
            url = getResources().getString(R.string.hyzq_ttl_url);
        }
        else if (runTimeValue == 3904) {
            title = getResources().getString(R.string.hyzq_wltp_title);
            url = getResources().getString(R.string.hyzq_wltp_url);
        }
        else if (runTimeValue == 3905) {
            title = getResources().getString(R.string.hyzq_tgcp_title);
            url = getResources().getString(R.string.hyzq_tgcp_url);
        }
        else if (runTimeValue == 3906) {
            title = getResources().getString(R.string.hyzq_zqxyqs_title);
            url = getResources().getString(R.string.hyzq_zqxyqs_url);
        }
        else if (runTimeValue == 3907) {
            title = getResources().getString(R.string.hyzq_zgss_title);
            url = getResources().getString(R.string.hyzq_zgss_url);
        }
        else if (runTimeValue == 3908) {
            title = getResources().getString(R.string.hyzq_etf_title);
            url = getResources().getString(R.string.hyzq_etf_url);
        }
        else if (runTimeValue == 3909) {
            title = getResources().getString(R.string.hyzq_zqhg_title);
            url = getResources().getString(R.string.hyzq_zqhg_url);
        }
    }

    private void initViews() {
        webView = (WebView) findViewById(R.id.view_browser);
    }

    public void request() {
        RequestManager.sendRefreshRequest(requestCode, requestParam, getInstanceId(), "");
    }

    public void receive(DataMessage data) {
        String token;
        if (data instanceof CtrlDataReply) {
            // The fixed control id that carries the token in the reply.
            int ctrlId = 32662;
            token = ((CtrlDataReply) data).getCtrlContent(ctrlId);
            // A null or empty token loads nothing.
            if (token != null && !"".equals(token)) {
                // The token is trimmed before decoding. Both the byte conversion and the final
                // String use the platform default charset.
                byte[] tokenArray = TokenDecoder.decode(token.trim().getBytes());
                byte[] tokenArray2 = TokenConverter.convert(tokenArray);
                token = new String(tokenArray2);
                // the decoded token is appended when the url carries a token parameter
                String loadUrl = url;
                if(url.indexOf("token=")>=0){
                    // The token is appended to a local copy, so the url field keeps its base
                    // form and each token reply starts from it.
                    loadUrl = url +token;
                }
                webView.loadUrl(loadUrl);
            }
        }
    }

    private int instanceId;

    private int getInstanceId() {
        // The field is reset to -1 on each call, so a failed lookup returns -1 and does not return
        // a stale id.
        instanceId = -1;
        try {
            instanceId = InstanceRegistry.getInstanceId(this);
        }
        catch (InstanceIdException ex) {
            ex.printStackTrace();
        }
        return instanceId;
    }

    public TitleStruct getTitleStruct() {
        TitleStruct struct = new TitleStruct();
        // The title is null if no recognized runtime value has been parsed.
        struct.setTitle(title);
        return struct;
    }

    public void lock() {
        
    }

    public void unlock() {
        
    }
}
