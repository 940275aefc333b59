package com.evtanix.optimize;

import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.evtanix.android.weituo.component.kfsjj.KFSJJRiskTest;

import org.json.JSONObject;

import java.nio.charset.Charset;

/**
 * The risk test's web view client and its requests to the server. The test's page asks the server
 * through addresses of the fxpc:// scheme (its questionnaire's form: fxpc://submit?q1=A&amp;q2=B...),
 * which are sent on the page's frame (2642/2050) as "wt_url=param*html/fxpc/PAGE|cmd*ajax_CMD|NAME*VALUE|...";
 * the answer's extend_return goes to the page: a submit's score and level, or the server's retmsg
 * when it refuses the answers.
 */
public class RiskWebClient extends WebViewClient implements DataReceiver {
    public static final String SCHEME = "fxpc://";
    private final KFSJJRiskTest page;
    private String command;

    public RiskWebClient(KFSJJRiskTest page, Object unused) {
        this.page = page;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (url == null || !url.startsWith(SCHEME)) {
            return false;
        }
        Uri uri = Uri.parse(url);
        StringBuilder content = new StringBuilder("wt_url=param*html/fxpc/").append(page.pageName)
                .append("|cmd*ajax_").append(uri.getHost()).append('|');
        for (String name : uri.getQueryParameterNames()) {
            content.append(name).append('*').append(uri.getQueryParameter(name)).append('|');
        }
        content.append("&cmd=cmd_generic_dt&");
        page.requestRiskInfo(content.toString());
        return true;
    }

    public void requestData(String content) {
        command = content;
        int id = -1;
        try {
            // If the registry throws, the request still goes out with id -1.
            id = InstanceRegistry.getInstanceId(this);
        } catch (InstanceIdException e) {
            e.printStackTrace();
        }
        RequestManager.sendRequest(KFSJJRiskTest.FRAME_ID, 2050, id, 1245184, content);
    }

    @Override
    public void request() {
    }

    @Override
    public void receive(DataMessage message) {
        if (message instanceof TextDataReply) {
            page.showDialog(((TextDataReply) message).getContent());
            return;
        }
        if (!(message instanceof BinaryDataReply) || command == null) {
            return;
        }
        String data = new String(((BinaryDataReply) message).getData(), Charset.forName("GBK"));
        if (command.contains("|cmd*ajax_submit|")) {
            page.parseScoreInfo(data);
            // page.retCode is read only after parseScoreInfo has run on this reply; any code other
            // than 0 shows the server's retmsg instead of a score.
            if (!"0".equals(page.retCode)) {
                page.showDialog(retMsg(data));
            } else if (page.submitDialogMode == 10000) {
                page.parseResultInfo(data);
                page.showSubmitSuccessDialog(page.dialogCaption, page.yesText, page.noText, page.retMessage);
            } else {
                page.showDialog("风险测评已提交，您的得分为" + page.score + "分，风险承受能力为" + page.levelName
                        + "(" + page.riskLevel + ")");
            }
        }
    }

    private static String retMsg(String data) {
        try {
            // A missing extend_return makes optJSONObject return null; that exception, like a
            // parse failure, is caught and the raw reply text is shown instead.
            return new JSONObject(data).optJSONObject("extend_return").optString("retmsg");
        } catch (Exception e) {
            return data;
        }
    }
}
