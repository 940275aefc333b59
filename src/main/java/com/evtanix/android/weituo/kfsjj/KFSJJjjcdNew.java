/*
 * Drives a list query screen where tapping a row asks the backend for details on that row and may
 * lead to a confirmed follow-up action. A tap, if no request is running, sends a "2025" request
 * built from that row and remembers the row. Replies that arrive as TextDataReply are shown as
 * dialogs, and all other messages go to the base class. A reply with id 3024 opens an OK/Cancel
 * dialog, and OK sends a "2026" request from the remembered row. Any other text reply clears the
 * selection, shows a message and queries again.
 */
package com.evtanix.android.weituo.kfsjj;

import android.app.Dialog;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;

import com.evtanix.android.weituo.base.WeiTuoQueryComponentBase;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.middleware.param.ParamEnum;
import com.evtanix.plat.android.R;

import com.evtanix.optimize.DataMessage;
import com.evtanix.optimize.ListDataAdapter;
import com.evtanix.optimize.TextDataReply;

import unnamed.BaseRequest;
import unnamed.ConfirmDialog;
import unnamed.CtrlRequestFactory;
import unnamed.DialogFactory;

public class KFSJJjjcdNew extends WeiTuoQueryComponentBase
        implements WeiTuoQueryComponentBase.OnComponentListItemClickListener {
    /**
     * Adapter and row index from the last accepted tap, shared by onItemClick, receive and the
     * confirm dialog's buttons; null and -1 mean no row is pending.
     */
    public ListDataAdapter selectedItem = null;
    public int selectedIndex = -1;

    public KFSJJjjcdNew(Context context) {
        super(context);
    }

    public KFSJJjjcdNew(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        frameId = 2604;
        pageId = 2031;
        // Routes row taps from the base list to onItemClick below.
        this.setOnComponentListItemClickListener(this);
    }
    
    @Override
    public void onItemClick(ListDataAdapter listItem, int index) {
        // Taps while a request is outstanding are dropped, so neither a new request is sent nor
        // the remembered row replaced.
        if (!isRequesting()) {
            this.requestDetail(listItem, index);
            this.selectedItem = listItem;
            this.selectedIndex = index;
        }
    }
    
    @Override
    public void receive(final DataMessage message) {
        if(message instanceof TextDataReply){
            final TextDataReply  dialogMessage =(TextDataReply) message ;
            // 3024 需要用户确认后再提交
            if(dialogMessage.getId() == 3024){
               // post queues the dialog onto the view's UI message queue instead of building it
               // inside receive.
               post(new Runnable() {
                @Override
                public void run() {
                      showConfirmDialog(dialogMessage.getCaption(), dialogMessage.getContent());
                }
            });
            }else{
                // Any non-confirmation reply ends the flow, so the selection is cleared and a
                // later OK on some dialog cannot resend for this row.
                selectedItem = null ;
                selectedIndex = -1 ;
                post(new Runnable() {
                    @Override
                    public void run() {
                           showMessageDialog(dialogMessage.getCaption(), dialogMessage.getContent());
                    }
                });
                // Runs the base query again right after queuing the message dialog, without
                // waiting for it to be dismissed.
                request();
            }
        }else{
            super.receive(message);  
        }
    }

    private void showMessageDialog(String title, String message) {
        final ConfirmDialog dialog = DialogFactory.createOneButtonDialog(getContext(), title, message,
                getResources().getString(R.string.button_ok));
        ((Button) dialog.findViewById(R.id.ok_btn)).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }
    
    /**
     * The cancel label is passed before the OK label.
     */
    private void showConfirmDialog(String title, String message) {
        String okBtnText = getResources().getString(R.string.button_ok);
        String cancelBtnText = getResources().getString(R.string.button_cancel);

        ConfirmDialog result = DialogFactory.createTwoButtonDialog(getContext(), title,
                (CharSequence) message, cancelBtnText, okBtnText);
        final Dialog dialog = result;
        ((Button) dialog.findViewById(R.id.ok_btn)).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // OK sends only while a row is still remembered. After Cancel has set
                // selectedIndex to -1, for example, OK just closes the dialog.
                if (selectedItem != null && selectedIndex != -1) {
                    BaseRequest in = CtrlRequestFactory.createRequest(ParamEnum.Reqctrl, "2026");
                    // Each value is read from the remembered row under one id and sent under
                    // another; here row field 2606 goes out under key 36615.
                    in.put(36615, selectedItem.getValueById(selectedIndex, 2606));
                    in.put(2942, selectedItem.getValueById(selectedIndex, 2135));
                    in.put(2141, selectedItem.getValueById(selectedIndex, 2139));
                    in.put(3880, selectedItem.getValueById(selectedIndex, 2623));
                    MiddlewareProxy.request(frameId, 2031, getInstanceId(), in.build());
                }
                // The dialog closes whether or not a request went out, and the selection is kept
                // until the next non-3024 text reply.
                dialog.dismiss();
            }
        });
        ((Button) dialog.findViewById(R.id.cancel_btn)).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedItem = null;
                selectedIndex = -1;
                dialog.dismiss();
            }
        });
        result.show();
    }
    
    private void requestDetail(ListDataAdapter listItem, int index) {
        BaseRequest in = CtrlRequestFactory.createRequest(ParamEnum.Reqctrl, "2025");
        in.put(2606, listItem.getValueById(index, 2606));
        in.put(2607, listItem.getValueById(index, 2607));
        // The row field copied into 2201 is chosen by a resource integer rather than a fixed id.
        in.put(2201, listItem.getValueById(index, getResources().getInteger(R.integer.kfsjj_cd_dialog_operation_id)));
        in.put(2624, listItem.getValueById(index, 2624));
        in.put(2625, listItem.getValueById(index, 2625));
        MiddlewareProxy.request(frameId, 2031, getInstanceId(), in.build());
    }
}
