/*
 * Lists withdrawal entries in a paged query table and runs the withdrawal flow through dialogs.
 * Row clicks and both load callbacks are forwarded to WithdrawalViewModel. The page observes the
 * model's dialog info and answers it either with a confirm dialog, whose OK button calls
 * withdrawalConfirm, or with a plain message dialog.
 */
package com.evtanix.component.wt.reitsfund.withdrawal;

import android.view.View;

import androidx.lifecycle.Observer;

import com.evtanix.component.base.dialog.wrapper.ConnectionStatusDialogWrapper;
import com.evtanix.component.base.page.query.v2.CommonQueryPage2;
import com.evtanix.component.wt.reitsfund.R;
import com.evtanix.lib.hxui.widget.table.HXUITableView;

import unnamed.DialogBuilder2;
import unnamed.DialogClickListener;
import unnamed.Dialog2;
import unnamed.TextData;

public final class WithdrawalPage extends CommonQueryPage2<WithdrawalViewModel> {
    /**
     * Cancel only dismisses, and only the OK button calls withdrawalConfirm, so closing or
     * cancelling the dialog never confirms the withdrawal.
     */
    private final void showConfirmDialog(CharSequence title, String content) {
        Dialog2 iDialog = DialogBuilder2.builder()
                .setCancelable(true)
                .setTitle(title)
                .setContent(content)
                .setNegativeButton(R.string.hx_wt_reitsfund_common_dialog_cancel_btn)
                .setPositiveButton(R.string.hx_wt_reitsfund_common_dialog_ok_btn, new DialogClickListener() {
                    @Override
                    public final void onClick(View clickedView, Dialog2 clickedDialog) {
                        getViewModel().withdrawalConfirm();
                    }
                })
                .build(getContext());
        new ConnectionStatusDialogWrapper(iDialog, WithdrawalPage.this, null, 4, null).show();
    }

    /**
     * A message dialog with a single positive button and no click listener attached, so nothing is
     * sent to the view model from it.
     */
    private final void showMessageDialog(CharSequence title, String content) {
        DialogBuilder2.builder()
                .setTitle(title)
                .setContent(content)
                .setPositiveButtonText("确定")
                .build(getContext())
                .show();
    }

    /**
     * First load and load-more both send the same window to query, so paging depends only on
     * startRow and rowCount.
     */
    @Override
    public void loadData(int startRow, int rowCount) {
        getViewModel().query(startRow, rowCount);
    }

    @Override
    public void loadMoreData(int startRow, int rowCount) {
        getViewModel().query(startRow, rowCount);
    }

    @Override
    public void onViewCreated() {
        super.onViewCreated();

        getTableView2().setOnRowClickListener(new HXUITableView.OnRowClickListener() {
            @Override
            public final void onRowClick(int index, HXUITableView.RowHolder holder) {
                getViewModel().handleTableRowClick(index);
            }
        });

        getViewModel().getDialogInfo().observe(this, new Observer<TextData>() {
            @Override
            public final void onChanged(TextData dialogInfo) {
                if (dialogInfo != null) {
                    // Code 3024 asks for confirmation, every other code only shows a message
                    if (dialogInfo.getCode() != 3024) {
                        // Codes 3008 and 3009 also restart the list from row 0 with 20 rows, and
                        // the message is still shown afterwards.
                        if ((dialogInfo.getCode() == 3008) || (dialogInfo.getCode() == 3009)) {
                            getViewModel().query(0, 20);
                        }
                        showMessageDialog(dialogInfo.getTitle(), dialogInfo.getContent());
                    } else {
                        showConfirmDialog(dialogInfo.getTitle(), dialogInfo.getContent());
                    }
                }
            }
        });
    }

    @Override
    public String getNoDataTip() {
        return getContext().getResources().getString(R.string.hx_wt_reitsfund_withdrawal_empty_tip);
    }

    @Override
    public boolean isRefreshOnVisible() {
        return true;
    }
}
