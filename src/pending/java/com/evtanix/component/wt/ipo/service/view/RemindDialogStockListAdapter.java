package com.evtanix.component.wt.ipo.service.view;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evtanix.component.base.view.ViewBindingAdapter;
import com.evtanix.component.wt.ipo.databinding.HxWtIpoRemindPurchaseDialogStockItemViewBinding;
import com.evtanix.lib.hxui.theme.skin.SkinTextView;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;
import unnamed.IpoStockItem;
import unnamed.Metadata;
import org.jetbrains.annotations.NotNull;
import unnamed.StringUtils4;
import unnamed.StockFlag;

/**
 * 展示一批次新股的提醒弹窗adapter
 */
@Metadata(bv = {1, 0, 3}, d1 = {"\0(\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0010\b\n\u0002\b\u0004\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0010!\n\u0002\u0018\u0002\n\u0002\b\u0006\b\0\u0018\u00002\b\u0012\u0004\u0012\u00020\u00020\u0001B\u0015\u0012\f\u0010\u000f\u001a\b\u0012\u0004\u0012\u00020\f0\u000b\u00a2\u0006\u0004\b\u0010\u0010\u0011J\u000f\u0010\u0004\u001a\u00020\u0003H\u0016\u00a2\u0006\u0004\b\u0004\u0010\u0005J\u001f\u0010\t\u001a\u00020\b2\u0006\u0010\u0006\u001a\u00020\u00022\u0006\u0010\u0007\u001a\u00020\u0003H\u0016\u00a2\u0006\u0004\b\t\u0010\nR\u001c\u0010\u000f\u001a\b\u0012\u0004\u0012\u00020\f0\u000b8\u0002@\u0002X\u0082\u0004\u00a2\u0006\u0006\n\u0004\b\r\u0010\u000e\u00a8\u0006\u0012"}, d2 = {"Lcom/evtanix/component/wt/ipo/service/view/RemindDialogStockListAdapter;", "Lcom/evtanix/component/base/view/ViewBindingAdapter;", "Lcom/evtanix/component/wt/ipo/databinding/HxWtIpoRemindPurchaseDialogStockItemViewBinding;", "", "getItemCount", "()I", "viewBinding", "position", "La85;", "r", "(Lcom/evtanix/component/wt/ipo/databinding/HxWtIpoRemindPurchaseDialogStockItemViewBinding;I)V", "", "Lei2;", "a", "Ljava/util/List;", "stockList", "<init>", "(Ljava/util/List;)V", "library_release"}, k = 1, mv = {1, 4, 1})
public final class RemindDialogStockListAdapter extends ViewBindingAdapter<HxWtIpoRemindPurchaseDialogStockItemViewBinding> {

    private final List<IpoStockItem> stockList;

    public RemindDialogStockListAdapter(@NotNull List<IpoStockItem> stockList) {
        Intrinsics.checkNotNullParameter(stockList, "stockList");
        this.stockList = stockList;
    }

    @Override
    public int getItemCount() {
        return this.stockList.size();
    }

    @Override
    public void bindItem(@NotNull HxWtIpoRemindPurchaseDialogStockItemViewBinding viewBinding, int position) {
        Intrinsics.checkNotNullParameter(viewBinding, "viewBinding");
        IpoStockItem stockItem = this.stockList.get(position);
        TextView tvStockName = viewBinding.tvStockName;
        Intrinsics.checkNotNullExpressionValue(tvStockName, "viewBinding.tvStockName");
        tvStockName.setText(stockItem.getStockName());
        TextView tvTopLimit = viewBinding.tvTopLimit;
        Intrinsics.checkNotNullExpressionValue(tvTopLimit, "viewBinding.tvTopLimit");
        String str = "- -";
        if (stockItem.isRatioMode()) {
            StringBuilder sb = new StringBuilder();
            String ratio = stockItem.getRatio();
            if (ratio == null) {
                ratio = str;
            }
            sb.append(ratio);
            sb.append('%');
            str = sb.toString();
        } else {
            String topLimitText = stockItem.getTopLimitText();
            if (topLimitText != null) {
                str = topLimitText;
            }
        }
        tvTopLimit.setText(str);
        TextView tvPrice = viewBinding.tvPrice;
        Intrinsics.checkNotNullExpressionValue(tvPrice, "viewBinding.tvPrice");
        tvPrice.setText(stockItem.getPrice());
        TextView tvStockFlag = viewBinding.tvStockFlag;
        Intrinsics.checkNotNullExpressionValue(tvStockFlag, "viewBinding.tvStockFlag");
        tvStockFlag.setText(stockItem.getFlag().getLabel());
        SkinTextView skinTextView = viewBinding.tvStockFlag;
        StockFlag flag = stockItem.getFlag();
        ViewGroup root = viewBinding.getRoot();
        Intrinsics.checkNotNullExpressionValue(root, "viewBinding.root");
        Context context = root.getContext();
        Intrinsics.checkNotNullExpressionValue(context, "viewBinding.root.context");
        skinTextView.setBackgroundResource(flag.getBackgroundRes(context));
        // Hide the flag view when there is no label to show
        if (StringUtils4.isBlank(stockItem.getFlag().getLabel())) {
            TextView hiddenFlagView = viewBinding.tvStockFlag;
            Intrinsics.checkNotNullExpressionValue(hiddenFlagView, "viewBinding.tvStockFlag");
            hiddenFlagView.setVisibility(4);
            return;
        }
        TextView shownFlagView = viewBinding.tvStockFlag;
        Intrinsics.checkNotNullExpressionValue(shownFlagView, "viewBinding.tvStockFlag");
        shownFlagView.setVisibility(0);
    }
}
