/*
 * Opens the function dialog for the stock page's current stock when it is tapped. The stock comes
 * from the runtime parameter, and until one arrives a tap does nothing. The nested MHandler runs
 * on the main thread and turns message 2 bundles into toasts, so code on any thread can post
 * toasts through it.
 */
package com.evtanix.android.component;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

import com.evtanix.android.component.function.FenshiFunctionDialog;
import com.evtanix.app.event.struct.EQBasicStockInfo;
import com.evtanix.lib.uiframework.uicontroller.HXUIController;

import unnamed.LifecycleComponent;
import unnamed.ParamStore;
import unnamed.ToastUtil;

/**
 * The stock page's function button (inside GGBasePage): it opens the function menu for the page's
 * stock. Its MHandler shows the toasts that the menu's functions ask for.
 */
public class GGButton extends TextView implements LifecycleComponent {
    /**
     * Null until parseRuntimeParam receives an EQBasicStockInfo payload; showFunctionDialog
     * returns early while it is null.
     */
    private EQBasicStockInfo stockInfo;

    public GGButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(v -> showFunctionDialog());
    }

    private void showFunctionDialog() {
        if (stockInfo == null) {
            return;
        }
        FenshiFunctionDialog dialog = new FenshiFunctionDialog(getContext());
        // An inner-class instance tied to this dialog, which receives the stock and this button.
        FenshiFunctionDialog.BaseFunctionClick click = dialog.new BaseFunctionClick(stockInfo, this);
        // Both the first and the second function start at index 0 before the dialog is shown.
        click.initFirstFunction(0);
        click.initSecondFunction(0);
        dialog.setFunctionClick(click);
        dialog.show();
    }

    @Override
    public void parseRuntimeParam(ParamStore param) {
        // A payload of any other type keeps the stock that was set before.
        if (param != null && param.getPayload() instanceof EQBasicStockInfo) {
            stockInfo = (EQBasicStockInfo) param.getPayload();
        }
    }

    @Override
    public void onPageFinishInflate(HXUIController controller) {
    }

    @Override
    public void onForeground() {
    }

    @Override
    public void onBackground() {
    }

    @Override
    public void onRemove() {
    }

    @Override
    public void onActivity() {
    }

    /** Message 2: a toast (toastBody; toastLengthShort for the short one, toastInCenter to centre it). */
    public static class MHandler extends Handler {
        public MHandler() {
            // Bound to the main looper, so handleMessage, and with it the toast, always runs on
            // the UI thread, whichever thread sends the message.
            super(Looper.getMainLooper());
        }

        @Override
        public void handleMessage(Message msg) {
            // Any other what, or a non-Bundle obj, is ignored.
            if (msg.what == 2 && msg.obj instanceof Bundle) {
                Bundle bundle = (Bundle) msg.obj;
                // Example: toastLengthShort true with toastInCenter false shows the body for 2000
                // ms at the bottom.
                ToastUtil.makeTextWithGravity(null, bundle.getString("toastBody"),
                        bundle.getBoolean("toastLengthShort") ? 2000 : ToastUtil.LONG_DURATION_MS, 0,
                        bundle.getBoolean("toastInCenter") ? Gravity.CENTER : Gravity.BOTTOM, 0).show();
            }
        }
    }
}
