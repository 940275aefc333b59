/*
 * Lets the user turn on fingerprint login in the trading module by sending a request through the
 * middleware and showing the text of each reply. A click on the open button or the agreement sends
 * the request. Once a reply with id 3012 has set fingerprintOpened, the open button shows the base
 * page's confirm dialog instead. Replies arrive through receive, which posts the alert onto the
 * view's UI thread.
 */
package com.evtanix.android.component.qs.kaiyuan;

import android.app.Dialog;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.evtanix.android.weituo.component.WeituoOpenFingerprintPage;
import com.evtanix.exception.QueueFullException;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.android.R;
import com.evtanix.optimize.DataMessage;
import com.evtanix.optimize.DataReceiver;
import com.evtanix.optimize.InstanceRegistry;
import com.evtanix.optimize.TextDataReply;

import unnamed.DialogFactory;
import unnamed.ConfirmDialog;

public class WeituoOpenFingerprintPageKY extends WeituoOpenFingerprintPage implements DataReceiver {

    /**
     * Set true only by a reply whose id is 3012, and never reset here.
     */
    public boolean fingerprintOpened = false;

    public WeituoOpenFingerprintPageKY(Context context) {
        super(context);
    }

    public WeituoOpenFingerprintPageKY(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private int getInstanceId() {
        // Stays -1 when the registry queue is full, and that -1 is then sent with the request.
        int instanceId = -1;
        try {
            instanceId = InstanceRegistry.obtainInstanceId(this);
        } catch (QueueFullException e) {
            e.printStackTrace();
        }
        return instanceId;
    }

    @Override
    public void onClick(View view) {
        if (view == mOpenFingerprintBtn) {
            if (fingerprintOpened) {
                showOpenConfirmDialog();
            } else {
                request();
            }
        } else if (view == mFingeprintAgreement) {
            request();
        }
    }

    @Override
    public void request() {
        final int actionId = 20315;
        MiddlewareProxy.request(2604, 
                actionId, 
                getInstanceId(), 
                "");
    }

    @Override
    public void receive(DataMessage message) {
        if (message instanceof TextDataReply) {
            TextDataReply fingerprintEvent = (TextDataReply)message;
            if (3012 == fingerprintEvent.getId()) {
                fingerprintOpened = true;
            }
            // Every text reply is shown, whatever its id. post runs the dialog on the thread that
            // owns the view's message queue, where Android requires dialogs to be shown.
            post(new Runnable() {
                @Override
                public void run() {
                    showAlertDialog(fingerprintEvent.getText());
                }
            });
        }
    }

    /**
     * 弹出系统提示对话框，显示返回的信息
     */
    private void showAlertDialog(String title) {
        final Dialog dialog = DialogFactory.createAlertDialog(getContext(), 
                "系统提示", 
                title, 
                "确认");
        ((ConfirmDialog) dialog).findViewById(R.id.ok_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The OK button only dismisses the dialog; no further action follows.
                dialog.dismiss();
            }
        });
        dialog.show();
    }
}
