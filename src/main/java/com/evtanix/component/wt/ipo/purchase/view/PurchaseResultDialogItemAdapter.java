package com.evtanix.component.wt.ipo.purchase.view;

import android.content.Context;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtanix.android.theme.ThemeManager;
import com.evtanix.component.base.view.ViewBindingAdapter;
import com.evtanix.component.wt.ipo.databinding.HxWtIpoPurchaseResultItemBinding;
import com.evtanix.lib.hxui.theme.skin.SkinImageView;
import com.evtanix.wt.component.ipo.oem.R;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;
import unnamed.Metadata;
import org.jetbrains.annotations.NotNull;
import unnamed.PurchaseResult;
import unnamed.StringUtils4;

@Metadata(bv = {1, 0, 3}, d1 = "\08\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0010\r\n\u0002\b\u0002\n\u0002\u0010\b\n\u0002\b\u0004\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0010 \n\u0002\b\u0006\b\0\u0018\u00002\b\u0012\u0004\u0012\u00020\u00020\u0001B\u0015\u0012\f\u0010\u0015\u001a\b\u0012\u0004\u0012\u00020\u00050\u0012\u00a2\u0006\u0004\b\u0016\u0010\u0017J\u001f\u0010\b\u001a\u00020\u00072\u0006\u0010\u0004\u001a\u00020\u00032\u0006\u0010\u0006\u001a\u00020\u0005H\u0002\u00a2\u0006\u0004\b\b\u0010\tJ\u000f\u0010\u000b\u001a\u00020\nH\u0016\u00a2\u0006\u0004\b\u000b\u0010\fJ\u001f\u0010\u0010\u001a\u00020\u000f2\u0006\u0010\r\u001a\u00020\u00022\u0006\u0010\u000e\u001a\u00020\nH\u0016\u00a2\u0006\u0004\b\u0010\u0010\u0011R\u001c\u0010\u0015\u001a\b\u0012\u0004\u0012\u00020\u00050\u00128\u0002@\u0002X\u0082\u0004\u00a2\u0006\u0006\n\u0004\b\u0013\u0010\u0014\u00a8\u0006\u0018", d2 = {"Lcom/evtanix/component/wt/ipo/purchase/view/PurchaseResultDialogItemAdapter;",
        "Lcom/evtanix/component/base/view/ViewBindingAdapter;",
        "Lcom/evtanix/component/wt/ipo/databinding/HxWtIpoPurchaseResultItemBinding;", "Landroid/content/Context;",
        "context", "Lch2;", "purchaseResult", "", "r", "(Landroid/content/Context;Lch2;)Ljava/lang/CharSequence;", "",
        "getItemCount", "()I", "viewBinding", "position", "La85;", "s",
        "(Lcom/evtanix/component/wt/ipo/databinding/HxWtIpoPurchaseResultItemBinding;I)V", "", "a", "Ljava/util/List;",
        "list", "<init>", "(Ljava/util/List;)V", "library_release"}, k = 1, mv = {1, 4, 1})
public final class PurchaseResultDialogItemAdapter extends ViewBindingAdapter<HxWtIpoPurchaseResultItemBinding> {
    private final List<PurchaseResult> items;

    public PurchaseResultDialogItemAdapter(@NotNull List<PurchaseResult> list) {
        Intrinsics.checkParameterIsNotNull(list, "list");
        this.items = list;
    }

    private final CharSequence buildResultText(Context context, PurchaseResult purchaseResult) {
        SpannableString spannableString;
        if (purchaseResult.isSuccess()) {
            spannableString = new SpannableString("已提交申购" + purchaseResult.getShares() + purchaseResult.getUnit());
            spannableString.setSpan(new ForegroundColorSpan(ThemeManager.getColor(context, R.color.hxui_color_4)), 5, String.valueOf(purchaseResult.getShares()).length() + 5, 17);
        } else {
            spannableString = new SpannableString("申购失败");
            spannableString.setSpan(new ForegroundColorSpan(ThemeManager.getColor(context, R.color.hxui_color_4)), 0, 4, 17);
        }
        return spannableString;
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    @Override
    public void bindViewBinding(@NotNull HxWtIpoPurchaseResultItemBinding viewBinding, int position) {
        Intrinsics.checkParameterIsNotNull(viewBinding, "viewBinding");
        PurchaseResult purchaseResult = this.items.get(position);
        LinearLayout root = viewBinding.getRoot();
        Intrinsics.checkExpressionValueIsNotNull(root, "viewBinding.root");
        Context context = root.getContext();
        SkinImageView skinImageView = viewBinding.ivResultFlagView;
        Intrinsics.checkExpressionValueIsNotNull(context, "context");
        skinImageView.setImageResource(purchaseResult.getResultIcon(context));
        TextView stockNameView = viewBinding.tvStockName;
        Intrinsics.checkExpressionValueIsNotNull(stockNameView, "viewBinding.tvStockName");
        stockNameView.setText(purchaseResult.getStockName());
        TextView stockCodeView = viewBinding.tvStockCode;
        Intrinsics.checkExpressionValueIsNotNull(stockCodeView, "viewBinding.tvStockCode");
        stockCodeView.setText(purchaseResult.getStockCode());
        TextView resultView = viewBinding.tvResult;
        Intrinsics.checkExpressionValueIsNotNull(resultView, "viewBinding.tvResult");
        resultView.setText(buildResultText(context, purchaseResult));
        if (!purchaseResult.isSuccess() && !StringUtils4.isBlank(purchaseResult.getFailReason())) {
            TextView tipView = viewBinding.tvTip;
            Intrinsics.checkExpressionValueIsNotNull(tipView, "viewBinding.tvTip");
            tipView.setVisibility(0);
            TextView tipTextView = viewBinding.tvTip;
            Intrinsics.checkExpressionValueIsNotNull(tipTextView, "viewBinding.tvTip");
            tipTextView.setText("原因：" + purchaseResult.getFailReason());
            return;
        }
        TextView tipView = viewBinding.tvTip;
        Intrinsics.checkExpressionValueIsNotNull(tipView, "viewBinding.tvTip");
        tipView.setVisibility(8);
    }
}
