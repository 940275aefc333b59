package com.evtanix.component.wt.ipo.purchase.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.evtanix.lib.hxui.widget.basic.HXUILinearLayout;
import com.evtanix.wt.component.ipo.oem.R;

import unnamed.FrameRequest;
import unnamed.FrameRouter;
import kotlin.jvm.internal.Intrinsics;
import unnamed.IpoFeatureSwitch;
import unnamed.Metadata;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import unnamed.ParamStore;
import unnamed.PurchaseType;
import unnamed.UrlUtil;

@Metadata(bv = {1, 0, 3}, d1 = "\0D\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0010\b\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\u0002\b\u0004\n\u0002\u0010\u000e\n\u0002\b\u0005\n\u0002\u0018\u0002\n\u0002\b\u0003\n\u0002\u0010\u000b\n\u0002\b\u0007\n\u0002\u0018\u0002\n\u0002\b\u0003\n\u0002\u0018\u0002\n\u0002\b\u0003\b\0\u0018\u00002\u00020\u0001B\u0011\b\u0016\u0012\u0006\u0010\u001e\u001a\u00020\u001d\u00a2\u0006\u0004\b\u001f\u0010 B\u001b\b\u0016\u0012\u0006\u0010\u001e\u001a\u00020\u001d\u0012\b\u0010\"\u001a\u0004\u0018\u00010!\u00a2\u0006\u0004\b\u001f\u0010#J!\u0010\u0007\u001a\u00020\u00062\u0006\u0010\u0003\u001a\u00020\u00022\b\u0010\u0005\u001a\u0004\u0018\u00010\u0004H\u0002\u00a2\u0006\u0004\b\u0007\u0010\bJ\u0011\u0010\t\u001a\u0004\u0018\u00010\u0004H\u0002\u00a2\u0006\u0004\b\t\u0010\nJ\u0017\u0010\r\u001a\u00020\u00022\u0006\u0010\f\u001a\u00020\u000bH\u0002\u00a2\u0006\u0004\b\r\u0010\u000eJ\u000f\u0010\u000f\u001a\u00020\u0006H\u0014\u00a2\u0006\u0004\b\u000f\u0010\u0010J\u0015\u0010\u0013\u001a\u00020\u00062\u0006\u0010\u0012\u001a\u00020\u0011\u00a2\u0006\u0004\b\u0013\u0010\u0014J\u0015\u0010\u0017\u001a\u00020\u00062\u0006\u0010\u0016\u001a\u00020\u0015\u00a2\u0006\u0004\b\u0017\u0010\u0018R\u0016\u0010\u0016\u001a\u00020\u00158\u0002@\u0002X\u0082\u000e\u00a2\u0006\u0006\n\u0004\b\u0019\u0010\u001aR\u0016\u0010\u0012\u001a\u00020\u00118\u0002@\u0002X\u0082.\u00a2\u0006\u0006\n\u0004\b\u001b\u0010\u001c\u00a8\u0006$", d2 = {"Lcom/evtanix/component/wt/ipo/purchase/view/PurchaseFunctionView;",
        "Lcom/evtanix/lib/hxui/widget/basic/HXUILinearLayout;", "", "frameId", "Lge1;", "param", "La85;", "H",
        "(ILge1;)V", "getJumpParam", "()Lge1;", "", "str", "I", "(Ljava/lang/String;)I", "onFinishInflate", "()V",
        "Llh2;", "purchaseType", "setPurchaseType", "(Llh2;)V", "", "isXy", "setXyType", "(Z)V", "v1", "Z", "u",
        "Llh2;", "Landroid/content/Context;", "context", "<init>", "(Landroid/content/Context;)V",
        "Landroid/util/AttributeSet;", "attrs", "(Landroid/content/Context;Landroid/util/AttributeSet;)V",
        "library_release"}, k = 1, mv = {1, 4, 1})
public final class PurchaseFunctionView extends HXUILinearLayout {

    private PurchaseType purchaseType;

    private boolean isXy;

    public PurchaseFunctionView(@NotNull Context context) {
        this(context, null);
        Intrinsics.checkParameterIsNotNull(context, "context");
    }

    private final void jumpToFrame(int frameId, ParamStore param) {
        FrameRouter.obtain(getContext()).frame(frameId).withParams(param == null ? getJumpParam() : param).start();
    }

    private final int parseFrameId(String frameIdText) {
        try {
            return Integer.parseInt(frameIdText);
        } catch (NumberFormatException e) {
            e.printStackTrace();
            return 0;
        }
    }

