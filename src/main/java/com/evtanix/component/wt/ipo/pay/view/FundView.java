package com.evtanix.component.wt.ipo.pay.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.evtanix.component.wt.ipo.databinding.HxWtIpoPayFundViewBinding;
import com.evtanix.lib.uiframework.uicontroller.HXUIController;

import unnamed.FundsInfo;
import kotlin.jvm.internal.Intrinsics;
import unnamed.Metadata;
import org.jetbrains.annotations.NotNull;
import unnamed.ViewUtils;

@Metadata(bv = {1, 0, 3}, d1 = "\u00002\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0000\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0018\u0002\n\u0002\b\u0005\n\u0002\u0018\u0002\n\u0000\n\u0002\u0018\u0002\n\u0000\n\u0002\u0010\u000b\n\u0002\b\u0004\u0018\u00002\u00020\u0001B\u001f\u0012\u0006\u0010\u000e\u001a\u00020\r\u0012\u0006\u0010\u0010\u001a\u00020\u000f\u0012\u0006\u0010\u0012\u001a\u00020\u0011¢\u0006\u0004\b\u0013\u0010\u0014J\u0017\u0010\u0005\u001a\u00020\u00042\u0006\u0010\u0003\u001a\u00020\u0002H\u0016¢\u0006\u0004\b\u0005\u0010\u0006R\u0019\u0010\f\u001a\u00020\u00078\u0006@\u0006¢\u0006\f\n\u0004\b\b\u0010\t\u001a\u0004\b\n\u0010\u000b¨\u0006\u0015", d2 = {"Lcom/evtanix/component/wt/ipo/pay/view/FundView;", "Lcom/evtanix/component/wt/ipo/pay/view/AbstractFundView;", "Lsg2;", "fundsInfo", "La85;", "setFundsInfo", "(Lsg2;)V", "Lcom/evtanix/component/wt/ipo/databinding/HxWtIpoPayFundViewBinding;", "v2", "Lcom/evtanix/component/wt/ipo/databinding/HxWtIpoPayFundViewBinding;", "getViewBinding", "()Lcom/evtanix/component/wt/ipo/databinding/HxWtIpoPayFundViewBinding;", "viewBinding", "Landroid/content/Context;", "context", "Lcom/evtanix/lib/uiframework/uicontroller/HXUIController;", "uiController", "", "isXY", "<init>", "(Landroid/content/Context;Lcom/evtanix/lib/uiframework/uicontroller/HXUIController;Z)V", "library_release"}, k = 1, mv = {1, 4, 1})
public final class FundView extends AbstractFundView {
    @NotNull
    private final HxWtIpoPayFundViewBinding viewBinding;

    public FundView(@NotNull Context context, @NotNull HXUIController uiController, boolean isXY) {
        super(context, uiController, isXY);
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(uiController, "uiController");
        HxWtIpoPayFundViewBinding binding = HxWtIpoPayFundViewBinding.inflate(LayoutInflater.from(context), this, true);
        Intrinsics.checkNotNullExpressionValue(binding, "HxWtIpoPayFundViewBindin\u2026rom(context), this, true)");
        this.viewBinding = binding;
        ViewUtils.setOnClickListener(binding.tvZrzj, new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public final void onClick(View view) {
                FundView.this.jumpToTransfer();
            }
        });
    }

    @NotNull
    public final HxWtIpoPayFundViewBinding getViewBinding() {
        return this.viewBinding;
    }

    @Override // com.evtanix.component.wt.ipo.pay.view.AbstractFundView
    public void setFundsInfo(@NotNull FundsInfo fundsInfo) {
        Intrinsics.checkNotNullParameter(fundsInfo, "fundsInfo");
        TextView tvZqMoney = this.viewBinding.tvZqMoney;
        Intrinsics.checkNotNullExpressionValue(tvZqMoney, "viewBinding.tvZqMoney");
        tvZqMoney.setText(fundsInfo.getZqMoney());
        TextView tvUseFunds = this.viewBinding.tvUseFunds;
        Intrinsics.checkNotNullExpressionValue(tvUseFunds, "viewBinding.tvUseFunds");
        tvUseFunds.setText(fundsInfo.getUseFunds());
        TextView tvFreezeFunds = this.viewBinding.tvFreezeFunds;
        Intrinsics.checkNotNullExpressionValue(tvFreezeFunds, "viewBinding.tvFreezeFunds");
        tvFreezeFunds.setText(fundsInfo.getFreezeFunds());
    }
}
