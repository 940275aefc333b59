/*
 * Lists fund companies for a logged-in user. Each time the page comes to the foreground, request
 * checks login: if logged in it buffers and flushes a company-list query, otherwise it asks the
 * user to log in. Table replies are posted to the UI thread and parsed into the model; an empty
 * result shows a toast and any other result refreshes the list. Text replies become single-button
 * dialogs whose OK only closes them. onPageFinishInflate must run initView before replies arrive,
 * because handleTableStruct reads dataModel.
 */
package com.evtanix.android.weituo.openfund;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.evtanix.android.component.adapter.DatabindingAdapter;
import com.evtanix.android.weituo.openfund.datamodel.OpenFundKHDataModel;
import com.evtanix.exception.QueueFullException;
import com.evtanix.lib.uiframework.uicontroller.HXUIController;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.middleware.data.StuffBaseStruct;
import com.evtanix.middleware.data.mobile.StuffTableStruct;
import com.evtanix.middleware.data.mobile.StuffTextStruct;
import com.evtanix.plat.android.databinding.PageOpenfundYkhBinding;
import com.evtanix.qrcodelib.R;

import unnamed.BaseRequest;
import unnamed.CtrlRequestFactory;
import unnamed.ConfirmDialog;
import unnamed.DialogFactory;
import unnamed.LoginUtil;
import unnamed.PageLifecycle;
import unnamed.ParamStore;
import unnamed.RequestManager;
import unnamed.DataReceiver2;

/**
 * Unlike the redemption page this is a ConstraintLayout, so it does not scroll as a whole; only
 * its company list scrolls.
 */
public class OpenFundYKH extends ConstraintLayout implements PageLifecycle, DataReceiver2 {

    /**
     * Passed as the page id when the company-list request is buffered.
     */
    private final int funcId = 2044;
    private static final int REQ_FUND_COMPANY_LIST = 3008;

    private PageOpenfundYkhBinding binding;
    private OpenFundKHDataModel dataModel;
    private DatabindingAdapter<OpenFundKHDataModel.FundCompanyModel> companyAdapter;

    public OpenFundYKH(Context context) {
        super(context);
    }

    public OpenFundYKH(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public OpenFundYKH(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private void handleTableStruct(StuffTableStruct tableStruct) {
        // The adapter was given dataModel.getCompanies() in initView, and the emptiness check
        // below reads that same getter after parsing.
        dataModel.parseCompanyTable(tableStruct);

        // With no rows a toast is shown and the list is left as it is. receive posts this to the
        // UI thread.
        if (dataModel.getCompanies().size() == 0) {
            post(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(getContext(), "没有查询到符合条件的基金公司", Toast.LENGTH_LONG).show();
                }
            });
        } else {
            // refreshList posts the adapter notify itself.
            refreshList();
        }
    }

    /**
     * Called straight from receive, off the posted path, so the dialog is posted here. Type 0 with
     * a single button means OK only closes it; empty content shows nothing.
     */
    private void handleTextStruct(StuffTextStruct textStruct) {
        textStruct.getId();

        post(new Runnable() {
            @Override
            public void run() {
                showDialog(textStruct.getCaption(), textStruct.getContent(), 0, true, "", "");
            }
        });
    }

    /**
     * Creates the model, binds it to the layout and hands the company list to the adapter.
     */
    private void initView() {
        dataModel = new OpenFundKHDataModel();
        getBinding().setYkhDataModel(dataModel);
        getAdapter()
                .setData(dataModel.getCompanies())
                .setLayoutManager(new LinearLayoutManager(getContext()))
                .bind(getBinding().fundCompanyList);
    }

    /**
     * The query carries field 36733 set to "2". It is added to the middleware buffer and sent by
     * requestFlush(false); a new instance id is allocated for each call.
     */
    private void requestFundCompanies() {
        BaseRequest request = CtrlRequestFactory.createDefaultRequest();
        request.put(36733, "2");
        MiddlewareProxy.addRequestToBuffer(REQ_FUND_COMPANY_LIST, funcId, getInstanceId(), request.build());
        MiddlewareProxy.requestFlush(false);
    }

