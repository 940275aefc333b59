package com.evtanix.component.wt.appropriate.protocol;

import android.os.Build;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.evtanix.component.base.mvvm.BaseMvvmPage;
import com.evtanix.component.wt.appropriate.base.R;
import com.evtanix.component.wt.appropriate.base.databinding.PageHxWtAppropriateProtocolSignBinding;
import com.evtanix.component.wt.appropriate.core.PromptModel;
import com.evtanix.component.wt.appropriate.core.PromptStatement;
import com.evtanix.lib.hxui.widget.business.HXUIProtocolView;

import java.util.ArrayList;
import java.util.List;

import kotlin.collections.CollectionsKt;
import unnamed.Dialog2;
import unnamed.DialogBuilder2;
import kotlin.jvm.internal.Intrinsics;
import unnamed.Metadata;
import org.jetbrains.annotations.Nullable;
import unnamed.StringUtils4;
import unnamed.ToastUtil;

@Metadata(d1 = {"\u0000<\n\u0002\u0018\u0002\n\u0000\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0018\u0002\n\u0000\n\u0002\u0010\u0002\n\u0000\n\u0002\u0010 \n\u0002\u0018\u0002\n\u0002\b\u0004\n\u0002\u0018\u0002\n\u0002\b\u0004\n\u0002\u0010\u000b\n\u0000\b&\u0018\u0000*\b\b\u0000\u0010\u0001*\u00020\u00022\u000e\u0012\u0004\u0012\u00020\u0004\u0012\u0004\u0012\u0002H\u00010\u0003B\u0005¢\u0006\u0002\u0010\u0005J\n\u0010\u0006\u001a\u0004\u0018\u00010\u0007H&J\u0016\u0010\b\u001a\u00020\t2\f\u0010\n\u001a\b\u0012\u0004\u0012\u00020\f0\u000bH\u0002J\b\u0010\r\u001a\u00020\tH\u0002J\b\u0010\u000e\u001a\u00020\tH\u0002J\u0010\u0010\u000f\u001a\u00020\t2\u0006\u0010\u0010\u001a\u00020\u0011H\u0002J\b\u0010\u0012\u001a\u00020\tH\u0016J\b\u0010\u0013\u001a\u00020\tH\u0002J\u0010\u0010\u0014\u001a\u00020\t2\u0006\u0010\u0015\u001a\u00020\u0016H\u0002¨\u0006\u0017"}, d2 = {"Lcom/evtanix/component/wt/appropriate/protocol/BaseProtocolSignPage;", "VM", "Lcom/evtanix/component/wt/appropriate/protocol/BaseProtocolSignViewModel;", "Lcom/evtanix/component/base/mvvm/BaseMvvmPage;", "Lcom/evtanix/component/wt/appropriate/base/databinding/PageHxWtAppropriateProtocolSignBinding;", "()V", "getPrompt", "Lcom/evtanix/component/wt/appropriate/core/PromptModel;", "initProtocolView", "", "statementList", "", "Lcom/evtanix/component/wt/appropriate/core/PromptStatement;", "initView", "initViewModel", "initWebView", "webView", "Landroid/webkit/WebView;", "onCreate", "parseParam", "setProtocolVisible", "visible", "", "base_release"}, k = 1, mv = {1, 5, 1}, xi = 48)
public abstract class BaseProtocolSignPage<VM extends BaseProtocolSignViewModel> extends BaseMvvmPage<PageHxWtAppropriateProtocolSignBinding, VM> {
    private static final void onSubmitClick(PageHxWtAppropriateProtocolSignBinding binding, BaseProtocolSignPage page, View view) {
        Intrinsics.checkNotNullParameter(binding, "$this_apply");
        Intrinsics.checkNotNullParameter(page, "this$0");
        if (binding.pvProtocol.isChecked()) {
            ((BaseProtocolSignViewModel) page.getViewModel()).signProtocol();
            return;
        }
        ToastUtil.makeText(page.getContext(), "请先勾选已阅读并同意相关协议", 2000).show();
    }

    private static final void onCancelClick(BaseProtocolSignPage page, View view) {
        Intrinsics.checkNotNullParameter(page, "this$0");
        page.goBack();
    }

    private final void initViewModel() {
        BaseProtocolSignViewModel viewModel = getViewModel();
        viewModel.getSignSuccessLiveData().observe(viewModel, message -> onSignSuccess(this, message));
        viewModel.getSignFailedLiveData().observe(viewModel, message -> onSignFailed(this, message));
        viewModel.getHtmlUrlLiveData().observe(viewModel, url -> onHtmlUrlChanged(this, url));
        viewModel.getHtmlTextLiveData().observe(viewModel, html -> onHtmlTextChanged(this, html));
    }

    private static final void onSignSuccess(BaseProtocolSignPage page, String message) {
        Intrinsics.checkNotNullParameter(page, "this$0");
        if ((message == null || message.length() == 0 ? 1 : 0) != 0) {
            return;
        }
        DialogBuilder2.newBuilder().setConfirmButton(R.string.hx_wt_appropriate_confirm, (view, dialog) -> onSignSuccessConfirm(page, view, dialog)).setContent(message).build(page.getContext()).show();
    }

    private static final void onSignSuccessConfirm(BaseProtocolSignPage page, View view, Dialog2 dialog) {
        Intrinsics.checkNotNullParameter(page, "this$0");
        dialog.dismiss();
        page.goBack();
    }

