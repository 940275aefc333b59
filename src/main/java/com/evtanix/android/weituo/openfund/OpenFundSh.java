/*
 * Runs a fund redemption form: initView builds a data model from four resource arrays, binds it to
 * the layout and feeds its detail items to a list. A fund chosen through a runtime parameter, or
 * still held when the page returns to the foreground, triggers an info request. The confirm button
 * submits the entered amount and checkbox state. Middleware replies reach receive and are posted
 * to the UI thread; ctrl replies update the model or raise a confirm dialog, and text replies
 * raise dialogs whose OK button may send a follow-up request chosen by the reply id. initView must
 * run before any callback that reads dataModel.
 */
package com.evtanix.android.weituo.openfund;

import android.content.Context;
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.evtanix.android.component.adapter.DatabindingAdapter;
import com.evtanix.android.component.databinding.model.KeyValueDataModel;
import com.evtanix.android.weituo.openfund.datamodel.OpenFundShDataModel;
import com.evtanix.exception.QueueFullException;
import com.evtanix.lib.hxui.widget.basic.HXUIScrollView;
import com.evtanix.lib.uiframework.uicontroller.HXUIController;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.middleware.data.StuffBaseStruct;
import com.evtanix.middleware.data.mobile.StuffCtrlStruct;
import com.evtanix.middleware.data.mobile.StuffTextStruct;
import com.evtanix.middleware.param.ParamEnum;
import com.evtanix.plat.android.R;
import com.evtanix.plat.android.databinding.PageWeituoOpenfundShBinding;
import com.evtanix.util.HexinUtils;

import unnamed.ActionRequest;
import unnamed.BaseAction;
import unnamed.BaseRequest;
import unnamed.CtrlRequestFactory;
import unnamed.ConfirmDialog;
import unnamed.DecimalInputFilter;
import unnamed.DialogFactory;
import unnamed.FundParam;
import unnamed.InputKeyboard;
import unnamed.KeyboardEvents;
import unnamed.PageLifecycle;
import unnamed.ParamStore;
import unnamed.RequestManager;
import unnamed.ResultParser;
import unnamed.DataReceiver2;

/**
 * Acts as its own click listener, page lifecycle target and middleware reply receiver.
 */
public class OpenFundSh extends HXUIScrollView implements View.OnClickListener, PageLifecycle, DataReceiver2 {
    /**
     * Used as the page id for info requests, order submissions and the generic OK follow-up in
     * showDialog.
     */
    public static final int SHUHUI_PAGE_ID = 2027;//卖出
    public static final int SHUHUI_FRAME_ID = 2634;
    /**
     * Page id used when OK is pressed on the type 1000 dialog raised by handleCtrlStruct.
     */
    public static final int SHUHUI_CONFIRM_ID = 20457;//卖出确定

    /**
     * Dialogs carrying any of these three ids, or id 0, only close when OK is pressed; no
     * follow-up request is sent.
     */
    private final static int PROMPT_CODE_3050 = 3050;//无可赎回份额
    private final static int PROMPT_CODE_3073 = 3073;//可用份额小于赎回份额
    private final static int PROMPT_CODE_3100 = 3100;//赎回份额小于限制

    /**
     * Bound lazily, so always reach it through getBinding rather than reading the field.
     */
    public PageWeituoOpenfundShBinding binding;
    /**
     * Created by initKeyboard, which initView calls and onForeground may call again to replace it.
     */
    private InputKeyboard keyboard;

    /**
     * Null until initView runs; resetForm, requestFundInfo, submitOrder and handleCtrlStruct all
     * assume it is set.
     */
    private OpenFundShDataModel dataModel;
    private DatabindingAdapter<KeyValueDataModel> fundDetailAdapter;

    public OpenFundSh(Context context) {
        super(context);
    }

