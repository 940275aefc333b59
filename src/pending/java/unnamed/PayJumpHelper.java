/*
 * Turns a stored raw parameter string into a payment-result dialog and logs each step under the
 * parsed session id. A caller sets the string with setRawUrl and then calls showDialog. showDialog
 * runs parseParams to fill the shared mode, jumpUrl and sessionId fields, then picks a dialog: a
 * one-button confirmation when no jump link was found, or a cancel/confirm dialog whose confirm
 * opens the link in a browser page. The single shared instance keeps these fields between calls,
 * and the button handlers read them when clicked, not when the dialog is built.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.evtanix.android.component.CommonBrowserLayout;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.android.R;

public class PayJumpHelper {
    /**
     * Created lazily by getInstance, so every caller shares the same parse state.
     */
    private static PayJumpHelper instance;

    //表示模式为1简单模式，模式为2的跳转模式
    private final static int MODE_SIMPLE = 1;
    /**
     * Chosen by parseParams only when a jumpurl segment yields a non-empty value after decoding
     * and trimming.
     */
    private final static int MODE_JUMP = 2;
    public int mode;

    private String rawUrl = null;
    /**
     * Parameters are found by substring match, not by exact key, so any parameter containing this
     * text also matches.
     */
    private static final String JUMP_URL_PREFIX = "jumpurl=";
    private static final String SID_PREFIX = "sid=";
    private String jumpUrl = null;
    //获取sid
    public String sessionId = null;

    private PayJumpHelper() {

    }

    /**
     * Synchronized so that concurrent first calls still create a single instance.
     */
    public static synchronized PayJumpHelper getInstance() {
        if (instance == null) {
            instance = new PayJumpHelper();
        }
        return instance;
    }

    /***
     * 解析以&分隔的参数，取出jumpurl和sid
     * @param params
     */
    private void parseParams(String params) {
        if (TextUtils.isEmpty(params)) {
            return;
        }
        // Segments are split on a raw '&', so a link keeps its own '&' only if it is
        // percent-encoded; Uri.decode restores it afterwards.
        String[] paramsList = params.split("&");
        mode = MODE_SIMPLE;
        // Walking from the last segment to the first means the earliest matching segment is
        // written last and wins. For example, "sid=42&jumpurl=abc%20x" gives sessionId "42",
        // jumpUrl "abc x" and mode 2, while "sid=42" alone gives mode 1.
        for (int i = paramsList.length - 1; i >= 0; i--) {
            if (paramsList[i].contains(JUMP_URL_PREFIX)) {
                // Keeps everything after the first occurrence of the prefix, up to the end of the
                // segment.
                jumpUrl = paramsList[i].substring(paramsList[i].indexOf(JUMP_URL_PREFIX) + JUMP_URL_PREFIX.length(), paramsList[i].length());
                jumpUrl = Uri.decode(jumpUrl);
                jumpUrl = jumpUrl.trim();
                if (!TextUtils.isEmpty(jumpUrl)) {
                    mode = MODE_JUMP;
                }
            }
            if (paramsList[i].contains(SID_PREFIX)) {
                // The prefix length is cut from the start of the segment, so this is right only
                // when the segment begins with "sid=".
                sessionId = paramsList[i].substring(SID_PREFIX.length(), paramsList[i].length());
            }
        }
    }

    //创建只有确定按钮的对话框
    public Dialog createOkDialog(final PayDialogListener listener) {
        // The context comes from MiddlewareProxy's current activity and is used for every string
        // lookup and for building the dialog.
        Context ctx = MiddlewareProxy.getActivity();
        String confirmTxt = ctx.getString(R.string.button_ok);
        String contentTxt = ctx.getString(R.string.pay_success);
        String tilteStr =ctx.getString(com.evtanix.qrcodelib.R.string.revise_notice);
        final Dialog dialog = DialogFactory.createConfirmDialog(ctx, tilteStr, contentTxt, confirmTxt);
        TextView content = (TextView) dialog.findViewById(R.id.prompt_content);
        if (content != null)
            content.setGravity(Gravity.CENTER);
        // Notifies the listener first, then logs, then dismisses.
        dialog.findViewById(R.id.ok_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null)
                    listener.onConfirm();
                // Logs the action with the session id; the text is "null" if no sid was parsed.
                MiddlewareProxy.saveBehaviorStr(String.format("pay.%s.ok", sessionId));
                dialog.dismiss();
            }
        });
        return dialog;
    }

    //创建带取消和确定按钮的对话框，确定后打开跳转链接
    public Dialog createCancelDialog(final PayDialogListener listener) {
        final Context ctx = MiddlewareProxy.getActivity();
        String cancelTxt = ctx.getString(R.string.button_cancel);
        String confirmTxt = ctx.getString(R.string.button_ok);
        String contentTxt = ctx.getString(R.string.paysuccess_tips);
        String tilteStr =ctx.getString(com.evtanix.qrcodelib.R.string.revise_notice);

        final Dialog dialog = DialogFactory.createTwoButtonDialog(ctx, tilteStr, contentTxt, cancelTxt, confirmTxt);
        TextView content = (TextView) dialog.findViewById(R.id.prompt_content);
        if (content != null)
            content.setGravity(Gravity.CENTER);
        // Runs the browser action and dismisses before notifying the listener, which is the
        // reverse of the order in createOkDialog.
        dialog.findViewById(R.id.ok_btn).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                String title = ctx.getString(R.string.gzngh_introproduct_text);
                // Opens the jump link in a browser page; jumpUrl comes from the last parseParams
                // call.
                Action2 act = new ActionRequest(1, 2804);
                act.setParam(new ActionParam(19, CommonBrowserLayout.createCommonBrowserEnity(title, jumpUrl)));
                MiddlewareProxy.executorAction(act);
                dialog.dismiss();
                if (listener != null)
                    listener.onConfirm();
                MiddlewareProxy.saveBehaviorStr(String.format("pay.%s.ok", sessionId));
            }
        });

        // Cancel only dismisses, calls onClickCancel and logs a cancel event; no link is opened.
        dialog.findViewById(R.id.cancel_btn).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (listener != null)
                    listener.onClickCancel();
                MiddlewareProxy.saveBehaviorStr(String.format("pay.%s.cancel", sessionId));
            }
        });
        return dialog;
    }

    /**
     * Must be set before showDialog, which does nothing while this value is empty.
     */
    public void setRawUrl(String url) {
        this.rawUrl = url;
    }

    /**
     * showDialog
     *
     * @param listener 支付结果回调
     */
    public void showDialog(final PayDialogListener listener) {
        if (TextUtils.isEmpty(this.rawUrl))
            return;
        // State from the earlier raw URL stays in the fields, so a missing sid or jumpurl keeps
        // the old values.
        parseParams(rawUrl);
        Dialog dialog = null;
        // Mode was just set by parseParams: 2 gives the two-button dialog, and any other value
        // gives the single-button one.
        if (mode == this.MODE_JUMP) {
            dialog = createCancelDialog(listener);
        } else {
            dialog = createOkDialog(listener);
        }
        if (dialog != null) {
            // Logs the display event with the sid from this parse, before the dialog is shown.
            MiddlewareProxy.saveBehaviorStr(String.format("pay.%s", sessionId));
            dialog.show();
        }
    }

    /***
     * 对话框按钮的回调
     */
    public static interface PayDialogListener {
        /***
         * 点击对话框取消按钮
         */
        void onClickCancel();

        /***
         * 点击对话框确定按钮
         */
        void onConfirm();
    }
}
