/*
 * Shows whether each of the two cross-border trading permissions is open, with an open link for
 * each. Each foreground sends a query. receive posts control replies as PermissionCtrlDataRunnable
 * and text replies as PermissionTextDataRunnable, each given this view. applyStatus turns a
 * control reply into status text and visibility, and showRetDialog turns a text reply into a
 * one-button dialog. Clicking an open link opens the page with the id the agreement screen uses
 * for that market.
 */
package com.evtanix.android.weituo.component.hkstock;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtanix.optimize.ThemeResources;
import com.evtanix.optimize.ComponentLifecycle;
import com.evtanix.optimize.DataReceiver;
import com.evtanix.optimize.DialogFactory;
import com.evtanix.optimize.PermissionDialogOkListener;
import com.evtanix.optimize.PermissionCtrlDataRunnable;
import com.evtanix.optimize.PermissionTextDataRunnable;
import com.evtanix.optimize.FrameRequest;
import com.evtanix.optimize.RuntimeParam;
import com.evtanix.optimize.InstanceIdException;
import com.evtanix.optimize.RequestManager;
import com.evtanix.optimize.InstanceRegistry;
import com.evtanix.optimize.DataMessage;
import com.evtanix.optimize.CtrlDataReply;
import com.evtanix.optimize.TextDataReply;
import com.evtanix.plat.android.ChenghaoSecurity.R;

public class HKPermissionFirstPage extends LinearLayout implements View.OnClickListener, ComponentLifecycle, DataReceiver {

    private TextView hgtStatusView;

    /**
     * Visible only when control 36762 is exactly 0.
     */
    private TextView hgtOpenView;

    private TextView sgtStatusView;

    private TextView sgtOpenView;

    /**
     * Shown instead of the SGT status and link when control 36764 is exactly 0.
     */
    private TextView sgtTipView;

    public HKPermissionFirstPage(Context context) {
        super(context);
    }

