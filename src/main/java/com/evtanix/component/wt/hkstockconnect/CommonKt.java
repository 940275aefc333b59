package com.evtanix.component.wt.hkstockconnect;

import android.view.View;

import androidx.annotation.StringRes;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import com.evtanix.component.wt.hkstockconnect.oem.R;
import com.evtanix.lib.uiframework.uicontroller.HXUIController;

import unnamed.ButtonConfig;
import unnamed.Dialog2;
import unnamed.DialogBuilder2;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import unnamed.Metadata;
import unnamed.TextData;
import kotlin.Unit;

@Metadata(d1 = "\0<\n\0\n\u0002\u0010\u000e\n\u0002\u0018\u0002\n\u0002\b\u0003\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0010\b\n\u0002\b\u0004\n\u0002\u0018\u0002\n\u0002\u0010\u0002\n\u0002\b\u0004\n\u0002\u0018\u0002\n\u0002\b\u0002\u001a\u0014\u0010\u0005\u001a\u00020\u0006*\u00020\u00062\u0006\u0010\u0007\u001a\u00020\bH\0\u001a\u0016\u0010\t\u001a\u00020\n*\u00020\u00022\b\b\u0001\u0010\u000b\u001a\u00020\fH\0\u001a\u0012\u0010\t\u001a\u00020\n*\u00020\u00022\u0006\u0010\r\u001a\u00020\u0001\u001af\u0010\u000e\u001a\u00020\u0006*\u00020\u00022\u0006\u0010\u000f\u001a\u00020\n2\u0018\b\u0002\u0010\u0010\u001a\u0012\u0012\u0004\u0012\u00020\n\u0012\u0006\u0012\u0004\u0018\u00010\u0012\u0018\u00010\u00112\u0018\b\u0002\u0010\u0013\u001a\u0012\u0012\u0004\u0012\u00020\n\u0012\u0006\u0012\u0004\u0018\u00010\u0012\u0018\u00010\u00112\b\b\u0002\u0010\u0014\u001a\u00020\u00012\b\b\u0002\u0010\u0015\u001a\u00020\u00012\n\b\u0002\u0010\u0016\u001a\u0004\u0018\u00010\u0017\u001a,\u0010\u0018\u001a\u00020\u0006*\u00020\u00022\u0006\u0010\u000f\u001a\u00020\n2\u0018\b\u0002\u0010\u0010\u001a\u0012\u0012\u0004\u0012\u00020\n\u0012\u0006\u0012\u0004\u0018\u00010\u0012\u0018\u00010\u0011\u001a0\u0010\u0018\u001a\u00020\u0006*\u00020\u00022\b\b\u0001\u0010\u000b\u001a\u00020\f2\u0018\b\u0002\u0010\u0010\u001a\u0012\u0012\u0004\u0012\u00020\n\u0012\u0006\u0012\u0004\u0018\u00010\u0012\u0018\u00010\u0011H\0\"\u0018\u0010\0\u001a\u00020\u0001*\u00020\u00028@X\u0080\u0004\u00a2\u0006\u0006\u001a\u0004\b\u0003\u0010\u0004\u00a8\u0006\u0019", d2 = {"unit",
        "", "Lcom/evtanix/lib/uiframework/uicontroller/HXUIController;", "getUnit",
        "(Lcom/evtanix/lib/uiframework/uicontroller/HXUIController;)Ljava/lang/String;", "dismissOnPause",
        "Lcom/evtanix/android/dialogmanager/api/IDialog;", "lifecycleOwner", "Landroidx/lifecycle/LifecycleOwner;",
        "getTipMessage", "Lcom/evtanix/component/base/MessageInfo;", "id", "", "content", "showConfirmDialog", "message",
        "callBack", "Lkotlin/Function1;", "", "cancelCallBack", "positiveButtonStr", "negativeButtonStr", "textStyle",
        "Lcom/evtanix/android/dialogmanager/api/TextStyle;", "showTipDialog", "library_release"}, k = 2, mv = {1, 5, 1}, xi = 48)
