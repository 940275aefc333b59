/*
 * Builds a second-confirmation page that shows HTML content and asks the user to type given text
 * before submitting it. parseRuntimeParam must deliver a UserEditConfirmParam before onForeground
 * fills the browser, buttons and hint from it, and initRequest must have found the views first.
 * Confirm sends the input with all whitespace removed. The reply code decides whether
 * UserEditConfirmCallback hears success or failure and whether the page closes with a BackEvent.
 */
package com.evtanix.android.weituo.base;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtanix.android.component.Browser;
import com.evtanix.android.view.base.MLinearLayout;
import com.evtanix.optimize.BackEvent;
import com.evtanix.optimize.RequestBuilder2;
import com.evtanix.optimize.RequestManager;
import com.evtanix.optimize.RuntimeParam;
import com.evtanix.optimize.TextDataReply;
import com.evtanix.optimize.TitleStruct;
import com.evtanix.optimize.UserEditConfirmCallback;
import com.evtanix.optimize.UserEditConfirmParam;
import com.evtanix.plat.android.ChenghaoSecurity.R;

/**
 * 用户二次编辑确认页面，要求用户输入指定文字，待返回3001，3003以后，关闭页面
 * 
 */
public class PageInteractUserEditConfirm extends MLinearLayout implements View.OnClickListener {

    private Button confirmButton;// 确认按钮
    private Button cancelButton;// 取消按钮
    private Browser contentBrowser;// 内容页面
    private EditText userEditConfirm;// 二次确认，输入框
    private TextView userEditView;// 需要输入的文字
    private TextView userEditTipView;// 输入提示
    private UserEditConfirmParam editParam;// 二次编辑model
    
    public PageInteractUserEditConfirm(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void initRequest() {
        contentBrowser = (Browser) findViewById(R.id.content);
        userEditConfirm = (EditText) findViewById(R.id.user_edit_confirm);
        confirmButton = (Button) findViewById(R.id.confirm_btn);
        cancelButton = (Button) findViewById(R.id.cancel_btn);
        userEditView = (TextView) findViewById(R.id.user_edit);
        userEditTipView = (TextView) findViewById(R.id.user_edit_tip);
        confirmButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
    }

    @Override
    public void parseRuntimeParam(RuntimeParam param) {
        // Value type 99 marks the UserEditConfirmParam; other types leave editParam unchanged.
        if(param.getValueType() == 99) {
            editParam = (UserEditConfirmParam) param.getValue();
        }
    }

    @Override
    public void onForeground() {
        if(editParam != null) {
            // A null base URL loads the HTML as inline data.
            contentBrowser.loadDataWithBaseURL(null, editParam.content, "text/html", "utf-8", null);
            confirmButton.setText(editParam.confirmText);
            cancelButton.setText(editParam.cancelText);
            userEditConfirm.setHint(editParam.hint);
            // The text to copy and its tip stay hidden unless a non-empty text is given.
            if(!TextUtils.isEmpty(editParam.userEditText)) {
                userEditView.setText(editParam.userEditText);
                userEditView.setVisibility(VISIBLE);
                userEditTipView.setVisibility(VISIBLE);
            }
        }
    }
    @Override
    public TitleStruct getTitleStruct() {
        TitleStruct titleStruct;
        // Falls back to the parent's title when there is no parameter or its title is empty.
        if(editParam != null && !TextUtils.isEmpty(editParam.title)) {
            titleStruct  = new TitleStruct();
            titleStruct.setTitle(editParam.title);
        } else {
            titleStruct = super.getTitleStruct();
        }
        return titleStruct;
    }
    @Override
    public void onClick(View v) {
        RequestBuilder2 builder;
        if(v == confirmButton) {//二次编辑提交
            builder = new RequestBuilder2();
            // Field 2019 carries the input in the request sent with id 20481.
            builder.put(2019, getInputText());
            request0(20481, builder.build());
        } else if(v == cancelButton) {//页面关闭
            // Reports failure, then closes the page.
            UserEditConfirmCallback.getInstance().notifyFailure();
            RequestManager.dispatchEvent(new BackEvent(1));
        }
    }

    /**
     * 获取用户输入并清空空白字符
     */
    private String getInputText() {
        String userInput = userEditConfirm.getText().toString();
        if(userInput == null) {
            userInput = "";
        } else {
            // The pattern removes every whitespace character, including inner ones: " ab c "
            // becomes "abc".
            userInput = userInput.replaceAll("\\s*", "").trim();
        }
        return userInput;
    }
    
    @Override
    public boolean handleTextDataReply(TextDataReply reply) {
        boolean result = true;
        // Codes 3001 and 3003 close the page after reporting success or failure, while 3002 and
        // 3004 report failure or success and keep it open. Other codes go to the parent, whose
        // result is returned; handled codes return true.
        switch (reply.getReplyCode()) {
            case 3001:
                UserEditConfirmCallback.getInstance().notifySuccess();
                RequestManager.dispatchEvent(new BackEvent(1));
                break;
            case 3002:
                UserEditConfirmCallback.getInstance().notifyFailure();
                break;
            case 3003:
                UserEditConfirmCallback.getInstance().notifyFailure();
                RequestManager.dispatchEvent(new BackEvent(1));
                break;
            case 3004:
                UserEditConfirmCallback.getInstance().notifySuccess();
                break;
            default:
                result = super.handleTextDataReply(reply);
        }
        return result;
    }
    
    @Override
    public LinearLayout.LayoutParams generateLayoutParams(AttributeSet attr) {
        // Delegates unchanged to the parent.
        return super.generateLayoutParams(attr);
    }
}
