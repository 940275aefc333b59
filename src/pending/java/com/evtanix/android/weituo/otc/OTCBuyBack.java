/*
 * Redemption form for one fund row handed in through parseRuntimeParam. It shows the name and
 * available shares, takes a share amount and a method from a spinner, and on confirm sends a
 * control request with fund code, company code, amount and huge flag. Replies arrive through the
 * handle methods: a control reply sets a minimum-amount hint, and a table reply refreshes
 * available shares. Text replies either prompt a second confirmation or show a notice and
 * re-query. availableAmount and pendingAmount carry state from a submit to the table reply that
 * follows it.
 */
package com.evtanix.android.weituo.otc;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.evtanix.android.theme.ThemeManager;
import com.evtanix.android.view.base.MRelativeLayout;
import com.evtanix.android.weituo.component.HexinSpinnerExpandView;
import com.evtanix.android.weituo.component.HexinSpinnerView;
import com.evtanix.middleware.data.mobile.StuffCtrlStruct;
import com.evtanix.middleware.data.mobile.StuffTableStruct;
import com.evtanix.middleware.data.mobile.StuffTextStruct;
import com.evtanix.middleware.param.ParamEnum;
import com.evtanix.plat.android.R;

import unnamed.AlertDialogUtil;
import unnamed.ColumnIds;
import unnamed.ConfirmDialog;
import unnamed.CtrlRequestFactory;
import unnamed.DialogFactory;
import unnamed.FeatureSwitch;
import unnamed.ParamStore;
import unnamed.StringUtils2;
import unnamed.TradeTableModel;
import unnamed.XmlParser;

/**
 * 场外基金赎回页面布局
 */