    public OpenFundSh(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Called when a text reply has id 3004; clears the model, the checkbox and the typed amount
     * together so no stale value survives.
     */
    private void resetForm() {
        dataModel.clearAll();
        getBinding().shsyBtn.setChecked(false);
        getBinding().fundShfeValue.setText("");
    }

    /**
     * Binds to this view on first use and sets the variable with binding id 54 to null once, at
     * that first bind.
     */
    private PageWeituoOpenfundShBinding getBinding() {
        if (binding == null) {
            binding = DataBindingUtil.bind(this);
            binding.setVariable(54, null);
        }
        return binding;
    }

    /**
     * Created once with the row layout and binding variable id 37; initView hands it the model's
     * detail items.
     */
    private DatabindingAdapter<KeyValueDataModel> getFundDetailInfoListAdapter() {
        if (fundDetailAdapter == null) {
            fundDetailAdapter = new DatabindingAdapter<>(R.layout.item_left_right_layout, 37, null);
        }
        return fundDetailAdapter;
    }

    /**
     * Allocates a new id on every call. On QueueFullException the stack trace is printed and -1 is
     * returned, which callers pass on unchanged.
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

    /**
     * Relies on keyboard being set, which initView guarantees before any click can arrive.
     */
    private void dismissKeyboard() {
        keyboard.release();
    }

    /**
     * Registers only the amount field, with config value 2. The listener scrolls the page on show
     * and undoes that exact scroll on hide.
     */
    private void initKeyboard() {
        keyboard = new InputKeyboard(getContext());
        InputKeyboard.FieldConfig config = new InputKeyboard.FieldConfig(getBinding().fundShfeValue, 2);
        keyboard.addFieldConfig(config);

        KeyboardEvents.Listener listener = new KeyboardEvents.Listener() {
            // Kept between show and hide so hide can scroll back by the same distance.
            private int verticalOffset = 0;
            // The value highlightView returned on show, handed back to it on hide.
            private int highLightedViewResult = 0;

            @Override
            public void onFieldShow(int index, View v) {
                // Other fields are ignored, so only the amount field moves the page.
                if (!isFundValueView(v)) {
                    return;
                }

                InputKeyboard keypad = keyboard;
                PageWeituoOpenfundShBinding binding = getBinding();
                //底部button的Y
                verticalOffset = keypad.findOffset(binding.btnConfirm, v);
                if (verticalOffset < 0)
                    verticalOffset = 0;

                highLightedViewResult = ResultParser.highlightView(getChildAt(0), verticalOffset, true);
                // Scrolls down by the offset; onFieldHide scrolls by its negative, so the two
                // calls must stay paired.
                scrollBy(getLeft(), verticalOffset);
            }

            @Override
            public void onFieldHide(int index, View v) {
                if (isFundValueView(v)) {
                    scrollBy(getLeft(), -verticalOffset);
                    ResultParser.highlightView(getChildAt(0), highLightedViewResult, false);
                }
            }
        };
        keyboard.setOnFieldListener(listener);
    }

    private boolean isFundValueView(View v) {
        return v == getBinding().fundShfeValue;
    }

    private void applyInputFilter() {
        // Limits the amount field through DecimalInputFilter.create(6).
        getBinding().fundShfeValue.setFilters(new InputFilter[]{new DecimalInputFilter().create(6)});
    }

    /**
     * Sends a Reqtype request (262144) carrying the fund summary and unit text. Called from
     * parseRuntimeParam and from onForeground.
     */
    private void requestFundInfo() {
        BaseRequest request = CtrlRequestFactory.createRequest(ParamEnum.Reqtype, 262144);
        request.put(36676, dataModel.getSummary());
        request.put(36684, dataModel.getUnitText());

        MiddlewareProxy.request(SHUHUI_FRAME_ID, SHUHUI_PAGE_ID, getInstanceId(), request.build());
    }

    /**
     * Sends a Reqctrl request (2026) with the summary, the amount text as typed, "1" or "0" for
     * the checkbox (checked gives "1"), the title and the date text.
     */
    private void submitOrder() {
        BaseRequest request = CtrlRequestFactory.createRequest(ParamEnum.Reqctrl, 2026);
        request.put(36676, dataModel.getSummary());
        request.put(36677, getBinding().fundShfeValue.getText().toString());
        request.put(36687, getBinding().shsyBtn.isChecked() ? "1" : "0");
        request.put(36686, dataModel.getTitle());
        request.put(36688, dataModel.getDateText());
        MiddlewareProxy.request(SHUHUI_FRAME_ID, SHUHUI_PAGE_ID, getInstanceId(), request.build());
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
        // An empty message shows nothing, so text replies with no content never open a dialog.
        if (TextUtils.isEmpty(msg))
            return;
        if (TextUtils.isEmpty(title)) {
            title = getContext().getResources().getString(com.evtanix.qrcodelib.R.string.revise_notice);
        }
        if (TextUtils.isEmpty(okButtonText)) {
            okButtonText = getResources().getString(R.string.button_ok);
        }
        final ConfirmDialog dialog;
        // Single-button dialogs get no cancel default; the two-button path fills one in below.
        if (isSingleButton) {
            dialog = DialogFactory.createSingleButton(getContext(), title, msg, okButtonText);
        } else {
            if (TextUtils.isEmpty(cancelButtonText)) {
                cancelButtonText = getResources().getString(R.string.button_cancel);
            }
            dialog = DialogFactory.createDoubleButton(getContext(), title, msg, cancelButtonText, okButtonText);
        }
        final ConfirmDialog dialogRef = dialog;
        dialog.findViewById(R.id.ok_btn).setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View view) {
                // Routing by type: 1000 sends to SHUHUI_CONFIRM_ID, 3016 sends to page 2028, and
                // any other nonzero id outside the three prompt codes sends an empty request to
                // SHUHUI_PAGE_ID. For example, 3073 only closes the dialog.
                if (type == 1000) {
                    MiddlewareProxy.request(SHUHUI_FRAME_ID, SHUHUI_CONFIRM_ID, getInstanceId(), ""); //确认赎回
                } else if (3016 == type) {
                    // 确认弹框方法
                    MiddlewareProxy.request(SHUHUI_FRAME_ID, 2028, getInstanceId(), "");//确认
                } else if (type != 0 && type != PROMPT_CODE_3050 && type != PROMPT_CODE_3073 && type != PROMPT_CODE_3100) {
                    MiddlewareProxy.request(SHUHUI_FRAME_ID, SHUHUI_PAGE_ID, getInstanceId(), "");
                }

                // The dialog closes after any request, on every OK path.
                dialogRef.dismiss();
            }
        });

        // 判断无按钮的对话框的cancel按钮会不会存在
        if (!isSingleButton) {
            // Cancel only closes the dialog and never sends a request.
            dialog.findViewById(R.id.cancel_btn).setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View view) {
                    dialogRef.dismiss();
                }
            });
        }

        dialog.show();
    }

    /**
     * Runs on the UI thread via receive. An empty field 36713 means a data update for the model;
     * otherwise that text is shown in a two-button dialog of type 1000, whose OK confirms the
     * redemption.
     */
    public void handleCtrlStruct(final StuffCtrlStruct struct) {
        final String ctrlContent = struct.getCtrlContent(36713);
        if (TextUtils.isEmpty(ctrlContent)) {
            dataModel.updateFromStruct(struct);
        } else {
            post(new Runnable() {
                @Override
                public void run() {
                    //页面跳转ctrlContent不为空，该ctrlContent为提示信息。
                    showDialog(null, ctrlContent, 1000, false, null, null);
                }
            });
        }
    }

    /**
     * Id 3016 gets a two-button dialog; any other id gets a single-button one, and only when the
     * content is non-empty.
     */
    public void handleTextStruct(StuffTextStruct struct) {
        int id = struct.getId();
        String msg = struct.getContent();

        String titleString = struct.getCaption();
        if (3016 == id) {
            showDialog(titleString, msg, id, false, null, null);
        } else if (!TextUtils.isEmpty(msg)) {
            int type = id;
            showDialog(titleString, msg, type, true, null, null);
        }
        
        // The reset depends only on the id, so it happens whether or not a dialog appeared.
        if (3004 == struct.getId()) {
            resetForm();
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
    public void onForeground() {
        // The keyboard is built when missing or rebuilt when it has no current view, and then
        // registered again with the current page each time the page comes to the foreground.
        if (keyboard == null || keyboard.getCurrentView() == null) {
            initKeyboard();
        }
        // Registration is repeated on each foreground, even when the keyboard was not rebuilt.
        MiddlewareProxy.registeHexinKeyboardToCurrentPage(keyboard);
        // Requests only when a fund summary is already held, for example one set earlier by
        // parseRuntimeParam; before initView dataModel is null and nothing is sent.
        if (dataModel != null && !TextUtils.isEmpty(dataModel.getSummary())) {
            requestFundInfo();
        }
    }

    @Override
    public void onRemove() {

    }

    /**
     * Left empty; fund info is requested from parseRuntimeParam and onForeground instead.
     */
    @Override
    public void request() {

    }

    @Override
    public void onPageFinishInflate(HXUIController v) {

        initView();
    }

    /**
     * The four arrays are passed to OpenFundShDataModel. The inner list has nested scrolling
     * turned off so it moves with the outer scroll view, which the keyboard listener scrolls.
     * initKeyboard runs last, once the amount field's filter is in place.
     */
    public void initView() {
        String[] names = getResources().getStringArray(R.array.kfsjj_sh_ctrl_data_item_name);
        int[] ids = getResources().getIntArray(R.array.kfsjj_sh_ctrl_data_item_dataid);
        int[] movedIds = getResources().getIntArray(R.array.kfsjj_sh_ctrl_data_moved_dataid);
        int[] clearIds = getResources().getIntArray(R.array.kfsjj_sh_ctrl_data_clear_dataid);
        dataModel = new OpenFundShDataModel(names, ids, movedIds, clearIds);
        getBinding().setOpenFundShData(dataModel);
        getFundDetailInfoListAdapter()
                .setData(dataModel.getDetailInfo().getItems())
                .setLayoutManager(new LinearLayoutManager(getContext()))
                .bind(getBinding().viewList);
        getBinding().viewList.setHasFixedSize(true);
        getBinding().viewList.setNestedScrollingEnabled(false);
        getBinding().btnConfirm.setOnClickListener(this);
        getBinding().fundNameValue.setOnClickListener(this);
        applyInputFilter();
        initKeyboard();
    }

    @Override
    public void parseRuntimeParam(ParamStore param) {
        // Only FundParam payloads are used. The model is cleared first so nothing from the
        // previous fund mixes with the new summary, unit and date before the request goes out.
        if (param != null && param.getPayload() instanceof FundParam) {
            dataModel.clearAll();
            FundParam filterParam = (FundParam) param.getPayload();
            dataModel.setSummary(filterParam.summary);
            dataModel.setUnitText(filterParam.unit);
            dataModel.setDateText(filterParam.date);
            requestFundInfo();
        }
    }

    @Override
    public int OnNotifyProcess(String param) {
        return 0;
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
    }

    @Override
    public void onClick(View view) {
        // Repeated taps are dropped before the keyboard or any request is touched.
        if (HexinUtils.isDoubleClick()) {
            return;
        }

        // Closes the keyboard before either action.
        dismissKeyboard();
        if (view == getBinding().fundNameValue) {
            // Tapping the fund name runs action 1/2637 with a ParamStore keyed 0 that carries a
            // fixed caption.
            BaseAction request = new ActionRequest(1, 2637);
            request.addParam(new ParamStore(0, "可赎回基金"));
            MiddlewareProxy.executorAction(request);
        } else if (view == getBinding().btnConfirm) {
            submitOrder();
        }
    }

    /**
     * Text and ctrl replies are both posted to the UI thread; any other struct type is dropped.
     */
    @Override
    public void receive(StuffBaseStruct baseStruct) {
        if (baseStruct instanceof StuffTextStruct) {
            final StuffTextStruct textStruct = (StuffTextStruct) baseStruct;
            post(new Runnable() {
                @Override
                public void run() {
                    handleTextStruct(textStruct);
                }
            });
        } else if (baseStruct instanceof StuffCtrlStruct) {
            final StuffCtrlStruct ctrlStruct = (StuffCtrlStruct) baseStruct;
            post(new Runnable() {
                @Override
                public void run() {
                    handleCtrlStruct(ctrlStruct);
                }
            });
        }
    }

    /**
     * Non-static inner class, so an instance needs an enclosing OpenFundSh; it holds four request
     * id constants and four public fund text fields.
     */
    public class FormIds {
        public final static int REQ_FUND_RESULT = 2106;
        public final static int REQ_FUND_QUERY = 2607;
        public final static int REQ_FUND_SUBMIT = 2606;
        public final static int REQ_FUND_CANCEL = 2632;

        public String fundType;
        public String fundCode;
        public String fundName;
        public String fundCompany;
    }
}
