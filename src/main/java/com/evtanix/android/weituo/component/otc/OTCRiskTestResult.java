/*
 * Shows the user's risk-assessment result and lets them move on to other pages from two buttons.
 * request() sends query action 22283 on FRAME_ID, tagged with an id from InstanceRegistry, and the
 * reply comes back through receive(). A text reply is shown as an alert dialog. A control reply
 * supplies the result text (ctrl 37001) for resultView and, when it has an expiry date (37002) but
 * no overdue flag (37003), a day difference stored in lastDiff. Table data passed in through
 * parseRuntimeParam makes the agree button visible and is forwarded when that button is clicked;
 * view changes from replies are queued with post().
 */
package com.evtanix.android.weituo.component.otc;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.AttributeSet;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtanix.optimize.ComponentContainerListener;
import com.evtanix.optimize.ComponentLifecycle;
import com.evtanix.optimize.DataReceiver;
import com.evtanix.optimize.TableData;
import com.evtanix.optimize.TitleStruct;
import com.evtanix.optimize.Request;
import com.evtanix.optimize.FrameRequest;
import com.evtanix.optimize.RequestParam;
import com.evtanix.optimize.RuntimeParam;
import com.evtanix.optimize.InstanceIdException;
import com.evtanix.optimize.RequestManager;
import com.evtanix.optimize.InstanceRegistry;
import com.evtanix.optimize.DataMessage;
import com.evtanix.optimize.CtrlDataReply;
import com.evtanix.optimize.TextDataReply;
import com.evtanix.plat.android.ChenghaoSecurity.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 风险测评结果
 */
public class OTCRiskTestResult extends LinearLayout implements View.OnClickListener, ComponentLifecycle, ComponentContainerListener, DataReceiver {
    private final int componentId = 2037;
    private Button fhButton, agreeButton;
    private TextView resultView;


    public static final int HANDLER_UPDATE_WEBVIEW = 1;
    public static final int HANDLER_LOGIN_FIRST = 2;
    public static final int HANDLER_LOAD_URL = 3;
    /**
     * lastDiff receives the day count from differencDate when a control reply carries an expiry
     * date and no overdue flag; a positive value means the expiry day is already past.
     */
    private double dayDiff, lastDiff;

    /**
     * Overwritten by every getInstanceId call, so it holds the id of the most recent request.
     */
    private int instanceId;
    /**
     * 运行时传入的表格数据
     */
    public TableData runtimeData;
    /**
     * Frame id used by request(); the query action itself is passed separately.
     */
    public static final int FRAME_ID = 2642;

    public OTCRiskTestResult(Context context) {
        super(context);
    }

    public OTCRiskTestResult(Context context, AttributeSet attr) {
        super(context, attr);
    }

    @Override
    protected void onFinishInflate() {
        // Runs before the superclass call but after the children exist, so findViewById can
        // already resolve the buttons and result view here.
        initViews();
        super.onFinishInflate();
    }

    private void initViews() {
        fhButton = (Button) findViewById(R.id.btnFh);
        fhButton.setOnClickListener(this);
        agreeButton = (Button) findViewById(R.id.btnAgree);
        agreeButton.setOnClickListener(this);
        resultView = (TextView) findViewById(R.id.fengxian_jieguo);
        // Runs from onFinishInflate, which usually comes before parseRuntimeParam, so runtimeData
        // is normally still null here and the agree button starts hidden; parseRuntimeParam shows
        // it again once table data arrives.
        if (runtimeData == null) {
            agreeButton.setVisibility(GONE);
        }
    }

    @Override
    public void onClick(View v) {
        // The first button forwards runtimeData even when it is null. The agree button picks page
        // 3649 with the table data, or page 3641 with an empty string when no data has arrived.
        if (v == fhButton) {
            gotoProtocolSign(3652, runtimeData);
        } else if (v == agreeButton) {
            if (runtimeData != null) {
                gotoProtocolSign(3649, runtimeData);
            } else {
                gotoProtocolSign(3641, "");
            }

        }
    }

    @Override
    public void onComponentContainerBackground() {


    }


    @Override
    public void onComponentContainerForeground() {

    }


    @Override
    public void onComponentContainerRemove() {

    }


    public int OnNotifyProcess(String strValue) {

        return 0;
    }

    @Override
    public void onRemove() {
        // Releases every id this view obtained through getInstanceId, so replies are no longer
        // routed to a removed view.
        InstanceRegistry.unregisterAll(this);//反注册所有实例。

    }

    @Override
    public void onPageFinishInflate() {


    }

    @Override
    public void onForeground() {
        // the page framework calls no component's request(): the page asks for its result here
        request();
    }