    /**
     * 显示对话框
     *
     * @param title            对话框标题
     * @param msg              提示内容
     * @param type             中间件id
     * @param isSingleButton   是否是单按钮
     * @param cancelButtonText 取消按钮文字
     * @param okButtonText     确定按钮文字
     */
    private void showDialog(String title, String msg, final int type,
                            boolean isSingleButton, String cancelButtonText, String okButtonText) {
        // An empty message shows nothing, so a text reply without content is silent.
        if (TextUtils.isEmpty(msg))
            return;
        if (TextUtils.isEmpty(title)) {
            title = getContext().getResources().getString(R.string.revise_notice);
        }
        if (TextUtils.isEmpty(okButtonText)) {
            okButtonText = getResources().getString(com.evtanix.plat.android.R.string.button_ok);
        }
        final ConfirmDialog dialog;
        if (isSingleButton) {
            dialog = DialogFactory.createSingleButton(getContext(), title, msg, okButtonText);
        } else {
            if (TextUtils.isEmpty(cancelButtonText)) {
                cancelButtonText = getResources().getString(com.evtanix.plat.android.R.string.button_cancel);
            }
            dialog = DialogFactory.createDoubleButton(getContext(), title, msg, cancelButtonText, okButtonText);
        }
        final ConfirmDialog dialogRef = dialog;
        // OK only closes the dialog, whatever the type argument; no follow-up request is sent.
        dialog.findViewById(com.evtanix.plat.android.R.id.ok_btn).setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View view) {
                dialogRef.dismiss();
            }
        });

        // 判断无按钮的对话框的cancel按钮会不会存在
        if (!isSingleButton) {
            dialog.findViewById(com.evtanix.plat.android.R.id.cancel_btn).setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View view) {
                    dialogRef.dismiss();
                }
            });
        }

        dialog.show();
    }

    /**
     * Created once with the company row layout and binding variable id 25.
     */
    private DatabindingAdapter<OpenFundKHDataModel.FundCompanyModel> getAdapter() {
        if (companyAdapter == null) {
            companyAdapter = new DatabindingAdapter<>(com.evtanix.plat.android.R.layout.item_opendfund_ykh, 25, null);
        }
        return companyAdapter;
    }

    /**
     * Binds on first use and sets the variable with binding id 78 to null once, at that first
     * bind.
     */
    private PageOpenfundYkhBinding getBinding() {
        if (binding == null) {
            binding = DataBindingUtil.bind(this);
            binding.setVariable(78, null);
        }
        return binding;
    }

    /**
     * Returns -1 after printing the stack trace when allocateInstanceId throws QueueFullException.
     */
    private int getInstanceId() {
        int instanceId = -1;
        try {
            instanceId = RequestManager.allocateInstanceId(this);
        } catch (QueueFullException e) {
            e.printStackTrace();
        }
        return instanceId;
    }

    @Override
    public int OnNotifyProcess(String s) {
        return 0;
    }

    @Override
    public void onPageFinishInflate(HXUIController hxuiController) {
        initView();
    }

    /**
     * Table replies are posted here, while text replies are not, because handleTextStruct posts
     * its own dialog.
     */
    @Override
    public void receive(StuffBaseStruct stuffBaseStruct) {
        if (stuffBaseStruct instanceof StuffTableStruct) {
            // Table replies are parsed on the UI thread, since parsing changes the adapter's list.
            final StuffTableStruct tableStruct = (StuffTableStruct) stuffBaseStruct;
            post(new Runnable() {
                @Override
                public void run() {
                    handleTableStruct(tableStruct);
                }
            });
        } else if (stuffBaseStruct instanceof StuffTextStruct) {
            handleTextStruct((StuffTextStruct) stuffBaseStruct);
        }
    }

    /**
     * Queries again on every return to the foreground, so the list reflects the latest reply.
     */
    @Override
    public void onForeground() {
        request();
    }

    /**
     * The page takes no runtime parameters; the query depends only on login state.
     */
    @Override
    public void parseRuntimeParam(ParamStore paramStore) {

    }

    /**
     * notifyDataSetChanged is posted because this may be called off the UI thread, and the
     * adapter must be touched only on the UI thread.
     */
    public void refreshList() {
        post(new Runnable() {
            @Override
            public void run() {
                getAdapter().notifyDataSetChanged();
            }
        });
    }

    /**
     * The query is sent only when ptLoginState reports logged in; otherwise the login prompt
     * replaces it.
     */
    @Override
    public void request() {
        if (MiddlewareProxy.ptLoginState()) {
            requestFundCompanies();
        } else {
            LoginUtil.promptLogin();
        }
    }

    @Override
    public void lock() {

    }

    @Override
    public void unlock() {

    }

    @Override
    public void onActivity() {

    }

    @Override
    public void onBackground() {

    }

    @Override
    public void onRemove() {

    }
}