public final class CommonKt {
    public static final Dialog2 dismissOnPause(final Dialog2 dialog, final LifecycleOwner lifecycleOwner) {
        Intrinsics.checkNotNullParameter(dialog, "<this>");
        Intrinsics.checkNotNullParameter(lifecycleOwner, "lifecycleOwner");
        lifecycleOwner.getLifecycle().addObserver(new LifecycleEventObserver() {
            {
                dialog.addOnDismissListener(dismissedDialog -> dismissOnPause$lambda$0(lifecycleOwner, this, dismissedDialog));
            }

            private static final void dismissOnPause$lambda$0(LifecycleOwner owner, LifecycleEventObserver lifecycleEventObserver, Dialog2 dismissedDialog) {
                Intrinsics.checkNotNullParameter(owner, "$lifecycleOwner");
                Intrinsics.checkNotNullParameter(lifecycleEventObserver, "this$0");
                owner.getLifecycle().removeObserver(lifecycleEventObserver);
            }

            @Override
            public void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
                Intrinsics.checkNotNullParameter(source, "source");
                Intrinsics.checkNotNullParameter(event, "event");
                if (event == Lifecycle.Event.ON_PAUSE && dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        });
        return dialog;
    }

    public static final String getUnit(HXUIController controller) {
        Intrinsics.checkNotNullParameter(controller, "<this>");
        String unit = controller.getContext().getString(R.string.hx_wt_hkstockconnect_unit);
        Intrinsics.checkNotNullExpressionValue(unit, "context.getString(R.stri…x_wt_hkstockconnect_unit)");
        return unit;
    }

    public static final Dialog2 showConfirmDialog(HXUIController controller, final TextData message, final Function1<? super TextData, Unit> callBack, final Function1<? super TextData, Unit> cancelCallBack, String positiveButtonStr, String negativeButtonStr, ButtonConfig buttonConfig) {
        Intrinsics.checkNotNullParameter(controller, "<this>");
        Intrinsics.checkNotNullParameter(message, "message");
        Intrinsics.checkNotNullParameter(positiveButtonStr, "positiveButtonStr");
        Intrinsics.checkNotNullParameter(negativeButtonStr, "negativeButtonStr");
        Dialog2 dialog = DialogBuilder2.createSimpleDialogBuilder().setCancelable(true).setTitle(message.getTitle()).setContent(message.getContent()).setPositiveButton(positiveButtonStr, buttonConfig, (view, clickedDialog) -> showConfirmDialog$lambda$3(callBack, message, view, clickedDialog)).setNegativeButton(negativeButtonStr, (view, clickedDialog) -> showConfirmDialog$lambda$4(cancelCallBack, message, view, clickedDialog)).build(controller.getContext());
        Intrinsics.checkNotNullExpressionValue(dialog, "createSimpleDialogBuilde…}\n        .build(context)");
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        return dialog;
    }

    public static Dialog2 showConfirmDialog$default(HXUIController controller, TextData message, Function1 callBack, Function1 cancelCallBack, String positiveButtonStr, String negativeButtonStr, ButtonConfig buttonConfig, int mask, Object handler) {
        ButtonConfig resolvedButtonConfig;
        String resolvedPositive;
        String resolvedNegative;
        Function1 resolvedCallBack;
        Function1 resolvedCancelCallBack;
        String positiveText;
        if ((mask & 2) != 0) {
            resolvedCallBack = null;
        } else {
            resolvedCallBack = callBack;
        }
        if ((mask & 4) != 0) {
            resolvedCancelCallBack = null;
        } else {
            resolvedCancelCallBack = cancelCallBack;
        }
        if ((mask & 8) != 0) {
            String confirmText = controller.getContext().getResources().getString(R.string.hx_wt_hkstockconnect_dialog_confirm);
            Intrinsics.checkNotNullExpressionValue(confirmText, "fun HXUIController.showC…how()\n    return dialog\n}");
            positiveText = confirmText;
        } else {
            positiveText = positiveButtonStr;
        }
        if ((mask & 16) != 0) {
            String cancelText = controller.getContext().getResources().getString(R.string.hx_wt_hkstockconnect_dialog_cancel);
            Intrinsics.checkNotNullExpressionValue(cancelText, "fun HXUIController.showC…how()\n    return dialog\n}");
            resolvedNegative = cancelText;
        } else {
            resolvedNegative = negativeButtonStr;
        }
        if ((mask & 32) != 0) {
            resolvedPositive = positiveText;
            resolvedButtonConfig = null;
        } else {
            resolvedButtonConfig = buttonConfig;
            resolvedPositive = positiveText;
        }
        return showConfirmDialog(controller, message, resolvedCallBack, resolvedCancelCallBack, resolvedPositive, resolvedNegative, resolvedButtonConfig);
    }

    private static final void showConfirmDialog$lambda$3(Function1 callBack, TextData message, View view, Dialog2 dialog) {
        Intrinsics.checkNotNullParameter(message, "$message");
        if (callBack != null) {
            callBack.invoke(message);
        }
    }

    private static final void showConfirmDialog$lambda$4(Function1 cancelCallBack, TextData message, View view, Dialog2 dialog) {
        Intrinsics.checkNotNullParameter(message, "$message");
        if (cancelCallBack != null) {
            cancelCallBack.invoke(message);
        }
    }

    public static final TextData getTipMessage(HXUIController controller, @StringRes int id) {
        Intrinsics.checkNotNullParameter(controller, "<this>");
        String content = controller.getContext().getResources().getString(id);
        Intrinsics.checkNotNullExpressionValue(content, "context.resources.getString(id)");
        return createTipMessage(controller, content);
    }

    public static final TextData createTipMessage(HXUIController controller, String content) {
        Intrinsics.checkNotNullParameter(controller, "<this>");
        Intrinsics.checkNotNullParameter(content, "content");
        TextData.Builder builder = new TextData.Builder();
        String title = controller.getContext().getResources().getString(R.string.hx_wt_hkstockconnect_dialog_system_title);
        Intrinsics.checkNotNullExpressionValue(title, "context.resources.getStr…nect_dialog_system_title)");
        builder.setTitle(title);
        builder.setContent(content);
        return builder.build();
    }

    public static final Dialog2 showTipDialog(HXUIController controller, @StringRes int id, Function1<? super TextData, Unit> callBack) {
        Intrinsics.checkNotNullParameter(controller, "<this>");
        return showTipDialogMessage(controller, getTipMessage(controller, id), callBack);
    }

    public static Dialog2 showTipDialog$default(HXUIController controller, int id, Function1 callBack, int mask, Object handler) {
        if ((mask & 2) != 0) {
            callBack = null;
        }
        return showTipDialog(controller, id, callBack);
    }

    public static final Dialog2 showTipDialogMessage(HXUIController controller, final TextData message, final Function1<? super TextData, Unit> callBack) {
        Intrinsics.checkNotNullParameter(controller, "<this>");
        Intrinsics.checkNotNullParameter(message, "message");
        Dialog2 dialog = DialogBuilder2.createSimpleDialogBuilder().setCancelable(true).setContent(message.getContent()).setSingleButton(controller.getContext().getResources().getString(R.string.hx_wt_hkstockconnect_dialog_confirm), (view, clickedDialog) -> showTipDialogMessage$lambda$0(callBack, message, view, clickedDialog)).build(controller.getContext());
        Intrinsics.checkNotNullExpressionValue(dialog, "createSimpleDialogBuilde…}\n        .build(context)");
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        return dialog;
    }

    public static Dialog2 showTipDialogMessage$default(HXUIController controller, TextData message, Function1 callBack, int mask, Object handler) {
        if ((mask & 2) != 0) {
            callBack = null;
        }
        return showTipDialogMessage(controller, message, callBack);
    }

    private static final void showTipDialogMessage$lambda$0(Function1 callBack, TextData message, View view, Dialog2 dialog) {
        Intrinsics.checkNotNullParameter(message, "$message");
        if (callBack != null) {
            callBack.invoke(message);
        }
        dialog.dismiss();
    }
}
