package com.evtanix.component.wt.openfund.regularfixed;

import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.evtanix.component.base.BasePage;
import com.evtanix.component.wt.openfund.databinding.PageWtOpenfundRegularFixedWebBinding;

import unnamed.FrameIntent;
import kotlin.jvm.internal.Intrinsics;
import unnamed.Metadata;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@Metadata(bv = {1, 0, 3}, d1 = "\0$\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\b\u0005\n\u0002\u0018\u0002\n\u0002\b\u0007\n\u0002\u0018\u0002\n\u0002\b\u0007\b\0\u0018\u00002\b\u0012\u0004\u0012\u00020\u00020\u0001B\u0007\u00a2\u0006\u0004\b\u0017\u0010\u0005J\u000f\u0010\u0004\u001a\u00020\u0003H\u0002\u00a2\u0006\u0004\b\u0004\u0010\u0005J\u000f\u0010\u0006\u001a\u00020\u0003H\u0002\u00a2\u0006\u0004\b\u0006\u0010\u0005J\u000f\u0010\u0007\u001a\u00020\u0003H\u0002\u00a2\u0006\u0004\b\u0007\u0010\u0005J\u000f\u0010\b\u001a\u00020\u0003H\u0016\u00a2\u0006\u0004\b\b\u0010\u0005R$\u0010\u0010\u001a\u0004\u0018\u00010\t8\u0006@\u0006X\u0086\u000e\u00a2\u0006\u0012\n\u0004\b\n\u0010\u000b\u001a\u0004\b\f\u0010\r\"\u0004\b\u000e\u0010\u000fR\u0019\u0010\u0016\u001a\u00020\u00118\u0006@\u0006\u00a2\u0006\f\n\u0004\b\u0012\u0010\u0013\u001a\u0004\b\u0014\u0010\u0015\u00a8\u0006\u0018", d2 = {"Lcom/evtanix/component/wt/openfund/regularfixed/RegularFixedWebPage;", "Lcom/evtanix/component/base/BasePage;", "Lcom/evtanix/component/wt/openfund/databinding/PageWtOpenfundRegularFixedWebBinding;", "La85;", "s1", "()V", "p1", "u1", "y0", "Landroid/app/ProgressDialog;", "L4", "Landroid/app/ProgressDialog;", "r1", "()Landroid/app/ProgressDialog;", "t1", "(Landroid/app/ProgressDialog;)V", "progressDialog", "Landroid/os/Handler;", "M4", "Landroid/os/Handler;", "q1", "()Landroid/os/Handler;", "mainHandler", "<init>", "library_release"}, k = 1, mv = {1, 4, 2})
public final class RegularFixedWebPage extends BasePage<PageWtOpenfundRegularFixedWebBinding> {
    @Nullable
    private ProgressDialog progressDialog;

    @NotNull
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static final void dismissDialogOf(RegularFixedWebPage page) {
        page.dismissProgressDialog();
    }

    public static final void showDialogOf(RegularFixedWebPage page) {
        page.showProgressDialog();
    }

    private final void dismissProgressDialog() {
        ProgressDialog progressDialog = this.progressDialog;
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    private final void initWebView() {
        WebView webView = getViewBinding().webview;
        Intrinsics.checkNotNullExpressionValue(webView, "viewBinding.webview");
        WebSettings settings = webView.getSettings();
        Intrinsics.checkNotNullExpressionValue(settings, "webView.settings");
        int sdkInt = Build.VERSION.SDK_INT;
        if (sdkInt <= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            settings.setSavePassword(false);
        }
        settings.setDefaultTextEncodingName("UTF-8");
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        webView.setWebViewClient(new WebViewClient() {
            @Override // android.webkit.WebViewClient
            public void onPageFinished(@NotNull WebView view, @NotNull String url) {
                Intrinsics.checkNotNullParameter(view, "view");
                Intrinsics.checkNotNullParameter(url, "url");
                super.onPageFinished(view, url);
                RegularFixedWebPage.dismissDialogOf(RegularFixedWebPage.this);
            }

            // The favicon is null when the page has none
            @Override // android.webkit.WebViewClient
            public void onPageStarted(@NotNull WebView view, @NotNull String url, @Nullable Bitmap bitmap) {
                Intrinsics.checkNotNullParameter(view, "view");
                Intrinsics.checkNotNullParameter(url, "url");
                super.onPageStarted(view, url, bitmap);
                if (view.isShown()) {
                    RegularFixedWebPage.this.getMainHandler().post(new Runnable() {
                        @Override // java.lang.Runnable
                        public final void run() {
                            RegularFixedWebPage.showDialogOf(RegularFixedWebPage.this);
                        }
                    });
                }
            }
        });
        // Remove the JavaScript interfaces that older WebView versions expose by default
        if (sdkInt >= Build.VERSION_CODES.HONEYCOMB && sdkInt <= Build.VERSION_CODES.JELLY_BEAN) {
            webView.removeJavascriptInterface("searchBoxJavaBridge_");
            webView.removeJavascriptInterface("accessibility");
            webView.removeJavascriptInterface("accessibilityTraversal");
        }
        webView.loadUrl("file:///android_asset/dqdexy.htm");
        getViewBinding().btnAgree.setOnClickListener(new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public final void onClick(View view) {
                RegularFixedWebPage.this.navigateTo(new FrameIntent(2625));
            }
        });
        getViewBinding().btnDisagree.setOnClickListener(new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public final void onClick(View view) {
                RegularFixedWebPage.this.goBack();
            }
        });
    }

    private final void showProgressDialog() {
        this.progressDialog = ProgressDialog.show(getContext(), "请稍等片刻……", "正在请求数据中……", true, true);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        initWebView();
    }

    @NotNull
    public final Handler getMainHandler() {
        return this.mainHandler;
    }

    @Nullable
    public final ProgressDialog getProgressDialog() {
        return this.progressDialog;
    }

    public final void setProgressDialog(@Nullable ProgressDialog progressDialog) {
        this.progressDialog = progressDialog;
    }
}