public class OTCBuyBack extends MRelativeLayout
        implements HexinSpinnerExpandView.OnSpinnerItemClickListener, View.OnClickListener {
    /**
     * Fund row set by parseRuntimeParam; only row 0 is read, and the buyback button does nothing
     * until this is set.
     */
    public TradeTableModel.TableData tableData;

    public TextView nameValueView;

    /**
     * 输入的赎回份额
     */
    public EditText amountInput;
    /**
     * spinner信息
     */
    private String[] methodNames;

    private HexinSpinnerView methodSpinner;

    /**
     * Made visible only when the huge-flag resource is on and the company code matches the
     * configured one; nothing here hides it again.
     */
    private RelativeLayout hugeFlagLayout;

    /**
     * Spinner text captured on each buyback click and compared with methodNames in
     * showConfirmDialog.
     */
    private String selectedMethod;

    /**
     * 可用份额
     * <p>
     * 赎回时，可用份额减去此次赎回的份额，然后弹出该框时更新此值。
     */
    private double availableAmount = 0;

    /**
     * 委托金额
     * <p>
     * 记录每次委托时的份额，供委托成功之后计算份额使用。
     */
    private double pendingAmount = 0;

    /**
     * 0、不是巨额赎回
     * 1、巨额赎回
     */
    private String hugeFlag = "";

    public OTCBuyBack(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Colors and background come from ThemeManager; views are looked up by id, so this must run
     * after inflation.
     */
    private void initTheme() {
        int nameColor = ThemeManager.getColor(getContext(), R.color.new_black);
        int hintColor = ThemeManager.getColor(getContext(), R.color.lightgray);

        ((TextView) findViewById(R.id.name)).setTextColor(nameColor);
        ((TextView) findViewById(R.id.name_value)).setTextColor(nameColor);
        ((TextView) findViewById(R.id.buyback_title)).setTextColor(nameColor);
        EditText amount = (EditText) findViewById(R.id.buyback_amount);
        amount.setBackgroundResource(ThemeManager.getDrawableRes(getContext(),
                R.drawable.jiaoyi_login_round_rectangle_bg));
        amount.setTextColor(nameColor);
        amount.setHintTextColor(hintColor);
    }

    /**
     * 判断传入字符串是否为空
     *
     * @param s 要判断的字符串
     * @return 去除首尾空白后为空串返回真，否则（包括 null）返回假
     */
    public Boolean isBlank(String s) {
        if (null == s) {
            return false;
        }
        if ("".equals(s.trim())) {
            return true;
        }
        return false;
    }

    @Override
    public void handleCtrlDataReply(StuffCtrlStruct ctrlStruct) {
        if (ctrlStruct != null) {
            // Rebuilds the hint from control 1111 on every reply, replacing any available-shares
            // hint already shown.
            amountInput.setHint("最低" + ctrlStruct.getCtrlContent(1111));
        }
    }

    @Override
    public void handleTableDataReply(StuffTableStruct tableStruct) {
        // More than one row is treated as the refresh after a submit: 1000 available and 200
        // pending give the hint 可用份额800.0. pendingAmount is zeroed so it is not deducted twice.
        if (tableStruct.getRow() > 1) {
            availableAmount -= pendingAmount;
            pendingAmount = 0;
            amountInput.setHint("可用份额" + availableAmount);
            return;
        }

        // 可用份额
        String[] availableAmounts = tableStruct.getData(ColumnIds.AVAILABLE_SHARE);
        if (availableAmounts != null && availableAmounts.length > 0) {

            // Only the first entry is used. -- leaves hint and amount unchanged; an unparseable
            // value still shows in the hint while availableAmount falls back to 0.
            String amount = availableAmounts[0];
            if (!"--".equals(amount)) {
                amountInput.setHint("可用份额" + amount);

                try {
                    availableAmount = Double.parseDouble(amount);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                    availableAmount = 0.0;
                }
            }
        }
    }

    @Override
    public boolean handleTextDataReply(StuffTextStruct textStruct) {
        boolean result = true;

        // Returns true for 3016 and 3004 and false for any other id.
        switch (textStruct.getId()) {
            case 3016:
                // The amount is captured now, so edits made while the dialog is open do not change
                // what is sent.
                final String amount = amountInput.getText().toString();
                ConfirmDialog dlg = DialogFactory.createConfirmDialog(getContext(),
                        "购买确认",
                        new StringBuilder().append(textStruct.getContent()), "取消", "确认购买");

                dlg.setOkListener(new DialogFactory.OnButtonClickListener() {
                    @Override
                    public void onClick(View v, Dialog dialog) {

                        // Resubmits with three controls and no huge flag, built with
                        // CtrlRequestFactory.create rather than the typed request used in
                        // showConfirmDialog.
                        int[] ctrlIds = {36676, 36685, 36725};
                        String[] ctrlValues = {tableData.getValue(0, 2606),
                                tableData.getValue(0, 2631), amount};

                        try {
                            // Set before the request so the following table reply can deduct it; a
                            // non-numeric amount records 0.
                            pendingAmount = Double.parseDouble(ctrlValues[2]);
                        } catch (NumberFormatException e) {
                            e.printStackTrace();
                            pendingAmount = 0.0;
                        }

                        String ctrl = CtrlRequestFactory.create(ctrlIds, ctrlValues)
                                .toRequestString();
                        OTCBuyBack.this.request0(22270, ctrl);
                    }

                });
                dlg.setCancelListener(new DialogFactory.OnButtonClickListener() {

                    @Override
                    public void onClick(View v, Dialog dialog) {
                        // Do nothing
                    }
                });
                dlg.show();
                break;

            case 3004:
                // Falls back to a library string when the reply carries no caption.
                String caption = TextUtils.isEmpty(textStruct.getCaption()) ?
                        getResources().getString(com.evtanix.qrcodelib.R.string.revise_notice) :
                        textStruct.getCaption();

                AlertDialogUtil.showAlertDialog(getContext(),
                        caption, textStruct.getContent(),
                        getResources().getString(R.string.ok_str),
                        null
                );

                amountInput.setText("");

                // After clearing the input, a one-control request in ctrlcount/ctrlid/ctrlvalue
                // form is sent again with the fund code, but only when that code is known.
                if (tableData != null && tableData.getValue(0,
                        2606) != null) {
                    StringBuffer request = new StringBuffer()
                            .append("ctrlcount=").append(1)
                            .append("\nctrlid_0=").append(36676)
                            .append("\nctrlvalue_0=")
                            .append(tableData.getValue(0, 2606));
                    request0(22258, request.toString());
                }

                break;

            default:
                result = false;
                break;
        }

        return result;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.spinner_method:
                // Opens the method list with this view as item listener; the spinner is the only
                // click handled here.
                methodSpinner.updateSpinner(methodNames, 0, this);
                break;
        }
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        // Entries 0 and 1 are later read as the two huge-flag choices, so showConfirmDialog needs
        // at least two when it reaches that branch.
        methodNames = getContext().getResources().getStringArray(R.array.otc_redemption_method);

        amountInput = (EditText) findViewById(R.id.buyback_amount);
        nameValueView = (TextView) findViewById(R.id.name_value);
        hugeFlagLayout = (RelativeLayout) findViewById(R.id.rl3);
        methodSpinner = (HexinSpinnerView) findViewById(R.id.spinner_method);
        // The spinner starts on the first method, so selectedMethod is non-empty unless that entry
        // is.
        methodSpinner.updateSpinnerText(methodNames[0]);
        methodSpinner.setOnClickListener(this);
        initTheme();
        findViewById(R.id.buyback).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (tableData == null) {
                    return;
                }
                String amount = amountInput.getText().toString();
                selectedMethod = methodSpinner.getSpinnerText();

                // Amount must be non-empty and numeric. A value StringUtils2.isDecimal rejects
                // passes the last check outright; one it accepts must also not be zero per
                // XmlParser.isZero.
                if (!TextUtils.isEmpty(amount) && StringUtils2.isNumber(amount)
                        && (!StringUtils2.isDecimal(amount) || !XmlParser.isZero(amount))) {
                    // 有填写正确的赎回份额，则弹出确认框

                    if (TextUtils.isEmpty(selectedMethod)) {
                        Toast.makeText(getContext(),
                                "巨额标志不能为空！", Toast.LENGTH_LONG).show();
                    } else {
                        showConfirmDialog();
                    }
                } else {
                    Toast.makeText(getContext(),
                            "请输入正确的赎回份额！", Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id, int categoryID) {
        // Only the spinner text changes; selectedMethod picks it up at the next buyback click.
        methodSpinner.updateSpinnerText(methodNames[position]);
        methodSpinner.dismissPop();
    }

    @Override
    public void parseRuntimeParam(ParamStore data) {

        // Only payloads with flag 6 are taken; any other flag leaves the view unchanged.
        if (data.getFlags() == 6) {
            tableData = (TradeTableModel.TableData) data.getPayload();

            tableData.getValue(0, 2606);
            String companyCode = tableData.getValue(0, 2631);
            String name = tableData.getValue(0, 2607);

            // Shown as name(code) when a fund code exists; name X and code 001 give X(001).
            if (tableData.getValue(0, 2606) != null) {
                name = name + "(" + tableData.getValue(0, 2606) + ")";
            }

            nameValueView.setText(name);

            if (!"--".equals(tableData.getValue(0, ColumnIds.AVAILABLE_SHARE))) {
                amountInput.setHint("可用份额" + tableData.getValue(0, ColumnIds.AVAILABLE_SHARE));
                // availableAmount is parsed only behind this switch; with it off the value stays
                // as before, 0 at start, and the post-submit deduction works from that.
                if (FeatureSwitch.isEnabled()) {
                    availableAmount = Double.parseDouble(tableData.getValue(0, ColumnIds.AVAILABLE_SHARE));
                }
            }

            if (getContext().getResources().getBoolean(R.bool.is_otc_buy_back_show_huge_flag)) {
                // 基金赎回页面巨额标志控制
                if (getContext().getResources().getString(R.string.otc_redemption_company_code).equals(companyCode)) {
                    hugeFlagLayout.setVisibility(VISIBLE);
                }
            }
        }
    }

    /**
     * 赎回确认
     */
    public void showConfirmDialog() {
        StringBuilder builder = new StringBuilder();
        builder.append("产品名称:").append(tableData.getValue(0, 2607)).append("\n")
                .append("赎回份额:").append(amountInput.getText().toString());
        if (getContext().getResources().getBoolean(R.bool.is_otc_buy_back_show_huge_flag)) {
            if (getContext().getResources().getString(R.string.otc_redemption_company_code).equals(tableData.getValue(0,
                    2631))) {
                // A method matching neither entry leaves hugeFlag at its last value, empty at
                // first. The flag is sent even when this section is skipped.
                if (methodNames != null && methodNames[1].equals(selectedMethod)) {
                    hugeFlag = "1";

                } else if (methodNames != null && methodNames[0].equals(selectedMethod)) {
                    hugeFlag = "0";
                }
                builder.append("\n").append("巨额标志:").append(selectedMethod);
            }
        }
        final Dialog dialog = DialogFactory.createConfirmDialog(getContext(), "赎回确认",
                builder.toString(), "取消", "确认");
        dialog.findViewById(R.id.ok_btn).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                int[] ctrlIds = {
                        36676, 36685, 36725, 36687};
                // The amount is read again from the input at OK time, not taken from the earlier
                // validation.
                String[] ctrlValues = {tableData.getValue(0, 2606),
                        tableData.getValue(0, 2631), amountInput.getText().toString(),
                        hugeFlag
                };

                try {
                    // Recorded before sending so handleTableDataReply can deduct it after the
                    // refresh.
                    pendingAmount = Double.parseDouble(ctrlValues[2]);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                    pendingAmount = 0.0;
                }

                // Built with ParamEnum.Reqctrl and 5009 around four controls, including hugeFlag.
                request0(22270, CtrlRequestFactory
                        .createWithReqType(ParamEnum.Reqctrl, "5009",
                                ctrlIds, ctrlValues).toRequestString());
                dialog.dismiss();
            }
        });
        dialog.findViewById(R.id.cancel_btn).setOnClickListener(
                new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
        dialog.show();
    }

    @Override
    public void initRequest() {

    }
}
