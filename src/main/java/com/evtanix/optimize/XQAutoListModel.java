/*
 * On each bind, the row's cells are read into a fresh OptionContract through the page's IDS column
 * ids, and the views are filled from it. The modify and cancel listeners capture that contract, so
 * a tap acts on the row it was bound for. The cancel path runs through the page's confirm dialog
 * and then XQAutoDataListener.send with CANCEL.
 */
package com.evtanix.optimize;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.evtanix.android.weituo.component.ggqq.StockOptionXQAuto;
import com.evtanix.plat.android.R;

/**
 * The signed automatic exercise agreements of the automatic exercise page, one row each (contract,
 * strategy and its value, amount). A tapped row shows its 修改, which puts the agreement into the form
 * to be changed, and its 解约, which asks to confirm and cancels the agreement.
 */
public class XQAutoListModel extends ComponentModel {
    private final StockOptionXQAuto page;

    public XQAutoListModel(StockOptionXQAuto page, Context context, int layoutRes) {
        super(context, layoutRes);
        this.page = page;
    }

    @Override
    protected void bindView(View view, int position, VoteRow row) {
        // Rebuilt on every bind, so the row reflects the model's current values.
        final OptionContract option = contractAt(position);
        // The unit is % when the label contains 百分比 and 元 otherwise, including a null strategy;
        // e.g. value 5 under a 百分比 label shows "5%".
        String unit = option.strategy != null && option.strategy.contains("百分比") ? "%" : "元";
        ((TextView) view.findViewById(R.id.xq_item_contract)).setText(option.contractCode + " " + option.contractName);
        ((TextView) view.findViewById(R.id.xq_item_strategy)).setText(option.strategy + " " + option.strategyValue + unit);
        ((TextView) view.findViewById(R.id.xq_item_amount)).setText(option.agreementAmount);
        // Stores the chosen contract on the page before filling the form, passing 1 to
        // callFillViews.
        view.findViewById(R.id.xq_item_modify).setOnClickListener(v -> {
            StockOptionXQAuto.setSelectedOption(page, option);
            StockOptionXQAuto.callFillViews(page, option, 1);
        });
        view.findViewById(R.id.xq_item_cancel).setOnClickListener(v -> StockOptionXQAuto.callShowConfirmDialog(page,
                "自动行权协议解约", "合约名称：" + option.contractName + "\n合约编号：" + option.contractCode
                        + "\n协议数量：" + option.agreementAmount, ok -> {
                    // Closes the page's dialog field first; only the contract code is sent, and
                    // the other three fields are empty.
                    page.dialog.dismiss();
                    StockOptionXQAuto.getDataListener(page).send(XQAutoDataListener.CANCEL, option.contractCode,
                            "", "", "");
                }));
    }

    /** The agreement of a row, its strategy shown by its label. */
    private OptionContract contractAt(int position) {
        // IDS must hold at least nine column ids; their order fixes which column feeds which
        // field.
        int[] ids = StockOptionXQAuto.IDS;
        OptionContract option = new OptionContract();
        option.contractCode = getValue(position, ids[0]);
        option.contractName = getValue(position, ids[1]);
        option.underlyingStock = getValue(position, ids[2]);
        option.underlyingName = getValue(position, ids[3]);
        option.availableVolume = getValue(position, ids[4]);
        option.agreementAmount = getValue(position, ids[5]);
        // The table's raw strategy code becomes its label here, so the row and the form see
        // labels, and send maps them back to codes.
        option.strategy = StockOptionXQAuto.getDataListener(page).strategyLabel(getValue(position, ids[6]));
        option.strategyValue = getValue(position, ids[7]);
        option.extraInfo = getValue(position, ids[8]);
        return option;
    }
}
