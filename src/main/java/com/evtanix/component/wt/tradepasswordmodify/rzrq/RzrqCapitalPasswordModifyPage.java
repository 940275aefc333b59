package com.evtanix.component.wt.tradepasswordmodify.rzrq;

import com.evtanix.component.wt.tradepasswordmodify.AbsPasswordModifyPage;
import com.evtanix.component.wt.tradepasswordmodify.R;
import com.evtanix.component.wt.tradepasswordmodify.databinding.PageWtTradepasswordmodifyPageBinding;

import unnamed.Metadata;

@Metadata(bv = {1, 0, 3}, d1 = "\0\u0014\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\b\u0004\b\0\u0018\u00002\b\u0012\u0004\u0012\u00020\u00020\u0001B\u0007\u00a2\u0006\u0004\b\u0006\u0010\u0005J\u000f\u0010\u0004\u001a\u00020\u0003H\u0016\u00a2\u0006\u0004\b\u0004\u0010\u0005\u00a8\u0006\u0007", d2 = {"Lcom/evtanix/component/wt/tradepasswordmodify/rzrq/RzrqCapitalPasswordModifyPage;", "Lcom/evtanix/component/wt/tradepasswordmodify/AbsPasswordModifyPage;", "Lcom/evtanix/component/wt/tradepasswordmodify/rzrq/RzrqCapitalPasswordModifyViewModel;", "La85;", "y0", "()V", "<init>", "library_release"}, k = 1, mv = {1, 4, 1})
public final class RzrqCapitalPasswordModifyPage extends AbsPasswordModifyPage<RzrqCapitalPasswordModifyViewModel> {
    @Override
    public void initViews() {
        super.initViews();
        PageWtTradepasswordmodifyPageBinding binding = getViewBinding();
        binding.cetOriginPwd.setHint(getPageContext().getString(R.string.hx_wt_tradepasswordmodify_origin_capital_pwd));
        binding.cetNewPwd.setHint(getPageContext().getString(R.string.hx_wt_tradepasswordmodify_new_capital_pwd));
        binding.cetNewPwdConfirm.setHint(getPageContext().getString(R.string.hx_wt_tradepasswordmodify_verify_again));
    }
}
