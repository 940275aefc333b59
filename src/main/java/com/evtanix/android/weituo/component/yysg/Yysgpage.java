/*
 * Shows a form that submits a stock code, an acquirer code and a quantity in one of two modes. The
 * mode comes from a styled attribute, 1 or 2 with 1 as default, and selects pageId and FRAME_ID.
 * Typing a stock code is watched by StockCodeWatcher. Control replies fill in the stock name and
 * available quantity, may prefill the acquirer code, and then move focus. onClick checks the
 * fields in order and sends a Reqctrl "2027" request with fields 2102, 36615 and 36616 through
 * request0. Text replies open dialogs. The InputController built in initViews manages the three
 * inputs until onRemove releases and nulls it.
 */
package com.evtanix.android.weituo.component.yysg;

import android.app.Dialog;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtanix.android.view.base.MRelativeLayout;
import com.evtanix.optimize.ToastUtil;
import com.evtanix.optimize.InputController;
import com.evtanix.optimize.InputField;
import com.evtanix.optimize.DialogFactory;
import com.evtanix.optimize.StockCodeWatcher;
import com.evtanix.optimize.OkDialogClickListener;
import com.evtanix.optimize.CancelDialogClickListener;
import com.evtanix.optimize.MsgDialogClickListener;
import com.evtanix.optimize.RequestManager;
import com.evtanix.optimize.CtrlDataReply;
import com.evtanix.optimize.TextDataReply;
import com.evtanix.optimize.RequestType;
import com.evtanix.optimize.RequestBuilder;
import com.evtanix.optimize.RequestParamBuilder;
import com.evtanix.optimize.AttrIds;
import com.evtanix.plat.android.ChenghaoSecurity.R;

public class Yysgpage extends MRelativeLayout implements OnClickListener {
    /**
     * Set only in initViews: 22390 for mode 1, 22391 for mode 2. Any other mode leaves it at 0.
     */
    private int pageId;

    private int mode;// 1 预受 2 解除

    private InputController inputController;

    private EditText stockCodeEdit;

    private EditText sgCodeEdit;

    private EditText volumeEdit;

    private TextView kyText;

    private TextView stockNameText;

    private LinearLayout kyContent;

    /**
     * Appended to the available quantity, so a reply value of "500" displays as "500股".
     */
    private String unitSuffix = "股";
    
    /**
     * When true, onClick skips the acquirer-code check and the request carries whatever the hidden
     * field holds, possibly an empty string.
     */
    private boolean hideSgrLayout;//true则隐藏收购人输入区

