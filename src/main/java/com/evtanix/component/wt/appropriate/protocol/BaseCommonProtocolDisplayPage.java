package com.evtanix.component.wt.appropriate.protocol;

import android.view.View;
import android.view.ViewGroup;

import com.evtanix.component.base.R;
import com.evtanix.component.base.mvvm.BaseMvvmPage;
import com.evtanix.component.wt.appropriate.base.databinding.PageHxBaseCommonProtocolDisplayBinding;
import com.evtanix.lib.hxui.webkit.HXUIWeb;

import unnamed.ContextUtils;
import kotlin.jvm.internal.DefaultConstructorMarker;
import unnamed.HandlerUtils;
import kotlin.jvm.internal.Intrinsics;
import unnamed.Logger3;
import unnamed.Metadata;
import org.jetbrains.annotations.NotNull;
import unnamed.ParamStore;
import unnamed.ThemeUtil;

@Metadata(d1 = {"\u0000@\n\u0002\u0018\u0002\n\u0000\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0018\u0002\n\u0000\n\u0002\u0010\b\n\u0002\b\u0002\n\u0002\u0018\u0002\n\u0000\n\u0002\u0010\u0002\n\u0000\n\u0002\u0018\u0002\n\u0002\b\b\n\u0002\u0010\u000e\n\u0002\b\u0002\b\u0016\u0018\u0000 \u001a*\b\b\u0000\u0010\u0001*\u00020\u00022\u000e\u0012\u0004\u0012\u00020\u0004\u0012\u0004\u0012\u0002H\u00010\u0003:\u0001\u001aB\u0005¢\u0006\u0002\u0010\u0005J\u0010\u0010\r\u001a\u00020\u000e2\u0006\u0010\u000f\u001a\u00020\u0010H\u0002J\b\u0010\u0011\u001a\u00020\u000eH\u0002J\b\u0010\u0012\u001a\u00020\u000eH\u0002J\b\u0010\u0013\u001a\u00020\u000eH\u0002J\b\u0010\u0014\u001a\u00020\u000eH\u0016J\b\u0010\u0015\u001a\u00020\u000eH\u0016J\b\u0010\u0016\u001a\u00020\u000eH\u0002J\u0010\u0010\u0017\u001a\u00020\u000e2\u0006\u0010\u0018\u001a\u00020\u0019H\u0002R\u000e\u0010\u0006\u001a\u00020\u0007X\u0082\u0004¢\u0006\u0002\n\u0000R\u000e\u0010\b\u001a\u00020\tX\u0082\u000e¢\u0006\u0002\n\u0000R\u000e\u0010\n\u001a\u00020\tX\u0082\u000e¢\u0006\u0002\n\u0000R\u000e\u0010\u000b\u001a\u00020\fX\u0082.¢\u0006\u0002\n\u0000¨\u0006\u001b"}, d2 = {"Lcom/evtanix/component/wt/appropriate/protocol/BaseCommonProtocolDisplayPage;", "VM", "Lcom/evtanix/component/wt/appropriate/protocol/BaseCommonProtocolDisplayViewModel;", "Lcom/evtanix/component/base/mvvm/BaseMvvmPage;", "Lcom/evtanix/component/wt/appropriate/base/databinding/PageHxBaseCommonProtocolDisplayBinding;", "()V", "callback", "Ljava/lang/Runnable;", "mRemindTime", "", "mTotalTime", "webView", "Lcom/evtanix/lib/hxui/webkit/HXUIWeb;", "handleEnforceRead", "", "protocolBean", "Lcom/evtanix/component/wt/appropriate/protocol/CommonProtocolBean;", "initView", "initViewModel", "initWebView", "onCreate", "onRemove", "parseParam", "showHtml", "html", "", "Companion", "base_release"}, k = 1, mv = {1, 5, 1}, xi = 48)
public class BaseCommonProtocolDisplayPage<VM extends BaseCommonProtocolDisplayViewModel> extends BaseMvvmPage<PageHxBaseCommonProtocolDisplayBinding, VM> {
    public static final int DEFAULT_READ_TIME = 5;
    @NotNull
    public static final Companion Companion = new Companion(null);
    private HXUIWeb webView;
    private int remindTime;
    private int totalTime = DEFAULT_READ_TIME;
    // Counts down the forced reading time once per second, then enables the "has read" button
    @NotNull
    private final Runnable callback = new Runnable() {
        @Override
        public void run() {
            if (BaseCommonProtocolDisplayPage.this.remindTime == BaseCommonProtocolDisplayPage.this.totalTime) {
                BaseCommonProtocolDisplayPage.this.getViewBinding().btnHasRead.setEnabled(false);
            }
            if (BaseCommonProtocolDisplayPage.this.remindTime == 0) {
                BaseCommonProtocolDisplayPage.this.getViewBinding().btnHasRead.setText(R.string.hx_fund_info_has_read);
                BaseCommonProtocolDisplayPage.this.getViewBinding().btnHasRead.setEnabled(true);
                return;
            }
            BaseCommonProtocolDisplayPage.this.getViewBinding().btnHasRead.setText(BaseCommonProtocolDisplayPage.this.getContext().getString(R.string.hx_fund_info_read_format_str, String.valueOf(BaseCommonProtocolDisplayPage.this.remindTime)));
            BaseCommonProtocolDisplayPage.this.remindTime = BaseCommonProtocolDisplayPage.this.remindTime - 1;
            HandlerUtils.postDelayed(this, 1000L);
        }
    };

