package unnamed;

import android.content.Context;
import android.text.Html;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.StringRes;

import com.evtanix.component.base.dialog.wrapper.ConnectionStatusDialogWrapper;
import com.evtanix.component.wt.tenderoffer.R;
import com.evtanix.lib.uiframework.uicontroller.HXUIController;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import kotlin.Metadata;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * 要约收购相关弹框的帮助类
 */
@Metadata(bv = {1, 0, 3}, d1 = "\0.\n\u0002\u0018\u0002\n\u0002\u0010\u000e\n\0\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0010\b\n\u0002\b\u0003\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\b\u0007\n\u0002\u0018\u0002\n\u0002\b\n\u001a\u001b\u0010\u0004\u001a\u00020\u0003*\u00020\u00002\u0006\u0010\u0002\u001a\u00020\u0001H\0\u00a2\u0006\u0004\b\u0004\u0010\u0005\u001a\u001d\u0010\b\u001a\u00020\u0003*\u00020\u00002\b\b\u0001\u0010\u0007\u001a\u00020\u0006H\0\u00a2\u0006\u0004\b\b\u0010\t\u001a7\u0010\r\u001a\u00020\u000b*\u00020\u00002\b\b\u0001\u0010\u0007\u001a\u00020\u00062\u0018\b\u0002\u0010\f\u001a\u0012\u0012\u0004\u0012\u00020\u0003\u0012\u0006\u0012\u0004\u0018\u00010\u000b\u0018\u00010\nH\0\u00a2\u0006\u0004\b\r\u0010\u000e\u001a5\u0010\u0010\u001a\u00020\u000b*\u00020\u00002\u0006\u0010\u000f\u001a\u00020\u00032\u0018\b\u0002\u0010\f\u001a\u0012\u0012\u0004\u0012\u00020\u0003\u0012\u0006\u0012\u0004\u0018\u00010\u000b\u0018\u00010\nH\0\u00a2\u0006\u0004\b\u0010\u0010\u0011\u001a5\u0010\u0012\u001a\u00020\u000b*\u00020\u00002\u0006\u0010\u000f\u001a\u00020\u00032\u0018\b\u0002\u0010\f\u001a\u0012\u0012\u0004\u0012\u00020\u0003\u0012\u0006\u0012\u0004\u0018\u00010\u000b\u0018\u00010\nH\0\u00a2\u0006\u0004\b\u0012\u0010\u0011\"\u001a\u0010\u0016\u001a\u00020\u0013*\u00020\08@@\0X\u0080\u0004\u00a2\u0006\u0006\u001a\u0004\b\u0014\u0010\u0015\"\u001a\u0010\u0019\u001a\u00020\u0001*\u00020\08@@\0X\u0080\u0004\u00a2\u0006\u0006\u001a\u0004\b\u0017\u0010\u0018\"\u001a\u0010\u001c\u001a\u00020\u0006*\u00020\08@@\0X\u0080\u0004\u00a2\u0006\u0006\u001a\u0004\b\u001a\u0010\u001b\u00a8\u0006\u001d", d2 = {"Lcom/evtanix/lib/uiframework/uicontroller/HXUIController;",
        "", "content", "Leo1;", "d", "(Lcom/evtanix/lib/uiframework/uicontroller/HXUIController;Ljava/lang/String;)Leo1;",
        "", "id", "c", "(Lcom/evtanix/lib/uiframework/uicontroller/HXUIController;I)Leo1;", "Lkotlin/Function1;", "La85;",
        "callBack", "h", "(Lcom/evtanix/lib/uiframework/uicontroller/HXUIController;ILuf5;)V", "message", "i",
        "(Lcom/evtanix/lib/uiframework/uicontroller/HXUIController;Leo1;Luf5;)V", "f", "Landroid/text/Spanned;", "a",
        "(Lcom/evtanix/lib/uiframework/uicontroller/HXUIController;)Landroid/text/Spanned;", "defaultStrUnit", "e",
        "(Lcom/evtanix/lib/uiframework/uicontroller/HXUIController;)Ljava/lang/String;", "unit", "b",
        "(Lcom/evtanix/lib/uiframework/uicontroller/HXUIController;)I", "standard_color", "library_release"}, k = 2, mv = {1,
        4, 1})
public final class TenderOfferDialogsKt {


      /**
     * 默认数量文本：标准颜色的 -- 加单位
     */
    @NotNull
    public static final Spanned getDefaultStrUnit(@NotNull HXUIController receiver) {
        mh5.p(receiver, "$this$defaultStrUnit");
        Spanned from = Html.fromHtml("<font color='" + getStandard_color(receiver) + "'>--</font> " + getUnit(receiver));
        mh5.o(from, "Html.fromHtml(\"<font col\u2026_color'>--</font> $unit\")");
        return from;
    }

    /**
     * 标准颜色
     */
    public static final int getStandard_color(@NotNull HXUIController receiver) {
        mh5.p(receiver, "$this$standard_color");
        return ThemeUtil.getColor(receiver.getContext(), R.color.hxui_text_color_standard_yellow);
    }

    @NotNull
    public static final TextData getTipMessage(@NotNull HXUIController receiver, @StringRes int id) {
        mh5.p(receiver, "$this$getTipMessage");
        Context context = receiver.getContext();
        mh5.o(context, "context");
        String string = context.getResources().getString(id);
        mh5.o(string, "context.resources.getString(id)");
        return getTipMessage(receiver, string);
    }