    public Yysgpage(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    /**
     * init.
     * 
     * @param context
     *            Context
     * @param attrs
     *            AttributeSet
     */
    public void init(Context context, AttributeSet attrs) {
        TypedArray ta;
        ta = context.obtainStyledAttributes(attrs, AttrIds.YysgTransaction);
        // Index 0 of the styled attributes; the attribute defaults to mode 1 when absent, and the
        // array is recycled right after reading.
        mode = ta.getInt(0, 1);
        ta.recycle();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initViews();
    }

    /**
     * init views.
     */
    private void initViews() {
        findViewById(R.id.btn_ok).setOnClickListener(this);
        kyContent = (LinearLayout) findViewById(R.id.yysg_content_ky);
        volumeEdit = (EditText) findViewById(R.id.yysg_volume_et);
        stockNameText = (TextView) findViewById(R.id.yysg_stock_name_tv);
        sgCodeEdit = (EditText) findViewById(R.id.yysg_sg_code_et);
        kyText = (TextView) findViewById(R.id.yysg_ky_tv);
        stockCodeEdit = (EditText) findViewById(R.id.yysg_stock_code_et);
        stockCodeEdit.addTextChangedListener(new StockCodeWatcher(this));
        // Mode values other than 1 and 2 leave pageId at 0 and FRAME_ID at its inherited value.
        if (mode == 1) {
            pageId = 22390;
            FRAME_ID = 3872;
        } else if (mode == 2) {
            pageId = 22391;
            FRAME_ID = 3873;
        }
        // Field registration order follows the on-screen order: stock code, acquirer code, volume.
        inputController = new InputController(getContext());
        InputField stkcode = new InputField(stockCodeEdit, 0);
        inputController.addField(stkcode);
        InputField sgcode = new InputField(sgCodeEdit, 0);
        inputController.addField(sgcode);
        InputField volume = new InputField(volumeEdit, 3);
        inputController.addField(volume);
        
        int isHideSgr = RequestManager.getFunctionManager().getInt("is_hide_yysg_sgr_layout", 0);
        // Flag 10000 hides the divider and the acquirer input area; any other value, default 0
        // included, keeps them visible.
        if(isHideSgr == 10000){
        	hideSgrLayout = true;
        	findViewById(R.id.vline1).setVisibility(View.GONE);
        	findViewById(R.id.yysg_content_sg_code).setVisibility(View.GONE);
        }else{
        	hideSgrLayout = false;
        }
    }

    /**
     * Always resets name, acquirer, volume and available quantity ("--", row hidden). Only with
     * cleanCode true does it also empty the stock code, drop focus and hide the keyboard.
     */
    private void clearInputs(boolean cleanCode) {
        stockNameText.setText("");
        sgCodeEdit.setText("");
        volumeEdit.setText("");
        kyText.setText("--");
        if(kyContent.getVisibility()==View.VISIBLE){
            kyContent.setVisibility(View.GONE);
        }
        if (cleanCode) {
            stockCodeEdit.setText(null);
            this.clearFocus();
            inputController.hideSoftKeyboard();
        }
    }

    @Override
    public void initRequest() {

    }

    @Override
    public void handleCtrlDataReply(CtrlDataReply ctrlReply) {
        if (ctrlReply != null) {
            String status = ctrlReply.getValue(2167);
            if (status != null && !"1".equals(status)) {
                if ("0".equals(status)) {
                }
            }
            String permission = ctrlReply.getValue(2102);
            if (permission != null) {
            }
            // Each value is written only when the reply contains it; missing keys leave the
            // current text untouched.
            String name = ctrlReply.getValue(2103);
            if (name != null && stockNameText != null) {
                stockNameText.setText(name);
            }
            // A present available quantity makes its row visible again after clearInputs hid it.
            String ky = ctrlReply.getValue(36614);
            if (ky != null && kyText != null) {
                kyText.setText(ky + this.unitSuffix);
                if(kyContent.getVisibility() == View.GONE){
                    kyContent.setVisibility(View.VISIBLE);                    
                }
            }
            // Focus follows the reply: with an acquirer code present, focus jumps to the quantity
            // field, otherwise it goes to the acquirer field for manual entry.
            String sgCode = ctrlReply.getValue(36616);
            if (sgCode != null) {
                if (sgCodeEdit != null) {
                    sgCodeEdit.setText(sgCode);
                }
              //请求成功后,焦点定位在数量
                volumeEdit.requestFocus();
            }else{
            	//请求完成后,焦点定位在收购人
            	sgCodeEdit.requestFocus();
            }
        }
    }

    @Override
    public boolean handleTextDataReply(TextDataReply textReply) {
        // Id 3004 opens a message dialog with isLockPage true, 3016 asks for confirmation, and
        // every other id opens a message dialog with isLockPage false. The method reports every
        // reply as handled.
        switch (textReply.getReplyId()) {
            case 3004:
                showMsgDialog(0, textReply.getContent(), true);
                break;
            case 3016:
                showConfirmDialog(textReply);
                break;
            default: {
                showMsgDialog(0, textReply.getContent(), false);
                break;
            }
        }
        return true;
    }

    private void showConfirmDialog(final TextDataReply textReply) {
        // Nothing is shown unless the reply, its caption and its content are all non-null.
        if (textReply != null) {
            final String dialogLyrics = textReply.getCaption();
            final String dialogMsg = textReply.getContent();
            if (dialogLyrics != null && dialogMsg != null) {
                final String yes = getResources()
                        .getString(R.string.button_ok);
                final String no = getResources().getString(
                        R.string.button_cancel);
                Dialog dialog = DialogFactory.createConfirmDialog(getContext(), dialogLyrics,
                        dialogMsg, no, yes);
                ((Button) dialog.findViewById(R.id.ok_btn))
                        .setOnClickListener(new OkDialogClickListener(this,
                                dialog));
                ((Button) dialog.findViewById(R.id.cancel_btn))
                        .setOnClickListener(new CancelDialogClickListener(this,
                                dialog));
                dialog.show();
            }
        }
    }

    /**
     * 弹框
     */
    public void showMsgDialog(int type, String message, final boolean isLockPage) {
        // A null message is shown as an empty string, and isLockPage is handed unchanged to the OK
        // button's listener.
        Dialog dialog = DialogFactory
                .createNoticeDialog(getContext(), getResources().getString(R.string.revise_notice),
                        message == null ? "" : message.toString(), "确定");
        ((Button) dialog.findViewById(R.id.ok_btn))
                .setOnClickListener(new MsgDialogClickListener(this, dialog,
                        isLockPage));
        dialog.show();
    }


    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_ok) {
            clearFocus();
            // The checks run in order and stop at the first failure, showing a toast and focusing
            // that field. Only an empty string fails; spaces pass.
            String stkCode = stockCodeEdit.getText().toString();
            if (stkCode == null || "".equals(stkCode)) {
                ToastUtil.show(getContext(), "请输入证券代码!");
                stockCodeEdit.requestFocus();
                return;
            }
            String sgCode = sgCodeEdit.getText().toString();
            // The acquirer code is required only while its input area is visible.
            if (!this.hideSgrLayout && (sgCode == null || "".equals(sgCode))) {//隐藏收购区域,收购人为非必填项
                ToastUtil.show(getContext(), "请输入收购人代码!");
                sgCodeEdit.requestFocus();
                return;
            }
            String volume = volumeEdit.getText().toString();
            if (volume == null || "".equals(volume)) {
                String msg = "";
                if (mode == 1) {
                    msg = "请输入预受数量!";
                } else {
                    msg = "请输入解除数量!";
                }
                ToastUtil.show(getContext(), msg);
                volumeEdit.requestFocus();
                return;
            }
            // Example: "0" in mode 1 gives volumeInt 0 and the toast "预受数量需为大于0的整数!". If parseInt
            // throws, for example on "3000000000" beyond int range, the exception is only printed
            // and the raw text is still sent.
            try {
                String msg = "";
                boolean assign = false;
                int volumeInt = Integer.parseInt(volume);
                if (volumeInt <= 0) {
                    assign = true;
                    if (mode == 1) {
                        msg = "预受数量需为大于0的整数!";
                    } else {
                        msg = "解除数量需为大于0的整数!";
                    }
                }
                if (assign) {
                    ToastUtil.show(getContext(), msg);
                    volumeEdit.requestFocus();
                    return;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            inputController.hideSoftKeyboard();
            // The three values go out as the raw strings typed, not as parsed numbers, under the
            // page id chosen by mode.
            RequestParamBuilder builder = RequestBuilder.create(RequestType.Reqctrl,
                    "2027");
            builder.put(2102, stkCode);
            builder.put(36615, volume);
            builder.put(36616, sgCode);
            request0(pageId, builder.build());
        }
    }

    @Override
    public void onBackground() {
        // Focus is dropped before the controller is told the page went to the background.
        this.clearFocus();
        inputController.onPageBackground();
    }

    @Override
    public void onRemove() {
        // The controller is nulled after release, so it is no longer available once the page is
        // removed.
        super.onRemove();
        inputController.release();
        inputController = null;
    }

    /**
     * Static accessors expose pageId, clearInputs and the stock-code field to code outside the
     * instance.
     */
    public static int getPageId(Yysgpage yysgpage) {
        return yysgpage.pageId;
    }

    public static void clearPageInputs(Yysgpage yysgpage, boolean cleanCode) {
        yysgpage.clearInputs(cleanCode);
    }
    public static EditText getStockCodeEdit(Yysgpage yysgpage) {
        return yysgpage.stockCodeEdit;
    }
}