    @Override
    public void onActivity() {

    }


    @Override
    public void onBackground() {


    }

    @Override
    public void lock() {

    }

    @Override
    public void unlock() {

    }
    @Override
    public void parseRuntimeParam(RuntimeParam param) {
        // Only value type 6 is read, as table data; other value types are ignored. The agreeButton
        // check covers a call that arrives before initViews has run.
        if (param.getValueType() == 6) {
            runtimeData = (TableData) param.getValue();
            if (runtimeData != null && agreeButton != null) {
                agreeButton.setVisibility(VISIBLE);
            }
        }
    }
    /**
     *查询用户风险测评
     */
    public void requestRiskInfo(String reqString) {
    }

    /**
     * Wraps the target page id in a FrameRequest and attaches data as parameter type 6, the same
     * type code parseRuntimeParam reads as table data, before dispatching it.
     */
    public void gotoProtocolSign(int pageId, Object data) {
        FrameRequest protocolRequest = new FrameRequest(0, pageId); // 协议签署页面
        protocolRequest.addParam(new RequestParam(6, data));
        RequestManager.dispatch((Request) protocolRequest);
    }

    @Override
    public TitleStruct getTitleStruct() {
        return null;
    }

    @Override
    public boolean getBottomVisiable() {
        return false;
    }

    @Override
    public boolean onMenuItemSelected(MenuItem item) {
        return false;
    }

    @Override
    public void request() {
        //查询风险测评结果 action=22283
        RequestManager.sendRequest(FRAME_ID, 22283, this.getInstanceId(), "");//查询风险测评结果
    }

    /**
     * Resetting to -1 before the lookup means a failed obtain returns -1 rather than a stale id;
     * the exception is only printed.
     */
    private int getInstanceId() {
        instanceId = -1;
        try {
            instanceId = InstanceRegistry.obtainInstanceId(this);
        } catch (InstanceIdException e) {
            e.printStackTrace();
        }
        return instanceId;
    }

    @Override
    public void receive(DataMessage message) {
        // post() queues both branches onto the view's UI thread, because the dialog and the
        // TextView must be touched there.
        if (message instanceof TextDataReply) {
            final String msg = ((TextDataReply) message).getText();
            post(new Runnable() {//此处该直接tip出来
                public void run() {
                    showDialog(msg);
                }
            });

        } else if (message instanceof CtrlDataReply) {
            CtrlDataReply myCtrlDataReply = (CtrlDataReply) message;
            final String risk_jieguo = myCtrlDataReply.getCtrlValue(37001);//风险测评结果
            final String overdue_time = myCtrlDataReply.getCtrlValue(37002);//风险测评到期日期
            final String isOverdue = myCtrlDataReply.getCtrlValue(37003);//是否过期
            // The day difference is computed only when the reply has no overdue flag and the
            // expiry date is present; if either condition fails, lastDiff keeps its previous
            // value.
            if (isOverdue == null && overdue_time != null) {
                //测评没有过期
                try {
                    lastDiff = differencDate(overdue_time);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }
            post(new Runnable() {
                public void run() {
                    // A missing result clears the text instead of showing "null".
                    resultView.setText(risk_jieguo == null ? "" : risk_jieguo.toString());
                }
            });

        }
    }

    /**
     * 计算时间相差天数
     */
    public long differencDate(String dateString2) {
        // Formatting today as yyyyMMdd and parsing it back drops the time of day, so both dates
        // are local midnight. Dividing by 86,400,000 ms then gives whole days: an expiry ten days
        // ahead yields -10, and one three days past yields 3. Line breaks are stripped from the
        // input first, and a parse failure returns 0.
        SimpleDateFormat dt = new SimpleDateFormat("yyyyMMdd");
        long longDiff = 0;
        try {
            Date dt1 = dt.parse(dt.format(new Date()));
            Date dt2 = dt.parse(dateString2.replaceAll("\n", ""));
            longDiff = (dt1.getTime() - dt2.getTime()) / (60 * 60 * 24 * 1000);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return longDiff;
    }

    private void showDialog(String msg) {
        // An empty or null message shows no dialog at all.
        if (msg == null || "".equals(msg)) {
            return;
        }
        Dialog dlg = new AlertDialog.Builder(
                getContext()).setTitle("提示！").setMessage(msg).setPositiveButton("确定", new Dialog.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        }).create();
        dlg.setOnDismissListener(new DialogInterface.OnDismissListener() {
            public void onDismiss(DialogInterface dialog) {
                //点击关闭按钮
            }
        });
        dlg.show();
    }
}