    private static final void onSignFailed(BaseProtocolSignPage page, String message) {
        Intrinsics.checkNotNullParameter(page, "this$0");
        if ((message == null || message.length() == 0 ? 1 : 0) != 0) {
            return;
        }
        DialogBuilder2.newBuilder().setConfirmButton(R.string.hx_wt_appropriate_confirm, (view, dialog) -> onSignFailedConfirm(view, dialog)).setContent(message).build(page.getContext()).show();
    }

    private static final void onSignFailedConfirm(View view, Dialog2 dialog) {
        dialog.dismiss();
    }

    private static final void onHtmlUrlChanged(BaseProtocolSignPage page, String url) {
        Intrinsics.checkNotNullParameter(page, "this$0");
        ((PageHxWtAppropriateProtocolSignBinding) page.getViewBinding()).wvProtocol.loadUrl(url);
    }

    private static final void onHtmlTextChanged(BaseProtocolSignPage page, String html) {
        Intrinsics.checkNotNullParameter(page, "this$0");
        ((PageHxWtAppropriateProtocolSignBinding) page.getViewBinding()).wvProtocol.loadDataWithBaseURL(null, html, "text/html", "UTF-8", null);
    }

    private final void initWebView(WebView webView) {
        WebSettings settings = webView.getSettings();
        Intrinsics.checkNotNullExpressionValue(settings, "webView.settings");
        settings.setDefaultTextEncodingName("UTF-8");
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        settings.setJavaScriptEnabled(true);
        int sdkInt = Build.VERSION.SDK_INT;
        if (sdkInt <= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            settings.setSavePassword(false);
        }
        if (sdkInt >= Build.VERSION_CODES.JELLY_BEAN) {
            settings.setAllowUniversalAccessFromFileURLs(false);
            settings.setAllowFileAccessFromFileURLs(false);
        }
        if (sdkInt < Build.VERSION_CODES.HONEYCOMB || sdkInt > Build.VERSION_CODES.JELLY_BEAN) {
            return;
        }
        // Remove the JavaScript bridges that older WebView versions expose by default
        webView.removeJavascriptInterface("searchBoxJavaBridge_");
        webView.removeJavascriptInterface("accessibility");
        webView.removeJavascriptInterface("accessibilityTraversal");
    }

    private final void parseParam() {
        PromptModel prompt = getPrompt();
        if (prompt == null) {
            return;
        }
        List<PromptStatement> statements = prompt.getStatements();
        if (statements == null) {
            return;
        }
        String title = prompt.getTitle();
        boolean contentBlank = true;
        if (!(title == null || StringUtils4.isBlank(title))) {
            getTitleBar().setTitle(prompt.getTitle());
        }
        String content = prompt.getContent();
        if (content != null && !StringUtils4.isBlank(content)) {
            contentBlank = false;
        }
        if (!contentBlank) {
            getViewBinding().tvContent.setText(prompt.getContent());
        }
        getViewModel().initStatements(statements);
        initProtocolView(statements);
        getViewModel().loadProtocol(0);
    }

    private final void setProtocolVisible(boolean visible) {
        PageHxWtAppropriateProtocolSignBinding binding = getViewBinding();
        View cancelView = binding.tvCancel;
        Intrinsics.checkNotNullExpressionValue(cancelView, "tvCancel");
        int visibility = View.VISIBLE;
        cancelView.setVisibility(visible ? View.VISIBLE : View.GONE);
        View submitView = binding.tvSubmit;
        Intrinsics.checkNotNullExpressionValue(submitView, "tvSubmit");
        submitView.setVisibility(visible ? View.VISIBLE : View.GONE);
        View protocolView = binding.pvProtocol;
        Intrinsics.checkNotNullExpressionValue(protocolView, "pvProtocol");
        if (!visible) {
            visibility = View.GONE;
        }
        protocolView.setVisibility(visibility);
    }

    private final void initProtocolView(List<PromptStatement> statementList) {
        boolean hasStatements = true;
        if (!(!statementList.isEmpty())) {
            hasStatements = false;
        }
        setProtocolVisible(hasStatements);
        if (hasStatements) {
            HXUIProtocolView protocolView = getViewBinding().pvProtocol;
            String readAndAgreeText = getContext().getString(R.string.hx_wt_appropriate_protocol_read_and_agree);
            List<String> statementTitles = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(statementList, 10));
            for (PromptStatement statement : statementList) {
                statementTitles.add(statement.getTitle());
            }
            protocolView.setProtocolText(readAndAgreeText, statementTitles, "", true);
            getViewBinding().pvProtocol.setOnProtocolClickListener((index, s, s1) -> onProtocolClick(this, index, s, s1));
        }
    }

    private static final void onProtocolClick(BaseProtocolSignPage page, int index, String str, String str2) {
        Intrinsics.checkNotNullParameter(page, "this$0");
        Intrinsics.checkNotNullParameter(str, "$noName_1");
        Intrinsics.checkNotNullParameter(str2, "$noName_2");
        ((BaseProtocolSignViewModel) page.getViewModel()).loadProtocol(index);
    }

    private final void initView() {
        final PageHxWtAppropriateProtocolSignBinding binding = getViewBinding();
        binding.tvCancel.setOnClickListener(view -> onCancelClick(this, view));
        binding.tvSubmit.setOnClickListener(view -> onSubmitClick(binding, this, view));
        WebView webView = binding.wvProtocol;
        Intrinsics.checkNotNullExpressionValue(webView, "wvProtocol");
        initWebView(webView);
    }

    @Nullable
    public abstract PromptModel getPrompt();

    @Override
    public void onCreate() {
        super.onCreate();
        initView();
        initViewModel();
        parseParam();
    }
}