    @NotNull
    public static final TextData getTipMessage(@NotNull HXUIController receiver, @NotNull String content) {
        mh5.p(receiver, "$this$getTipMessage");
        mh5.p(content, "content");
        TextData.Companion companion = TextData.Companion;
        TextData.Builder builder = new TextData.Builder();

        Context context = receiver.getContext();
        mh5.o(context, "context");
        String string = context.getResources().getString(R.string.hx_wt_tender_offer_dialog_system_title);
        mh5.o(string, "context.resources.getStr\u2026ffer_dialog_system_title)");
        builder.setTitle(string);
        builder.setContent(content);

        return builder.build();
    }


    /**
     * 获取单位
     */
    @NotNull
    public static final String getUnit(@NotNull HXUIController receiver) {
        mh5.p(receiver, "$this$unit");

        String string = receiver.getContext().getString(R.string.hx_wt_tender_offer_unit);
        mh5.o(string, "context.getString(R.stri\u2026.hx_wt_tender_offer_unit)");
        return string;
    }

    /**
     * 显示 确认对话框
     */
    public static final void showConfirmDialog(@NotNull HXUIController receiver, @NotNull TextData message, @Nullable Function1<? super TextData, Unit> callBack) {
        
        mh5.p(receiver, "$this$showConfirmDialog");
        mh5.p(message, "message");
        DialogBuilder builder = DialogBuilder2.create().setCancelable(true).setMessageText(message.getTitle());
        LayoutInflater layoutInflater = LayoutInflater.from(receiver.getContext());

        View content = layoutInflater.inflate(R.layout.page_wt_tender_offer_simple_dialog_content, null);
        View findViewById = content.findViewById(R.id.tv_content);
        mh5.o(findViewById, "findViewById<TextView>(R.id.tv_content)");
        ((TextView) findViewById).setText(message.getContent());
        Unit unit = Unit.INSTANCE;
        DialogBuilder viewBuilder = builder.setCustomView(content);

        Context context = receiver.getContext();
        mh5.o(context, "context");
        DialogBuilder confirmBuilder = viewBuilder.setHintText(context.getResources().getString(R.string.hx_wt_tender_offer_dialog_confirm), new DialogClickListener() {
            @Override
            public final void onClick(View view, Dialog2 w) {
                Unit unit;
                if (callBack != null) {
                    unit = callBack.invoke(message);
                }
            }
        });
        Context context2 = receiver.getContext();
        mh5.o(context2, "context");
        Dialog2 w = confirmBuilder.setFooterText(context2.getResources().getString(R.string.hx_wt_tender_offer_dialog_cancel)).build(receiver.getContext());
        w.setActionListener(ConfirmDialogKeyboardListener.INSTANCE);
        mh5.o(w, "HXDialogHelper.createSim\u2026          }\n            }");

        ConnectionStatusDialogWrapper wrapper = new ConnectionStatusDialogWrapper(w, receiver, null, 4, null);
                
        wrapper.show();
        
        
    }

    public static void showConfirmDialog$default(HXUIController receiver, TextData message, Function1 function1, int i, Object obj) {
        if ((i & 2) != 0) {
            function1 = null;
        }
        showConfirmDialog(receiver, message, function1);
    }

    public static final void showTipDialog(@NotNull HXUIController receiver, @StringRes int id, @Nullable Function1<? super TextData, Unit> callBack) {
        mh5.p(receiver, "$this$showTipDialog");
        TextData tipMessageById = getTipMessage(receiver, id);
        showTipDialog(receiver, tipMessageById, callBack);
    }

    public static final void showTipDialog(@NotNull HXUIController receiver, @NotNull TextData message, @Nullable Function1<? super TextData, Unit> callBack) {
        mh5.p(receiver, "$this$showTipDialog");
        mh5.p(message, "message");
        DialogBuilder builder = DialogBuilder2.create().setCancelable(true).setMessageText(message.getTitle()).setContentText(message.getContent());

        Context context = receiver.getContext();
        mh5.o(context, "context");
        Dialog2 w = builder.setHintText(context.getResources().getString(R.string.hx_wt_tender_offer_dialog_confirm), new DialogClickListener() {
            @Override
            public final void onClick(View view, Dialog2 w) {
                Unit unit;
                if (callBack != null) {
                    unit = callBack.invoke(message);
                }
                w.dismiss();
            }
        }).build(receiver.getContext());
        w.setActionListener(TipDialogKeyboardListener.INSTANCE);
        Unit unit = Unit.INSTANCE;
        mh5.o(w, "HXDialogHelper.createSim\u2026          }\n            }");
        
        ConnectionStatusDialogWrapper wrapper = new ConnectionStatusDialogWrapper(w, receiver, null, 4, null);
                
        wrapper.show();
        
    }

    public static void showTipDialog$default(HXUIController receiver, int id, Function1 function1, int i, Object obj) {
        if ((i & 2) != 0) {
            function1 = null;
        }
        showTipDialog(receiver, id, function1);
    }

    public static void showTipDialog$default(HXUIController receiver, TextData message, Function1 function1, int i, Object obj) {
        if ((i & 2) != 0) {
            function1 = null;
        }
        showTipDialog(receiver, message, function1);
    }


}