    private final void initView() {
        initWebView();
    }

    private final void initViewModel() {
        getViewModel().getHtmlUrlLiveData().observe(this, url -> onHtmlUrlChanged(this, url));
        getViewModel().getHtmlTextLiveData().observe(this, html -> onHtmlTextChanged(this, html));
    }

    private static final void onHtmlUrlChanged(BaseCommonProtocolDisplayPage page, String url) {
        Intrinsics.checkNotNullParameter(page, "this$0");
        if (url == null) {
            return;
        }
        HXUIWeb web = page.webView;
        if (web == null) {
            Intrinsics.throwUninitializedPropertyAccessException("webView");
            web = null;
        }
        web.loadUrl(url);
    }

    private static final void onHtmlTextChanged(BaseCommonProtocolDisplayPage page, String html) {
        Intrinsics.checkNotNullParameter(page, "this$0");
        if (html == null) {
            return;
        }
        page.showHtml(html);
    }

    private final void initWebView() {
        HXUIWeb web = HXUIWeb.createBuilder(ContextUtils.getInstance().getContext()).addToContainer(getViewBinding().flWebContainer, 0, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)).setOpenOtherAppWays(HXUIWeb.OpenOtherAppWays.ASK).build();
        Intrinsics.checkNotNullExpressionValue(web, "createBuilder(Utils.getU\u2026ASK)\n            .build()");
        this.webView = web;
        if (web == null) {
            Intrinsics.throwUninitializedPropertyAccessException("webView");
            web = null;
        }
        web.getWebViewHolder().getView().setBackgroundColor(ThemeUtil.getColor(getContext(), com.evtanix.component.wt.appropriate.base.R.color.hxui_common_color_transparent));
        getViewBinding().btnHasRead.setOnClickListener(view -> onHasReadClick(this, view));
    }

    private static final void onHasReadClick(BaseCommonProtocolDisplayPage page, View view) {
        Intrinsics.checkNotNullParameter(page, "this$0");
        ((BaseCommonProtocolDisplayViewModel) page.getViewModel()).readProtocol();
        page.goBack();
    }

    private final void parseParam() {
        ParamStore paramStore = getPageParam().getParamStore();
        Object protocolParam;
        if (paramStore == null) {
            protocolParam = null;
        } else {
            protocolParam = paramStore.getObject("protocolBean");
        }
        if (protocolParam instanceof CommonProtocolBean) {
            CommonProtocolBean protocolBean = (CommonProtocolBean) protocolParam;
            if (protocolBean.isEnforceRead()) {
                handleEnforceRead(protocolBean);
            }
            getViewModel().loadProtocol(protocolBean);
        }
    }

    private final void showHtml(String html) {
        try {
            HXUIWeb web = this.webView;
            if (web == null) {
                Intrinsics.throwUninitializedPropertyAccessException("webView");
                web = null;
            }
            web.getWebView().loadDataWithBaseURL(null, html, "text/html", "UTF-8", null);
        } catch (Exception e) {
            Logger3.error(e, "DisclosurePage#showHtml error!");
        }
    }

    private final void handleEnforceRead(CommonProtocolBean protocolBean) {
        Integer readTime = protocolBean.getReadTime();
        int readSeconds = DEFAULT_READ_TIME;
        if (readTime != null) {
            readSeconds = readTime.intValue();
        }
        this.totalTime = readSeconds;
        View hasReadButton = getViewBinding().btnHasRead;
        Intrinsics.checkNotNullExpressionValue(hasReadButton, "viewBinding.btnHasRead");
        hasReadButton.setVisibility(View.VISIBLE);
        if (!protocolBean.isRead()) {
            this.remindTime = this.totalTime;
            HandlerUtils.post(this.callback);
            return;
        }
        getViewBinding().btnHasRead.setText(R.string.hx_fund_info_has_read);
        getViewBinding().btnHasRead.setEnabled(true);
    }

    @Override
    public void onRemove() {
        super.onRemove();
        HandlerUtils.removeCallbacks(this.callback);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        initView();
        initViewModel();
        parseParam();
    }

    @Metadata(d1 = {"\u0000\u0012\n\u0002\u0018\u0002\n\u0002\u0010\u0000\n\u0002\b\u0002\n\u0002\u0010\b\n\u0000\b\u0086\u0003\u0018\u00002\u00020\u0001B\u0007\b\u0002¢\u0006\u0002\u0010\u0002R\u000e\u0010\u0003\u001a\u00020\u0004X\u0086T¢\u0006\u0002\n\u0000¨\u0006\u0005"}, d2 = {"Lcom/evtanix/component/wt/appropriate/protocol/BaseCommonProtocolDisplayPage$Companion;", "", "()V", "DEFAULT_READ_TIME", "", "base_release"}, k = 1, mv = {1, 5, 1}, xi = 48)
    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
