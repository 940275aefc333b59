package com.evtanix.component.wt.exchangefund.purchaseAndSubscription;

import com.evtanix.component.wt.exchangefund.databinding.PageWtExchangefundBaseViewBinding;
import com.evtanix.component.wt.exchangefund.oem.R;

import unnamed.Metadata;

@Metadata(d1 = "\0\u001a\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0010\u0002\n\u0002\b\u0002\b\u0016\u0018\0*\b\b\0\u0010\u0001*\u00020\u00022\b\u0012\u0004\u0012\u0002H\u00010\u0003B\u0005\u00a2\u0006\u0002\u0010\u0004J\b\u0010\u0005\u001a\u00020\u0006H\u0016J\b\u0010\u0007\u001a\u00020\u0006H\u0016\u00a8\u0006\b", d2 = {"Lcom/evtanix/component/wt/exchangefund/purchaseAndSubscription/BaseSubscriptionPage;", "VM", "Lcom/evtanix/component/wt/exchangefund/purchaseAndSubscription/BasePurchaseAndSubscriptionViewModel;", "Lcom/evtanix/component/wt/exchangefund/purchaseAndSubscription/PurchaseAndSubscriptionBasePage;", "()V", "initView", "", "initViewModel", "library_release"}, k = 1, mv = {1, 5, 1}, xi = 48)
public class BaseSubscriptionPage<VM extends BasePurchaseAndSubscriptionViewModel> extends PurchaseAndSubscriptionBasePage<VM> {

    @Override
    public void initView() {
        super.initView();
        getViewBinding().tvTradePriceTitle.setText(getContext().getText(R.string.hx_wt_exchangefund_subscription_amount_label));
        getViewBinding().etTradePrice.getEditTextView().setHint(getContext().getText(R.string.hx_wt_exchangefund_subscription_amount_hint));
        getViewBinding().btnTrade.setText(getContext().getText(R.string.hx_wt_exchangefund_subscription_button));
    }

    @Override
    public void initViewModel() {
        getViewModel().initPageParam(20601, 20604, 20605);
        super.initViewModel();
    }
}