    private final ParamStore getJumpParam() {
        if (this.isXy) {
            return new ParamStore(46, 1);
        }
        return null;
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        inflate(getContext(), R.layout.hx_wt_ipo_purchase_function, this);
        findViewById(R.id.to_be_paid).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                String frameId = PurchaseFunctionView.this.getResources()
                        .getString(R.string.hx_wt_ipo_page_id_pay_winning_money);
                Intrinsics.checkExpressionValueIsNotNull(frameId, "frameId");
                PurchaseFunctionView.this.jumpToFrame(PurchaseFunctionView.this.parseFrameId(frameId),
                        PurchaseFunctionView.this.getJumpParam());
            }
        });
        findViewById(R.id.purchase_query).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                String frameId = PurchaseFunctionView.this.getResources()
                        .getString(R.string.hx_wt_ipo_page_id_query_menu);
                Intrinsics.checkExpressionValueIsNotNull(frameId, "frameId");
                PurchaseFunctionView.this.jumpToFrame(PurchaseFunctionView.this.parseFrameId(frameId),
                        PurchaseFunctionView.this.getJumpParam());
            }
        });
        findViewById(R.id.purchase_remind).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                String url = PurchaseFunctionView.this.getResources().getString(R.string.hx_wt_ipo_stock_apply_soon);
                if (IpoFeatureSwitch.getInstance().calendarFrameEnabled) {
                    FrameRequest request = FrameRouter.obtain(PurchaseFunctionView.this.getContext()).frame(20117);
                    ParamStore param = new ParamStore();
                    param.put(String.valueOf(19), url);
                    request.withParams(param).start();
                } else if (IpoFeatureSwitch.getInstance().calendarBrowserEnabled) {
                    Intrinsics.checkExpressionValueIsNotNull(url, "url");
                    String route = "client://hxsecurity.frame.router/browser?url=" + UrlUtil.Companion.encode(url)
                            + "&naviTitle=\u65b0\u80a1\u65e5\u5386&fontzoom=no";
                    FrameRouter.forUrl(PurchaseFunctionView.this.getContext(), route).start();
                } else {
                    PurchaseFunctionView.this.jumpToFrame(2804,
                            new ParamStore(19,
                            "client.html?action=ymtz^webid=2804^title=\u65b0\u80a1\u65e5\u5386^nochangetitle=1^hidenavbar=0^url="
                            + url));
                }
            }
        });
        final View remindAlarmView = findViewById(R.id.remind_alarm);
        remindAlarmView.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                String frameId = PurchaseFunctionView.this.getResources()
                        .getString(R.string.hx_wt_ipo_page_id_remind_alarm);
                Intrinsics.checkExpressionValueIsNotNull(frameId, "frameId");
                PurchaseFunctionView.this.jumpToFrame(PurchaseFunctionView.this.parseFrameId(frameId),
                        PurchaseFunctionView.this.getJumpParam());
            }
        });
        if (IpoFeatureSwitch.getInstance().remindAlarmEnabled) {
            remindAlarmView.setVisibility(View.VISIBLE);
        }
        findViewById(R.id.purchase_bse).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                String frameId;
                if (PurchaseFunctionView.this.isXy) {
                    frameId = PurchaseFunctionView.this.getResources()
                            .getString(R.string.hx_wt_ipo_page_id_bse_purchase_rzrq);
                } else {
                    frameId = PurchaseFunctionView.this.getResources()
                            .getString(R.string.hx_wt_ipo_page_id_bse_purchase);
                }
                if (!TextUtils.isEmpty(frameId)) {
                    Intrinsics.checkExpressionValueIsNotNull(frameId, "frameId");
                    PurchaseFunctionView.this.jumpToFrame(PurchaseFunctionView.this.parseFrameId(frameId),
                            PurchaseFunctionView.this.getJumpParam());
                }
            }
        });
        if (!IpoFeatureSwitch.getInstance().toBePaidEnabled) {
            View toBePaidView = findViewById(R.id.to_be_paid);
            Intrinsics.checkExpressionValueIsNotNull(toBePaidView, "findViewById<View>(R.id.to_be_paid)");
            toBePaidView.setVisibility(View.GONE);
        }
    }

    public final void setPurchaseType(@NotNull PurchaseType purchaseType) {
        Intrinsics.checkParameterIsNotNull(purchaseType, "purchaseType");
        this.purchaseType = purchaseType;
    }

    public final void setXyType(boolean isXy) {
        this.isXy = isXy;
        if (IpoFeatureSwitch.getInstance().bseEnabled && (!isXy || IpoFeatureSwitch.getInstance().rzrqBseEnabled)) {
            View bseView = findViewById(R.id.purchase_bse);
            Intrinsics.checkExpressionValueIsNotNull(bseView, "findViewById<View>(R.id.purchase_bse)");
            bseView.setVisibility(View.VISIBLE);
        }
    }

    public PurchaseFunctionView(@NotNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        Intrinsics.checkParameterIsNotNull(context, "context");
    }
}