    public HKPermissionFirstPage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        // Views are bound at inflation, before any reply can reach applyStatus.
        super.onFinishInflate();
        initViews();
        applyTheme();
    }

    private void initViews() {
        hgtStatusView = (TextView) findViewById(R.id.hgt_status_tv);
        hgtOpenView = (TextView) findViewById(R.id.hgt_kt_tv);
        hgtOpenView.setOnClickListener(this);
        sgtStatusView = (TextView) findViewById(R.id.sgt_status_tv);
        sgtOpenView = (TextView) findViewById(R.id.sgt_kt_tv);
        sgtOpenView.setOnClickListener(this);
        sgtTipView = (TextView) findViewById(R.id.sgt_jqqd_tv);
    }

    private void applyTheme() {
        setBackgroundColor(ThemeResources.getColor(getContext(), R.color.global_bg));
        int bg = ThemeResources.getDrawableRes(getContext(), R.drawable.item_ggt_permission_bg);
        int dark_color = ThemeResources.getColor(getContext(), R.color.text_dark_color);
        int red = ThemeResources.getColor(getContext(), R.color.new_red);
        int blue = ThemeResources.getColor(getContext(), R.color.new_blue);

        RelativeLayout layout_hgt = (RelativeLayout) findViewById(R.id.hgt_layout);
        layout_hgt.setBackgroundResource(bg);
        RelativeLayout layout_sgt = (RelativeLayout) findViewById(R.id.sgt_layout);
        layout_sgt.setBackgroundResource(bg);

        ((TextView) findViewById(R.id.hgt_tips_tv)).setTextColor(dark_color);
        ((TextView) findViewById(R.id.sgt_tips_tv)).setTextColor(dark_color);
        hgtStatusView.setTextColor(red);
        sgtStatusView.setTextColor(red);
        hgtOpenView.setTextColor(blue);
        sgtOpenView.setTextColor(blue);
        sgtTipView.setTextColor(ThemeResources.getColor(getContext(), R.color.text_light_color));
    }


    @Override
    public void onPageFinishInflate() {

    }

    public int OnNotifyProcess(String param) {
        return 0;
    }

    @Override
    public void onForeground() {
        request();
    }

    @Override
    public void onBackground() {

    }

    @Override
    public void onRemove() {

    }

    @Override
    public void onActivity() {

    }

    @Override
    public void lock() {

    }

    @Override
    public void unlock() {

    }

    @Override
    public void parseRuntimeParam(RuntimeParam param) {

    }

    @Override
    public void request() {
        // Empty body; the instance id is -1 if this view is not registered.
        RequestManager.sendRequest(3333, 21630, getInstanceid(), "");
    }

    @Override
    public void receive(final DataMessage msg) {
        // Replies are posted to this view's UI message queue rather than handled on the caller's
        // thread; other message types are ignored.
        if (msg instanceof CtrlDataReply) {
            post(new PermissionCtrlDataRunnable(this, msg));
        } else if (msg instanceof TextDataReply) {
            post(new PermissionTextDataRunnable(this, msg));
        }
    }

    @Override
    public void onClick(View view) {
        FrameRequest request = null;
        // Each link opens a page by id; clicks on any other view send nothing.
        if (view.getId() == R.id.hgt_kt_tv) {
            request = new FrameRequest(1, 3320);
        } else if (view.getId() == R.id.sgt_kt_tv) {
            request = new FrameRequest(1, 3334);
        }
        if (request != null) {
            RequestManager.executeRequest(request);
        }
    }

    private int getInstanceid() {
        int instanceid = -1;
        try {
            instanceid = InstanceRegistry.findInstanceId(this);
        } catch (InstanceIdException exception) {
            exception.printStackTrace();
        }
        return instanceid;
    }

    public void applyStatus(CtrlDataReply ctrlDataReply) {
        // A null reply changes nothing.
        if (ctrlDataReply != null) {
            String hgt_kt_status = ctrlDataReply.getCtrlValue(36762);
            // Only exactly 0 shows the open link and the first status string; empty or any other
            // value hides the link with INVISIBLE, keeping its space, and shows the second string.
            if (!TextUtils.isEmpty(hgt_kt_status) && hgt_kt_status.equals("0")) {
                hgtOpenView.setVisibility(View.VISIBLE);
                hgtStatusView.setText(getResources().getString(R.string.ggt_permission_wkt));
            } else {
                hgtOpenView.setVisibility(View.INVISIBLE);
                hgtStatusView.setText(getResources().getString(R.string.ggt_permission_ykt));
            }
            String sgt_kt_status = ctrlDataReply.getCtrlValue(36763);
            if (!TextUtils.isEmpty(sgt_kt_status) && sgt_kt_status.equals("0")) {
                sgtOpenView.setVisibility(View.VISIBLE);
                sgtStatusView.setText(getResources().getString(R.string.ggt_permission_wkt));
            } else {
                sgtOpenView.setVisibility(View.INVISIBLE);
                sgtStatusView.setText(getResources().getString(R.string.ggt_permission_ykt));
            }

            String sgt_jqqd = ctrlDataReply.getCtrlValue(36764);

            // Runs after the SGT status, so 0 here overrides it by hiding status and link and
            // showing the tip; otherwise status is shown again and the link keeps the visibility
            // set above.
            if (!TextUtils.isEmpty(sgt_jqqd) && sgt_jqqd.equals("0")) {
                sgtTipView.setVisibility(View.VISIBLE);
                sgtStatusView.setVisibility(View.INVISIBLE);
                sgtOpenView.setVisibility(View.INVISIBLE);
            } else {
                sgtTipView.setVisibility(View.INVISIBLE);
                sgtStatusView.setVisibility(View.VISIBLE);
            }
        }

    }

    public void showRetDialog(TextDataReply msg) {
        // Title and content come from the reply, and the OK listener is also given the reply id.
        String title = msg.getTitle();
        String content = msg.getContent();
        int msgType = msg.getId();
        String btnLabel = this.getContext().getResources().getString(R.string.label_ok_key);
        Dialog dialog = DialogFactory.createOneButtonDialog(getContext(), title, content, btnLabel);
        Button bt = (Button) dialog.findViewById(R.id.ok_btn);
        bt.setOnClickListener(new PermissionDialogOkListener(this, dialog, msgType));
        dialog.show();
    }

}
