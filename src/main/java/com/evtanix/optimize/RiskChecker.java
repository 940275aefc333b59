/*
 * Guards an options order with a confirm dialog. setTriggerView records which button was pressed,
 * request builds and shows the dialog for the selected contract, and release drops the recorded
 * button.
 */
package com.evtanix.optimize;

import android.app.Dialog;
import android.view.View;

import com.evtanix.android.weituo.component.ggqq.StockOptionTransaction;

/**
 * The options trade page's contract risk notice (on when the setting ggqq_selected_contract_risk is 10000): before an
 * order the contract's risks are shown, and only its 确定 places the order of the button pressed.
 */
public class RiskChecker {
    private final StockOptionTransaction page;
    private View triggerView;

    public RiskChecker(StockOptionTransaction page, Object unused) {
        this.page = page;
    }

    public void setTriggerView(View view) {
        triggerView = view;
    }

    public void request() {
        OptionContractInfo contract = StockOptionTransaction.getSelectedStock(page);
        // With no selected contract, no dialog appears and no order is placed.
        if (contract == null) {
            return;
        }
        Dialog dialog = DialogFactory.createTwoButtonDialog(page.getContext(), "风险提示", contract.stockName
                + "(" + contract.stockCode + ")为期权合约，价格波动大，到期可能失去全部价值，请确认已了解其风险。", "取消", "确定");
        // Handed to the page before the dialog is shown, so the page holds the current dialog.
        StockOptionTransaction.setDialogHandler(page, new DialogHandler(dialog));
        dialog.findViewById(com.evtanix.plat.android.ChenghaoSecurity.R.id.cancel_btn).setOnClickListener(v -> dialog.dismiss());
        dialog.findViewById(com.evtanix.plat.android.ChenghaoSecurity.R.id.ok_btn).setOnClickListener(v -> {
            dialog.dismiss();
            // Read at click time, not when the dialog was built. Any view other than the buy
            // button leads to a sale, so setTriggerView has to come before 确定 is pressed.
            if (triggerView == StockOptionTransaction.getBuyButton(page)) {
                StockOptionTransaction.callSubmitBuy(page);
            } else {
                StockOptionTransaction.callSubmitSale(page);
            }
        });
        dialog.show();
    }

    public void release() {
        triggerView = null;
    }
}
